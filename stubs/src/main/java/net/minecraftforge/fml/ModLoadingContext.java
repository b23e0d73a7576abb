// Stand-in for Forge 1.20.1: ModLoadingContext, the mod being constructed (its id and mod event bus).
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.StandInLauncher;

public class ModLoadingContext {
    private static ModLoadingContext active = new ModLoadingContext("minecraft", null);
    private final String modId;
    private final IEventBus modBus;

    /** Stand-in: made by the loader for each mod it constructs. */
    public ModLoadingContext(String modId, IEventBus modBus) {
        this.modId = modId;
        this.modBus = modBus;
    }

    public static ModLoadingContext get() {
        return active;
    }

    /** Stand-in: the loader makes a mod's context current while it constructs that mod. */
    public static void setActive(ModLoadingContext context) {
        active = context;
    }

    /** Stand-in: the mod event bus (FMLJavaModLoadingContext reads it). */
    public IEventBus getModEventBus() {
        return modBus;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        StandInLauncher.CONFIGS.add(new ModConfig(type, spec, modId, fileName));
    }
}
