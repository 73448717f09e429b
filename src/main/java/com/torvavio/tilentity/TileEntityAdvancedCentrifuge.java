/*
 * Runs a heat-gated electric machine that turns one input stack into up to four output stacks. On
 * each server tick it first re-reads the upgrades through setOverclockRates. It then looks up a
 * recipe for the input and checks that every output fits. Next it moves heat one step toward a
 * target through updateHeat, and only then spends energy to advance progress. Progress, heat and
 * the target heat are shared by the tick, the GUI value provider and the NBT methods. Progress is
 * rescaled whenever the upgrade-derived operation length changes, so a partly done operation keeps
 * its fraction.
 */
package com.torvavio.tilentity;

import com.torvavio.recipes.centrifuge.AdvancedCentrifugeRecipesHandler;

import ic2.api.upgrade.IUpgradableBlock;
import ic2.api.upgrade.UpgradableProperty;
import ic2.core.ContainerBase;
import ic2.core.IC2;
import ic2.core.IHasGui;
import ic2.core.block.comp.Redstone;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotCharge;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.invslot.InvSlotUpgrade;
import ic2.core.block.machine.tileentity.TileEntityElectricMachine;
import ic2.core.gui.dynamic.DynamicContainer;
import com.torvavio.gui.TransparentDynamicGUI;
import ic2.core.gui.dynamic.GuiParser;
import ic2.core.gui.dynamic.IGuiValueProvider;
import ic2.core.network.GuiSynced;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Tile entity for the Advanced Centrifuge.
 *
 * <p>A centrifuge separates a single input item into one or more output
 * items.  When the recipe requires a minimum heat level the centrifuge heats
 * up by consuming one EU per tick until that threshold is reached; if
 * redstone is applied the heat target is raised to the machine maximum.
 */
