// Stand-in for Minecraft 1.20.1: BlockGetter (block lookup and ray clipping through full-cube blocks).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter {
    BlockState m_8055_(BlockPos pos);

    /** Walks the blocks on the ray (voxel traversal); any non-air block is a full cube that stops it. */
    default BlockHitResult m_45547_(ClipContext c) {
        Vec3 a = c.m_45702_(), b = c.m_45693_();
        double[] p = {a.f_82479_, a.f_82480_, a.f_82481_}, d = {b.f_82479_ - p[0], b.f_82480_ - p[1], b.f_82481_ - p[2]};
        int[] cell = new int[3], step = new int[3];
        double[] next = new double[3], delta = new double[3];
        for (int i = 0; i < 3; i++) {
            cell[i] = (int) Math.floor(p[i]);
            step[i] = (int) Math.signum(d[i]);
            delta[i] = step[i] == 0 ? Double.MAX_VALUE : Math.abs(1 / d[i]);
            double frac = p[i] - cell[i];
            next[i] = step[i] == 0 ? Double.MAX_VALUE : delta[i] * (step[i] > 0 ? 1 - frac : frac);
        }
        while (true) {
            if (!m_8055_(new BlockPos(cell[0], cell[1], cell[2])).m_60795_()) return new BlockHitResult(false);
            int i = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            if (next[i] > 1) return new BlockHitResult(true);
            next[i] += delta[i];
            cell[i] += step[i];
        }
    }
}
