// Stand-in for Minecraft 1.20.1: BlockGetter (block lookup and ray clipping through full-cube blocks).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
        double t = 0;
        Direction face = nearest(-d[0], -d[1], -d[2]);
        while (true) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            if (!m_8055_(pos).m_60795_()) {
                return new BlockHitResult(new Vec3(p[0] + d[0] * t, p[1] + d[1] * t, p[2] + d[2] * t), face, pos, false);
            }
            int i = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            if (next[i] > 1) break;
            t = next[i];
            next[i] += delta[i];
            cell[i] += step[i];
            double[] f = new double[3];
            f[i] = -step[i];
            face = nearest(f[0], f[1], f[2]);
        }
        return BlockHitResult.m_82426_(b, nearest(-d[0], -d[1], -d[2]), BlockPos.m_274561_(b.f_82479_, b.f_82480_, b.f_82481_));
    }

    private static Direction nearest(double x, double y, double z) {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ax >= ay && ax >= az) return x > 0 ? Direction.EAST : Direction.WEST;
        if (ay >= az) return y > 0 ? Direction.UP : Direction.DOWN;
        return z > 0 ? Direction.SOUTH : Direction.NORTH;
    }
}
