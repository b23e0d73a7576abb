// Stand-in for Minecraft 1.20.1: LevelAccessor.
package net.minecraft.world.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.chunk.ChunkSource;

/**
 * Declares only four of vanilla's many accessor methods.
 */
public interface LevelAccessor extends BlockGetter {
    boolean m_5776_();

    MinecraftServer m_142572_();

    ChunkSource m_7726_();

    void m_7106_(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz);
}
