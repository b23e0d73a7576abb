// Stand-in for TerraFirmaCraft: the jug, a fluid container holding up to 100 mB in its stack tag.
package net.dries007.tfc.common.items;

import net.dries007.tfc.common.capabilities.Capabilities;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;
import net.minecraftforge.registries.ForgeRegistries;
import org.jetbrains.annotations.Nullable;

public class JugItem extends Item {
    /**
     * This is fixed here. In TerraFirmaCraft the jug's capacity is a config value whose default is
     * 100.
     */
    public static final int CAPACITY = 100;

    public JugItem(Properties properties) {
        super(properties);
    }

    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        return new FluidHandler(stack);
    }

    /** Keeps the fluid in the stack's "fluid" tag as {FluidName, Amount}. */
    public static class FluidHandler implements IFluidHandlerItem, ICapabilityProvider {
        private final ItemStack container;
        private final LazyOptional<IFluidHandlerItem> self = LazyOptional.of(() -> this);

        public FluidHandler(ItemStack container) {
            this.container = container;
        }

        @Override
        public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
            return Capabilities.FLUID_ITEM.orEmpty(cap, self);
        }

        private FluidStack fluid() {
            CompoundTag tag = container.m_41783_();
            if (tag == null || !tag.m_128441_("fluid")) return FluidStack.EMPTY;
            CompoundTag f = tag.m_128469_("fluid");
            return new FluidStack(ForgeRegistries.FLUIDS.getValue(new ResourceLocation(f.m_128461_("FluidName"))), f.m_128451_("Amount"));
        }

        private void setFluid(FluidStack stack) {
            if (stack.isEmpty()) {
                container.m_41784_().m_128473_("fluid");
                return;
            }
            CompoundTag f = new CompoundTag();
            f.m_128359_("FluidName", ForgeRegistries.FLUIDS.getKey(stack.getFluid()).toString());
            f.m_128405_("Amount", stack.getAmount());
            container.m_41784_().m_128365_("fluid", f);
        }

        @Override
        public ItemStack getContainer() {
            return container;
        }


        @Override
        public FluidStack getFluidInTank(int tank) {
            return fluid();
        }



        @Override
        public int fill(FluidStack resource, FluidAction action) {
            FluidStack current = fluid();
            // Any non-empty fluid is accepted here. TerraFirmaCraft's jug takes only fluids in its
            // usable_in_jug tag.
            if (resource.isEmpty() || !current.isEmpty() && current.getFluid() != resource.getFluid()) return 0;
            int filled = Math.min(CAPACITY - current.getAmount(), resource.getAmount());
            if (action.execute() && filled > 0) setFluid(new FluidStack(resource.getFluid(), current.getAmount() + filled));
            return filled;
        }


        @Override
        public FluidStack drain(int maxDrain, FluidAction action) {
            FluidStack current = fluid();
            int drained = Math.min(maxDrain, current.getAmount());
            if (current.isEmpty() || drained <= 0) return FluidStack.EMPTY;
            if (action.execute()) setFluid(new FluidStack(current.getFluid(), current.getAmount() - drained));
            return new FluidStack(current.getFluid(), drained);
        }
    }
}
