/*
 * Declares the Auraton MFE whose tier, output and storage all come from the IC2AConfig
 * auratonMfe settings.
 */
package com.torvavio.tilentity.energystorage;

import com.torvavio.util.config.IC2AConfig;

public class TileEntityAuratonMFE extends MfeBase {

    public TileEntityAuratonMFE() {
        super(IC2AConfig.auratonMfeTier, IC2AConfig.auratonMfeOutput, IC2AConfig.auratonMfeStorage);
    }
}
