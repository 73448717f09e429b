// Stand-in for Forge 1.12.2's FluidTank: one fluid up to a capacity, filled and drained for real, saved to NBT.
package net.minecraftforge.fluids;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidTankProperties;

public class FluidTank implements IFluidTank, IFluidHandler {
    @Nullable
    protected FluidStack fluid;
    protected int capacity;
    /**
     * Stored but never read in this stub, unlike Forge, whose FluidTank fires a FluidEvent filling
     * or draining event at this tile's world and position after each real fill or drain when the
     * tile is set.
     */
    protected TileEntity tile;
    protected boolean canFill = true;
    protected boolean canDrain = true;

    public FluidTank(int capacity) {
        this(null, capacity);
    }

    public FluidTank(@Nullable FluidStack fluidStack, int capacity) {
        this.fluid = fluidStack;
        this.capacity = capacity;
    }

    public FluidTank(Fluid fluid, int amount, int capacity) {
        this(new FluidStack(fluid, amount), capacity);
    }

    /** Replaces the contents with the "Empty"-less tag's fluid, or empties the tank. */
    public FluidTank readFromNBT(NBTTagCompound nbt) {
        // The field is assigned directly, so a subclass that overrides setFluid is not called
        // here, unlike Forge, which loads the tank through setFluid.
        fluid = nbt.func_74764_b("Empty") ? null : FluidStack.loadFluidStackFromNBT(nbt);
        return this;
    }

    public NBTTagCompound writeToNBT(NBTTagCompound nbt) {
        if (fluid != null) {
            fluid.writeToNBT(nbt);
        } else {
            nbt.func_74778_a("Empty", "");
        }
        return nbt;
    }

    @Override
    @Nullable
    public FluidStack getFluid() {
        return fluid;
    }

    public void setFluid(@Nullable FluidStack fluid) {
        this.fluid = fluid;
    }

    @Override
    public int getFluidAmount() {
        return fluid == null ? 0 : fluid.amount;
    }

    @Override
    public int getCapacity() {
        return capacity;
    }

    public FluidTank setCapacity(int capacity) {
        this.capacity = capacity;
        return this;
    }

    public void setTileEntity(TileEntity tile) {
        this.tile = tile;
    }

    @Override
    public IFluidTankProperties[] getTankProperties() {
        final FluidTank tank = this;
        return new IFluidTankProperties[] { new IFluidTankProperties() {
            @Override
            public FluidStack getContents() {
                return tank.fluid == null ? null : tank.fluid.copy();
            }

            @Override
            public int getCapacity() {
                return tank.capacity;
            }

            @Override
            public boolean canFill() {
                return tank.canFill();
            }

            @Override
            public boolean canDrain() {
                return tank.canDrain();
            }

            @Override
            public boolean canFillFluidType(FluidStack fluidStack) {
                return tank.canFillFluidType(fluidStack);
            }

            @Override
            public boolean canDrainFluidType(FluidStack fluidStack) {
                return tank.canDrainFluidType(fluidStack);
            }
        } };
    }

    /** Fills from outside: refused when filling is off or the fluid type is not accepted. */
    @Override
    public int fill(FluidStack resource, boolean doFill) {
        if (!canFillFluidType(resource)) {
            return 0;
        }
        return fillInternal(resource, doFill);
    }

    /** Fills ignoring canFill: as much of the resource as fits, if the tank is empty or holds the same fluid. */
    public int fillInternal(FluidStack resource, boolean doFill) {
        if (resource == null || resource.amount <= 0) {
            return 0;
        }
        if (fluid == null) {
            int amount = Math.min(capacity, resource.amount);
            if (doFill && amount > 0) {
                fluid = new FluidStack(resource, amount);
                onContentsChanged();
            }
            return amount;
        }
        if (!fluid.isFluidEqual(resource)) {
            return 0;
        }
        int amount = Math.min(capacity - fluid.amount, resource.amount);
        if (amount <= 0) {
            return 0;
        }
        if (doFill) {
            fluid.amount += amount;
            onContentsChanged();
        }
        return amount;
    }

    @Override
    @Nullable
    public FluidStack drain(FluidStack resource, boolean doDrain) {
        if (!canDrainFluidType(getFluid())) {
            return null;
        }
        return drainInternal(resource, doDrain);
    }

    @Override
    @Nullable
    public FluidStack drain(int maxDrain, boolean doDrain) {
        if (!canDrainFluidType(fluid)) {
            return null;
        }
        return drainInternal(maxDrain, doDrain);
    }

    @Nullable
    public FluidStack drainInternal(FluidStack resource, boolean doDrain) {
        if (resource == null || !resource.isFluidEqual(fluid)) {
            return null;
        }
        return drainInternal(resource.amount, doDrain);
    }

    /** Drains up to maxDrain ignoring canDrain; the tank empties to null. */
    @Nullable
    public FluidStack drainInternal(int maxDrain, boolean doDrain) {
        if (fluid == null || maxDrain <= 0) {
            return null;
        }
        int amount = Math.min(fluid.amount, maxDrain);
        FluidStack drained = new FluidStack(fluid, amount);
        if (doDrain && amount > 0) {
            fluid.amount -= amount;
            if (fluid.amount <= 0) {
                fluid = null;
            }
            onContentsChanged();
        }
        return drained;
    }

    public boolean canFill() {
        return canFill;
    }

    public boolean canDrain() {
        return canDrain;
    }

    public void setCanFill(boolean canFill) {
        this.canFill = canFill;
    }

    public void setCanDrain(boolean canDrain) {
        this.canDrain = canDrain;
    }

    public boolean canFillFluidType(FluidStack fluid) {
        return canFill();
    }

    public boolean canDrainFluidType(@Nullable FluidStack fluid) {
        return fluid != null && canDrain();
    }

    /** Called after every real fill or drain; subclasses mark their tile dirty here. */
    protected void onContentsChanged() {
    }
}
