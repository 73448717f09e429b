/*
 * Gives the shared tank base a capacity of four buckets, which is 4000 mB.
 */
package com.torvavio.tilentity.tank;

import net.minecraftforge.fluids.Fluid;

/**
 * Bronze barrel, holds 4 buckets.
 */
public class TileEntityBronzeBarrel extends TileEntityTankBase {

    public TileEntityBronzeBarrel() {
        super(4 * Fluid.BUCKET_VOLUME);
    }
}
