// Stand-in for Forge 1.20.1: FluidStack, a fluid and an amount in mB.
package net.minecraftforge.fluids;

import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.f_76191_, 0);
    private final Fluid fluid;
    private final int amount;

    /**
     * A null fluid gives an empty stack here; Forge's constructor throws instead.
     */
    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public Fluid getFluid() {
        return isEmpty() ? Fluids.f_76191_ : fluid;
    }

    public int getAmount() {
        return isEmpty() ? 0 : amount;
    }

    public boolean isEmpty() {
        return amount <= 0 || fluid == null || fluid == Fluids.f_76191_;
    }
}
