/*
 * Generates energy from up to six pellet items, one per slot, with no other fuel. Each tick, every
 * pellet whose consumeTick reports use adds its grade's rate. The average rate is then multiplied
 * by two raised to one less than the number of active pellets, so each extra working pellet
 * doubles the output. A tick with no working pellets produces nothing.
 */
package com.torvavio.tilentity;

import com.torvavio.objects.items.ItemCustomRTGPellet;

import ic2.core.block.generator.tileentity.TileEntityBaseGenerator;
import ic2.core.block.invslot.InvSlotConsumable;
import ic2.core.block.invslot.InvSlotConsumableItemStack;

import net.minecraft.item.ItemStack;

/** Custom RTGen */
public class TileEntityCustomRTGen extends TileEntityBaseGenerator {

    private static final float EFFICIENCY = 1.0F;
    private static final int BUFFER_SIZE = 20000;

    /**
     * Takes only stacks of the custom pellet item, so other items cannot enter the six fuel slots.
     */
    public final InvSlotConsumable fuelSlot = new InvSlotConsumableItemStack(this, "fuel", 6, new ItemStack[0]) {
        @Override
        public boolean accepts(ItemStack stack) {
            return stack != null
                    && !stack.func_190926_b()
                    && stack.func_77973_b() instanceof ItemCustomRTGPellet;
        }
    };

    public TileEntityCustomRTGen() {
        super(4.0, 5, BUFFER_SIZE);
        // Limits each slot to one pellet, so the pellet count equals the number of filled slots.
        this.fuelSlot.setStackSizeLimit(1);
    }

    @Override
    public boolean gainEnergy() {
        int activePellets = 0;

        double euPerTick = 0.0D;

        for (int i = 0; i < fuelSlot.size(); i++) {
            if (!fuelSlot.isEmpty(i)) {
                ItemStack pellet = fuelSlot.get(i);
                if (pellet.func_77973_b() instanceof ItemCustomRTGPellet) {
                    ItemCustomRTGPellet pelletItem = (ItemCustomRTGPellet) pellet.func_77973_b();

                    // The pellet's stored data is set up before consumeTick reads it.
                    pelletItem.initNBT(pellet);

                    // Only pellets used this tick add their grade's rate.
                    if (pelletItem.consumeTick(pellet)) {
                        euPerTick += pelletItem.getEuPerTickForGrade();
                        activePellets++;
                    }
                }
            }
        }

        // Returning false reports that no energy was made this tick.
        if (activePellets == 0) {
            return false;
        }

        // With three active pellets rated 10, 20 and 30, the sum is 60 and the average is 20,
        // times 2^2 gives 80 EU; a single pellet rated 10 gives 10.
        double generatedEU = Math.pow(2, activePellets - 1) * (euPerTick / activePellets) * EFFICIENCY;

        this.energy.addEnergy(generatedEU);
        return true;
    }

    @Override
    public boolean gainFuel() {
        // Energy comes only from gainEnergy, so no fuel is ever burned or needed.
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
