// Stand-in for Forge 1.20.1: ModConfig, one registered config spec and its file.
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.loading.StandInLauncher;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String fileName;

    /**
     * modId is ignored here; Forge's ModConfig keeps its mod's id and returns it from getModId.
     */
    public ModConfig(Type type, ForgeConfigSpec spec, String modId, String fileName) {
        this.type = type;
        this.spec = spec;
        this.fileName = fileName;
    }

    public Type getType() {
        return type;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    public Path getFullPath() {
        return StandInLauncher.configDir().resolve(fileName);
    }
}
