/*
 * Builds the alloy melter's slot layout: three inputs in a row, a cell output, a column of four
 * upgrades and the player inventory. It also adds progress and energy to the fields synced to the
 * client. Index 0 of the machine inventory gets no slot here.
 */
package com.torvavio.container;

import com.torvavio.tilentity.TileEntityAlloyMelter;

import ic2.core.ContainerBase;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;

public class ContainerAlloyMelter extends ContainerBase<TileEntityAlloyMelter> {
    public ContainerAlloyMelter(EntityPlayer player, TileEntityAlloyMelter te) {
        super(te);

        // Input slots 1-3 (3x1)
        func_75146_a(new Slot(te, 1, 18, 26));
        func_75146_a(new Slot(te, 2, 36, 26));
        func_75146_a(new Slot(te, 3, 54, 26));

        // Cell output slot 4
        func_75146_a(new Slot(te, 4, 116, 26));

        // Upgrade slots 5-8
        for (int i = 0; i < 4; i++) {
            // i from 0 to 3 maps to indices 5 to 8 at y 7, 25, 43 and 61, in one column at x 152.
            func_75146_a(new Slot(te, 5 + i, 152, 7 + i * 18));
        }

        addPlayerInventorySlots(player, 176, 166);
    }

    @Override
    public List<String> getNetworkedFields() {
        List<String> fields = super.getNetworkedFields();
        fields.add("progressFraction");
        fields.add("energy");
        fields.add("maxEnergy");
        return fields;
    }
}
