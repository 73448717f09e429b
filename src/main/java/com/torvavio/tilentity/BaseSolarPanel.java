/*
 * Base of the solar panel tiles: on each gainEnergy call it re-reads the night upgrade slot,
 * judges whether the sun shines on the block above, and adds EU to the buffer when the panel is
 * active. A night upgrade flips the condition, so the panel works only while the sun is hidden, at
 * half output. Fuel is never used, and the dynamic GUI shows this tile.
 */
package com.torvavio.tilentity;

import com.torvavio.objects.items.ItemNightUpgrade;

import ic2.core.ContainerBase;
import ic2.core.block.generator.tileentity.TileEntityBaseGenerator;
import ic2.core.block.generator.tileentity.TileEntitySolarGenerator;
import ic2.core.block.invslot.InvSlot;
import ic2.core.gui.dynamic.DynamicContainer;
import ic2.core.gui.dynamic.DynamicGui;
import ic2.core.gui.dynamic.GuiParser;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public abstract class BaseSolarPanel extends TileEntityBaseGenerator {

    private final double euAtFullSun;

    public InvSlot nightUpgrade;
    public boolean nightModeActive;
    public boolean sunIsVisible;
    
    protected BaseSolarPanel(double euAtFullSun, int tier, int euStorage) {
        super(0, tier, euStorage);
        // The EU added on each active gainEnergy call, before any halving by the night upgrade.
        this.euAtFullSun = euAtFullSun;
        this.chargeSlot.setTier(tier);

        this.nightUpgrade = new InvSlot(this, "nightUpgrade", InvSlot.Access.I, 1) {
            @Override
            public boolean accepts(ItemStack stack) {
                return stack != null && stack.func_77973_b() instanceof ItemNightUpgrade;
            }
        };
    }
    
    /**
     * For example, euAtFullSun 8 gives 4 EU per call with the upgrade and 8 without.
     */
    private double effectiveEu() {
        return nightModeActive ? (euAtFullSun / 2D) : euAtFullSun;
    }
    
    private void refreshNightMode() {
        ItemStack stack = this.nightUpgrade.get();
        // Read again from the slot, so removing the upgrade turns night mode off on the next call.
        nightModeActive = stack != null && stack.func_77973_b() instanceof ItemNightUpgrade;
    }
    
    @Override
    public void onLoaded() {
        super.onLoaded();
        // Sets night mode from the saved slot contents before the first energy tick.
        refreshNightMode();
    }
    
    @Override
    public boolean gainEnergy() {
        if (this.field_145850_b == null) {
            return false;
        }

        refreshNightMode();

        // Needs both daytime and a visible sky from the position one block above the panel.
        this.sunIsVisible = this.field_145850_b.func_72935_r()
                && TileEntitySolarGenerator.isSunVisible(this.field_145850_b, this.field_174879_c.func_177984_a());

        // With the night upgrade the panel produces only while the sun is not visible.
        boolean active = this.nightModeActive != this.sunIsVisible;

        // Without the upgrade this is plain sunlight; with it, true only when the sun is not
        // visible.
        if (active) {
            this.energy.addEnergy(effectiveEu());
        }

        return active;
    }
    
    @Override
    public boolean gainFuel() {
        // No fuel exists, so all energy comes from gainEnergy.
        return false;
    }

    @Override
    public boolean needsFuel() {
        return false;
    }

    /** Stored EU, for the gauge tooltip of the panel's screen. */
    public double getStoredEnergy() {
        return this.energy.getEnergy();
    }

    public double getEnergyCapacity() {
        return this.energy.getCapacity();
    }

    @Override
    public String func_145825_b() {
        return "container.torvavio.solar_panel";
    }

    @Override
    public ContainerBase<?> getGuiContainer(EntityPlayer player) {
        return DynamicContainer.create(this, player, GuiParser.parse(this.teBlock));
    }

    @Override
    public GuiScreen getGui(EntityPlayer player, boolean isAdmin) {
        return DynamicGui.create(this, player, GuiParser.parse(this.teBlock));
    }

}
