// Stand-in for Forge 1.12.2's IFluidTank: one tank with a capacity.
package net.minecraftforge.fluids;

import javax.annotation.Nullable;

public interface IFluidTank {
    @Nullable
    FluidStack getFluid();

    int getFluidAmount();

    int getCapacity();

    int fill(FluidStack resource, boolean doFill);

    @Nullable
    FluidStack drain(int maxDrain, boolean doDrain);
}
