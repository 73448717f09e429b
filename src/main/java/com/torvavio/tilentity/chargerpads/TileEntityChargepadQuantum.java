/*
 * Declares the Quantum chargepad whose tier, output and storage all come from the IC2AConfig
 * quantumMfe settings, the same as its MFE.
 */
package com.torvavio.tilentity.chargerpads;

import com.torvavio.util.config.IC2AConfig;

public class TileEntityChargepadQuantum extends ChargepadBase {

    public TileEntityChargepadQuantum() {
        super(IC2AConfig.quantumMfeTier, IC2AConfig.quantumMfeOutput, IC2AConfig.quantumMfeStorage);
    }
}
