// Stand-in for Forge 1.20.1: FluidBucketWrapper, a bucket stack as a 1000 mB fluid handler.
package net.minecraftforge.fluids.capability.wrappers;

import net.minecraft.core.Direction;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;
import net.minecraftforge.registries.ForgeRegistries;
import org.jetbrains.annotations.Nullable;

public class FluidBucketWrapper implements IFluidHandlerItem, ICapabilityProvider {
    private final LazyOptional<IFluidHandlerItem> holder = LazyOptional.of(() -> this);
    protected ItemStack container;

    public FluidBucketWrapper(ItemStack container) {
        this.container = container;
    }

    @Override
    public ItemStack getContainer() {
        return container;
    }

    public FluidStack getFluid() {
        // A milk bucket is not a BucketItem, so it reads as empty here; Forge reports milk when
        // its milk fluid is enabled.
        return container.m_41720_() instanceof BucketItem bucket ? new FluidStack(bucket.getFluid(), 1000) : FluidStack.EMPTY;
    }

    /** The bucket item holding the fluid (the empty bucket for none), or null if no bucket holds it. */
    private static Item bucketFor(Fluid fluid) {
        if (fluid == Fluids.f_76191_) return Items.f_42447_;
        for (Item item : ForgeRegistries.ITEMS) {
            if (item instanceof BucketItem b && b.getFluid() == fluid) return item;
        }
        return null;
    }


    @Override
    public FluidStack getFluidInTank(int tank) {
        return getFluid();
    }



    @Override
    public int fill(FluidStack resource, FluidAction action) {
        Item bucket = bucketFor(resource.getFluid());
        // Forge also refuses to fill a milk bucket; this stub reads milk as empty, so it would
        // replace the milk bucket with the filled bucket.
        if (container.m_41613_() != 1 || resource.getAmount() < 1000 || !getFluid().isEmpty() || bucket == null) return 0;
        if (action.execute()) container = new ItemStack(bucket);
        return 1000;
    }


    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        FluidStack fluid = getFluid();
        if (container.m_41613_() != 1 || maxDrain < 1000 || fluid.isEmpty()) return FluidStack.EMPTY;
        if (action.execute()) container = new ItemStack(Items.f_42447_);
        return fluid;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        return ForgeCapabilities.FLUID_HANDLER_ITEM.orEmpty(cap, holder);
    }
}
