/*
 * Mod entry point that wires up registration and optional-mod integrations. The constructor gets
 * the mod event bus, registers the config, then attaches the item, creative tab, entity, loot
 * modifier, block, menu and recipe serializer registries to it. It runs Curios setup when that mod
 * is present, and hooks the common and client setup listeners. Common setup defers the optional
 * integration work through enqueueWork. The static isXLoaded checks are public so other classes
 * can gate optional-dependency code the same way.
 */
package dev.thomas.diggerhelmet;

import com.mojang.logging.LogUtils;

import dev.thomas.diggerhelmet.client.ClientSetup;
import dev.thomas.diggerhelmet.common.init.registries.ModBlocks;
import dev.thomas.diggerhelmet.common.init.registries.ModCreativeTabs;
import dev.thomas.diggerhelmet.common.init.registries.ModItems;
import dev.thomas.diggerhelmet.common.init.registries.ModMenu;
import dev.thomas.diggerhelmet.common.init.registries.ModRecipeSerializers;
import dev.thomas.diggerhelmet.config.DiggerHelmetConfig;
import dev.thomas.diggerhelmet.entity.ModEntities;
import dev.thomas.diggerhelmet.integration.curios.CuriosIntegration;
import dev.thomas.diggerhelmet.integration.tfcambiental.TFCAmbientalIntegration;
import dev.thomas.diggerhelmet.loot.ModLootModifires;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

@Mod(DiggerHelmet.MOD_ID)
public class DiggerHelmet {
    public static final String MOD_ID = "diggerhelmet";
    public static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Mod ids queried through ModList; if one does not match the id the optional mod actually
     * uses, its integration is silently skipped.
     */
    private static final String SDL_MODID = "sodiumdynamiclights";
    private static final String CURIOS_MODID = "curios";
    private static final String TFC_AMBIENTAL_MODID = "tfcambiental";

    public DiggerHelmet() {
        IEventBus eventBus = FMLJavaModLoadingContext.get().getModEventBus();

        DiggerHelmetConfig.register();
        ModItems.register(eventBus);
        ModCreativeTabs.register(eventBus);
        ModEntities.register(eventBus);
        ModLootModifires.register(eventBus);
        ModBlocks.register(eventBus);
        ModMenu.CONTAINERS.register(eventBus);
        ModRecipeSerializers.RECIPE_SERIALIZERS.register(eventBus);

        // Curios setup runs at construction time, earlier than the other integrations, and only
        // when Curios is in the mod list, so its integration class is not touched otherwise.
        if (isCuriosLoaded()) {
            CuriosIntegration.setup();
        }

        eventBus.addListener(this::onCommonSetup);
        eventBus.addListener(this::onClientSetup);
    }

    private void onCommonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("DiggerHelmet common setup starting...");

        // enqueueWork defers the lambda instead of running it inline, so the completed message
        // below can be logged before the integration messages appear.
        event.enqueueWork(() -> {
            if (isTFCAmbientalLoaded()) {
                // Any exception from the TFC Ambiental start-up is caught and logged as a warning,
                // so loading continues without the temperature features.
                try {
                    TFCAmbientalIntegration.initialize();
                } catch (Exception e) {
                    LOGGER.warn("Failed to initialize TFC Ambiental integration - this is not critical, mod will continue without temperature features", e);
                }
            }

            initializeIntegrations();
        });

        LOGGER.info("DiggerHelmet common setup completed");
    }

    /**
     * Only logs which optional integrations are present; the Curios setup itself already ran in
     * the constructor.
     */
    private static void initializeIntegrations() {
        if (isCuriosLoaded()) {
            try {
                LOGGER.info("Curios integration available");
            } catch (Exception e) {
                LOGGER.warn("Failed to initialize Curios integration", e);
            }
        }

        if (isSDLLoaded()) {
            try {
                LOGGER.info("Sodium Dynamic Lights integration available");
            } catch (Exception e) {
                LOGGER.warn("Failed to initialize SDL integration", e);
            }
        }
    }

    private void onClientSetup(final FMLClientSetupEvent event) {
        // The dist check keeps ClientSetup from being touched outside a client environment.
        if (FMLEnvironment.dist.isClient()) {
            ClientSetup.init();
        }
    }

    /**
     * Each check asks ModList on every call rather than caching the answer.
     */
    public static boolean isSDLLoaded() {
        return ModList.get().isLoaded(SDL_MODID);
    }

    public static boolean isCuriosLoaded() {
        return ModList.get().isLoaded(CURIOS_MODID);
    }

    public static boolean isTFCAmbientalLoaded() {
        return ModList.get().isLoaded(TFC_AMBIENTAL_MODID);
    }
}
