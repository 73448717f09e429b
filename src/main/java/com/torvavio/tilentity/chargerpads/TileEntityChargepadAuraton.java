/*
 * Declares the Auraton chargepad whose tier, output and storage all come from the IC2AConfig
 * auratonMfe settings, the same as its MFE.
 */
package com.torvavio.tilentity.chargerpads;

import com.torvavio.util.config.IC2AConfig;

public class TileEntityChargepadAuraton extends ChargepadBase {

    public TileEntityChargepadAuraton() {
        super(IC2AConfig.auratonMfeTier, IC2AConfig.auratonMfeOutput, IC2AConfig.auratonMfeStorage);
    }
}
