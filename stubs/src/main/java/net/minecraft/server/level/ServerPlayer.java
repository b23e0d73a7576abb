// Stand-in for Minecraft 1.20.1 with Forge: ServerPlayer (with logging out and respawning).
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, String name) { super(level, name); }

    /** Stand-in for the player list removing the player: PlayerLoggedOutEvent, then leaving the level. */
    public void logout() {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(this));
        m_9236_().removeEntity(this);
    }

    /** Stand-in for respawning in place: full health, then PlayerRespawnEvent. */
    public void respawn() {
        m_21153_(m_21233_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(this, false));
    }
}
