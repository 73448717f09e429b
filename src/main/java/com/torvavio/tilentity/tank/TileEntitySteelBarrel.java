/*
 * Gives the shared tank base a capacity of sixteen buckets, which is 16000 mB.
 */
package com.torvavio.tilentity.tank;

import net.minecraftforge.fluids.Fluid;

/**
 * Steel barrel, holds 16 buckets.
 */
public class TileEntitySteelBarrel extends TileEntityTankBase {

    public TileEntitySteelBarrel() {
        super(16 * Fluid.BUCKET_VOLUME);
    }
}
