// Stand-in for Minecraft 1.20.1: BlockState (one state per block)
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public boolean m_204336_(TagKey<Block> tag) { return TagLoader.contains(tag, ForgeRegistries.BLOCKS.getKey(block)); } // is
    /**
     * Only the plain air block counts here; vanilla also treats cave air and void air as air.
     */
    public boolean m_60795_() { return block == Blocks.f_50016_; } // isAir
    public boolean m_60834_() { return block.requiresCorrectToolForDrops; } // requiresCorrectToolForDrops
}
