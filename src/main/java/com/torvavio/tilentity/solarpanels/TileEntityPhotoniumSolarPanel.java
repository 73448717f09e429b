/*
 * Declares a solar panel whose energy rate, tier and storage all come from the IC2AConfig
 * photoniumSolar settings.
 */
package com.torvavio.tilentity.solarpanels;

import com.torvavio.tilentity.BaseSolarPanel;
import com.torvavio.util.config.IC2AConfig;

public class TileEntityPhotoniumSolarPanel extends BaseSolarPanel {

    public TileEntityPhotoniumSolarPanel() {
        super(IC2AConfig.photoniumSolarEu, IC2AConfig.photoniumSolarTier, IC2AConfig.photoniumSolarStorage);
    }
}
