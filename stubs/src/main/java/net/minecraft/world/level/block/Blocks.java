// Stand-in for Minecraft 1.20.1: Blocks (the vanilla blocks the code and tests use; registered as minecraft:<id>)
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block f_50016_ = reg("air", Properties.m_284310_()); // AIR
    public static final Block f_50069_ = reg("stone", Properties.m_284310_().m_60999_().m_60978_(1.5F)); // STONE
    public static final Block f_50493_ = reg("dirt", Properties.m_284310_().m_60978_(0.5F)); // DIRT
    public static final Block f_50091_ = reg("crafting_table", Properties.m_284310_().m_60978_(2.5F)); // CRAFTING_TABLE

    private static Block reg(String id, Properties p) {
        Block b = new Block(p);
        ForgeRegistries.BLOCKS.register(id, b);
        return b;
    }
}
