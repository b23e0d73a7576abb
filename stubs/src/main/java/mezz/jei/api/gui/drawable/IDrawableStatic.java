// Stand-in for JEI API: a still drawable that can be drawn masked.
package mezz.jei.api.gui.drawable;

import net.minecraft.client.gui.GuiGraphics;

public interface IDrawableStatic extends IDrawable {
    void draw(GuiGraphics guiGraphics, int xOffset, int yOffset, int maskTop, int maskBottom, int maskLeft, int maskRight);
}
