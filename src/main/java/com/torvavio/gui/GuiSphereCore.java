/*
 * Client screen for the sphere core built on IC2's electric-block GUI. It draws the base elements
 * first and then overlays localized text: a tier label, the stored and maximum EU, and either a
 * stabilizer count or a not-formed notice. The tile is read through the container's base field, so
 * this screen only works with a container that wraps a TileEntitySphereCore.
 */
package com.torvavio.gui;

import com.torvavio.tilentity.sphere.TileEntitySphereCore;

import ic2.core.block.wiring.ContainerElectricBlock;
import ic2.core.block.wiring.GuiElectricBlock;
import ic2.core.gui.GuiElement;

import net.minecraft.client.resources.I18n;

public class GuiSphereCore extends GuiElectricBlock {
    private static final int TEXT_COLOR = 0x404040;

    public GuiSphereCore(ContainerElectricBlock container) {
        super(container);
    }

    @Override
    protected void drawForegroundLayer(int mouseX, int mouseY) {
        for (GuiElement<?> element : this.elements)
            if (element.isEnabled()) element.drawForeground(mouseX, mouseY);

        // The cast throws ClassCastException if the container wraps any other tile.
        TileEntitySphereCore core = (TileEntitySphereCore) this.getContainer().base;
        // The value is clamped to capacity so the shown amount never exceeds the maximum, and the
        // cast to long drops fractions: 1234.9 EU shows as 1234.
        long energy = (long) Math.min(core.energy.getEnergy(), core.energy.getCapacity());
        long capacity = (long) core.energy.getCapacity();

        this.field_146289_q.func_78276_b(
                I18n.func_135052_a("torvavio.sphere.tier"),
                8,
                this.field_147000_g - 126 + 3,
                TEXT_COLOR
        );

        this.field_146289_q.func_78276_b(
                I18n.func_135052_a("torvavio.sphere.eu", energy, capacity),
                79,
                25,
                TEXT_COLOR
        );

        String status;
        // The total passed to the stabilizer string is always the fixed 4, not a value read from
        // the tile.
        if (core.isFormed()) {
            status = I18n.func_135052_a(
                    "torvavio.sphere.stabilizers",
                    core.getStabilizersOnline(),
                    TileEntitySphereCore.REQUIRED_STABILIZERS
            );
        } else {
            status = I18n.func_135052_a("torvavio.sphere.not_formed");
        }

        this.field_146289_q.func_78276_b(status, 79, 60, TEXT_COLOR);
    }
}
