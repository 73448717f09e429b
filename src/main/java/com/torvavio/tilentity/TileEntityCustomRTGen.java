/*
 * Generates energy from up to six pellets, held one per slot, and takes no other fuel. On each
 * call to gainEnergy, every pellet that consumeTick accepts adds its getEuPerTickForGrade. The
 * sum, multiplied by EFFICIENCY, goes into the energy buffer.
 */
package com.torvavio.tilentity;

import com.torvavio.objects.items.ItemCustomRTGPellet;

import ic2.core.block.generator.tileentity.TileEntityBaseGenerator;
import ic2.core.block.invslot.InvSlotConsumable;
import ic2.core.block.invslot.InvSlotConsumableItemStack;

import net.minecraft.item.ItemStack;

public class TileEntityCustomRTGen extends TileEntityBaseGenerator {

    private static final float EFFICIENCY = 1.0F;
    private static final int BUFFER_SIZE = 20_000;

    /**
     * Six slots that accept only non-empty ItemCustomRTGPellet stacks; the constructor limits each
     * slot to one item.
     */
    public final InvSlotConsumable fuelSlot =
            new InvSlotConsumableItemStack(this, "fuel", 6, new ItemStack[0]) {
                @Override
                public boolean accepts(ItemStack stack) {
                    return stack != null
                            && !stack.func_190926_b()
                            && stack.func_77973_b()
                            instanceof ItemCustomRTGPellet;
                }
            };

    public TileEntityCustomRTGen() {
        super(4.0, 5, BUFFER_SIZE);
        fuelSlot.setStackSizeLimit(1);
    }

    /** Aggregate EU generation from all pellets and consume one tick per pellet. */
    @Override
    public boolean gainEnergy() {
        int activePellets = 0;
        double generatedEU = 0.0;

        for (int i = 0; i < fuelSlot.size(); i++) {
            // Empty slots and other items are skipped, and initNBT runs before consumeTick on
            // every call. Example: three accepted pellets worth 10, 10 and 20 EU add 40 EU.
            if (fuelSlot.isEmpty(i)) continue;

            ItemStack pellet = fuelSlot.get(i);
            if (!(pellet.func_77973_b() instanceof ItemCustomRTGPellet)) continue;

            ItemCustomRTGPellet pelletItem =
                    (ItemCustomRTGPellet) pellet.func_77973_b();
            pelletItem.initNBT(pellet);
            if (pelletItem.consumeTick(pellet)) {
                activePellets++;
                generatedEU += pelletItem.getEuPerTickForGrade();
            }
        }

        // If consumeTick accepted no pellet, no energy is added and false is returned.
        if (activePellets == 0) return false;

        energy.addEnergy(generatedEU * EFFICIENCY);
        return true;
    }

    /** No external fuel is needed. */
    @Override
    public boolean gainFuel() {
        // Always false, since the pellets in fuelSlot are the only source of energy.
        return false;
    }

    @Override
    public boolean needsFuel() {
        return false;
    }

    @Override
    protected boolean delayActiveUpdate() {
        return true;
    }
}
