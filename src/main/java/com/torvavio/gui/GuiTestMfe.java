/*
 * Client screen for an IC2 electric storage block. It draws the base GUI elements and then adds
 * IC2's localized labels. These are the armor-slot heading, the energy-level heading, the stored
 * and maximum EU on two separate lines, and the output per tick.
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
    protected void drawForegroundLayer(int mouseX, int mouseY) {
        for (GuiElement<?> element : this.elements)
            if (element.isEnabled()) element.drawForeground(mouseX, mouseY);

        // Any TileEntityElectricBlock works here, since only the shared energy and output
        // accessors are used.
        TileEntityElectricBlock mfe = this.getContainer().base;
        // Clamped to capacity and truncated to a whole number, so an overfilled or fractional
        // buffer never shows more than the maximum.
        long energy = (long) Math.min(mfe.energy.getEnergy(), mfe.energy.getCapacity());
        long capacity = (long) mfe.energy.getCapacity();
        int textColor = 0x404040;

        this.field_146289_q.func_78276_b(
                Localization.translate("ic2.EUStorage.gui.info.armor"),
                8, this.field_147000_g - 126 + 3,
                textColor
        );

        this.field_146289_q.func_78276_b(
                Localization.translate("ic2.EUStorage.gui.info.level"),
                79, 25,
                textColor
        );

        // The two lines stack under each other, so 500 of 40000 EU reads as "500" above "/40000".
        this.field_146289_q.func_78276_b("" + energy, 110, 35, textColor);
        this.field_146289_q.func_78276_b("/" + capacity, 110, 45, textColor);

        // The output rate is passed as a format argument into IC2's localized output string.
        this.field_146289_q.func_78276_b(
                Localization.translate("ic2.EUStorage.gui.info.output", mfe.getOutputEnergyUnitsPerTick()),
                85, 60,
                textColor
        );
    }
}
