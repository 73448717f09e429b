// Stand-in for Forge 1.12.2's FluidStack: an amount (mB) of one fluid with an optional NBT tag.
package net.minecraftforge.fluids;

import net.minecraft.nbt.NBTTagCompound;

public class FluidStack {
    public int amount;
    public NBTTagCompound tag;
    private final Fluid fluid;

    /** As in Forge, the fluid must be registered (FluidRegistry.registerFluid) before a stack of it is made. */
    public FluidStack(Fluid fluid, int amount) {
        if (fluid == null) {
            throw new IllegalArgumentException("Cannot create a fluidstack from a null fluid");
        }
        if (!FluidRegistry.isFluidRegistered(fluid)) {
            throw new IllegalArgumentException("Cannot create a fluidstack from an unregistered fluid: "
                    + fluid.getName() + " (register it with FluidRegistry.registerFluid first)");
        }
        this.fluid = fluid;
        this.amount = amount;
    }

    public FluidStack(Fluid fluid, int amount, NBTTagCompound nbt) {
        this(fluid, amount);
        if (nbt != null) {
            tag = nbt.func_74737_b();
        }
    }

    /** The same fluid and tag with another amount. */
    public FluidStack(FluidStack stack, int amount) {
        this(stack.getFluid(), amount, stack.tag);
    }

    /** Reads FluidName/Amount/Tag; null when the tag is null, lacks a name or names an unknown fluid. */
    public static FluidStack loadFluidStackFromNBT(NBTTagCompound nbt) {
        if (nbt == null || !nbt.func_74764_b("FluidName")) {
            return null;
        }
        Fluid fluid = FluidRegistry.getFluid(nbt.func_74779_i("FluidName"));
        if (fluid == null) {
            return null;
        }
        FluidStack stack = new FluidStack(fluid, nbt.func_74762_e("Amount"));
        if (nbt.func_74764_b("Tag")) {
            stack.tag = nbt.func_74775_l("Tag");
        }
        return stack;
    }

    public NBTTagCompound writeToNBT(NBTTagCompound nbt) {
        nbt.func_74778_a("FluidName", fluid.getName());
        nbt.func_74768_a("Amount", amount);
        if (tag != null) {
            nbt.func_74782_a("Tag", tag);
        }
        return nbt;
    }

    public final Fluid getFluid() {
        return fluid;
    }

    public String getLocalizedName() {
        return fluid.getLocalizedName(this);
    }

    public String getUnlocalizedName() {
        return fluid.getUnlocalizedName(this);
    }

    public FluidStack copy() {
        return new FluidStack(fluid, amount, tag);
    }

    /** Same fluid and equal tags, whatever the amounts. */
    public boolean isFluidEqual(FluidStack other) {
        return other != null && fluid == other.getFluid() && isFluidStackTagEqual(other);
    }

    private boolean isFluidStackTagEqual(FluidStack other) {
        return tag == null ? other.tag == null : tag.equals(other.tag);
    }

    /** Same fluid, tag and amount. */
    public boolean isFluidStackIdentical(FluidStack other) {
        return isFluidEqual(other) && amount == other.amount;
    }

    @Override
    public final int hashCode() {
        int code = 1;
        code = 31 * code + fluid.hashCode();
        code = 31 * code + amount;
        if (tag != null) {
            code = 31 * code + tag.hashCode();
        }
        return code;
    }

    /** Like isFluidEqual: the amount is not compared. */
    @Override
    public final boolean equals(Object o) {
        return o instanceof FluidStack && isFluidEqual((FluidStack) o);
    }

    @Override
    public String toString() {
        return amount + "mB " + fluid.getName();
    }
}
