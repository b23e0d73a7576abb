// Stand-in for Minecraft 1.20.1: Screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Screen {
    /** Whether shift is held (settable stand-in for the keyboard). */
    public static boolean shiftDown;
    public int f_96543_, f_96544_;

    /**
     * The title is ignored here, unlike vanilla Screen, which keeps it.
     */
    protected Screen(Component title) {}

    public static boolean m_96638_() { return shiftDown; }

    public final void m_6575_(Minecraft mc, int width, int height) {
        f_96543_ = width;
        f_96544_ = height;
        m_7856_();
    }

    protected void m_7856_() {}

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}

    public void m_280273_(GuiGraphics g) { g.draws.add("background"); }

    public void m_7861_() {}
}
