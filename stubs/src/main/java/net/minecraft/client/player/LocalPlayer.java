// Stand-in for Minecraft 1.20.1: LocalPlayer.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;

public class LocalPlayer extends AbstractClientPlayer {
    /**
     * Vanilla also needs connection, stats, recipe book.
     */
    public LocalPlayer(ClientLevel level, String name) { super(level, name); }
}
