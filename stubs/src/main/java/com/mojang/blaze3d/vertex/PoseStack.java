// Stand-in for Minecraft 1.20.1: PoseStack (a stack of scale poses).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Each pose here holds only three scale factors, whereas each entry of Minecraft's PoseStack keeps
 * a pose matrix and a normal matrix.
 */
public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new Pose()); }

    public void m_85836_() {
        Pose p = poses.peek(), c = new Pose();
        c.sx = p.sx; c.sy = p.sy; c.sz = p.sz;
        poses.push(c);
    }

    public void m_85849_() { poses.pop(); }

    /**
     * Multiplies only the top pose's factors; Minecraft scales the pose matrix and adjusts the
     * normal matrix.
     */
    public void m_85841_(float x, float y, float z) {
        Pose p = poses.peek();
        p.sx *= x; p.sy *= y; p.sz *= z;
    }

    public static final class Pose {
        public double sx = 1, sy = 1, sz = 1;
    }
}
