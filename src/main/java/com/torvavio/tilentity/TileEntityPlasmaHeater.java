/*
 * Runs a two-input, one-output fluid machine on the server. Each tick it empties fluid containers
 * into two input tanks and looks up a recipe from what those tanks hold. After enough powered
 * ticks it drains the recipe's inputs and adds its result to the output tank, which can then fill
 * containers placed in a slot. setOverclockRates, called on load and on every server tick,
 * rescales speed, energy use, tier and storage from the installed upgrades. On the client, changes
 * to the synced active flag start or stop a looping sound.
 */
package com.torvavio.tilentity;

import com.torvavio.init.FluidInit;
import com.torvavio.recipes.plasma.PlasmaHeaterRecipe;
import com.torvavio.recipes.plasma.PlasmaHeaterRecipeManager;

import ic2.api.upgrade.IUpgradableBlock;
import ic2.api.upgrade.UpgradableProperty;
import ic2.core.ContainerBase;
import ic2.core.IC2;
import ic2.core.IHasGui;
import ic2.core.audio.AudioSource;
import ic2.core.audio.PositionSpec;
import ic2.core.block.comp.Fluids;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotConsumableLiquid;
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
import net.minecraft.world.EnumSkyBlock;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidActionResult;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Plasma Heater — 2 fluid inputs → 1 fluid output.
 * Uses the Fluids component for its 3 tanks.
 */
