// Stand-in for Minecraft 1.20.1: DiggerItem (fast and correct on the blocks of its mineable tag; tier levels not checked)
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class DiggerItem extends TieredItem {
    private final TagKey<Block> blocks;

    public DiggerItem(Tier tier, TagKey<Block> blocks, Item.Properties properties) {
        super(tier, properties);
        this.blocks = blocks;
    }

    @Override
    public float m_8102_(ItemStack stack, BlockState state) {
        return state.m_204336_(blocks) ? m_43314_().m_6624_() : 1.0F;
    }

    @Override
    public boolean m_8096_(BlockState state) {
        return state.m_204336_(blocks);
    }
}
