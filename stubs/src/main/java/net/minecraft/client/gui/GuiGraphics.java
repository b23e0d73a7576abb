// Stand-in for Minecraft 1.20.1: GuiGraphics (records what is drawn).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    /** Each draw call in order, e.g. "blit ns:tex.png 1,2 uv 0,0 16x16". */
    public final List<String> draws = new ArrayList<>();
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int w, int h) {
        draws.add("blit " + texture + " " + x + "," + y + " uv " + u + "," + v + " " + w + "x" + h);
    }

    public void m_280480_(ItemStack stack, int x, int y) { draws.add("item " + stack + " " + x + "," + y); }
}