public class TileEntityPlasmaHeater extends TileEntityElectricMachine
        implements IHasGui, IGuiValueProvider, IUpgradableBlock {

    // ─── GUI synced fields ────────────────────────────────────────────────────

    @GuiSynced
    public float guiProgress = 0F;
    /**
     * Counts up by operationsPerTick on each powered tick; a recipe completes once it reaches
     * operationLength, and any stall resets it to 0.
     */
    @GuiSynced
    public int progress = 0;

    // ─── Fluid tanks ──────────────────────────────────────────────────────────

    @GuiSynced public final FluidTank tankA;
    @GuiSynced public final FluidTank tankB;
    @GuiSynced public final FluidTank tankOut;

    private final Fluids fluids;

    // ─── Inventory slots ──────────────────────────────────────────────────────

    public final InvSlotConsumableLiquid inputA;
    public final InvSlotConsumableLiquid inputB;
    /**
     * Receive the containers left behind after inputA and inputB pour their fluid into tankA and
     * tankB.
     */
    public final InvSlotOutput outputA;
    public final InvSlotOutput outputB;
    /**
     * Holds containers to be filled from tankOut one at a time; each filled container goes to
     * plasmaFillOutput.
     */
    public final InvSlot plasmaFillSlot;
    public final InvSlotOutput plasmaFillOutput;
    public final InvSlot charge;
    public final InvSlotUpgrade upgradeSlot;

    // ─── Constants ────────────────────────────────────────────────────────────

    private static final int INPUT_CAPACITY = 16000;
    private static final int OUTPUT_CAPACITY = 8000;
    private static final int DEFAULT_OPERATION_LENGTH = 200;
    private static final int DEFAULT_ENERGY_CONSUME = 150;
    private static final int DEFAULT_ENERGY_STORAGE = 30000;
    private static final int DEFAULT_TIER = 5;

    // ─── Runtime ──────────────────────────────────────────────────────────────

    private int operationLength = DEFAULT_OPERATION_LENGTH;
    private int energyConsume = DEFAULT_ENERGY_CONSUME;
    private int operationsPerTick = 1;

    // ─── Sound ────────────────────────────────────────────────────────────────

    private AudioSource audioSourceMain;
    private static final String AUDIO_PATH = "Generators/GeothermalLoop.ogg";

    // ─── Constructor ──────────────────────────────────────────────────────────

    public TileEntityPlasmaHeater() {
        super(DEFAULT_ENERGY_STORAGE, DEFAULT_TIER);

        fluids = addComponent(new Fluids(this));
        // The predicate passed to each input tank rejects the plasma fluid, so it cannot be
        // inserted as an ingredient.
        tankA = fluids.addTankInsert("inputA", INPUT_CAPACITY, f -> f != FluidInit.PLASMA_FLUID);
        tankB = fluids.addTankInsert("inputB", INPUT_CAPACITY, f -> f != FluidInit.PLASMA_FLUID);
        tankOut = fluids.addTank("output", OUTPUT_CAPACITY);

        inputA = new InvSlotConsumableLiquid(this, "inputA_slot", 1);
        inputB = new InvSlotConsumableLiquid(this, "inputB_slot", 1);
        outputA = new InvSlotOutput(this, "outputA_slot", 1);
        outputB = new InvSlotOutput(this, "outputB_slot", 1);
        plasmaFillSlot = new InvSlot(this, "outputFill_slot", InvSlot.Access.IO, 1);
        plasmaFillOutput = new InvSlotOutput(this, "outputFill_output", 1);
        charge = new InvSlot(this, "charge", InvSlot.Access.IO, 1);

        upgradeSlot = new InvSlotUpgrade(this, "upgrade", 4);
    }

    // ─── Lifecycle ────────────────────────────────────────────────────────────

    @Override
    protected void onLoaded() {
        super.onLoaded();
        // Rates are computed only on the simulating side, where progress and energy are tracked.
        if (IC2.platform.isSimulating()) {
            setOverclockRates();
        }
    }

    @Override
    protected void onUnloaded() {
        // Sound sources exist only on the rendering side; clearing the reference lets
        // onNetworkUpdate create a fresh source after a reload.
        if (IC2.platform.isRendering()) {
            IC2.audioManager.removeSources(this);
            audioSourceMain = null;
        }
        super.onUnloaded();
    }

    // ─── Main tick ────────────────────────────────────────────────────────────

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();

        boolean invChanged = false;

        // Upgrades are re-read every tick, so a change to the upgrade slot takes effect without
        // waiting for an inventory event.
        upgradeSlot.tickNoMark();
        setOverclockRates();

        if (inputA.processIntoTank(tankA, outputA))
            invChanged = true;
        if (inputB.processIntoTank(tankB, outputB))
            invChanged = true;
        if (tryFillPlasmaContainer())
            invChanged = true;

        PlasmaHeaterRecipe recipe = getCurrentRecipe();
        boolean canOperate = canOperate(recipe);

        // Completion is checked before this tick's progress is added, and the recipe is looked up
        // again afterwards because the tanks have changed. Example at length 200 and speed 1: the
        // tick that sees progress at 200 finishes the recipe, resets to 0 and may already advance
        // to 1.
        if (progress >= operationLength && canOperate) {
            finishRecipe(recipe);
            progress = 0;
            invChanged = true;
            recipe = getCurrentRecipe();
            canOperate = canOperate(recipe);
        }

        if (canOperate && recipe != null) {
            // Running out of energy resets progress to 0 instead of pausing it, so a power
            // shortfall throws away the current batch's work.
            if (energy.useEnergy(energyConsume)) {
                progress += operationsPerTick;
            } else {
                progress = 0;
            }
        } else {
            progress = 0;
        }

        // Fraction shown by the GUI, for example 150 / 200 = 0.75; the guard avoids dividing by a
        // zero length.
        guiProgress = operationLength > 0 ? (float) progress / operationLength : 0F;

        boolean wasActive = getActive();
        // The machine is active only while it can run and has made progress; a state change
        // triggers a block light update and marks the tile changed.
        boolean nowActive = canOperate && progress > 0;
        setActive(nowActive);
        if (wasActive != nowActive) {
            field_145850_b.func_180500_c(EnumSkyBlock.BLOCK, field_174879_c);
            invChanged = true;
        }
        if (invChanged)
            func_70296_d();
    }

    // ─── Recipe ───────────────────────────────────────────────────────────────

    private PlasmaHeaterRecipe getCurrentRecipe() {
        // Returns null when both tanks are empty; otherwise the manager receives both stacks,
        // either of which may be null.
        FluidStack fluidA = tankA.getFluid();
        FluidStack fluidB = tankB.getFluid();
        if (fluidA == null && fluidB == null)
            return null;
        return PlasmaHeaterRecipeManager.INSTANCE.findMatchingRecipe(fluidA, fluidB);
    }

    private boolean canOperate(PlasmaHeaterRecipe recipe) {
        if (recipe == null)
            return false;

        // Each required stack must be met in full by one tank, with tankA tried before tankB.
        for (FluidStack need : recipe.inputs) {
            boolean ok = false;
            FluidStack fluidA = tankA.getFluid();
            FluidStack fluidB = tankB.getFluid();

            if (fluidA != null && fluidA.isFluidEqual(need) && fluidA.amount >= need.amount) {
                ok = true;
            }
            if (!ok && fluidB != null && fluidB.isFluidEqual(need) && fluidB.amount >= need.amount) {
                ok = true;
            }
            if (!ok)
                return false;
        }

        // The output must fit. For an empty tank, only capacity matters. Otherwise the fluids must
        // match and the sum must fit: 6000 + 1000 ≤ 8000 passes, 7500 + 1000 fails.
        FluidStack out = tankOut.getFluid();
        if (out == null) {
            return recipe.output.amount <= tankOut.getCapacity();
        }
        if (!out.isFluidEqual(recipe.output))
            return false;
        return (out.amount + recipe.output.amount) <= tankOut.getCapacity();
    }

    private void finishRecipe(PlasmaHeaterRecipe recipe) {
        if (recipe == null)
            return;

        // Uses the same tankA-then-tankB order as canOperate, so the tank checked there is the one
        // drained. Contents are read afresh on each pass because an earlier drain may have changed
        // them.
        for (FluidStack need : recipe.inputs) {
            FluidStack fluidA = tankA.getFluid();
            FluidStack fluidB = tankB.getFluid();
            if (fluidA != null && fluidA.isFluidEqual(need) && fluidA.amount >= need.amount) {
                tankA.drainInternal(need.amount, true);
            } else if (fluidB != null && fluidB.isFluidEqual(need) && fluidB.amount >= need.amount) {
                tankB.drainInternal(need.amount, true);
            }
        }
        // A copy is filled so the recipe's own output stack is not handed to the tank.
        tankOut.fillInternal(recipe.output.copy(), true);
    }

    // ─── Plasma container fill helper ─────────────────────────────────────────

    private boolean tryFillPlasmaContainer() {
        FluidStack fluid = tankOut.getFluid();
        // Needs at least one bucket volume (1000 mB) in the output tank before a container is
        // tried.
        if (fluid == null || fluid.amount < Fluid.BUCKET_VOLUME)
            return false;

        ItemStack empty = plasmaFillSlot.get();
        if (empty.func_190926_b())
            return false;

        // A simulated fill first yields the filled container, so room in the output slot can be
        // checked before any fluid leaves the tank.
        FluidActionResult sim =
                FluidUtil.tryFillContainer(empty, tankOut, Fluid.BUCKET_VOLUME, null, false);
        if (!sim.isSuccess())
            return false;

        ItemStack filled = sim.getResult();
        if (filled.func_190926_b() || !plasmaFillOutput.canAdd(filled))
            return false;

        FluidActionResult real =
                FluidUtil.tryFillContainer(empty, tankOut, Fluid.BUCKET_VOLUME, null, true);
        if (!real.isSuccess())
            return false;

        // One container is taken from the fill slot, and the slot is set to the empty stack once
        // its count reaches zero.
        ItemStack slot = plasmaFillSlot.get();
        slot.func_190918_g(1);
        if (slot.func_190916_E() <= 0) {
            plasmaFillSlot.put(ItemStack.field_190927_a);
        }
        plasmaFillOutput.add(real.getResult());
        return true;
    }

    // ─── GUI ──────────────────────────────────────────────────────────────────

    @Override
    public ContainerBase<? extends TileEntityPlasmaHeater> getGuiContainer(EntityPlayer player) {
        // Server and client both build their layout from the same GUI description parsed from
        // teBlock.
        return DynamicContainer.create(this, player, GuiParser.parse(this.teBlock));
    }

    @SideOnly(Side.CLIENT)
    @Override
    public GuiScreen getGui(EntityPlayer player, boolean isAdmin) {
        return TransparentDynamicGUI.create(this, player, GuiParser.parse(this.teBlock));
    }

    @Override
    public void onGuiClosed(EntityPlayer entityPlayer) {
    }

    /**
     * Rounds the fraction to a whole percent, e.g. 0.756 → 76.
     */
    public double getProgressPercent() {
        return Math.round(guiProgress * 100.0f);
    }

    @Override
    public double getGuiValue(String key) {
        // Unknown keys yield 0; "eut" reports the currently stored energy.
        switch (key) {
            case "progress":
                return guiProgress;
            case "progressPct":
                return getProgressPercent();
            case "eut":
                return energy.getEnergy();
            default:
                return 0;
        }
    }

    // ─── Network ──────────────────────────────────────────────────────────────

    @Override
    public void onNetworkUpdate(String field) {
        // Only the active field is handled, and only where sound can play; the looping source is
        // created lazily on first activation.
        if ("active".equals(field) && IC2.platform.isRendering()) {
            if (getActive()) {
                if (audioSourceMain == null) {
                    audioSourceMain = IC2.audioManager.createSource(
                            this, PositionSpec.Center, AUDIO_PATH, true, false, IC2.audioManager.getDefaultVolume());
                }
                if (audioSourceMain != null)
                    audioSourceMain.play();
            } else {
                if (audioSourceMain != null)
                    audioSourceMain.stop();
            }
        }
        super.onNetworkUpdate(field);
    }

    // ─── Overclocking ─────────────────────────────────────────────────────────

    public void setOverclockRates() {
        // Progress is kept proportional across rate changes. Example: 100 of 200 gives 0.5, and a
        // new length of 100 gives floor(50.1) = 50; the 0.1 keeps a product a hair below an
        // integer from rounding down.
        upgradeSlot.onChanged();

        double prev = (double) progress / operationLength;

        operationsPerTick = upgradeSlot.getOperationsPerTick(DEFAULT_OPERATION_LENGTH);
        operationLength = upgradeSlot.getOperationLength(DEFAULT_OPERATION_LENGTH);
        energyConsume = upgradeSlot.getEnergyDemand(DEFAULT_ENERGY_CONSUME);
        int tier = upgradeSlot.getTier(DEFAULT_TIER);
        // The upgrade-derived tier is applied to both the energy sink and the discharge slot, so
        // they accept the same tier.
        energy.setSinkTier(tier);
        dischargeSlot.setTier(tier);
        // Capacity is derived from the default storage, operation length and energy use rather
        // than the current values.
        energy.setCapacity(upgradeSlot.getEnergyStorage(DEFAULT_ENERGY_STORAGE, DEFAULT_OPERATION_LENGTH, DEFAULT_ENERGY_CONSUME));

        progress = (int) Math.floor(prev * operationLength + 0.1);
    }

    // ─── IUpgradableBlock ─────────────────────────────────────────────────────

    @Override
    public double getEnergy() {
        // Delegates to the energy component, which the upgrade items read from and draw on.
        return energy.getEnergy();
    }

    @Override
    public boolean useEnergy(double amount) {
        return energy.useEnergy(amount);
    }

    @Override
    public Set<UpgradableProperty> getUpgradableProperties() {
        // Declares which kinds of upgrade this machine reports as supported.
        return EnumSet.of(
                UpgradableProperty.Processing,
                UpgradableProperty.ItemConsuming,
                UpgradableProperty.ItemProducing,
                UpgradableProperty.EnergyStorage,
                UpgradableProperty.Transformer,
                UpgradableProperty.FluidProducing,
                UpgradableProperty.FluidConsuming
        );
    }
}
