/*
 * Declares the Photon MFE whose tier, output and storage all come from the IC2AConfig
 * photonMfe settings.
 */
package com.torvavio.tilentity.energystorage;

import com.torvavio.util.config.IC2AConfig;

public class TileEntityPhotonMFE extends MfeBase {

    public TileEntityPhotonMFE() {
        super(IC2AConfig.photonMfeTier, IC2AConfig.photonMfeOutput, IC2AConfig.photonMfeStorage);
    }
}
