package dev.thomas.diggerhelmet.common.item;

import dev.thomas.diggerhelmet.DiggerHelmet;
import dev.thomas.diggerhelmet.config.DiggerHelmetConfig;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.material.Fluid;

/**
 * Helmet upgrade for slot 0: drinks from fluid containers in the wearer's inventory.
 */
public class AutoDrinkerItem extends Item {
    /** Only fluids in this tag are drunk. */
    public static final TagKey<Fluid> ALLOWED_FLUIDS = TagKey.m_203882_(Registries.f_256808_,
            new ResourceLocation(DiggerHelmet.MOD_ID, "auto_drinker_fluids"));

    /** Ticks between inventory scans after a scan found nothing to drink. */
    private static final int INVENTORY_SCAN_INTERVAL = 20;

    public AutoDrinkerItem(Properties properties) {
        super(properties);
    }

    public static int getDrinkAmount() {
        return DiggerHelmetConfig.DRINK_MB.get();
    }

    public static int getDefaultCooldown() {
        return DiggerHelmetConfig.DEFAULT_COOLDOWN.get();
    }

    public static int getInventoryScanInterval() {
        return INVENTORY_SCAN_INTERVAL;
    }
}
