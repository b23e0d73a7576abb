// Stand-in for Forge 1.20.1: IFluidHandlerItem, a fluid handler held by an item stack.
package net.minecraftforge.fluids.capability;

import net.minecraft.world.item.ItemStack;

public interface IFluidHandlerItem extends IFluidHandler {
    ItemStack getContainer();
}
