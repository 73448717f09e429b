/*
 * Declares a solar panel whose energy rate, tier and storage all come from the IC2AConfig
 * ultimateSolar settings.
 */
package com.torvavio.tilentity.solarpanels;

import com.torvavio.tilentity.BaseSolarPanel;
import com.torvavio.util.config.IC2AConfig;

public class TileEntityUltimateSolarPanel extends BaseSolarPanel {

    public TileEntityUltimateSolarPanel() {
        super(IC2AConfig.ultimateSolarEu, IC2AConfig.ultimateSolarTier, IC2AConfig.ultimateSolarStorage);
    }
}
