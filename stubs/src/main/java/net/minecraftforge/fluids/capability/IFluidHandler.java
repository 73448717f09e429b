// Stand-in for Forge 1.12.2's IFluidHandler: something fluid can be filled into and drained from.
package net.minecraftforge.fluids.capability;

import javax.annotation.Nullable;

import net.minecraftforge.fluids.FluidStack;

public interface IFluidHandler {

    IFluidTankProperties[] getTankProperties();

    /** How much of the resource was (or, when doFill is false, would be) accepted. */
    int fill(FluidStack resource, boolean doFill);

    /** Drains up to the resource's amount of that fluid; null when nothing matches. */
    @Nullable
    FluidStack drain(FluidStack resource, boolean doDrain);

    /** Drains up to maxDrain of whatever is held; null when empty. */
    @Nullable
    FluidStack drain(int maxDrain, boolean doDrain);
}
