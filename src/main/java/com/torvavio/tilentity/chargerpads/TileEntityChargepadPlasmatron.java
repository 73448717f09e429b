/*
 * Declares the Plasmatron chargepad whose tier, output and storage all come from the IC2AConfig
 * plasmatronMfe settings, the same as its MFE.
 */
package com.torvavio.tilentity.chargerpads;

import com.torvavio.util.config.IC2AConfig;

public class TileEntityChargepadPlasmatron extends ChargepadBase {

    public TileEntityChargepadPlasmatron() {
        super(IC2AConfig.plasmatronMfeTier, IC2AConfig.plasmatronMfeOutput, IC2AConfig.plasmatronMfeStorage);
    }
}
