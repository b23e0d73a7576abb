// Stand-in for Minecraft 1.20.1: ParticleTypes (the ones the code spawns)
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_175834_ = new SimpleParticleType(); // SMALL_FLAME
}
