// Stand-in for Minecraft 1.20.1: BlockTags (the mineable tags)
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_144282_ = bind("mineable/pickaxe"); // MINEABLE_WITH_PICKAXE
    public static final TagKey<Block> f_144283_ = bind("mineable/shovel"); // MINEABLE_WITH_SHOVEL

    private static TagKey<Block> bind(String path) {
        return TagKey.m_203882_(Registries.f_256747_, new ResourceLocation(path));
    }
}
