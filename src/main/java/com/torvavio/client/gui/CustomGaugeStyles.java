/*
 * Registers three named bar-gauge styles, each cutting a fixed source rectangle out of one of this
 * mod's GUI textures and filling rightward. A GUI then refers to a bar by its style name. Each
 * style is added with a lambda that builds the gauge properties from source x, y, width, height
 * and orientation plus the texture location. Changing a texture's layout means changing those four
 * numbers here. The bars measure 126 by 4, 108 by 6 and 76 by 12 pixels.
 */
package com.torvavio.client.gui;

import ic2.core.gui.Gauge;

import net.minecraft.util.ResourceLocation;

/**
 * Registers bar-gauge styles pointing at the machine GUI PNGs. IC2's
 * {@code Gauge} draws each progress bar as a textured quad sampling the source
 * PNG, so every machine GUI needs a style whose source rectangle maps onto
 * its texture.
 *
 * <p>{@code Gauge.GaugePropertyBuilder} is a public nested builder — usable from
 * here via its constructor + chained {@code with*} + {@code build()}.
 */
public final class CustomGaugeStyles {

    /**
     * Private, so the class only serves its static register method.
     */
    private CustomGaugeStyles() {
    }

    /** Registers the gauge styles with IC2. */
    public static void register() {
        // Molecular transformer progress bar: source (0, 200), 126px wide, 4px tall.
        Gauge.GaugeStyle.addStyle("molecular_transformer_bar", () ->
                new Gauge.GaugePropertyBuilder(0, 200, 126, 4, Gauge.GaugePropertyBuilder.GaugeOrientation.Right)
                        .withTexture(new ResourceLocation("torvavio", "textures/gui/molecular_transformer_gui.png"))
                        .build());

        // Breeding reactor progress bar: source (0, 170), 108px wide, 6px tall.
        // Fills left to right (Right orientation).
        Gauge.GaugeStyle.addStyle("breeding_reactor_bar", () ->
                new Gauge.GaugePropertyBuilder(0, 170, 108, 6, Gauge.GaugePropertyBuilder.GaugeOrientation.Right)
                        .withTexture(new ResourceLocation("torvavio", "textures/gui/breeding_reactor.png"))
                        .build());

        // Solar panel bar: source (178, 2), 76px wide, 12px tall.
        // Fills left to right (Right orientation).
        Gauge.GaugeStyle.addStyle("solar_panel_bar", () ->
                new Gauge.GaugePropertyBuilder(178, 2, 76, 12, Gauge.GaugePropertyBuilder.GaugeOrientation.Right)
                        .withTexture(new ResourceLocation("torvavio", "textures/gui/solar_panel_gui.png"))
                        .build());
    }
}
