/*
 * An item whose static getters turn the pickaxe and shovel multipliers from DiggerHelmetConfig
 * into floats for callers elsewhere.
 */
package dev.thomas.diggerhelmet.common.item;

import dev.thomas.diggerhelmet.config.DiggerHelmetConfig;

import net.minecraft.world.item.Item;

/**
 * Helmet upgrade for slot 1: speeds up mining with pickaxes and shovels.
 */
public class MiningSpeedModifier extends Item {

    public MiningSpeedModifier(Properties properties) {
        super(properties);
    }

    /**
     * Reads the config value on every call instead of caching it, so the result follows the loaded
     * config; ConfigTest expects 3.0 back from a file value of 3.0.
     */
    public static float getPickaxeMultiplier() {
        return DiggerHelmetConfig.PICKAXE_MULTIPLIER.get().floatValue();
    }

    public static float getShovelMultiplier() {
        return DiggerHelmetConfig.SHOVEL_MULTIPLIER.get().floatValue();
    }
}
