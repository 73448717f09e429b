/*
 * Builds the plasma forge hatch's 3x4 grid of item slots, a tank drain slot and the player
 * inventory. No extra fields are synced.
 */
package com.torvavio.container;

import com.torvavio.tilentity.forge_pe.TileEntityPlasmaForgeHatch;

import ic2.core.ContainerBase;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;

public class ContainerPlasmaForgeHatch extends ContainerBase<TileEntityPlasmaForgeHatch> {
    public ContainerPlasmaForgeHatch(EntityPlayer player, TileEntityPlasmaForgeHatch te) {
        super(te);

        // 3x4 crafting grid
        int i = 0;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                // The running counter fills indices 0 to 11 row by row: row 1, col 2 is index 6 at
                // x 44, y 36. Index 12 then goes to the drain slot.
                func_75146_a(new Slot(te, i++, 8 + col * 18, 18 + row * 18));
            }
        }

        // Tank drain slot (right)
        func_75146_a(new Slot(te, 12, 144, 36));

        // Player inventory
        addPlayerInventorySlots(player, 176, 180);
    }
}
