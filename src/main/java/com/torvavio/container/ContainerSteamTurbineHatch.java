/*
 * Gives the steam turbine hatch a single slot at inventory index 0, then the player inventory.
 * Nothing beyond the inherited fields is synced.
 */
package com.torvavio.container;

import com.torvavio.tilentity.steam_turbine.TileEntitySteamTurbineHatch;

import ic2.core.ContainerBase;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;

public class ContainerSteamTurbineHatch extends ContainerBase<TileEntitySteamTurbineHatch> {
    public ContainerSteamTurbineHatch(EntityPlayer player, TileEntitySteamTurbineHatch te) {
        super(te);
        func_75146_a(new Slot(te, 0, 83, 49));
        addPlayerInventorySlots(player, 176, 166);
    }
}
