package com.torvavio.container;

import com.torvavio.tilentity.TileEntityChemistryStation;

import ic2.core.ContainerBase;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;

/**
 * Index 7 gets no slot in this view; 12-19 are cell slots, paired for tank A and tank B.
 */
public class ContainerChemistryStation extends ContainerBase<TileEntityChemistryStation> {
    public ContainerChemistryStation(EntityPlayer player, TileEntityChemistryStation te) {
        super(te);

        // Item input slots (column on the left)
        func_75146_a(new Slot(te, 1, 54, 18));
        func_75146_a(new Slot(te, 2, 54, 36));
        func_75146_a(new Slot(te, 3, 54, 54));

        // Item output slots (column on the right)
        func_75146_a(new Slot(te, 4, 95, 18));
        func_75146_a(new Slot(te, 5, 95, 36));
        func_75146_a(new Slot(te, 6, 95, 54));

        // Upgrade slots (4 vertical, right side)
        for (int i = 0; i < 4; i++) {
            // Indices 8-11 at x=155, y = 33, 51, 69, 87.
            func_75146_a(new Slot(te, 8 + i, 155, 33 + i * 18));
        }

        // Cell slots: Input A, Input B, Output A, Output B
        func_75146_a(new Slot(te, 12, 13, 79));   // Input A
        func_75146_a(new Slot(te, 13, 13, 97));   // Input B
        func_75146_a(new Slot(te, 14, 33, 79));   // Empty Input A
        func_75146_a(new Slot(te, 15, 33, 97));   // Empty Input B
        func_75146_a(new Slot(te, 16, 115, 79));  // Output A
        func_75146_a(new Slot(te, 17, 115, 97));  // Output B
        func_75146_a(new Slot(te, 18, 135, 79));  // Full Output A
        func_75146_a(new Slot(te, 19, 135, 97));  // Full Output B

        // 204 rather than 166, as the cell rows reach y=97.
        addPlayerInventorySlots(player, 176, 204);
    }

    @Override
    public List<String> getNetworkedFields() {
        // Each tank syncs as an amount plus fluid id pair; names must match tile entity fields.
        List<String> fields = super.getNetworkedFields();
        fields.add("progressFraction");
        fields.add("energy");
        fields.add("maxEnergy");
        fields.add("inTankAAmount");
        fields.add("inTankAFluidId");
        fields.add("inTankBAmount");
        fields.add("inTankBFluidId");
        fields.add("outTankAAmount");
        fields.add("outTankAFluidId");
        fields.add("outTankBAmount");
        fields.add("outTankBFluidId");
        return fields;
    }
}
