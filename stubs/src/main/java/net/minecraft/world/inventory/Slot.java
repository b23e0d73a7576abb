// Stand-in for Minecraft 1.20.1: Slot
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    public final Container container;
    public int index;
    public final int x, y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public ItemStack m_7993_() { return container.m_8020_(slot); } // getItem
    public boolean m_6657_() { return !m_7993_().m_41619_(); } // hasItem
    public boolean m_5857_(ItemStack stack) { return true; } // mayPlace
    public int m_6641_() { return container.m_6893_(); } // getMaxStackSize
    public int m_5866_(ItemStack stack) { return Math.min(m_6641_(), stack.m_41741_()); } // getMaxStackSize
    public void m_6654_() { container.m_6596_(); } // setChanged

    public void m_5852_(ItemStack stack) { // set
        container.m_6836_(slot, stack);
        m_6654_();
    }

    public void m_269060_(ItemStack stack) { // setByPlayer
        m_5852_(stack);
    }
}
