// Stand-in for Minecraft 1.20.1: ModelPart (pose and visibility).
package net.minecraft.client.model.geom;

public final class ModelPart {
    public float f_104200_, f_104201_, f_104202_;
    public boolean f_104207_ = true;
}
