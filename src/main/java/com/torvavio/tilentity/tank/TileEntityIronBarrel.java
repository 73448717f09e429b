/*
 * Gives the shared tank base a capacity of eight buckets (8000 mB).
 */
package com.torvavio.tilentity.tank;

import net.minecraftforge.fluids.Fluid;

/**
 * Iron barrel, holds 8 buckets.
 */
public class TileEntityIronBarrel extends TileEntityTankBase {

    public TileEntityIronBarrel() {
        super(8 * Fluid.BUCKET_VOLUME);
    }
}
