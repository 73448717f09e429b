/*
 * Shows a stored/capacity EU tooltip while the mouse is over the charge gauge in any IC2 GUI whose
 * container belongs to a BaseSolarPanel. The check reruns on every foreground draw and keeps no
 * state, so the tooltip simply follows the cursor.
 */
package com.torvavio.client.gui;

import com.torvavio.tilentity.BaseSolarPanel;

import ic2.core.GuiIC2;
import ic2.core.init.Localization;
import ic2.core.util.Util;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.client.event.GuiContainerEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Show a tooltip with the current/max EU counter when the charge gauge of a
 * solar panel GUI is hovered over.
 */
@SideOnly(Side.CLIENT)
public class SolarPanelGaugeTooltip {

    /**
     * Left top bearing of the gauge, relative to {@link GuiIC2#getGuiLeft()} and
     * {@link GuiIC2#getGuiTop()}.
     */
    private static final int GAUGE_X = 67, GAUGE_Y = 52;
    /** Dimension of the gauge. */
    private static final int GAUGE_WIDTH = 76, GAUGE_HEIGHT = 12;

    @SubscribeEvent
    public void onDrawForeground(GuiContainerEvent.DrawForeground event) {
        if (!(event.getGuiContainer() instanceof GuiIC2)) return;

        GuiIC2<?> gui = (GuiIC2<?>) event.getGuiContainer();
        Object base = gui.getContainer().base;
        if (!(base instanceof BaseSolarPanel)) return;

        // Converts screen mouse coordinates into GUI-local ones so they compare directly with
        // GAUGE_X and GAUGE_Y.
        int mouseX = event.getMouseX() - gui.getGuiLeft(), mouseY = event.getMouseY() - gui.getGuiTop();
        // Bounds are inclusive on both sides, so the hover area covers x 67 to 143 and y 52 to 64,
        // one pixel wider and taller than the gauge.
        if (mouseX < GAUGE_X || mouseX > GAUGE_X + GAUGE_WIDTH
                || mouseY < GAUGE_Y || mouseY > GAUGE_Y + GAUGE_HEIGHT) return;

        BaseSolarPanel panel = (BaseSolarPanel) base;
        double amount = panel.getStoredEnergy();
        double capacity = panel.getEnergyCapacity();
        List<String> tooltip = new ArrayList<String>();
        // Both values are SI-formatted to 4 digits and joined with a slash, followed by the
        // translated EU unit.
        tooltip.add(Util.toSiString(amount, 4) + '/' + Util.toSiString(capacity, 4) + ' '
                + Localization.translate("ic2.generic.text.EU"));
        // Receives the GUI-local mouse position computed above.
        gui.drawTooltip(mouseX, mouseY, tooltip);
    }
}
