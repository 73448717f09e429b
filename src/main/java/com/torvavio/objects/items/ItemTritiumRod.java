/*
 * Defines a radioactive rod that stacks to 16 and carries tritium in its NBT Fluid tag.
 * initCapabilities seeds a full 1000-unit tank when that tag is missing, then returns a handler
 * that rejects every fill and drains only tritium. Once the tank is empty, getContainer reports a
 * copy of IC2's crafting fuel rod, or the empty stack if the lookup returns null.
 */
package com.torvavio.objects.items;

import com.torvavio.init.FluidInit;

import ic2.api.item.IC2Items;

import javax.annotation.Nullable;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.templates.FluidHandlerItemStack;

/**
 * ItemTritiumRod
 *
 * Radioactive rod holding tritium fluid. It can only be drained, not filled;
 * once empty its container becomes an IC2 fuel rod.
 */
public class ItemTritiumRod extends ItemBaseRadioactive {

    private static final int CAPACITY = 1000;

    public ItemTritiumRod(String name, int radiationDuration, int radiationAmplifier) {
        super(name, radiationDuration, radiationAmplifier);
        func_77625_d(16);
    }

    // Seeds a full tank of tritium if the stack has none, and attaches a drain-only fluid handler.
    @Override
    @Nullable
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable NBTTagCompound nbt) {
        NBTTagCompound tag = stack.func_77978_p();
        // Both a tagless stack and one whose tag lacks Fluid are seeded; an existing, partly
        // drained Fluid entry is kept.
        if (tag == null || !tag.func_74764_b("Fluid")) {
            if (tag == null) tag = new NBTTagCompound();
            NBTTagCompound fluidTag = new NBTTagCompound();
            new FluidStack(FluidInit.TRITIUM_FLUID, CAPACITY).writeToNBT(fluidTag);
            tag.func_74782_a("Fluid", fluidTag);
            stack.func_77982_d(tag);
        }
        return new FluidHandlerItemStack.SwapEmpty(stack, ItemStack.field_190927_a, CAPACITY) {
            @Override public boolean canFillFluidType(FluidStack fluid)   { return false; }
            @Override public boolean canDrainFluidType(FluidStack fluid) {
                return fluid != null && fluid.getFluid() == FluidInit.TRITIUM_FLUID;
            }
            @Override public ItemStack getContainer() {
                FluidStack remaining = getFluid();
                // Any fluid left returns the rod itself, e.g. 1000 minus a 400 drain leaves 600.
                if (remaining != null && remaining.amount > 0) return container;
                ItemStack fuelRod = IC2Items.getItem("crafting", "fuel_rod");
                return fuelRod != null ? fuelRod.func_77946_l() : ItemStack.field_190927_a;
            }
        };
    }

}
