// Stand-in for TerraFirmaCraft: TFC's capability handles.
package net.dries007.tfc.common.capabilities;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

public final class Capabilities {
    public static final Capability<IFluidHandlerItem> FLUID_ITEM = ForgeCapabilities.FLUID_HANDLER_ITEM;

    private Capabilities() {}
}
