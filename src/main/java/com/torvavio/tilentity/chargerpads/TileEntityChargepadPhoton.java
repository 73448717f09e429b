/*
 * Declares the Photon chargepad whose tier, output and storage all come from the IC2AConfig
 * photonMfe settings, the same as its MFE.
 */
package com.torvavio.tilentity.chargerpads;

import com.torvavio.util.config.IC2AConfig;

public class TileEntityChargepadPhoton extends ChargepadBase {

    public TileEntityChargepadPhoton() {
        super(IC2AConfig.photonMfeTier, IC2AConfig.photonMfeOutput, IC2AConfig.photonMfeStorage);
    }
}
