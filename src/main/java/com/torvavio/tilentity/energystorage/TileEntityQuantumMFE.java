/*
 * Declares the Quantum MFE whose tier, output and storage all come from the IC2AConfig
 * quantumMfe settings.
 */
package com.torvavio.tilentity.energystorage;

import com.torvavio.util.config.IC2AConfig;

public class TileEntityQuantumMFE extends MfeBase {

    public TileEntityQuantumMFE() {
        super(IC2AConfig.quantumMfeTier, IC2AConfig.quantumMfeOutput, IC2AConfig.quantumMfeStorage);
    }
}
