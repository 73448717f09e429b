/*
 * Electric machine that fills its input tank from containers, turns 1000 mB of water into 250 mB
 * of deuterium per cycle while drawing energy every tick, and fills containers from the product
 * tank. Each server tick recomputes upgrade rates, moves fluids, finishes a cycle once progress
 * reaches operationLength, and then advances or resets progress. The server's active flag drives a
 * looping sound on the client through onNetworkUpdate. Progress and the derived rates are saved to
 * NBT.
 */
package com.torvavio.tilentity;

import com.torvavio.init.FluidInit;
import com.torvavio.recipes.DeuteriumWaterManager;

import ic2.api.upgrade.IUpgradableBlock;
import ic2.api.upgrade.UpgradableProperty;
import ic2.core.ContainerBase;
import ic2.core.IC2;
import ic2.core.IHasGui;
import ic2.core.audio.AudioSource;
import ic2.core.audio.PositionSpec;
import ic2.core.block.comp.Fluids;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotConsumableLiquidByManager;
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
import net.minecraft.world.EnumSkyBlock;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidActionResult;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class TileEntityDeuteriumMaker extends TileEntityElectricMachine
    implements IHasGui,
    IGuiValueProvider,
    IUpgradableBlock {

    /**
     * Fraction progress/operationLength, recomputed every server tick and returned to the GUI as
     * "progress".
     */
    @GuiSynced
        private float guiProgress;

    /**
     * Accepts only fluids allowed by the DeuteriumWaterManager predicate, and canOperate further
     * demands water. 16000 mB covers 16 cycles.
     */
    @GuiSynced
        protected final FluidTank fluidTank;
    /**
     * Deuterium output. 8000 mB holds 32 cycles of 250 mB.
     */
    @GuiSynced
        protected final FluidTank productTank;

    /**
     * Work done in the current cycle. It drops to 0 whenever the machine cannot run or energy runs
     * short, so partial work is lost.
     */
    @GuiSynced
        private int progress = 0;

    public final InvSlotConsumableLiquidByManager fluidSlot;
    public final InvSlotOutput output;
    public final InvSlot deuteriumFillSlot;
    public final InvSlotOutput deuteriumFillOutput;
    public final InvSlot charge;
    public final InvSlotUpgrade upgradeSlot;

    protected final Fluids fluids;

    private static final int INPUT_CAPACITY = 16_000;
    private static final int OUTPUT_CAPACITY = 8_000;
    private static final int WATER_PER_RECIPE = 1_000;
    private static final int DEUTERIUM_PER_RECIPE = 250;

    private static final int DEFAULT_OPERATION_LENGTH = 100;
    private static final int DEFAULT_ENERGY_CONSUME = 50;
    private static final int DEFAULT_ENERGY_STORAGE = 5000;
    private static final int DEFAULT_TIER = 5;

    /**
     * Copied from FluidInit when the class initialises. If it is null at that point, canOperate
     * never lets the machine run.
     */
    private static final Fluid DEUTERIUM = FluidInit.DEUTERIUM_FLUID;

    private int operationLength = DEFAULT_OPERATION_LENGTH;
    private int energyConsume = DEFAULT_ENERGY_CONSUME;
    /**
     * Progress added on each tick that energy is paid.
     */
    private int operationsPerTick = 1;

    public AudioSource audioSourceMain;

    private static final String AUDIO_PATH = "Machines/PumpOp.ogg";

    public TileEntityDeuteriumMaker() {

        super(DEFAULT_ENERGY_STORAGE, DEFAULT_TIER);

        this.fluids = addComponent(new Fluids(this));

        this.fluidTank =
            fluids.addTankInsert(
                "fluid", INPUT_CAPACITY, Fluids.fluidPredicate(DeuteriumWaterManager.INSTANCE));
        this.productTank = fluids.addTank("product", OUTPUT_CAPACITY);

        this.fluidSlot =
            new InvSlotConsumableLiquidByManager(this, "fluidSlot", 1, DeuteriumWaterManager.INSTANCE);
        this.output = new InvSlotOutput(this, "output", 1);

        this.deuteriumFillSlot = new InvSlot(this, "deuteriumFill", InvSlot.Access.IO, 1);
        this.deuteriumFillOutput = new InvSlotOutput(this, "deuteriumFillOutput", 1);

        this.charge = new InvSlot(this, "charge", InvSlot.Access.IO, 1);
        this.upgradeSlot = new InvSlotUpgrade(this, "upgrade", 4);
    }

    /**
     * Computes rates on the server when the tile loads, so installed upgrades apply before the
     * first tick.
     */
    @Override
    protected void onLoaded() {

        super.onLoaded();

        if (IC2.platform.isSimulating()) {
            setOverclockRates();
        }
    }

    /**
     * On the client, frees the sound and clears the field, so the next activation creates a new
     * source.
     */
    @Override
    protected void onUnloaded() {
        if (IC2.platform.isRendering()) {
            IC2.audioManager.removeSources(this);
            this.audioSourceMain = null;
        }
        super.onUnloaded();
    }

    /**
     * With default rates, progress reaches 100 after 100 paid ticks. The next tick finishes the
     * cycle and restarts at 1, so one cycle completes every 100 ticks at 50 EU each, 5000 EU per
     * cycle.
     */
    @Override
    protected void updateEntityServer() {

        super.updateEntityServer();
        boolean needsInvUpdate = false;

        // Upgrades are re-read every tick, so inserting or removing one changes the speed at once.
        if (IC2.platform.isSimulating()) {
            upgradeSlot.tickNoMark();
            setOverclockRates();
        }

        if (fluidSlot.processIntoTank(this.fluidTank, this.output)) {
            needsInvUpdate = true;
        }

        if (tryFillDeuteriumContainer()) {
            needsInvUpdate = true;
        }

        boolean canOperate = canOperate();

        // With overclocking, progress can overshoot operationLength. The check uses >= for that
        // reason, and any excess is dropped by the reset.
        if (progress >= operationLength) {
            finishRecipe();
            progress = 0;

            // Rechecked because the tanks just changed: a full product tank or too little water
            // stops the next cycle from starting.
            canOperate = canOperate();
            needsInvUpdate = true;
        }

        if (canOperate) {
            if (energy.useEnergy(energyConsume)) {
                progress += operationsPerTick;
            } else {
                // Running short of energy throws away all accumulated progress rather than pausing
                // it.
                progress = 0;
            }
        } else {
            progress = 0;
        }

        this.guiProgress = (float) progress / operationLength;

        // The client sound handler in onNetworkUpdate reacts to the "active" field set here.
        setActive(canOperate && progress > 0);

        field_145850_b.func_180500_c(EnumSkyBlock.BLOCK, field_174879_c);

        // Only called when a slot or tank actually changed this tick.
        if (needsInvUpdate) {
            func_70296_d();
        }
    }

    /**
     * Runs only on the client. It creates the looping source lazily on first activation and reuses
     * it afterwards. The second null check stops play from running when no source exists.
     */
    @Override
    public void onNetworkUpdate(String field) {
        if ("active".equals(field) && IC2.platform.isRendering()) {
            if (getActive()) {
                if (audioSourceMain == null) {
                    audioSourceMain =
                        IC2.audioManager.createSource(
                            this,
                            PositionSpec.Center,
                            AUDIO_PATH,
                            true,
                            false,
                            IC2.audioManager.getDefaultVolume());
                }
                if (audioSourceMain != null) {
                    audioSourceMain.play();
                }
            } else if (audioSourceMain != null) {
                audioSourceMain.stop();
            }
        }

        super.onNetworkUpdate(field);
    }

    // Fills the container in the fill slot from the product tank and moves it to the fill output.
    private boolean tryFillDeuteriumContainer() {
        // At least 1000 mB of deuterium is required even when the container holds less. With 750
        // mB in the tank, no fill happens.
        FluidStack inTank = productTank.getFluid();
        if (inTank == null || inTank.amount < WATER_PER_RECIPE) {
            return false;
        }
        if (inTank.getFluid() != DEUTERIUM) {
            return false;
        }

        ItemStack toFill = deuteriumFillSlot.get();
        if (toFill.func_190926_b()) {
            return false;
        }

        // Simulates first, so neither tank nor container changes unless the filled result fits in
        // the fill output slot.
        FluidActionResult simResult =
            FluidUtil.tryFillContainer(
                toFill, productTank, WATER_PER_RECIPE, null, /*doFill=*/ false);
        if (!simResult.isSuccess()) {
            return false;
        }

        ItemStack filledSimulated = simResult.getResult();
        if (filledSimulated.func_190926_b()) {
            return false;
        }

        if (!deuteriumFillOutput.canAdd(filledSimulated)) {
            return false;
        }

        FluidActionResult realResult =
            FluidUtil.tryFillContainer(
                toFill, productTank, WATER_PER_RECIPE, null, /*doFill=*/ true);
        if (!realResult.isSuccess()) {
            return false;
        }
        ItemStack filledReal = realResult.getResult();
        if (filledReal.func_190926_b()) {
            return false;
        }

        // Takes one container from the fill stack. Once func_190916_E reports zero or less, the
        // slot is set to field_190927_a.
        ItemStack slotStack = deuteriumFillSlot.get();
        slotStack.func_190918_g(1);
        if (slotStack.func_190916_E() <= 0) {
            deuteriumFillSlot.put(ItemStack.field_190927_a);
        }

        deuteriumFillOutput.add(filledReal);
        return true;
    }

    /**
     * Needs at least 1000 mB of water in the input tank and room for 250 mB of deuterium. An empty
     * product tank passes when its capacity is at least 250. Otherwise it must already hold
     * deuterium, so 7750 + 250 = 8000 passes and 7800 fails.
     */
    private boolean canOperate() {

        FluidStack in = fluidTank.getFluid();
        if (in == null || in.amount < WATER_PER_RECIPE) return false;
        if (in.getFluid() != FluidRegistry.WATER) return false;

        if (DEUTERIUM == null) return false;

        FluidStack out = productTank.getFluid();
        if (out == null || out.amount == 0) {
            return productTank.getCapacity() >= DEUTERIUM_PER_RECIPE;
        }

        if (out.getFluid() != DEUTERIUM) return false;

        return out.amount + DEUTERIUM_PER_RECIPE <= productTank.getCapacity();
    }

    /**
     * Drains a fixed 1000 mB and adds 250 mB. It is reached only after canOperate held on the
     * preceding ticks.
     */
    private void finishRecipe() {

        fluidTank.drainInternal(WATER_PER_RECIPE, true);
        if (DEUTERIUM != null) {
            productTank.fillInternal(new FluidStack(DEUTERIUM, DEUTERIUM_PER_RECIPE), true);
        }
    }

    /**
     * Keeps the completed fraction when the cycle length changes. For example, 50 of 100 becomes
     * floor(0.5 × 70 + 0.1) = 35 of 70. The +0.1 keeps a fraction that lands just below a whole
     * number from being floored one short.
     */
    public void setOverclockRates() {
        upgradeSlot.onChanged();

        double previousProgress = progress / (double) operationLength;

        operationsPerTick = upgradeSlot.getOperationsPerTick(DEFAULT_OPERATION_LENGTH);
        operationLength = upgradeSlot.getOperationLength(DEFAULT_OPERATION_LENGTH);
        energyConsume = upgradeSlot.getEnergyDemand(DEFAULT_ENERGY_CONSUME);

        // The upgraded tier sets both the energy input tier and the discharge slot tier.
        int tier = upgradeSlot.getTier(DEFAULT_TIER);
        energy.setSinkTier(tier);
        dischargeSlot.setTier(tier);

        energy.setCapacity(
            upgradeSlot.getEnergyStorage(
                DEFAULT_ENERGY_STORAGE, DEFAULT_OPERATION_LENGTH, DEFAULT_ENERGY_CONSUME));

        progress = (int) Math.floor(previousProgress * operationLength + .1d);
    }

    /**
     * Builds the server container from the layout parsed for teBlock.
     */
    public ContainerBase<? extends TileEntityDeuteriumMaker> getGuiContainer(EntityPlayer player) {
        return DynamicContainer.create(this, player, GuiParser.parse(teBlock));
    }

    /**
     * Client-only counterpart built from the same parsed layout with TransparentDynamicGUI.
     */
    @SideOnly(Side.CLIENT)
    public GuiScreen getGui(EntityPlayer player, boolean isAdmin) {
        return TransparentDynamicGUI.create(this, player, GuiParser.parse(teBlock));
    }

    public void onGuiClosed(EntityPlayer player) {}

    /**
     * "eut" returns the stored energy, not a per-tick rate. Unknown names return 0.
     */
    public double getGuiValue(String name) {
        if ("progress".equals(name)) {
            return guiProgress;
        }
        if ("eut".equals(name)) {
            return energy.getEnergy();
        }
        return 0.0D;
    }

    /**
     * Saves made without opLen or opEu fall back to the defaults. operationsPerTick is not stored
     * and comes only from setOverclockRates.
     */
    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        progress = nbt.func_74762_e("progress");
        operationLength =
            nbt.func_74764_b("opLen") ? nbt.func_74762_e("opLen") : DEFAULT_OPERATION_LENGTH;
        energyConsume =
            nbt.func_74764_b("opEu") ? nbt.func_74762_e("opEu") : DEFAULT_ENERGY_CONSUME;
    }

    /**
     * Writes the same three keys that func_145839_a reads back.
     */
    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        super.func_189515_b(nbt);
        nbt.func_74768_a("progress", progress);
        nbt.func_74768_a("opLen", operationLength);
        nbt.func_74768_a("opEu", energyConsume);
        return nbt;
    }

    /**
     * These five properties decide which upgrades upgradeSlot takes into account.
     */
    @Override
    public Set<UpgradableProperty> getUpgradableProperties() {
        return EnumSet.of(
            UpgradableProperty.Processing,
            UpgradableProperty.ItemConsuming,
            UpgradableProperty.ItemProducing,
            UpgradableProperty.EnergyStorage,
            UpgradableProperty.Transformer);
    }

    /**
     * Both energy methods pass straight through to the energy component.
     */
    @Override
    public double getEnergy() {
        return energy.getEnergy();
    }

    @Override
    public boolean useEnergy(double amount) {
        return energy.useEnergy(amount);
    }
}
