/*
 * Declares a solar panel whose energy rate, tier and storage all come from the IC2AConfig
 * betterSolar settings.
 */
package com.torvavio.tilentity.solarpanels;

import com.torvavio.tilentity.BaseSolarPanel;
import com.torvavio.util.config.IC2AConfig;

public class TileEntityBetterSolarPanel extends BaseSolarPanel {

    public TileEntityBetterSolarPanel() {
        super(IC2AConfig.betterSolarEu, IC2AConfig.betterSolarTier, IC2AConfig.betterSolarStorage);
    }
}
