/*
 * Lays out the neutron irradiator's three inputs in a row 40 pixels apart, a column of four
 * upgrades, an input and an output tank slot on the left, and the player inventory. It syncs
 * recipe, progress, heat, energy and tank values to the client.
 */
package com.torvavio.container;

import com.torvavio.tilentity.TileEntityNeutronIrradiator;

import ic2.core.ContainerBase;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;

public class ContainerNeutronIrradiator extends ContainerBase<TileEntityNeutronIrradiator> {
    public ContainerNeutronIrradiator(EntityPlayer player, TileEntityNeutronIrradiator te) {
        super(te);

        // 3 input slots (one row)
        func_75146_a(new Slot(te, 0, 51, 35));
        func_75146_a(new Slot(te, 1, 91, 35));
        func_75146_a(new Slot(te, 2, 131, 35));

        // 4 upgrade slots (right side)
        for (int i = 0; i < 4; i++) {
            // Upgrades take indices 3 to 6, so the tank slots start at index 7.
            func_75146_a(new Slot(te, 3 + i, 154, 7 + i * 18));
        }

        // Tank slots: input (top) and output (bottom) on left side
        func_75146_a(new Slot(te, 7, 6, 16));   // input
        func_75146_a(new Slot(te, 8, 6, 53));    // output

        // Player inventory
        addPlayerInventorySlots(player, 178, 166);
    }

    @Override
    public List<String> getNetworkedFields() {
        // The tank is sent as an amount and a fluid id, and progress is sent both as a fraction
        // and as remaining ticks.
        List<String> fields = super.getNetworkedFields();
        fields.add("currentInputName");
        fields.add("currentOutputName");
        fields.add("currentRecipeCostEu");
        fields.add("progressFraction");
        fields.add("ticksRemaining");
        fields.add("heat");
        fields.add("energyBuffer");
        fields.add("tankAmount");
        fields.add("tankFluidId");
        return fields;
    }
}
