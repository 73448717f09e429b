/*
 * Runs an electric machine that turns water from its input tank into deuterium in its product
 * tank, and only while a surrounding 3×3×3 arrangement of blocks is present. Each server tick
 * handles, in order: upgrade rates, moving liquid from the item slot into the water tank, filling
 * containers from the product tank, the structure check, and then recipe progress paid for with
 * energy. A recipe finishes once progress reaches operationLength; it drains 1000 mB of water and
 * adds 250 mB of deuterium. The client plays a looping sound from the synced "active" flag, and
 * progress and rates are saved to NBT.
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
import ic2.core.block.BlockTileEntity;
import ic2.core.block.comp.Fluids;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotConsumableLiquidByManager;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.invslot.InvSlotUpgrade;
import ic2.core.block.machine.tileentity.TileEntityElectricMachine;
import ic2.core.gui.dynamic.DynamicContainer;
import ic2.core.gui.dynamic.DynamicGui;
import ic2.core.gui.dynamic.GuiParser;
import ic2.core.gui.dynamic.IGuiValueProvider;
import ic2.core.network.GuiSynced;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.EnumSkyBlock;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidActionResult;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.FluidUtil;

public class TileEntityDeuteriumMaker3X3 extends TileEntityElectricMachine implements IHasGui, IGuiValueProvider, IUpgradableBlock {

    /**
     * Fraction of the current recipe done, recomputed every server tick as progress /
     * operationLength and read by the GUI under the key "progress".
     */
    @GuiSynced
    private float guiProgress;

    /**
     * Input: water.
     */
    @GuiSynced
    protected final FluidTank fluidTank;

    /**
     * Output tank for deuterium; canOperate only adds to it when it is empty or already holds
     * DEUTERIUM with room for another 250 mB.
     */
    @GuiSynced
    protected final FluidTank productTank;

    /**
     * Raw progress counter, raised by operationsPerTick for each tick energy is paid; it is reset
     * to 0 when a recipe completes, energy runs short or the machine cannot operate.
     */
    @GuiSynced
    private int progress = 0;

    public final InvSlotConsumableLiquidByManager fluidSlot;
    public final InvSlotOutput output;
    public final InvSlot deuteriumFillSlot;
    public final InvSlotOutput deuteriumFillOutput;
    public final InvSlot charge;
    public final InvSlotUpgrade upgradeSlot;

    protected final Fluids fluids = addComponent(new Fluids(this));

    private static final int INPUT_CAPACITY = 16000;
    private static final int OUTPUT_CAPACITY = 8000;

    private static final int WATER_PER_RECIPE = 1000;
    private static final int DEUTERIUM_PER_RECIPE = 250;

    private static final int DEFAULT_OPERATION_LENGTH = 100;
    private static final int DEFAULT_ENERGY_CONSUME = 50;
    private static final int DEFAULT_ENERGY_STORAGE = 5000;
    private static final int DEFAULT_TIER = 5;

    private static final Fluid DEUTERIUM = FluidInit.DEUTERIUM_FLUID;

    /**
     * These three are recalculated from the upgrade slot by setOverclockRates, so the DEFAULT_
     * values only hold with no upgrades installed.
     */
    private int operationLength = DEFAULT_OPERATION_LENGTH;
    private int energyConsume = DEFAULT_ENERGY_CONSUME;
    private int operationsPerTick = 1;

    // Audio
    public AudioSource audioSourceMain;
    private static final String AUDIO_PATH = "Machines/PumpOp.ogg";

    public TileEntityDeuteriumMaker3X3() {
        super(DEFAULT_ENERGY_STORAGE, DEFAULT_TIER);

        // The water tank only accepts fluids that pass the DeuteriumWaterManager predicate, yet
        // canOperate further requires plain FluidRegistry.WATER.
        this.fluidTank = fluids.addTankInsert(
                "fluid",
                INPUT_CAPACITY,
                Fluids.fluidPredicate(DeuteriumWaterManager.INSTANCE)
        );

        this.productTank = fluids.addTank("product", OUTPUT_CAPACITY);

        this.fluidSlot = new InvSlotConsumableLiquidByManager(this, "fluidSlot", 1, DeuteriumWaterManager.INSTANCE);
        this.output = new InvSlotOutput(this, "output", 1);

        this.deuteriumFillSlot = new InvSlot(this, "deuteriumFill", InvSlot.Access.IO, 1);
        this.deuteriumFillOutput = new InvSlotOutput(this, "deuteriumFillOutput", 1);

        this.charge = new InvSlot(this, "charge", InvSlot.Access.IO, 1);
        this.upgradeSlot = new InvSlotUpgrade(this, "upgrade", 4);
    }

    @Override
    protected void onLoaded() {
        super.onLoaded();

        // Rates are set at load so a machine that already holds upgrades starts with the right
        // speed and energy use before its first tick.
        if (IC2.platform.isSimulating()) {
            setOverclockRates();
        }
    }

    @Override
    protected void onUnloaded() {
        // Audio sources exist only on the rendering side, so they are released there and the field
        // is cleared so a later load creates a fresh one.
        if (IC2.platform.isRendering()) {
            IC2.audioManager.removeSources(this);
            audioSourceMain = null;
        }

        super.onUnloaded();
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();

        boolean needsInvUpdate = false;

        if (IC2.platform.isSimulating()) {
            upgradeSlot.tickNoMark();
            setOverclockRates();
        }

        // Liquid from the item in fluidSlot goes into the tank before canOperate is checked, so
        // water inserted this tick can already start a recipe.
        if (fluidSlot.processIntoTank(fluidTank, output)) {
            needsInvUpdate = true;
        }

        if (tryFillDeuteriumContainer()) {
            needsInvUpdate = true;
        }

        boolean structureFormed = isStructureFormed();
        boolean canOperate = structureFormed && canOperate();

        // Completion is checked before this tick's progress is added, so a recipe that reached
        // operationLength last tick finishes here. canOperate is evaluated again afterwards
        // because the tanks have just changed, e.g. 1000 mB of water left would drop to 0.
        if (canOperate && progress >= operationLength) {
            finishRecipe();
            progress = 0;
            canOperate = structureFormed && canOperate();
            needsInvUpdate = true;
        }

        if (canOperate) {
            // If the energy buffer can't cover energyConsume the counter falls back to 0 instead
            // of pausing, so an underpowered machine loses the recipe in progress.
            if (energy.useEnergy(energyConsume)) {
                progress += operationsPerTick;
            } else {
                progress = 0;
            }
        } else {
            progress = 0;
        }

        this.guiProgress = progress / (float) operationLength;

        boolean wasActive = getActive();
        // The active flag needs the structure, a valid recipe and positive progress, so it is
        // false on any tick progress was reset.
        setActive(structureFormed && canOperate && progress > 0);

        // When the active state changes, func_180500_c is called on field_145850_b with
        // EnumSkyBlock.BLOCK at this tile's position.
        if (wasActive != getActive()) {
            this.field_145850_b.func_180500_c(EnumSkyBlock.BLOCK, this.field_174879_c);
        }

        if (needsInvUpdate) {
            func_70296_d();
        }
    }

    @Override
    public void onNetworkUpdate(String field) {
        // Only the "active" field on the rendering side drives the sound; every field is still
        // passed on to super.
        if ("active".equals(field) && IC2.platform.isRendering()) {
            // Create the sound source lazily if it is missing.
            if (getActive()) {
                if (audioSourceMain == null) {
                    audioSourceMain = IC2.audioManager.createSource(this, PositionSpec.Center, AUDIO_PATH, true, false, IC2.audioManager.getDefaultVolume());
                }

                if (audioSourceMain != null) {
                    audioSourceMain.play();
                }
            } else {
                if (audioSourceMain != null) {
                    audioSourceMain.stop();
                }
            }
        }

        super.onNetworkUpdate(field);
    }

    /**
     * Exactly one of this tile's six neighbours must be Blocks.field_150451_bX; that neighbour
     * becomes the center, and a second match rejects the structure. The four positions north,
     * south, east and west of the center must be this machine's own block type, and this tile must
     * be one of those four. All 26 other positions around the center are then checked: the four
     * side positions again need the machine block, and every remaining one must not satisfy
     * func_175623_d and must be Blocks.field_150347_e.
     */
    private boolean isStructureFormed() {
        BlockPos center = null;
        for (EnumFacing f : EnumFacing.values()) {
            BlockPos p = this.field_174879_c.func_177972_a(f);
            if (this.field_145850_b.func_180495_p(p).func_177230_c() == Blocks.field_150451_bX) {
                if (center != null) {
                    return false;
                }
                center = p;
            }
        }
        if (center == null) {
            return false;
        }

        BlockPos north = center.func_177978_c();
        BlockPos south = center.func_177968_d();
        BlockPos east = center.func_177974_f();
        BlockPos west = center.func_177976_e();

        BlockTileEntity blockType = this.getBlockType();
        if (blockType == null) {
            return false;
        }
        if (this.field_145850_b.func_180495_p(north).func_177230_c() != blockType) {
            return false;
        }
        if (this.field_145850_b.func_180495_p(south).func_177230_c() != blockType) {
            return false;
        }
        if (this.field_145850_b.func_180495_p(east).func_177230_c() != blockType) {
            return false;
        }
        if (this.field_145850_b.func_180495_p(west).func_177230_c() != blockType) {
            return false;
        }

        if (!this.field_174879_c.equals(north) && !this.field_174879_c.equals(south) && !this.field_174879_c.equals(east) && !this.field_174879_c.equals(west)) {
            return false;
        }

        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos p = center.func_177982_a(dx, dy, dz);
                    if (dx == 0 && dy == 0 && dz == 0) {
                        continue;
                    }

                    boolean isShell = (Math.abs(dx) == 1) || (Math.abs(dy) == 1) || (Math.abs(dz) == 1);
                    if (!isShell) {
                        continue;
                    }

                    if (p.equals(north) || p.equals(south) || p.equals(east) || p.equals(west)) {
                        if (this.field_145850_b.func_180495_p(p).func_177230_c() != blockType) {
                            return false;
                        }
                    } else {
                        if (this.field_145850_b.func_175623_d(p)) {
                            return false;
                        }
                        if (this.field_145850_b.func_180495_p(p).func_177230_c() != Blocks.field_150347_e) {
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Moves deuterium into the container in deuteriumFillSlot, up to 1000 mB per call. It returns
     * false unless the product tank holds at least 1000 mB of DEUTERIUM. A simulated fill comes
     * first, so the tank is drained only if deuteriumFillOutput can take the filled result.
     * Without it a full output slot would lose the fluid.
     */
    private boolean tryFillDeuteriumContainer() {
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

        FluidActionResult sim = FluidUtil.tryFillContainer(toFill, productTank, WATER_PER_RECIPE, null, false);
        if (!sim.isSuccess()) {
            return false;
        }

        ItemStack filledSim = sim.getResult();
        if (filledSim.func_190926_b()) {
            return false;
        }

        if (!deuteriumFillOutput.canAdd(filledSim)) {
            return false;
        }

        FluidActionResult real = FluidUtil.tryFillContainer(toFill, productTank, WATER_PER_RECIPE, null, true);
        if (!real.isSuccess()) {
            return false;
        }

        ItemStack filledReal = real.getResult();
        if (filledReal.func_190926_b()) {
            return false;
        }

        // One container leaves the input slot per fill, and the slot is given
        // ItemStack.field_190927_a once its count reaches zero. The filled result goes to the
        // output slot that the simulation checked.
        ItemStack slotStack = deuteriumFillSlot.get();
        slotStack.func_190918_g(1);
        if (slotStack.func_190916_E() <= 0) {
            deuteriumFillSlot.put(ItemStack.field_190927_a);
        }

        deuteriumFillOutput.add(filledReal);
        return true;
    }

    /**
     * Requires at least 1000 mB of water and room for 250 mB of deuterium. For example, with 7800
     * mB already in the 8000 mB product tank, 7800 + 250 = 8050 exceeds the capacity and the
     * machine stops.
     */
    private boolean canOperate() {
        FluidStack in = fluidTank.getFluid();
        if (in == null || in.amount < WATER_PER_RECIPE) {
            return false;
        }

        if (in.getFluid() != FluidRegistry.WATER) {
            return false;
        }

        if (DEUTERIUM == null) {
            return false;
        }

        FluidStack out = productTank.getFluid();
        // An empty product tank accepts any fluid, so here only capacity matters; 8000 >= 250
        // passes.
        if (out == null || out.amount == 0) {
            return productTank.getCapacity() >= DEUTERIUM_PER_RECIPE;
        }

        if (out.getFluid() != DEUTERIUM) {
            return false;
        }

        return (out.amount + DEUTERIUM_PER_RECIPE) <= productTank.getCapacity();
    }

    /**
     * Internal drain and fill skip the tanks' insert predicates. canOperate has already confirmed
     * the water and the free space.
     */
    private void finishRecipe() {
        fluidTank.drainInternal(WATER_PER_RECIPE, true);
        if (DEUTERIUM != null) {
            productTank.fillInternal(new FluidStack(DEUTERIUM, DEUTERIUM_PER_RECIPE), true);
        }
    }

    /**
     * Recomputes speed, energy use, tier and buffer size from the installed upgrades and keeps the
     * recipe's completed fraction. Example: progress 50 of 100 gives 0.5; if upgrades change
     * operationLength to 70, progress becomes floor(0.5 × 70 + 0.1) = 35. The 0.1 keeps a product
     * such as 34.9999 from rounding down to 34.
     */
    public void setOverclockRates() {
        upgradeSlot.onChanged();

        double prev = (double) progress / operationLength;

        this.operationsPerTick = upgradeSlot.getOperationsPerTick(DEFAULT_OPERATION_LENGTH);
        this.operationLength = upgradeSlot.getOperationLength(DEFAULT_OPERATION_LENGTH);

        this.energyConsume = upgradeSlot.getEnergyDemand(DEFAULT_ENERGY_CONSUME);

        int tier = upgradeSlot.getTier(DEFAULT_TIER);
        energy.setSinkTier(tier);
        // The sink tier and the discharge slot's tier are kept equal, so both accept the same
        // voltage class.
        dischargeSlot.setTier(tier);

        energy.setCapacity(upgradeSlot.getEnergyStorage(DEFAULT_ENERGY_STORAGE, DEFAULT_OPERATION_LENGTH, DEFAULT_ENERGY_CONSUME));

        progress = (int) Math.floor(prev * operationLength + 0.1);
    }

    @Override
    public ContainerBase<? extends TileEntityDeuteriumMaker3X3> getGuiContainer(EntityPlayer player) {
        // Give immediate feedback when the structure isn't complete.
        if (!this.field_145850_b.field_72995_K && !isStructureFormed()) {
            player.func_146105_b(new TextComponentString(
                    "Structure incomplete: 3×3×3 cobble shell + redstone core + four Deuterium sides."), true);
        }
        return DynamicContainer.create(this, player, GuiParser.parse(this.teBlock));
    }

    @Override
    public GuiScreen getGui(EntityPlayer player, boolean isAdmin) {
        return DynamicGui.create(this, player, GuiParser.parse(this.teBlock));
    }

    @Override
    public void onGuiClosed(EntityPlayer player) {
    }

    /**
     * Keys other than "progress" and "eut" return 0; "eut" reports the stored energy, not a
     * per-tick rate.
     */
    @Override
    public double getGuiValue(String key) {
        if ("progress".equals(key)) {
            return guiProgress;
        }
        if ("eut".equals(key)) {
            return energy.getEnergy();
        }
        return 0.0D;
    }

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        // Saved opLen and opEu replace the defaults only when their keys exist; older data without
        // them falls back to DEFAULT_ values.
        this.progress = nbt.func_74762_e("progress");

        this.operationLength = nbt.func_74764_b("opLen") ? nbt.func_74762_e("opLen") : DEFAULT_OPERATION_LENGTH;
        this.energyConsume = nbt.func_74764_b("opEu") ? nbt.func_74762_e("opEu") : DEFAULT_ENERGY_CONSUME;
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        super.func_189515_b(nbt);
        // The three saved keys must match the names read in func_145839_a.
        nbt.func_74768_a("progress", this.progress);
        nbt.func_74768_a("opLen", this.operationLength);
        nbt.func_74768_a("opEu", this.energyConsume);
        return nbt;
    }

    @Override
    public Set<UpgradableProperty> getUpgradableProperties() {
        // These properties tell the upgrade system which upgrades the upgrade slot accepts.
        return EnumSet.of(
                UpgradableProperty.Processing,
                UpgradableProperty.ItemConsuming,
                UpgradableProperty.ItemProducing,
                UpgradableProperty.EnergyStorage,
                UpgradableProperty.Transformer
        );
    }

    @Override
    public double getEnergy() {
        return energy.getEnergy();
    }

    @Override
    public boolean useEnergy(double amount) {
        return energy.useEnergy(amount);
    }
}
