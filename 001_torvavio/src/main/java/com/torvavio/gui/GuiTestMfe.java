/*
 * Draws an electric block's GUI foreground: first every enabled GUI element, then labels, the
 * stored and maximum energy of the container's tile entity, and its output per tick.
 */
package com.torvavio.gui;

import ic2.core.block.wiring.ContainerElectricBlock;
import ic2.core.block.wiring.GuiElectricBlock;
import ic2.core.block.wiring.TileEntityElectricBlock;
import ic2.core.gui.GuiElement;
import ic2.core.init.Localization;

public class GuiTestMfe extends GuiElectricBlock {

    public GuiTestMfe(ContainerElectricBlock container) {
        super(container);
    }

    @Override
    protected void drawForegroundLayer(int x, int y) {
        for (GuiElement<?> element : this.elements) {
            if (element.isEnabled()) {
                element.drawForeground(x, y);
            }
        }

        TileEntityElectricBlock te = ((ContainerElectricBlock) this.getContainer()).base;
        // Clamping keeps the shown amount from exceeding the maximum, and the long cast drops
        // fractions, so 1234.9 is shown as 1234.
        final long energy = (long) Math.min(te.energy.getEnergy(), te.energy.getCapacity());
        final long energyMax = (long) te.energy.getCapacity();

        // Placed relative to the GUI height (height - 126 + 3), while the other labels use fixed
        // positions.
        this.field_146289_q.func_78276_b(Localization.translate("ic2.EUStorage.gui.info.armor"), 8, this.field_147000_g - 126 + 3, 4210752);
        this.field_146289_q.func_78276_b(Localization.translate("ic2.EUStorage.gui.info.level"), 79, 25, 4210752);

        this.field_146289_q.func_78276_b(String.valueOf(energy), 110, 35, 4210752);
        // Drawn ten pixels below the amount, so the pair reads "1234" over "/40000".
        this.field_146289_q.func_78276_b("/" + energyMax, 110, 45, 4210752);

        this.field_146289_q.func_78276_b(Localization.translate("ic2.EUStorage.gui.info.output",
                te.getOutputEnergyUnitsPerTick()), 85, 60, 4210752);
    }

}
