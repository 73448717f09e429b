package com.torvavio.container;

import com.torvavio.tilentity.TileEntityDeuteriumTowerHatch;

import ic2.core.ContainerBase;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;

/**
 * Indices 0-3 are two input-over-output fluid pairs, 4 the charge slot, 5-8 upgrades.
 */
public class ContainerDeuteriumTowerHatch extends ContainerBase<TileEntityDeuteriumTowerHatch> {
    public ContainerDeuteriumTowerHatch(EntityPlayer player, TileEntityDeuteriumTowerHatch te) {
        super(te);

        // Fluid item slots
        func_75146_a(new Slot(te, 0, 20, 16));   // input (left top)
        func_75146_a(new Slot(te, 1, 20, 52));   // output (left bottom)
        func_75146_a(new Slot(te, 2, 128, 16));  // input (right top)
        func_75146_a(new Slot(te, 3, 128, 52));  // output (right bottom)
        func_75146_a(new Slot(te, 4, 8, 36));    // charge slot (far left)

        // Upgrade slots (4 vertical on right side)
        for (int i = 0; i < 4; i++) {
            // Indices 5-8 at x=151, y = 7, 25, 43, 61.
            func_75146_a(new Slot(te, 5 + i, 151, 7 + i * 18));
        }

        // Player inventory
        addPlayerInventorySlots(player, 176, 166);
    }
}
