// Stand-in for Forge 1.12.2's FluidBucketWrapper: a bucket stack as a 1000 mB all-or-nothing fluid handler.
package net.minecraftforge.fluids.capability.wrappers;

import javax.annotation.Nullable;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fluids.UniversalBucket;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fluids.capability.FluidTankProperties;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;
import net.minecraftforge.fluids.capability.IFluidTankProperties;

public class FluidBucketWrapper implements IFluidHandlerItem, ICapabilityProvider {
    protected ItemStack container;

    public FluidBucketWrapper(ItemStack container) {
        this.container = container;
    }

    @Override
    public ItemStack getContainer() {
        return container;
    }

    /** The bucket's fluid: read from a universal bucket's tag; an empty vanilla bucket holds none. */
    @Nullable
    public FluidStack getFluid() {
        // Only a universal bucket's tag is read in this stub; a vanilla water or lava bucket
        // reports no fluid here, unlike Forge, whose wrapper gives 1000 mB of water or lava for
        // them.
        if (container.func_77973_b() instanceof UniversalBucket) {
            return ((UniversalBucket) container.func_77973_b()).getFluid(container);
        }
        return null;
    }

    @Override
    public IFluidTankProperties[] getTankProperties() {
        return new IFluidTankProperties[] { new FluidTankProperties(getFluid(), Fluid.BUCKET_VOLUME) };
    }

    /** An empty single bucket takes exactly one bucket of a fluid that has a filled bucket. */
    @Override
    public int fill(FluidStack resource, boolean doFill) {
        if (container.func_190916_E() != 1 || resource == null || resource.amount < Fluid.BUCKET_VOLUME
                || container.func_77973_b() != Items.field_151133_ar || getFluid() != null) {
            return 0;
        }
        ItemStack filled = FluidUtil.getFilledBucket(new FluidStack(resource, Fluid.BUCKET_VOLUME));
        if (filled.func_190926_b()) {
            return 0;
        }
        if (doFill) {
            container = filled;
        }
        return Fluid.BUCKET_VOLUME;
    }

    @Override
    public FluidStack drain(FluidStack resource, boolean doDrain) {
        if (resource == null || resource.amount < Fluid.BUCKET_VOLUME || !resource.isFluidEqual(getFluid())) {
            return null;
        }
        return drain(resource.amount, doDrain);
    }

    /** A full single bucket gives its whole 1000 mB and becomes the empty bucket. */
    @Override
    public FluidStack drain(int maxDrain, boolean doDrain) {
        if (container.func_190916_E() != 1 || maxDrain < Fluid.BUCKET_VOLUME) {
            return null;
        }
        FluidStack contained = getFluid();
        if (contained == null) {
            return null;
        }
        if (doDrain) {
            container = new ItemStack(Items.field_151133_ar);
        }
        return contained;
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
}
