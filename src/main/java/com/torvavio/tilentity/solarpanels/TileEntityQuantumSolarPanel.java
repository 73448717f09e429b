/*
 * Declares a solar panel whose energy rate, tier and storage all come from the IC2AConfig
 * quantumSolar settings.
 */
package com.torvavio.tilentity.solarpanels;

import com.torvavio.tilentity.BaseSolarPanel;
import com.torvavio.util.config.IC2AConfig;

public class TileEntityQuantumSolarPanel extends BaseSolarPanel {

    public TileEntityQuantumSolarPanel() {
        super(IC2AConfig.quantumSolarEu, IC2AConfig.quantumSolarTier, IC2AConfig.quantumSolarStorage);
    }
}
