/*
 * Strips radiation effects from players standing on top of the block, drawing energy every tick
 * while someone is there. Each server tick finds players in a thin box just above the block,
 * spends 10 EU, and counts up. Every 20 powered ticks it shortens the first matching radiation
 * effect on each of those players by 5 seconds. No player, or a failed energy draw, resets the
 * count and marks the block inactive. The rest feeds IC2's dynamic GUI with status text, fill
 * ratios and the active flag, and saves the count in NBT.
 */
package com.torvavio.tilentity;

import ic2.core.ContainerBase;
import ic2.core.IC2;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.comp.Energy;
import ic2.core.gui.dynamic.DynamicContainer;
import ic2.core.gui.dynamic.DynamicGui;
import ic2.core.gui.dynamic.GuiParser;
import ic2.core.gui.dynamic.IGuiValueProvider;
import ic2.core.network.GuiSynced;

import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.text.translation.I18n;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class TileEntityRadiationAbsorber extends TileEntityInventory implements IHasGui, IGuiValueProvider {

    public static final double EU_PER_TICK           = 10.0;
    public static final int    MAX_ENERGY            = 10_000;
    public static final int    ENERGY_TIER           = 3;
    public static final int    TICKS_PER_PULSE       = 20;  // remove radiation every second
    public static final int    RADIATION_REMOVED_PER_PULSE = 5;  // seconds of radiation removed per second

    /**
     * Counts consecutive powered ticks with a player present, from 0 up to 19 between pulses;
     * GUI-synced so pulseFill can show progress.
     */
    @GuiSynced private int     tickCounter = 0;

    /**
     * Sink component holding up to 10,000 EU at tier 3; useEnergy takes the per-tick cost from it.
     */
    protected final Energy energy = this.addComponent(
        Energy.asBasicSink(this, MAX_ENERGY, ENERGY_TIER));

    // ── Server Tick ────────────────────────────────────────────────────────────

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();

        // Check for players standing on top of the block
        AxisAlignedBB range = new AxisAlignedBB(
            this.field_174879_c.func_177958_n(),
            this.field_174879_c.func_177956_o() + 1,
            this.field_174879_c.func_177952_p(),
            this.field_174879_c.func_177958_n() + 1,
            this.field_174879_c.func_177956_o() + 1.1,
            this.field_174879_c.func_177952_p() + 1);

        // The box spans the top face from y+1 to y+1.1, so only players standing right on the
        // block are found.
        List<EntityPlayer> players = this.field_145850_b
            .func_72872_a(EntityPlayer.class, range);

        // With no player the counter is zeroed, so the next visit needs a full 20 ticks again.
        if (players.isEmpty()) {
            this.setActive(false);
            this.tickCounter = 0;
            return;
        }

        // Check energy
        if (!this.energy.useEnergy(EU_PER_TICK)) {
            // A failed 10 EU draw acts like an empty top: inactive, counter reset.
            this.setActive(false);
            this.tickCounter = 0;
            return;
        }

        this.setActive(true);
        this.tickCounter++;

        // Example: 20 consecutive powered ticks with a player present reach the threshold, so
        // continuous use gives one pulse per 20 ticks.
        if (this.tickCounter >= TICKS_PER_PULSE) {
            this.tickCounter = 0;
            for (EntityPlayer player : players) {
                this.removeRadiation(player, RADIATION_REMOVED_PER_PULSE);
            }
        }

        // The counter changes on every powered tick, so the tile is flagged as changed.
        this.func_70296_d();
    }

    // ── Radiation Removal ──────────────────────────────────────────────────────

    private void removeRadiation(EntityPlayer player, int seconds) {
        // 5 seconds become 100 ticks cut from the effect's duration.
        int ticksToRemove = seconds * 20;
        for (Map.Entry<Potion, PotionEffect> entry : player.func_193076_bZ().entrySet()) {
            // Only effects whose potion class name starts with ic2 and whose text contains
            // radiation are touched.
            if (!entry.getKey().getClass().getName().startsWith("ic2")) continue;
            if (!entry.getValue().toString().toLowerCase().contains("radiation")) continue;
            int newDuration = entry.getValue().func_76459_b() - ticksToRemove;
            int amplifier   = entry.getValue().func_76458_c();
            // The effect is removed and, if time remains, re-added with the shorter duration and
            // the same amplifier: 300 ticks left gives 200, while 80 left just ends. The loop
            // stops right after, so one effect per player is handled each pulse.
            player.func_184589_d(entry.getKey());
            if (newDuration > 0) {
                player.func_70690_d(new PotionEffect(
                    entry.getKey(), newDuration, amplifier, true, false));
            }
            break;
        }
    }

    // ── GUI ────────────────────────────────────────────────────────────────────

    @Override
    protected boolean onActivated(
        EntityPlayer player, EnumHand hand,
        EnumFacing side, float hitX, float hitY, float hitZ) {

        // The client returns true without opening anything; only the server launches the GUI.
        if (this.field_145850_b.field_72995_K) return true;

        return IC2.platform.launchGui(player, this);
    }

    public String getStatusText() {
        // Yellow idle or green running text, keyed on the active flag set by the server tick.
        if (!this.getActive())
            return "\u00a7e" + I18n.func_74838_a(
                "gui.torvavio.radiation_absorber.idle");
        return "\u00a7a" + I18n.func_74838_a(
            "gui.torvavio.radiation_absorber.running");
    }

    public String getEnergyText() {
        return I18n.func_74837_a(
            "gui.torvavio.radiation_absorber.energy",
            (int) this.energy.getEnergy(),
            MAX_ENERGY);
    }

    public double getEuPerTick() {
        // 10 only while active, matching the per-tick draw; 0 otherwise.
        return this.getActive() ? EU_PER_TICK : 0.0;
    }

    public String getEuPerTickText() {
        return "10 EU/t";
    }

    public String getRadiationRemovedText() {
        // Fills the translation with 5 and 1, the amount removed per interval.
        return I18n.func_74837_a(
            "gui.torvavio.radiation_absorber.removes",
            RADIATION_REMOVED_PER_PULSE, 1);
    }

    @Override
    public double getGuiValue(String key) {
        switch (key) {
            // Both values are 0 to 1 ratios; pulseFill at 10 of 20 ticks gives 0.5.
            case "energyFill": return this.energy.getEnergy() / MAX_ENERGY;
            case "pulseFill":  return this.tickCounter / (double) TICKS_PER_PULSE;
            default:           return 0.0;
        }
    }

    @Override
    public boolean getGuiState(String name) {
        // A leading ! inverts the state, so !active is true while idle; other names go to the
        // superclass with the ! still attached.
        boolean negate = name.startsWith("!");
        String key     = negate ? name.substring(1) : name;
        switch (key) {
            case "active":
                boolean v = this.getActive();
                return negate ? !v : v;
            default:
                return super.getGuiState(name);
        }
    }

    @Override
    public ContainerBase<? extends TileEntityRadiationAbsorber> getGuiContainer(
            EntityPlayer player) {
        return DynamicContainer.create(
            this, player,
            GuiParser.parse(this.teBlock));
    }

    @SideOnly(Side.CLIENT)
    @Override
    public GuiScreen getGui(EntityPlayer player, boolean isAdmin) {
        return DynamicGui.create(
            this, player,
            GuiParser.parse(this.teBlock));
    }

    @Override
    public void onGuiClosed(EntityPlayer player) {}

    // ── NBT ────────────────────────────────────────────────────────────────────

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        // Restores pulse progress, so a reload resumes mid-count.
        this.tickCounter = nbt.func_74762_e("tickCounter");
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        super.func_189515_b(nbt);
        nbt.func_74768_a("tickCounter", this.tickCounter);
        return nbt;
    }
}
