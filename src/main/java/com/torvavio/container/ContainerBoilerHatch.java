/*
 * Gives the boiler hatch screen only the player's inventory: the hatch gets no slots of its own
 * and no extra synced fields.
 */
package com.torvavio.container;

import com.torvavio.tilentity.boiler_pe.TileEntityBoilerHatch;

import ic2.core.ContainerBase;

import net.minecraft.entity.player.EntityPlayer;

public class ContainerBoilerHatch extends ContainerBase<TileEntityBoilerHatch> {
    public ContainerBoilerHatch(EntityPlayer player, TileEntityBoilerHatch te) {
        super(te);
        addPlayerInventorySlots(player, 176, 166);
    }
}
