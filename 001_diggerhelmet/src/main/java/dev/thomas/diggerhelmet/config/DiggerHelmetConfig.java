/*
 * Declares the mod's common configuration. A static initializer builds one Forge config spec in
 * five sections: drinking, mining speed, zombie candle, helmet candle particles and candle slime.
 * It keeps a handle to each value so other code can read it. register passes the built spec to the
 * mod loading context under a fixed file name.
 */
package dev.thomas.diggerhelmet.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

public class DiggerHelmetConfig {
    /**
     * Used only while the static initializer runs. Each push must be matched by a pop before
     * build, or later values would be nested under the wrong section.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;
    
    // AutoDrinker settings
    public static final ForgeConfigSpec.IntValue DRINK_MB;
    public static final ForgeConfigSpec.IntValue DEFAULT_COOLDOWN;
    
    // MiningSpeedModifier settings
    public static final ForgeConfigSpec.DoubleValue PICKAXE_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue SHOVEL_MULTIPLIER;
    
    // Zombie Candle settings
    public static final ForgeConfigSpec.BooleanValue ENABLE_ZOMBIE_CANDLE;
    public static final ForgeConfigSpec.DoubleValue ZOMBIE_CANDLE_CHANCE;
    public static final ForgeConfigSpec.BooleanValue ENABLE_HELMET_CANDLE_PARTICLES;
    
    // Candle Slime settings  
    public static final ForgeConfigSpec.BooleanValue ENABLE_CANDLE_SLIME;
    public static final ForgeConfigSpec.DoubleValue CANDLE_SLIME_SPAWN_CHANCE;
    public static final ForgeConfigSpec.IntValue CANDLE_SLIME_MIN_Y;
    public static final ForgeConfigSpec.IntValue CANDLE_SLIME_MAX_Y;
    
    static {
        BUILDER.push("AutoDrinker Settings");
        
        DRINK_MB = BUILDER
            .comment("The amount of fluid in millibuckets consumed per use")
            .defineInRange("drink_mb", 25, 1, 1000);
        
        DEFAULT_COOLDOWN = BUILDER
            .comment("Default cooldown time in ticks (20 ticks = 1 second)")
            .defineInRange("default_cooldown", 100, 1, 1000);
        
        BUILDER.pop();
        
        BUILDER.push("MiningSpeedModifier Settings");
        
        PICKAXE_MULTIPLIER = BUILDER
            .comment("Multiplier for pickaxe mining speed")
            .defineInRange("pickaxe_multiplier", 2.5, 1.0, 10.0);
        
        SHOVEL_MULTIPLIER = BUILDER
            .comment("Multiplier for shovel mining speed")
            .defineInRange("shovel_multiplier", 1.8, 1.0, 10.0);
        
        BUILDER.pop();
        
        BUILDER.push("Zombie Candle Settings");
        
        ENABLE_ZOMBIE_CANDLE = BUILDER
            .comment("Enable/disable spawning of zombies with a candle")
            .define("enable_zombie_candle", false);

        ZOMBIE_CANDLE_CHANCE = BUILDER
            .comment("Chance of a zombie spawning with a candle (0.0 - 1.0)")
            .defineInRange("zombie_candle_chance", 0.2, 0.0, 1.0);

        BUILDER.pop();

        BUILDER.push("Helmet Candle Particles Settings");

        ENABLE_HELMET_CANDLE_PARTICLES = BUILDER
            .comment("Enable/disable fire particles from the candle on the digger helmet")
            .define("enable_helmet_candle_particles", true);

        BUILDER.pop();

        BUILDER.push("Candle Slime Settings");
        
        ENABLE_CANDLE_SLIME = BUILDER
            .comment("Enable/disable spawning of slimes with a candle")
            .define("enable_candle_slime", false);
        
        CANDLE_SLIME_SPAWN_CHANCE = BUILDER
            .comment("Chance of a slime spawning with a candle (0.0 - 1.0)")
            .defineInRange("candle_slime_spawn_chance", 0.5, 0.0, 1.0);
        
        CANDLE_SLIME_MIN_Y = BUILDER
            .comment("Minimum Y level for candle slime spawn")
            .defineInRange("candle_slime_min_y", 50, 0, 256);
        
        CANDLE_SLIME_MAX_Y = BUILDER
            .comment("Maximum Y level for candle slime spawn")
            .defineInRange("candle_slime_max_y", 70, 0, 256);
        
        BUILDER.pop();
        
        // Built last, after every section has been popped; SPEC is final, so it is assigned
        // exactly once here.
        SPEC = BUILDER.build();
    }

    
    public static void register() {
        // Registered as a COMMON config, so this one file name serves both the client and the
        // server side.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SPEC, "diggerhelmet-common.toml");
    }
}
