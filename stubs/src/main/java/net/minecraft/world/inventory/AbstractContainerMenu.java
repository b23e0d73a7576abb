// Stand-in for Minecraft 1.20.1: AbstractContainerMenu (slots and the shift-click mover; no carried stack or clicks)
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_(); // slots
    private final MenuType<?> menuType;

    /**
     * The container id is dropped, while the real menu keeps it in a public field.
     */
    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
    }

    /**
     * This returns null when no type was given, where the real getType throws.
     */
    public MenuType<?> m_6772_() { return menuType; } // getType

    public abstract boolean m_6875_(Player player); // stillValid
    public abstract ItemStack m_7648_(Player player, int index); // quickMoveStack

    /**
     * This is empty here, while the real removed hands a carried stack back to the player or drops
     * it.
     */
    public void m_6877_(Player player) {} // removed

    protected Slot m_38897_(Slot slot) { // addSlot
        slot.index = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    /** Merges into matching stacks of slots [start, end) first, then into the first empty slot that takes it. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) { // moveItemStackTo
        boolean moved = false;
        if (stack.m_41753_()) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack there = slot.m_7993_();
                int max = slot.m_5866_(stack);
                if (!there.m_41619_() && ItemStack.m_150942_(stack, there) && there.m_41613_() < max) {
                    int add = Math.min(stack.m_41613_(), max - there.m_41613_());
                    stack.m_41774_(add);
                    there.m_41769_(add);
                    slot.m_6654_();
                    moved = true;
                }
            }
        }
        for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
            Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
            if (!slot.m_6657_() && slot.m_5857_(stack)) {
                slot.m_269060_(stack.m_41620_(Math.min(stack.m_41613_(), slot.m_6641_())));
                slot.m_6654_();
                return true;
            }
        }
        return moved;
    }
}
