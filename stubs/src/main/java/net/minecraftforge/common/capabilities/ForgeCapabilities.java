// Stand-in for Forge 1.20.1: ForgeCapabilities, Forge's own capability handles.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.fluids.capability.IFluidHandlerItem;

public class ForgeCapabilities {
    public static final Capability<IFluidHandlerItem> FLUID_HANDLER_ITEM = new Capability<>("forge:fluid_handler_item");
}
