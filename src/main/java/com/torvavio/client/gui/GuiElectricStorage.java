/*
 * Client screen of the mod's MFEs (plasmatron, auraton, quantum and photon): the same labels and
 * values GuiTestMfe draws for the test MFE, that is stored and maximum EU and the output per tick,
 * over IC2's electric storage container.
 */
package com.torvavio.client.gui;

import com.torvavio.gui.GuiTestMfe;

import ic2.core.block.wiring.ContainerElectricBlock;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class GuiElectricStorage extends GuiTestMfe {

    /**
     * Hands the container to GuiTestMfe unchanged; its drawing works for any
     * TileEntityElectricBlock.
     */
    public GuiElectricStorage(ContainerElectricBlock container) {
        super(container);
    }
}
