/*
 * Uses the same slot layout as the breeder reactor: two inputs at x 17, upgrades at indices 2 to 5
 * and the player inventory. It syncs the recipe names, the EU cost, the last energy given and the
 * progress.
 */
package com.torvavio.container;

import com.torvavio.tilentity.TileEntityMolecularAssembler;

import ic2.core.ContainerBase;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;

public class ContainerMolecularAssembler extends ContainerBase<TileEntityMolecularAssembler> {
    public ContainerMolecularAssembler(EntityPlayer player, TileEntityMolecularAssembler te) {
        super(te);

        // Input slots
        func_75146_a(new Slot(te, 0, 17, 19));
        func_75146_a(new Slot(te, 1, 17, 54));

        // Upgrade slots (4 vertical on the right)
        for (int i = 0; i < 4; i++) {
            // i from 0 to 3 gives indices 2 to 5 at y 7, 25, 43 and 61.
            func_75146_a(new Slot(te, 2 + i, 154, 7 + i * 18));
        }

        addPlayerInventorySlots(player, 176, 166);
    }

    @Override
    public List<String> getNetworkedFields() {
        List<String> fields = super.getNetworkedFields();
        fields.add("currentInputName");
        fields.add("currentOutputName");
        fields.add("currentRecipeCostEu");
        // lastEnergyGiven and progressFraction take the place of the breeder's remaining ticks and
        // energy buffer in the synced list.
        fields.add("lastEnergyGiven");
        fields.add("progressFraction");
        return fields;
    }
}
