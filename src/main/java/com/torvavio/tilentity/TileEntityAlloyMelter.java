/*
 * Runs an electric machine that combines the contents of three input slots into one output stack,
 * playing a looping sound while it works. On the server, each tick re-reads the upgrades through
 * setOverclockRates and asks AlloyMelterRecipesHandler for a recipe matching all three inputs. If
 * the result fits, it spends energy to advance progress until operationLength is reached, then
 * takes the ingredients from the inputs and adds a copy of the result. On the client,
 * onNetworkUpdate starts or stops the sound when the "active" field changes, and onUnloaded
 * releases it. Progress is rescaled when upgrades change the operation length and is stored in NBT
 * along with the rates.
 */
package com.torvavio.tilentity;

import com.torvavio.recipes.alloy_melter.AlloyMelterRecipesHandler;

import ic2.api.upgrade.IUpgradableBlock;
import ic2.api.upgrade.UpgradableProperty;
import ic2.core.ContainerBase;
import ic2.core.IC2;
import ic2.core.IHasGui;
import ic2.core.audio.AudioSource;
import ic2.core.audio.PositionSpec;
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

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Tile entity for the Alloy Melter.
 *
 * <p>An alloy melter accepts up to three input items and produces one
 * alloy output item.
 */
public class TileEntityAlloyMelter extends TileEntityElectricMachine
        implements IHasGui, IGuiValueProvider, IUpgradableBlock {

    // -------------------------------------------------------------------------
    // Constants
    // -------------------------------------------------------------------------

    private static final int DEFAULT_ENERGY_STORAGE = 0;
    /**
     * Base tier for the energy sink and the charge slot; upgradeSlot.getTier overrides it on every
     * server tick.
     */
    private static final int DEFAULT_TIER = 5;
    /**
     * Base ticks per operation; it is also the value passed to getOperationsPerTick and
     * getOperationLength.
     */
    private static final int DEFAULT_OPERATION_LENGTH = 100;
    /**
     * Base energy drawn per progress step, before getEnergyDemand applies upgrades.
     */
    private static final int DEFAULT_ENERGY_PER_TICK = 64;

    // -------------------------------------------------------------------------
    // Synced GUI fields
    // -------------------------------------------------------------------------

    @GuiSynced
    private float guiProgress = 0F;

    /**
     * Counts paid progress steps; any tick without a fitting recipe resets it to 0.
     */
    @GuiSynced
    private int progress = 0;

    // -------------------------------------------------------------------------
    // Upgrade-adjusted parameters
    // -------------------------------------------------------------------------

    private int operationLength = DEFAULT_OPERATION_LENGTH;
    /**
     * Recomputed by setOverclockRates on load and on every server tick. operationsPerTick is not
     * saved and is always rebuilt that way.
     */
    private int energyPerTick = DEFAULT_ENERGY_PER_TICK;
    private int operationsPerTick = 1;

    // -------------------------------------------------------------------------
    // Inventory slots
    // -------------------------------------------------------------------------

    /** First input slot (NBT key: "inputA"). */
    public final InvSlot inputA = new InvSlot(this, "inputA",
            InvSlot.Access.I, 1);

    /** Second input slot (NBT key: "inputB"). */
    public final InvSlot inputB = new InvSlot(this, "inputB",
            InvSlot.Access.I, 1);

    /** Third input slot (NBT key: "inputC"). */
    public final InvSlot inputC = new InvSlot(this, "inputC",
            InvSlot.Access.I, 1);

    /** Single output slot (NBT key: "output"). */
    public final InvSlotOutput output = new InvSlotOutput(this, "output", 1);

    /** Charge slot. */
    public final InvSlotCharge chargeSlot = new InvSlotCharge(this,
            DEFAULT_TIER);

    /** Upgrade slot (NBT key: "upgrade"). */
    public final InvSlotUpgrade upgradeSlot = new InvSlotUpgrade(this,
            "upgrade", 4);

    // -------------------------------------------------------------------------
    // Audio
    // -------------------------------------------------------------------------

    /** Audio source played while the melter is active. */
    public AudioSource audioSourceMain;

    /**
     * Sound file handed to the audio manager when the looping source is first created.
     */
    private static final String AUDIO_PATH = "Machines/CompressorOp.ogg";

    // -------------------------------------------------------------------------
    // Constructor
    // -------------------------------------------------------------------------

    public TileEntityAlloyMelter() {
        // Starts with the base buffer and tier; setOverclockRates then sets the capacity and tier
        // from the upgrades.
        super(DEFAULT_ENERGY_STORAGE, DEFAULT_TIER);
    }

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    @Override
    protected void onLoaded() {
        super.onLoaded();
        // Rates are refreshed only where the world is simulated, which rescales the progress read
        // from NBT to the current upgrades.
        if (IC2.platform.isSimulating()) {
            setOverclockRates();
        }
    }

    @Override
    protected void onUnloaded() {
        // Audio exists only on the rendering side. Clearing the reference means a later activation
        // creates a new source instead of using a removed one.
        if (IC2.platform.isRendering()) {
            IC2.audioManager.removeSources(this);
            audioSourceMain = null;
        }
        super.onUnloaded();
    }

    // -------------------------------------------------------------------------
    // Server tick
    // -------------------------------------------------------------------------

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();

        boolean dirty = false;

        // Upgrades tick without marking the tile dirty, then the rates are recomputed so upgrade
        // changes apply in the same tick.
        if (IC2.platform.isSimulating()) {
            upgradeSlot.tickNoMark();
            setOverclockRates();
        }

        // The recipe lookup sees all three inputs together. The machine only runs when the result
        // can be added to the single output slot; otherwise progress is dropped.
        AlloyMelterRecipesHandler.Recipe recipe = AlloyMelterRecipesHandler.find(
                inputA.get(), inputB.get(), inputC.get());
        boolean canRun = recipe != null && output.canAdd(recipe.output);

        if (canRun) {
            // Each of the operationsPerTick steps pays energyPerTick on its own, and only paid
            // steps add progress. Example: with 4 steps per tick and energy for 2, progress grows
            // by 2.
            for (int i = 0; i < operationsPerTick; i++) {
                if (energy.useEnergy(energyPerTick)) {
                    progress++;
                }
            }

            // Any overshoot past operationLength is discarded when progress resets. Inputs are
            // taken before the copied result is added, so the recipe's stack is left untouched.
            if (progress >= operationLength) {
                consumeInputs(recipe);
                output.add(recipe.output.func_77946_l());
                progress = 0;
                dirty = true;
            }
        } else {
            progress = 0;
        }

        // Fraction shown in the GUI; for example, progress 25 of 100 gives 0.25.
        guiProgress = (float) progress / operationLength;
        // The machine is active while any progress is held. On the client, changes to the "active"
        // field start or stop the sound in onNetworkUpdate.
        setActive(progress > 0);

        // A save is requested only when an operation completes.
        if (dirty) {
            func_70296_d();
        }
    }

    // -------------------------------------------------------------------------
    // Network update
    // -------------------------------------------------------------------------

    @Override
    public void onNetworkUpdate(String field) {
        // Because of this early return, the superclass update is also skipped on sides that do not
        // render.
        if (!IC2.platform.isRendering()) {
            return;
        }

        if ("active".equals(field)) {
            if (getActive()) {
                // The looping source is created on the first activation and reused afterwards.
                // When the machine goes idle the source is only stopped, not released.
                if (audioSourceMain == null) {
                    audioSourceMain = IC2.audioManager.createSource(
                            this, PositionSpec.Center, AUDIO_PATH, true,
                            false, IC2.audioManager.getDefaultVolume());
                }
                if (audioSourceMain != null) {
                    audioSourceMain.play();
                }
            } else if (audioSourceMain != null) {
                audioSourceMain.stop();
            }
        }

        // Every field update, including "active", is still passed to the superclass after the
        // sound is handled.
        super.onNetworkUpdate(field);
    }

    // -------------------------------------------------------------------------
    // Inventory helpers
    // -------------------------------------------------------------------------

    /**
     * Removes the required items from the three input slots after a recipe
     * completes.  Each required item type is decremented in order across the
     * input slots.
     */
    private void consumeInputs(AlloyMelterRecipesHandler.Recipe recipe) {
        // Works on copies of the recipe inputs; only their counts are read below.
        ItemStack[] toConsume = new ItemStack[recipe.inputs.length];
        for (int i = 0; i < recipe.inputs.length; i++) {
            toConsume[i] = recipe.inputs[i].func_77946_l();
        }

        for (ItemStack required : toConsume) {
            // Null or empty recipe entries need nothing removed.
            if (required == null || required.func_190926_b()) {
                continue;
            }
            // For each ingredient, the slots are searched in the order A, B, C, taking from each
            // matching stack until the required count is met. Example: 3 needed, with inputA
            // holding 2 matching items and inputC holding 5, empties inputA and leaves 4 in
            // inputC.
            int remaining = required.func_190916_E();

            // Try each slot in sequence
            for (InvSlot slot : new InvSlot[]{inputA, inputB, inputC}) {
                if (remaining <= 0) {
                    break;
                }
                ItemStack stack = slot.get();
                if (stack.func_190926_b()) {
                    continue;
                }
                // Matching is decided by AlloyMelterRecipesHandler.itemsMatch, so any slot holding
                // a matching item can supply the ingredient, whatever its position in the recipe.
                if (AlloyMelterRecipesHandler.itemsMatch(stack, required)) {
                    int take = Math.min(remaining, stack.func_190916_E());
                    stack.func_190918_g(take);
                    remaining -= take;
                    // A stack emptied by shrinking is replaced with the empty stack; otherwise the
                    // shrunk stack is put back.
                    slot.put(stack.func_190926_b() ? ItemStack.field_190927_a : stack);
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // Overclock
    // -------------------------------------------------------------------------

    /** Recalculates all upgrade-adjusted parameters. */
    public void setOverclockRates() {
        upgradeSlot.onChanged();

        // The fraction is taken before operationLength changes, so progress can be moved onto the
        // new length.
        double prevProgress = (double) progress / operationLength;

        operationsPerTick = upgradeSlot.getOperationsPerTick(
                DEFAULT_OPERATION_LENGTH);
        operationLength = upgradeSlot.getOperationLength(
                DEFAULT_OPERATION_LENGTH);
        energyPerTick = upgradeSlot.getEnergyDemand(DEFAULT_ENERGY_PER_TICK);

        int tier = upgradeSlot.getTier(DEFAULT_TIER);
        // One tier value sets both the energy sink tier and the charge slot tier, so the two
        // always match.
        energy.setSinkTier(tier);
        chargeSlot.setTier(tier);

        // With a base storage of 0, the capacity comes entirely from what
        // upgradeSlot.getEnergyStorage derives from the base, operationLength and energyPerTick.
        // It is set after those two are updated.
        energy.setCapacity(upgradeSlot.getEnergyStorage(
                DEFAULT_ENERGY_STORAGE, operationLength, energyPerTick));

        // The same fraction is applied to the new length, with 0.1 absorbing floating-point error.
        // Example: 40 of 100 is 0.4, and a new length of 50 gives floor(20.1) = 20.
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
    public ContainerBase<? extends TileEntityAlloyMelter>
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
        // A tag without these keys reads 0 for each. operationsPerTick is not stored and comes
        // from setOverclockRates.
        super.func_145839_a(nbt);
        progress = nbt.func_74762_e("progress");
        operationLength = nbt.func_74762_e("opLen");
        energyPerTick = nbt.func_74762_e("energyTick");
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        // The superclass writes first, and these keys must match the names read in func_145839_a.
        super.func_189515_b(nbt);
        nbt.func_74768_a("progress", progress);
        nbt.func_74768_a("opLen", operationLength);
        nbt.func_74768_a("energyTick", energyPerTick);
        return nbt;
    }
}
