// Stand-in for Minecraft 1.20.1: Items (the vanilla items the code and its data use; registered as minecraft:<id>)
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only a handful of vanilla items, each registered into ForgeRegistries.ITEMS when the class
 * loads; the shovel and pickaxes are plain DiggerItems here, where vanilla uses ShovelItem and
 * PickaxeItem.
 */
public class Items {
    public static final Item f_41852_ = reg("air", new Item(new Item.Properties())); // AIR
    public static final Item STONE = block(Blocks.f_50069_, "stone");
    public static final Item DIRT = block(Blocks.f_50493_, "dirt");
    public static final Item CRAFTING_TABLE = block(Blocks.f_50091_, "crafting_table");
    public static final Item f_42416_ = reg("iron_ingot", new Item(new Item.Properties())); // IRON_INGOT
    public static final Item STICK = reg("stick", new Item(new Item.Properties()));
    public static final Item CANDLE = reg("candle", new Item(new Item.Properties()));
    public static final Item f_42447_ = reg("bucket", new BucketItem(() -> Fluids.f_76191_, new Item.Properties().m_41487_(16))); // BUCKET
    public static final Item WATER_BUCKET = reg("water_bucket", new BucketItem(() -> Fluids.f_76193_, new Item.Properties().m_41495_(f_42447_).m_41487_(1)));
    public static final Item IRON_SHOVEL = reg("iron_shovel", new DiggerItem(Tiers.IRON, BlockTags.f_144283_, new Item.Properties()));
    public static final Item IRON_PICKAXE = reg("iron_pickaxe", new DiggerItem(Tiers.IRON, BlockTags.f_144282_, new Item.Properties()));
    public static final Item DIAMOND_PICKAXE = reg("diamond_pickaxe", new DiggerItem(Tiers.DIAMOND, BlockTags.f_144282_, new Item.Properties()));

    private static Item block(Block block, String id) {
        return reg(id, new BlockItem(block, new Item.Properties()));
    }

    private static Item reg(String id, Item item) {
        ForgeRegistries.ITEMS.register(id, item);
        return item;
    }
}
