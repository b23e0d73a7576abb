// Stand-in for Minecraft 1.20.1: ServerLevel.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, long seed) {
        super(false, seed);
        this.server = server;
        // Unlike vanilla, the level adds itself to its server here.
        server.addLevel(this);
    }

    @Override
    public MinecraftServer m_142572_() { return server; }
}
