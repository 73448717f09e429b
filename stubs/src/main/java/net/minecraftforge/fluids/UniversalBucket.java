// Stand-in for Forge 1.12.2's UniversalBucket: one bucket item holding any bucket fluid in its NBT.
package net.minecraftforge.fluids;

import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fluids.capability.wrappers.FluidBucketWrapper;

public class UniversalBucket extends Item {

    UniversalBucket() {
        setRegistryName("forge", "bucketfilled");
        func_77655_b("forge.bucketFilled");
        func_77625_d(1);
    }

    /** The fluid written in the stack's tag, or null. */
    public FluidStack getFluid(ItemStack container) {
        return FluidStack.loadFluidStackFromNBT(container.func_77978_p());
    }

    /** A filled bucket of this fluid (1000 mB), or an empty stack when the bucket cannot hold it. */
    public ItemStack getFilledBucket(Fluid fluid) {
        if (!FluidRegistry.getBucketFluids().contains(fluid) && fluid != FluidRegistry.WATER
                && fluid != FluidRegistry.LAVA) {
            return ItemStack.field_190927_a;
        }
        ItemStack stack = new ItemStack(this);
        NBTTagCompound tag = new NBTTagCompound();
        new FluidStack(fluid, Fluid.BUCKET_VOLUME).writeToNBT(tag);
        stack.func_77982_d(tag);
        return stack;
    }

    /** The empty vanilla bucket this bucket turns into when drained. */
    public ItemStack getEmpty() {
        return new ItemStack(Items.field_151133_ar);
    }

    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, NBTTagCompound nbt) {
        return new FluidBucketWrapper(stack);
    }
}
