/*
 * Bootstraps the mod. The constructor registers the config and each registry on the mod event bus,
 * adds the Curios integration only when that mod is present, and hooks the common and client setup
 * listeners. Common setup hands the optional integration work to the main thread, while client
 * setup passes control to ClientSetup. The static isXLoaded checks look up Forge's mod list by id.
 * They are used here and across the client code to choose code paths.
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
    /**
     * Namespace for each ResourceLocation the mod builds, such as the helmet geometry and texture
     * paths.
     */
    public static final String MOD_ID = "diggerhelmet";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * These ids are matched against ModList. A mistyped id makes its check return false, which
     * silently turns that integration path off.
     */
    private static final String SDL_MODID = "sodiumdynamiclights";
    private static final String CURIOS_MODID = "curios";
    private static final String TFC_MODID = "tfc";
    private static final String TFC_AMBIENTAL_MODID = "tfcambiental";
    private static final String CREATE_MODID = "create";

    public DiggerHelmet() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Register configuration
        DiggerHelmetConfig.register();

        // Register all mod components
        ModItems.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
        ModEntities.register(modEventBus);
        ModLootModifires.register(modEventBus);
        ModBlocks.register(modEventBus);
        // These two registries expose their deferred register fields instead of a register method.
        // They still have to be attached here in the constructor, like the ones above, before the
        // registry events fire.
        ModMenu.CONTAINERS.register(modEventBus);
        ModRecipeSerializers.RECIPE_SERIALIZERS.register(modEventBus);

        // Setup integrations
        if (isCuriosLoaded()) {
            // Curios setup runs during construction, not in common setup, so it joins the mod bus
            // early. The call is skipped entirely when Curios is absent.
            CuriosIntegration.setup(modEventBus);
        }

        // Register setup handlers
        modEventBus.addListener(this::onCommonSetup);
        modEventBus.addListener(this::onClientSetup);
    }

    private void onCommonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("DiggerHelmet common setup starting...");
        // enqueueWork runs the integration code on the main thread after the parallel setup stage,
        // so the "completed" line below can be logged before that work has run.
        event.enqueueWork(DiggerHelmet::initializeIntegrations);
        LOGGER.info("DiggerHelmet common setup completed");
    }

    /**
     * Each optional mod is checked separately inside its own try. If one integration throws, a
     * warning is logged and the later integrations still run.
     */
    private static void initializeIntegrations() {
        // Initialize Curios integration
        if (isCuriosLoaded()) {
            try {
                LOGGER.info("Curios integration available");
            } catch (Exception e) {
                LOGGER.warn("Failed to initialize Curios integration", e);
            }
        }

        // Initialize TFC Ambiental integration
        if (isTFCAmbientalLoaded()) {
            try {
                // This is the only branch that calls into integration code. The Curios and Sodium
                // Dynamic Lights branches only log.
                TFCAmbientalIntegration.initialize();
                LOGGER.info("TFC Ambiental integration available");
            } catch (Exception e) {
                LOGGER.warn("Failed to initialize TFC Ambiental integration", e);
            }
        }

        // Initialize SDL integration
        if (isSDLLoaded()) {
            try {
                // SDL integration is handled client-side, just log availability
                LOGGER.info("Sodium Dynamic Lights integration available");
            } catch (Exception e) {
                LOGGER.warn("Failed to initialize SDL integration", e);
            }
        }
    }

    private void onClientSetup(FMLClientSetupEvent event) {
        // Calls the client-only ClientSetup only when the running distribution is the client.
        if (FMLEnvironment.dist.isClient()) {
            ClientSetup.init(event);
        }
    }

    // Utility methods for mod detection
    public static boolean isSDLLoaded() {
        // Each check is a live ModList lookup by id, so it can be called repeatedly, as the
        // lighting manager does every tick.
        return ModList.get().isLoaded(SDL_MODID);
    }

    public static boolean isCuriosLoaded() {
        return ModList.get().isLoaded(CURIOS_MODID);
    }

    public static boolean isTFCLoaded() {
        return ModList.get().isLoaded(TFC_MODID);
    }

    public static boolean isTFCAmbientalLoaded() {
        return ModList.get().isLoaded(TFC_AMBIENTAL_MODID);
    }

    public static boolean isCreateLoaded() {
        return ModList.get().isLoaded(CREATE_MODID);
    }
}
