/*
 * Lays out the advanced assembler's slots over its inventory and lists the machine fields sent to
 * the client. Six input slots form two columns of three at 18-pixel steps. Four machine slots,
 * four upgrade slots, two cell slots and the player inventory follow, and the order of these calls
 * fixes each slot's container index. Indices 0 and 11 of the machine inventory get no slot here.
 */
package com.torvavio.container;

import com.torvavio.tilentity.TileEntityAdvancedAssembler;

import ic2.core.ContainerBase;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;

public class ContainerAdvancedAssembler extends ContainerBase<TileEntityAdvancedAssembler> {
    public ContainerAdvancedAssembler(EntityPlayer player, TileEntityAdvancedAssembler te) {
        super(te);

        // Input grid (2x3): slots 1-6
        func_75146_a(new Slot(te, 1, 56, 16));
        func_75146_a(new Slot(te, 2, 74, 16));
        func_75146_a(new Slot(te, 3, 56, 34));
        func_75146_a(new Slot(te, 4, 74, 34));
        func_75146_a(new Slot(te, 5, 56, 52));
        func_75146_a(new Slot(te, 6, 74, 52));

        // Machine slots: 7-10
        func_75146_a(new Slot(te, 7, 110, 25));
        func_75146_a(new Slot(te, 8, 128, 25));
        func_75146_a(new Slot(te, 9, 110, 43));
        func_75146_a(new Slot(te, 10, 128, 43));

        // Upgrade slots: 12-15
        for (int i = 0; i < 4; i++) {
            // The upgrades stack in one column at x 152: i from 0 to 3 gives indices 12 to 15 at y
            // 7, 25, 43 and 61.
            func_75146_a(new Slot(te, 12 + i, 152, 7 + i * 18));
        }

        // Cell slots: 16, 17
        func_75146_a(new Slot(te, 16, 6, 16));
        func_75146_a(new Slot(te, 17, 6, 52));

        addPlayerInventorySlots(player, 176, 166);
    }

    @Override
    public List<String> getNetworkedFields() {
        // Keeps the base class's entries and appends the assembler's progress, energy and tank
        // values to be sent to the client.
        List<String> fields = super.getNetworkedFields();
        fields.add("progressFraction");
        fields.add("energy");
        fields.add("maxEnergy");
        fields.add("tankAmount");
        fields.add("tankFluidId");
        return fields;
    }
}
