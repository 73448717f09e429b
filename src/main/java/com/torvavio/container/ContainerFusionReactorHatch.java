/*
 * Gives the fusion reactor hatch an upgrade slot at index 0 and a drain slot at index 1, then the
 * player inventory. The inventory call passes 176 and 195 rather than the 176 and 166 that most
 * sibling containers pass.
 */
package com.torvavio.container;

import com.torvavio.tilentity.fusion_reactor.TileEntityFusionReactorHatch;

import ic2.core.ContainerBase;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;

public class ContainerFusionReactorHatch extends ContainerBase<TileEntityFusionReactorHatch> {
    public ContainerFusionReactorHatch(EntityPlayer player, TileEntityFusionReactorHatch te) {
        super(te);

        // Upgrade slot (right)
        func_75146_a(new Slot(te, 0, 150, 85));

        // Drain slot
        func_75146_a(new Slot(te, 1, 110, 35));

        // Player inventory
        addPlayerInventorySlots(player, 176, 195);
    }
}
