// Stand-in for Minecraft 1.20.1: Stats (the stat types the code awards)
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public class Stats {
    public static final StatType<Item> f_12982_ = new StatType<>(); // ITEM_USED
    public static final StatType<Item> f_12983_ = new StatType<>(); // ITEM_BROKEN
}
