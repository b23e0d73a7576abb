package dev.thomas.diggerhelmet.client;

import dev.thomas.diggerhelmet.DiggerHelmet;
import dev.thomas.diggerhelmet.common.init.registries.ModMenu;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Client-side setup for DiggerHelmet
 * Handles lighting system and integrations
 * Registers the screen of the helmet's inventory menu
 */
public class ClientSetup {

    /**
     * With Sodium Dynamic Lights loaded, lighting goes through DynamicLightingManager.setup.
     * Otherwise the tick-driven fallback in that class does the work and needs no setup call.
     * MenuScreens is not safe to call from the parallel setup, so the screen is registered in enqueueWork.
     */
    public static void init(FMLClientSetupEvent event) {
        event.enqueueWork(() -> MenuScreens.m_96206_(ModMenu.DIGGER_HELMET_CONTAINER.get(), DiggerHelmetScreen::new));
        // Initialize lighting system
        if (DiggerHelmet.isSDLLoaded()) {
            DiggerHelmet.LOGGER.info("Sodium Dynamic Lights detected - using integrated lighting system");
            DynamicLightingManager.setup();
        } else {
            DiggerHelmet.LOGGER.info("Using custom lighting system");
        }

        // Initialize Create integration if available
        if (DiggerHelmet.isCreateLoaded()) {
            DiggerHelmet.LOGGER.info("Create integration available");
        }
    }
}