public class TileEntityAdvancedCentrifuge extends TileEntityElectricMachine
        implements IHasGui, IGuiValueProvider, IUpgradableBlock {

    // -------------------------------------------------------------------------
    // Constants
    // -------------------------------------------------------------------------

    private static final int DEFAULT_ENERGY_PER_TICK = 48;
    /**
     * Ticks of progress per operation before upgrades; it is also the base passed to
     * getOperationsPerTick and getOperationLength.
     */
    private static final int DEFAULT_OPERATION_LENGTH = 500;
    /**
     * Base tier for the energy sink and the charge slot; upgradeSlot.getTier overrides it on every
     * server tick.
     */
    private static final int DEFAULT_TIER = 3;
    /**
     * Base buffer size passed to the constructor and to getEnergyStorage; the upgrades decide the
     * actual capacity.
     */
    private static final int DEFAULT_ENERGY_STORAGE = 24_000;

    /** Number of output slots. */
    private static final int OUTPUT_SLOTS = 4;

    /** Maximum heat level. */
    private static final short MAX_HEAT = 5000;

    // -------------------------------------------------------------------------
    // Synced GUI fields
    // -------------------------------------------------------------------------

    @GuiSynced
    private float guiProgress = 0F;

    /**
     * Counts paid progress steps toward operationLength. It is reset to 0 whenever the recipe is
     * not ready, so a drop in heat or a full output slot discards partial work.
     */
    @GuiSynced
    private int progress = 0;

    /**
     * Current heat, kept between 0 and MAX_HEAT by updateHeat and stored as a short in NBT.
     */
    @GuiSynced
    private short heat = 0;

    /** Target heat for the current recipe; synced so the GUI can render it. */
    @GuiSynced
    private short workheat = MAX_HEAT;

    // -------------------------------------------------------------------------
    // Upgrade-adjusted parameters
    // -------------------------------------------------------------------------

    private int operationLength = DEFAULT_OPERATION_LENGTH;
    /**
     * These three are recomputed from the upgrade slot on load and on every server tick. Only
     * operationLength and energyPerTick are written to NBT; operationsPerTick is always rebuilt by
     * setOverclockRates.
     */
    private int energyPerTick = DEFAULT_ENERGY_PER_TICK;
    private int operationsPerTick = 1;

    // -------------------------------------------------------------------------
    // Inventory slots
    // -------------------------------------------------------------------------

    /** Input inventory slot (NBT key: "input"). */
    public final InvSlot input = new InvSlot(this, "input",
            InvSlot.Access.I, 1);

    /** Output inventory slots (NBT key: "output"). */
    public final InvSlotOutput output = new InvSlotOutput(this, "output",
            OUTPUT_SLOTS);

    /** Charge slot. */
    public final InvSlotCharge chargeSlot = new InvSlotCharge(this,
            DEFAULT_TIER);

    /** Upgrade slot (NBT key: "upgrade"). */
    public final InvSlotUpgrade upgradeSlot = new InvSlotUpgrade(this,
            "upgrade", 4);

    /** Redstone-input component for heating control. */
    protected final Redstone redstone
            = addComponent(new Redstone(this));

    // -------------------------------------------------------------------------
    // Constructor
    // -------------------------------------------------------------------------

    public TileEntityAdvancedCentrifuge() {
        // The buffer starts with the base capacity and tier; setOverclockRates later replaces both
        // with upgrade-derived values.
        super(DEFAULT_ENERGY_STORAGE, DEFAULT_TIER);
    }

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    @Override
    protected void onLoaded() {
        super.onLoaded();
        // Rates are recomputed only where the world is simulated, which rescales the progress and
        // operation length read from NBT to the current upgrades.
        if (IC2.platform.isSimulating()) {
            setOverclockRates();
        }
    }

    // -------------------------------------------------------------------------
    // Server tick
    // -------------------------------------------------------------------------

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        boolean dirty = false;

        if (IC2.platform.isSimulating()) {
            // Upgrades tick without marking the tile dirty. The rates are then refreshed, so
            // inserting or removing an upgrade takes effect in the same tick.
            upgradeSlot.tickNoMark();
            setOverclockRates();
        }

        // A recipe only counts if every non-empty output can be added to the output slots.
        // Otherwise updateHeat receives null, and without redstone the machine cools.
        AdvancedCentrifugeRecipesHandler.Recipe recipe =
                AdvancedCentrifugeRecipesHandler.find(input.get());
        boolean recipeFits = recipe != null && canAcceptAllOutputs(recipe);

        updateHeat(recipeFits ? recipe : null);

        // Readiness is checked against the heat after this tick's heat step, so the tick that
        // first reaches minHeat can already add progress.
        boolean recipeReady = recipeFits && heat >= recipe.minHeat;

        if (recipeReady) {
            // Each of the operationsPerTick attempts draws energyPerTick on its own, and an
            // attempt that cannot be paid adds nothing. Example: with 2 operations per tick and
            // energy for only one, progress grows by 1.
            for (int i = 0; i < operationsPerTick; i++) {
                if (energy.useEnergy(energyPerTick)) {
                    progress++;
                }
            }

            // Progress can overshoot operationLength when more than one operation runs per tick;
            // the excess is dropped because progress resets to 0 after the outputs are produced.
            if (progress >= operationLength) {
                // The input is removed before the outputs are added, and the outputs were already
                // checked for room this tick. Each output is added as a copy, so the recipe's own
                // stacks are not altered.
                consumeInput(recipe);
                for (ItemStack out : recipe.outputs) {
                    if (out != null && !out.func_190926_b()) {
                        output.add(out.func_77946_l());
                    }
                }
                progress = 0;
                dirty = true;
            }
        } else {
            progress = 0;
        }

        // An operationLength of 0 shows 0 instead of dividing by zero. Example: progress 125 of
        // 500 shows 0.25.
        guiProgress = operationLength <= 0
                ? 0F
                : (float) progress / operationLength;
        // The machine counts as active while any progress is held, including ticks where progress
        // stays unchanged because energy ran short.
        setActive(progress > 0);

        // A save is only requested when an operation completes; heat and progress changes alone do
        // not mark the tile dirty here.
        if (dirty) {
            func_70296_d();
        }
    }

    // -------------------------------------------------------------------------
    // Heat logic
    // -------------------------------------------------------------------------

    /**
     * Increments or decrements the current heat level based on the recipe
     * requirements and redstone signal.
     */
    private void updateHeat(
            AdvancedCentrifugeRecipesHandler.Recipe fittingRecipe) {

        // Without at least 1 EU available, heat neither rises nor falls, so an unpowered machine
        // keeps its heat.
        if (!energy.canUseEnergy(1D)) {
            return;
        }

        // The short minimum means "no target". With no fitting recipe and no redstone, heat - 1 is
        // never below it for any heat of 0 or more, so the machine cools by one per tick down to
        // 0.
        short heatRequested = -32_768;
        boolean redstoneActive = redstone.hasRedstoneInput();

        // Without redstone, a fitting recipe sets the target to its minHeat, capped at MAX_HEAT.
        // Heat above that target is clamped down at once rather than cooling gradually. A recipe
        // with minHeat above MAX_HEAT can therefore never pass the readiness check.
        if (fittingRecipe != null && !redstoneActive) {
            heatRequested = (short) Math.min(MAX_HEAT, fittingRecipe.minHeat);
            workheat = heatRequested;
            if (heat > heatRequested) {
                heat = heatRequested;
            }
        } else if (heat <= MAX_HEAT && redstoneActive) {
            heatRequested = MAX_HEAT;
            workheat = heatRequested;
        }

        boolean heating = false;
        // Heating happens when heat is at or below the target and 1 EU can be drawn. Example with
        // minHeat 3000: at 3000 the machine heats to 3001. On the next tick it is clamped to 3000
        // and heats back to 3001, so it holds one above the target and pays 1 EU every tick. With
        // redstone at MAX_HEAT the increment is capped, but 1 EU is still drawn each tick.
        if (heat - 1 < heatRequested && energy.useEnergy(1D)) {
            heating = true;
        }

        // Any tick that does not heat cools by one, floored at 0. This includes ticks where a
        // target exists but the 1 EU draw fails.
        heat = heating
                ? (short) Math.min(MAX_HEAT, heat + 1)
                : (short) Math.max(0, heat - 1);
    }

    // -------------------------------------------------------------------------
    // Inventory helpers
    // -------------------------------------------------------------------------

    private boolean canAcceptAllOutputs(
            AdvancedCentrifugeRecipesHandler.Recipe recipe) {
        // Empty outputs are skipped, and the rest are tested together with canAdd, so two outputs
        // cannot both count on the same free position.
        return output.canAdd(Arrays.asList(recipe.outputs));
    }

    private void consumeInput(
            AdvancedCentrifugeRecipesHandler.Recipe recipe) {
        ItemStack stack = input.get();
        // Nothing is removed from an empty slot.
        if (stack.func_190926_b()) {
            return;
        }
        // The stack shrinks by the recipe input's count, at least 1. If it drops to 0 or below,
        // the slot is set to the empty stack; otherwise the shrunk stack is put back.
        stack.func_190918_g(Math.max(1, recipe.input.func_190916_E()));
        input.put(stack.func_190916_E() <= 0 ? ItemStack.field_190927_a : stack);
    }

    // -------------------------------------------------------------------------
    // Overclock
    // -------------------------------------------------------------------------

    /** Recalculates all upgrade-adjusted parameters. */
    public void setOverclockRates() {
        upgradeSlot.onChanged();

        // Progress is kept as a fraction of the old length before the new length is read. A length
        // of 0, such as one read from a tag without "opLen", gives fraction 0.
        double prevProgress = operationLength <= 0
                ? 0D
                : (double) progress / operationLength;

        operationsPerTick = upgradeSlot.getOperationsPerTick(
                DEFAULT_OPERATION_LENGTH);
        operationLength = upgradeSlot.getOperationLength(
                DEFAULT_OPERATION_LENGTH);
        energyPerTick = upgradeSlot.getEnergyDemand(
                DEFAULT_ENERGY_PER_TICK);

        // One tier value sets both the energy sink tier and the charge slot tier, so the two
        // always match.
        int tier = upgradeSlot.getTier(DEFAULT_TIER);
        energy.setSinkTier(tier);
        chargeSlot.setTier(tier);

        // Capacity is derived from the freshly computed operationLength and energyPerTick, so it
        // must be set after them.
        energy.setCapacity(upgradeSlot.getEnergyStorage(
                DEFAULT_ENERGY_STORAGE, operationLength, energyPerTick));

        // The same fraction is applied to the new length, with 0.1 absorbing floating-point error.
        // Example: 250 of 500 is 0.5, and a new length of 300 gives floor(150.1) = 150.
        progress = (int) Math.floor(prevProgress * operationLength + 0.1D);
    }

    // -------------------------------------------------------------------------
    // IGuiValueProvider
    // -------------------------------------------------------------------------

    @Override
    public double getGuiValue(String key) {
        switch (key) {
            case "progress":
                return guiProgress;
            case "heat":
                // Heat is shown relative to the current target; for example, heat 2500 with
                // workheat 5000 gives 0.5. A target of 0 or below shows 0.
                return workheat <= 0
                        ? 0D
                        : (double) heat / workheat;
            // The "eut" key reports the stored energy amount, not a per-tick rate.
            case "eut":
                return energy.getEnergy();
            case "energyFill":
                // Fill ratio of the buffer; a capacity of 0 gives 0 instead of dividing by zero.
                return energy.getCapacity() <= 0D
                        ? 0D
                        : energy.getEnergy() / energy.getCapacity();
            default:
                return 0D;
        }
    }

    // -------------------------------------------------------------------------
    // GUI
    // -------------------------------------------------------------------------

    @Override
    public ContainerBase<? extends TileEntityAdvancedCentrifuge>
            getGuiContainer(EntityPlayer player) {
        // The container and the client screen are both built from GuiParser.parse(teBlock).
        return DynamicContainer.create(
                this, player, GuiParser.parse(teBlock));
    }

    @SideOnly(Side.CLIENT)
    @Override
    public GuiScreen getGui(EntityPlayer player, boolean isAdmin) {
        return TransparentDynamicGUI.create(this, player, GuiParser.parse(teBlock));
    }

    /**
     * Nothing is released when a player closes the GUI.
     */
    @Override
    public void onGuiClosed(EntityPlayer player) {
    }

    // -------------------------------------------------------------------------
    // IUpgradableBlock
    // -------------------------------------------------------------------------

    @Override
    public Set<UpgradableProperty> getUpgradableProperties() {
        return EnumSet.of(
                UpgradableProperty.ItemConsuming,
                UpgradableProperty.ItemProducing,
                UpgradableProperty.Processing,
                UpgradableProperty.EnergyStorage,
                UpgradableProperty.Transformer
        );
    }

    // -------------------------------------------------------------------------
    // Energy
    // -------------------------------------------------------------------------

    @Override
    public double getEnergy() {
        // Delegates to the energy component, the same buffer the server tick draws from.
        return energy.getEnergy();
    }

    @Override
    public boolean useEnergy(double amount) {
        return energy.useEnergy(amount);
    }

    // -------------------------------------------------------------------------
    // NBT
    // -------------------------------------------------------------------------

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        // A tag without these keys reads 0 for each, so heat starts cold and workheat becomes 0,
        // which the GUI shows as heat 0 until a target is set again.
        super.func_145839_a(nbt);
        progress = nbt.func_74762_e("progress");
        operationLength = nbt.func_74762_e("opLen");
        energyPerTick = nbt.func_74762_e("energyTick");
        heat = nbt.func_74765_d("heat");
        workheat = nbt.func_74765_d("workheat");
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        // The superclass writes first, and these keys must match the names read in func_145839_a.
        super.func_189515_b(nbt);
        nbt.func_74768_a("progress", progress);
        nbt.func_74768_a("opLen", operationLength);
        nbt.func_74768_a("energyTick", energyPerTick);
        nbt.func_74777_a("heat", heat);
        nbt.func_74777_a("workheat", workheat);
        return nbt;
    }
}
