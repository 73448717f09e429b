/*
 * Declares the Plasmatron MFE whose tier, output and storage all come from the IC2AConfig
 * plasmatronMfe settings.
 */
package com.torvavio.tilentity.energystorage;

import com.torvavio.util.config.IC2AConfig;

public class TileEntityPlasmatronMFE extends MfeBase {

    public TileEntityPlasmatronMFE() {
        super(IC2AConfig.plasmatronMfeTier, IC2AConfig.plasmatronMfeOutput, IC2AConfig.plasmatronMfeStorage);
    }
}
