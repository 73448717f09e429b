// Stand-in for Forge 1.12.2's FluidHandlerItemStack: an item's single tank, kept in the stack's "Fluid" NBT tag.
package net.minecraftforge.fluids.capability.templates;

import javax.annotation.Nullable;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fluids.capability.FluidTankProperties;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;
import net.minecraftforge.fluids.capability.IFluidTankProperties;

public class FluidHandlerItemStack implements IFluidHandlerItem, ICapabilityProvider {
    public static final String FLUID_NBT_KEY = "Fluid";

    protected ItemStack container;
    protected int capacity;

    public FluidHandlerItemStack(ItemStack container, int capacity) {
        this.container = container;
        this.capacity = capacity;
    }

    @Override
    public ItemStack getContainer() {
        return container;
    }

    @Nullable
    public FluidStack getFluid() {
        NBTTagCompound tag = container.func_77978_p();
        if (tag == null || !tag.func_74764_b(FLUID_NBT_KEY)) {
            return null;
        }
        return FluidStack.loadFluidStackFromNBT(tag.func_74775_l(FLUID_NBT_KEY));
    }

    protected void setFluid(FluidStack fluid) {
        NBTTagCompound tag = container.func_77978_p();
        if (tag == null) {
            tag = new NBTTagCompound();
            container.func_77982_d(tag);
        }
        NBTTagCompound fluidTag = new NBTTagCompound();
        fluid.writeToNBT(fluidTag);
        tag.func_74782_a(FLUID_NBT_KEY, fluidTag);
    }

    @Override
    public IFluidTankProperties[] getTankProperties() {
        return new IFluidTankProperties[] { new FluidTankProperties(getFluid(), capacity) };
    }

    /** Only a single item fills; an empty tank takes any accepted fluid, a filled one only the same fluid. */
    @Override
    public int fill(FluidStack resource, boolean doFill) {
        if (container.func_190916_E() != 1 || resource == null || resource.amount <= 0 || !canFillFluidType(resource)) {
            return 0;
        }
        FluidStack contained = getFluid();
        if (contained == null) {
            int amount = Math.min(capacity, resource.amount);
            if (doFill) {
                setFluid(new FluidStack(resource, amount));
            }
            return amount;
        }
        if (!contained.isFluidEqual(resource)) {
            return 0;
        }
        int amount = Math.min(capacity - contained.amount, resource.amount);
        if (doFill && amount > 0) {
            contained.amount += amount;
            setFluid(contained);
        }
        return amount;
    }

    @Override
    public FluidStack drain(FluidStack resource, boolean doDrain) {
        if (resource == null || !resource.isFluidEqual(getFluid())) {
            return null;
        }
        return drain(resource.amount, doDrain);
    }

    /** Drains from a single item; when the tank runs dry the container becomes its empty form. */
    @Override
    public FluidStack drain(int maxDrain, boolean doDrain) {
        if (container.func_190916_E() != 1 || maxDrain <= 0) {
            return null;
        }
        FluidStack contained = getFluid();
        if (contained == null || contained.amount <= 0 || !canDrainFluidType(contained)) {
            return null;
        }
        int amount = Math.min(contained.amount, maxDrain);
        FluidStack drained = new FluidStack(contained, amount);
        if (doDrain) {
            contained.amount -= amount;
            if (contained.amount <= 0) {
                setContainerToEmpty();
            } else {
                setFluid(contained);
            }
        }
        return drained;
    }

    public boolean canFillFluidType(FluidStack fluid) {
        return true;
    }

    public boolean canDrainFluidType(FluidStack fluid) {
        return true;
    }

    /** Removes the fluid tag. */
    protected void setContainerToEmpty() {
        NBTTagCompound tag = container.func_77978_p();
        if (tag != null) {
            tag.func_82580_o(FLUID_NBT_KEY);
        }
    }

    @Override
    public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) {
        return capability == CapabilityFluidHandler.FLUID_HANDLER_ITEM_CAPABILITY;
    }

    @Override
    public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
        return capability == CapabilityFluidHandler.FLUID_HANDLER_ITEM_CAPABILITY
                ? CapabilityFluidHandler.FLUID_HANDLER_ITEM_CAPABILITY.cast(this) : null;
    }

    /** Becomes the given empty container when drained dry. */
    public static class SwapEmpty extends FluidHandlerItemStack {
        protected final ItemStack emptyContainer;

        public SwapEmpty(ItemStack container, ItemStack emptyContainer, int capacity) {
            super(container, capacity);
            this.emptyContainer = emptyContainer;
        }

        @Override
        protected void setContainerToEmpty() {
            super.setContainerToEmpty();
            container = emptyContainer;
        }
    }
}
