/*
 * Maps the barrel's inventory indices 0 to 3 to two pairs of fluid item slots, each pair an input
 * above an output, with the left column at x 20 and the right at x 128. The player inventory
 * follows, and no extra fields are synced.
 */
package com.torvavio.container;

import com.torvavio.tilentity.TileEntityBarrel;

import ic2.core.ContainerBase;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;

public class ContainerBarrel extends ContainerBase<TileEntityBarrel> {
    public ContainerBarrel(EntityPlayer player, TileEntityBarrel te) {
        super(te);

        // Fluid item slots
        func_75146_a(new Slot(te, 0, 20, 16));  // input
        func_75146_a(new Slot(te, 1, 20, 52));   // output
        func_75146_a(new Slot(te, 2, 128, 16));  // input
        func_75146_a(new Slot(te, 3, 128, 52));  // output

        // Player inventory
        addPlayerInventorySlots(player, 176, 166);
    }
}
