// Stand-in for Minecraft 1.20.1: BlockHitResult (whether a block stopped the ray).
package net.minecraft.world.phys;

public class BlockHitResult extends HitResult {
    private final boolean miss;

    public BlockHitResult(boolean miss) {
        this.miss = miss;
    }

    @Override
    public Type m_6662_() { return miss ? Type.MISS : Type.BLOCK; }
}
