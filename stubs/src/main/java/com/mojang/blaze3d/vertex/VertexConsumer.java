// Stand-in for Minecraft 1.20.1: VertexConsumer; instead of vertices, a drawer names what it draws.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    /** Stand-in: records one drawn thing (e.g. a model part or GeckoLib bones) into this buffer. */
    void standInDraw(String what);
}
