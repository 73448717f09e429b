/*
 * Declares a solar panel whose energy rate, tier and storage all come from the IC2AConfig
 * hybridSolar settings.
 */
package com.torvavio.tilentity.solarpanels;

import com.torvavio.tilentity.BaseSolarPanel;
import com.torvavio.util.config.IC2AConfig;

public class TileEntityHybridSolarPanel extends BaseSolarPanel {

    public TileEntityHybridSolarPanel() {
        super(IC2AConfig.hybridSolarEu, IC2AConfig.hybridSolarTier, IC2AConfig.hybridSolarStorage);
    }
}
