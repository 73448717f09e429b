/*
 * IC2 electric-block container for the sphere core that stays usable only while the tile is still
 * valid and the player is within 15 blocks of it.
 */
package com.torvavio.gui;

import com.torvavio.tilentity.sphere.TileEntitySphereCore;

import ic2.core.block.wiring.ContainerElectricBlock;

import net.minecraft.entity.player.EntityPlayer;

public class ContainerSphereCore extends ContainerElectricBlock {
    /**
     * Kept squared so it compares directly with the squared distance below without a square root:
     * 15 blocks gives 225.
     */
    private static final double MAX_DISTANCE_SQ = 15.0D * 15.0D;

    private final TileEntitySphereCore core;

    public ContainerSphereCore(EntityPlayer player, TileEntitySphereCore core) {
        super(player, core);
        this.core = core;
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        // A removed or invalidated core closes the screen at once, regardless of distance.
        if (core.func_145837_r()) return false;
        return player.func_174818_b(core.func_174877_v()) <= MAX_DISTANCE_SQ;
    }
}
