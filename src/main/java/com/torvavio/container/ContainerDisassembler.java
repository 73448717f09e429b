/*
 * Places the disassembler's input, a 3x3 output grid, a charge slot and four upgrade slots, then
 * the player inventory. No extra fields are synced.
 */
package com.torvavio.container;

import com.torvavio.tilentity.TileEntityDisassembler;

import ic2.core.ContainerBase;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;

public class ContainerDisassembler extends ContainerBase<TileEntityDisassembler> {
    /**
     * Output slot positions in row order, 18 pixels apart on each axis.
     */
    private static final int[][] OUTPUT_POS = {
        {90, 16}, {108, 16}, {126, 16},
        {90, 34}, {108, 34}, {126, 34},
        {90, 52}, {108, 52}, {126, 52}
    };

    public ContainerDisassembler(EntityPlayer player, TileEntityDisassembler te) {
        super(te);

        func_75146_a(new Slot(te, 1, 26, 34)); // input
        for (int i = 0; i < OUTPUT_POS.length; i++) {
            // Entry i takes index 2 + i, so the nine outputs fill indices 2 to 10 and leave index
            // 11 for the charge slot.
            func_75146_a(new Slot(te, 2 + i, OUTPUT_POS[i][0], OUTPUT_POS[i][1]));
        }
        func_75146_a(new Slot(te, 11, 10, 36)); // charge slot (far left)

        for (int i = 0; i < 4; i++) {
            func_75146_a(new Slot(te, 12 + i, 152, 7 + i * 18));
        }
        addPlayerInventorySlots(player, 176, 166);
    }
}
