// Stand-in for Minecraft 1.20.1: TransientCraftingContainer (a width x height grid)
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;

public class TransientCraftingContainer extends SimpleContainer implements CraftingContainer {
    private final int width, height;

    /**
     * The menu is ignored, while the real grid calls its slotsChanged whenever a slot changes.
     */
    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) {
        super(width * height);
        this.width = width;
        this.height = height;
    }

    @Override public int m_39347_() { return width; }
    @Override public int m_39346_() { return height; }
}
