// Stand-in for Curios API: the item stacks of one slot type.
package top.theillusivec4.curios.api.type.inventory;

import net.minecraft.world.item.ItemStack;

public interface IDynamicStackHandler {
    void setStackInSlot(int slot, ItemStack stack);
}
