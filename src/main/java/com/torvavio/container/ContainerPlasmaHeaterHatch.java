package com.torvavio.container;

import com.torvavio.tilentity.TileEntityPlasmaHeaterHatch;

import ic2.core.ContainerBase;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;

/**
 * Indices 0-3 are fluid input/output pairs, 4-5 the superheat pair, 6 the charge slot, 7-10
 * upgrades.
 */
public class ContainerPlasmaHeaterHatch extends ContainerBase<TileEntityPlasmaHeaterHatch> {
    public ContainerPlasmaHeaterHatch(EntityPlayer player, TileEntityPlasmaHeaterHatch te) {
        super(te);

        // Fluid item slots
        func_75146_a(new Slot(te, 0, 10, 16));   // input (left top)
        func_75146_a(new Slot(te, 1, 10, 52));   // output (left bottom)
        func_75146_a(new Slot(te, 2, 128, 16));  // input (right top)
        func_75146_a(new Slot(te, 3, 128, 52));  // output (right bottom)
        func_75146_a(new Slot(te, 4, 53, 73));   // superheat input
        func_75146_a(new Slot(te, 5, 87, 73));   // superheat output
        func_75146_a(new Slot(te, 6, 15, 75));   // charge slot (bottom left)

        // Upgrade slots (4 vertical on right side)
        for (int i = 0; i < 4; i++) {
            // Indices 7-10 at x=150, y = 7, 25, 43, 61.
            func_75146_a(new Slot(te, 7 + i, 150, 7 + i * 18));
        }

        // Player inventory
        addPlayerInventorySlots(player, 176, 184);
    }
}
