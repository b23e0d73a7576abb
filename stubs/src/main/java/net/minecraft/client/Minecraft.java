// Stand-in for Minecraft 1.20.1 with Forge: Minecraft (the client: its level, player, screen, buffers and the client tick).
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Screen screen;
    /** Partial tick returned by m_91296_ (settable). */
    public float frameTime;

    public static Minecraft m_91087_() { return INSTANCE; }

    public RenderBuffers m_91269_() { return renderBuffers; }

    public float m_91296_() { return frameTime; }

    /** Opens the screen (initialised at 427 x 240), closing the previous one; null closes. */
    public void m_91152_(Screen s) {
        if (screen != null) screen.m_7861_();
        screen = s;
        if (s != null) s.m_6575_(this, 427, 240);
    }

    /** One client tick: ClientTickEvent START, the level's tick (entities included), END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) f_91073_.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
