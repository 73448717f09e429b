/*
 * Extends IC2's electric heat generator so its coil slot also takes three extra coil items and
 * each coil adds heat by its type. The constructor uses reflection to swap the inherited final
 * coilSlot for a new ten-position slot right after the superclass builds it.
 * getMaxHeatEmittedPerTick then sums heatForCoil over that slot's contents.
 */
package com.torvavio.tilentity;

import com.torvavio.init.ItemInit;

import ic2.core.block.invslot.InvSlotConsumableItemStack;
import ic2.core.item.type.CraftingItemType;
import ic2.core.ref.ItemName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import net.minecraft.item.ItemStack;

public class TileEntityElectricHeatGenerator extends ic2.core.block.heatgenerator.tileentity.TileEntityElectricHeatGenerator {
    public TileEntityElectricHeatGenerator() {
        super();
        this.replaceCoilSlot();
    }

    private void replaceCoilSlot() {
        try {
            Field coilSlotField = ic2.core.block.heatgenerator.tileentity.TileEntityElectricHeatGenerator.class.getDeclaredField("coilSlot");
            // Clear the final flag so the inherited slot can be swapped out.
            if(Modifier.isFinal(coilSlotField.getModifiers())) {
                // The flag is removed by rewriting the private modifiers value held by the Field
                // object itself.
                Field modifiersField = Field.class.getDeclaredField("modifiers");
                modifiersField.setAccessible(true);
                modifiersField.setInt(coilSlotField, coilSlotField.getModifiers() & ~Modifier.FINAL);
            }
            coilSlotField.setAccessible(true);

            // Ten positions, each held to one item by setStackSizeLimit below; a null or empty
            // stack is refused.
            InvSlotConsumableItemStack newCoilSlot = new InvSlotConsumableItemStack(this, "CoilSlot", 10, new ItemStack[0]) {
                @Override
                public boolean accepts(ItemStack stack) {
                    if(stack == null || stack.func_190926_b()) {
                        return false;
                    }
                    return isVanillaCoil(stack) || stack.func_77973_b() == ItemInit.ADVANCED_COIL || stack.func_77973_b() == ItemInit.NANO_COIL || stack.func_77973_b() == ItemInit.QUANTUM_COIL;
                }
            };
            newCoilSlot.setStackSizeLimit(1);
            coilSlotField.set(this, newCoilSlot);
        } catch (Exception e) {
            // Any reflection failure aborts construction instead of leaving the inherited slot in
            // place.
            throw new RuntimeException("Failed to extend coil slot for TileEntityElectricHeatGeneratorAdditions", e);
        }
    }

    private static boolean isVanillaCoil(ItemStack stack) {
        ItemStack vanillaCoil = ItemName.crafting.getItemStack(CraftingItemType.coil);
        // Matches both the item and the func_77960_j value of the IC2 crafting coil stack, so
        // other crafting components sharing that item are refused.
        return stack.func_77973_b() == vanillaCoil.func_77973_b() && stack.func_77960_j() == vanillaCoil.func_77960_j();
    }

    @Override
    public int getMaxHeatEmittedPerTick() {
        // Sums heat over every filled position: three IC2 coils and two nano coils give 3*10 +
        // 2*40 = 110.
        int total = 0;
        for(int i = 0; i < this.coilSlot.size(); i++) {
            if(!this.coilSlot.isEmpty(i)) {
                total += this.heatForCoil(this.coilSlot.get(i));
            }
        }
        return total;
    }

    private int heatForCoil(ItemStack stack) {
        if(stack == null || stack.func_190926_b()) {
            return 0;
        }
        if(stack.func_77973_b() == ItemInit.ADVANCED_COIL) {
            return 20;
        }
        if(stack.func_77973_b() == ItemInit.NANO_COIL) {
            return 40;
        }
        if(stack.func_77973_b() == ItemInit.QUANTUM_COIL) {
            return 80;
        }
        // Any other non-empty stack counts as 10; besides the three mod coils, the slot's filter
        // admits only the IC2 coil.
        return 10;
    }
}
