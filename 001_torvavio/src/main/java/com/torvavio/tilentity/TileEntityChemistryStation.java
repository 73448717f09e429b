/*
 * Runs a machine that turns up to three item inputs and two input fluids into item and fluid
 * products, using IC2 energy. Each server tick it first moves fluid between containers and tanks.
 * It then looks up a recipe from the current slots and tanks, spends energy to advance progress,
 * and at completion consumes the inputs and places the outputs. Upgrades are re-read every tick
 * through setOverclockRates, which resets speed, energy cost, tier and capacity and rescales the
 * progress already made. A client network event empties all four tanks, and a change in the synced
 * active flag starts or stops the looping machine sound on the client.
 */
package com.torvavio.tilentity;

import com.torvavio.recipes.chemistry.ChemistryStationRecipesHandler;

import ic2.api.network.INetworkClientTileEntityEventListener;
import ic2.api.upgrade.IUpgradableBlock;
import ic2.api.upgrade.UpgradableProperty;
import ic2.core.ContainerBase;
import ic2.core.IC2;
import ic2.core.IHasGui;
import ic2.core.audio.AudioSource;
import ic2.core.audio.PositionSpec;
import ic2.core.block.comp.Fluids;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotCharge;
import ic2.core.block.invslot.InvSlotConsumableLiquid;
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
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.EnumSkyBlock;
import net.minecraftforge.fluids.FluidActionResult;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class TileEntityChemistryStation extends TileEntityElectricMachine implements IHasGui, IGuiValueProvider,
        IUpgradableBlock, INetworkClientTileEntityEventListener {

    /**
     * Fraction of the current operation that is done, recomputed at the end of each tick; for
     * example, 25 progress ticks out of an operation length of 100 gives 0.25.
     */
    @GuiSynced
    private float guiProgress;
    /** Progress ticks toward completion of the current operation. */
    @GuiSynced
    private int progress;

    /**
     * Event id a client sends to ask the server to empty every tank; onNetworkEvent ignores any
     * other id.
     */
    private static final int EVENT_CLEAR_TANKS = 1;

    // === ITEM SLOTS (3x input, 3x output + charge) ===
    public final InvSlot[] inputSlots = new InvSlot[3];
    public final InvSlotOutput[] outputSlots = new InvSlotOutput[3];
    /**
     * Its tier follows the tier derived from transformer upgrades in setOverclockRates.
     */
    public final InvSlotCharge chargeSlot;
    public final InvSlotUpgrade upgradeSlot;

    // === FLUID TANKS ===
    private final Fluids fluids;
    /**
     * The two input tanks feed recipes, and together count as one pool per fluid type; the two
     * output tanks receive products, with A tried before B.
     */
    @GuiSynced
    public final FluidTank inTankA, inTankB, outTankA, outTankB;
    // === FLUID I/O SLOTS ===
    // Input = fill input tanks
    public final InvSlotConsumableLiquid fluidInA, fluidInB;
    // Output for emptied containers from the fluid input slots
    public final InvSlotOutput fluidEmptyOutA, fluidEmptyOutB;
    // Input = take from output tanks
    public final InvSlot fluidTakeA, fluidTakeB;
    // Output for fillContainerFromTank
    public final InvSlotOutput fluidTakeAOut, fluidTakeBOut;

    // Tank capacity per tank.
    private static final int TANK_CAPACITY = 16000;

    // === ENERGY ===
    private static final int DEFAULT_ENERGY_STORAGE = 0;
    /**
     * Base values that setOverclockRates passes to the upgrade slot; the working values come from
     * what it returns.
     */
    private static final int DEFAULT_TIER = 3;
    private static final int DEFAULT_OPERATION_LENGTH = 100;
    private static final int DEFAULT_ENERGY_PER_TICK = 125;

    /**
     * Ticks of progress one operation needs after upgrades are applied; it is also saved to NBT
     * and used to rescale progress whenever upgrades change.
     */
    private int operationLength = DEFAULT_OPERATION_LENGTH;

    private int energyPerTick = DEFAULT_ENERGY_PER_TICK;
    /**
     * Number of energy draws tried per tick; each successful draw adds one progress tick.
     */
    private int operationsPerTick = 1; // upgrades can raise this above 1

    /**
     * Exists only on the rendering side, is created lazily when the machine turns active and is
     * released on unload.
     */
    public AudioSource audioSourceMain;

    private static final String AUDIO_PATH = "Machines/PumpOp.ogg";

    /**
     * Energy storage starts at zero and is later set from upgrades in setOverclockRates; the slot
     * names given here are the names the slots and tanks are stored under.
     */
    public TileEntityChemistryStation() {
        super(DEFAULT_ENERGY_STORAGE, DEFAULT_TIER);

        // Item I/O slots
        for (int i = 0; i < 3; i++) {
            this.inputSlots[i] = new InvSlot(this, "input" + i, InvSlot.Access.I, 1);
        }
        for (int i = 0; i < 3; i++) {
            this.outputSlots[i] = new InvSlotOutput(this, "output" + i, 1);
        }
        this.chargeSlot = new InvSlotCharge(this, 1);
        this.upgradeSlot = new InvSlotUpgrade(this, "upgrade", 4);

        // Fluid tanks
        this.fluids = addComponent(new Fluids(this));
        this.inTankA = fluids.addTankInsert("inTankA", TANK_CAPACITY);
        this.inTankB = fluids.addTankInsert("inTankB", TANK_CAPACITY);
        this.outTankA = fluids.addTankExtract("outTankA", TANK_CAPACITY);
        this.outTankB = fluids.addTankExtract("outTankB", TANK_CAPACITY);

        // Fluid I/O slots
        this.fluidTakeA = new InvSlot(this, "fluid_take_a", InvSlot.Access.I, 1);
        // Each take slot holds an empty container to fill from an output tank, and the slot beside
        // it receives the filled result.
        this.fluidTakeAOut = new InvSlotOutput(this, "fluid_take_a_out", 1);
        this.fluidTakeB = new InvSlot(this, "fluid_take_b", InvSlot.Access.I, 1);
        this.fluidTakeBOut = new InvSlotOutput(this, "fluid_take_b_out", 1);
        this.fluidInA = new InvSlotConsumableLiquid(this, "fluid_in_a", 1);
        this.fluidEmptyOutA = new InvSlotOutput(this, "fluid_out_a", 1);
        this.fluidInB = new InvSlotConsumableLiquid(this, "fluid_in_b", 1);
        this.fluidEmptyOutB = new InvSlotOutput(this, "fluid_out_b", 1);
    }

    /**
     * Fills one container from the given tank into the output slot.
     * Uses FluidUtil.tryFillContainer as the capability authority.
     */
    private boolean fillContainerFromTank(FluidTank tank, InvSlot emptyIn, InvSlotOutput filledOut) {
        // An empty tank or an empty take slot ends the attempt with no change.
        if (tank == null || tank.getFluidAmount() <= 0) return false;

        ItemStack empty = emptyIn.get();
        if (empty.func_190926_b()) return false;

        // A dry run on a copy of the stack, asking for as much as the container can hold, shows
        // the filled result before anything moves, so that fluid is never drained when the output
        // slot could not take the result.
        FluidActionResult sim = FluidUtil.tryFillContainer(empty.func_77946_l(), tank, Integer.MAX_VALUE, null, false);
        if (!sim.isSuccess()) return false;

        ItemStack filled = sim.getResult();
        if (filled.func_190926_b()) return false;
        if (!filledOut.canAdd(filled)) return false;

        // The real fill also works on a copy; only the tank is changed here, and the input slot is
        // updated separately below.
        FluidActionResult exec = FluidUtil.tryFillContainer(empty.func_77946_l(), tank, Integer.MAX_VALUE, null, true);
        if (!exec.isSuccess()) return false;

        // One container is used per call: a stack of four empty cells becomes three, and a single
        // cell leaves the slot empty.
        ItemStack in = empty.func_77946_l();
        in.func_190918_g(1);
        emptyIn.put(in.func_190916_E() <= 0 ? ItemStack.field_190927_a : in);

        filledOut.add(exec.getResult().func_77946_l());
        return true;
    }

    /**
     * Empties all four tanks and discards any partial progress, since the recipe it belonged to
     * may no longer match.
     */
    private void clearAllTanks() {
        drainTankFully(inTankA);
        drainTankFully(inTankB);
        drainTankFully(outTankA);
        drainTankFully(outTankB);
        this.progress = 0;
        this.guiProgress = 0.0F;
        this.func_70296_d();
        // Pushes a block update for this position with the state unchanged, so that clients pick
        // up the emptied tanks at once.
        if (field_145850_b != null) {
            field_145850_b.func_184138_a(field_174879_c, field_145850_b.func_180495_p(field_174879_c), field_145850_b.func_180495_p(field_174879_c), 3);
        }
    }

    /**
     * Drains the whole amount the tank holds, bypassing any restriction on extraction.
     */
    private void drainTankFully(FluidTank tank) {
        if (tank == null) return;
        if (tank.getFluidAmount() > 0) {
            tank.drainInternal(tank.getFluidAmount(), true);
        }
    }

    @Override
    public void onNetworkEvent(EntityPlayer player, int event) {
        // Acts only when a world is present and only on the logical server side, so tank contents
        // are changed by the server and then synced.
        if (field_145850_b == null || field_145850_b.field_72995_K) return;
        if (event == EVENT_CLEAR_TANKS) {
            clearAllTanks();
        }
    }

    @Override
    protected void onLoaded() {
        super.onLoaded();
        // Upgrade-derived rates are computed on load so that a loaded machine runs at its upgraded
        // speed from its first tick.
        if (IC2.platform.isSimulating()) {
            setOverclockRates();
        }
    }

    @Override
    protected void onUnloaded() {
        // Releases every sound this block owns before the block leaves the world, so a looping
        // sound does not outlive it.
        if (IC2.platform.isRendering()) {
            IC2.audioManager.removeSources(this);
            audioSourceMain = null;
        }
        super.onUnloaded();
    }

    // ===================== MAIN TICK =====================
    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();

        boolean needsInvUpdate = false;

        // Upgrades are ticked and rates recomputed every tick, so inserting or removing an upgrade
        // takes effect on the next tick.
        if (IC2.platform.isSimulating()) {
            upgradeSlot.tickNoMark();
            setOverclockRates();
        }

        // ---- FLUID I/O SECTION (runs every tick) ----
        if (fluidInA.processIntoTank(inTankA, fluidEmptyOutA)) needsInvUpdate = true;
        // Both fluid inputs and both take slots are handled every tick, before the recipe lookup,
        // so fluid poured in during this tick can already satisfy a recipe.
        if (fluidInB.processIntoTank(inTankB, fluidEmptyOutB)) needsInvUpdate = true;
        if (fillContainerFromTank(outTankA, fluidTakeA, fluidTakeAOut)) needsInvUpdate = true;
        if (fillContainerFromTank(outTankB, fluidTakeB, fluidTakeBOut)) needsInvUpdate = true;

        // --- Try find a matching recipe ---
        ItemStack[] itemInputs = new ItemStack[3];
        for (int i = 0; i < 3; i++) itemInputs[i] = inputSlots[i].get();

        // The lookup uses the raw stacks from the three input slots and the fluids in the two
        // input tanks; a null result means nothing matches.
        ChemistryStationRecipesHandler.Recipe recipe = ChemistryStationRecipesHandler.find(
                itemInputs,
                inTankA.getFluid(),
                inTankB.getFluid()
        );

        // An operation may advance only if a recipe matches, every item output has some slot able
        // to take it, the input tanks hold enough of each fluid, and some output tank can take
        // each fluid product.
        boolean canRun = (recipe != null) && canOutputAcceptItems(recipe) && canOperateFluids(recipe) &&
                canFillFluidOutputs(recipe);

        if (canRun) {
            // With 2 operations per tick and 125 EU per draw, a tick with enough energy adds 2
            // progress and spends 250 EU; if only 125 EU is available, one draw fails and progress
            // rises by 1.
            for (int i = 0; i < operationsPerTick; i++) {
                if (energy.useEnergy(energyPerTick)) progress++;
            }

            // Inputs are consumed before outputs are placed, but the checks above already
            // confirmed room for the outputs; progress starts again from zero afterwards, and any
            // overshoot is dropped.
            if (progress >= operationLength) {
                // Consume item inputs
                consumeItemInputs(recipe);
                // Consume fluid inputs
                consumeFluidInputs(recipe);
                // Distribute item outputs
                distributeItemOutputs(recipe);
                // Produce fluid outputs
                produceFluidOutputs(recipe);

                progress = 0;
                needsInvUpdate = true;
            }
        } else {
            // Losing the recipe, or running out of room for outputs, throws away all progress made
            // so far.
            progress = 0;
        }

        // Computed after any reset, so the GUI shows 0 on the tick an operation finishes.
        guiProgress = (float) progress / (float) operationLength;
        setActive(progress > 0);

        // Lighting is rechecked at this position every tick, since the block may change its light
        // with the active state.
        field_145850_b.func_180500_c(EnumSkyBlock.BLOCK, field_174879_c);

        // The block is marked changed only when fluid moved between containers and tanks or an
        // operation finished, not on every progress tick.
        if (needsInvUpdate) {
            func_70296_d();
        }
    }

    @Override
    public void onNetworkUpdate(String field) {
        // Runs only on the rendering side; only an update of the active field starts or stops the
        // sound, and the super call still handles every field.
        if (!IC2.platform.isRendering()) return;

        boolean active = "active".equals(field);
        if (active) {
            if (getActive()) {
                if (audioSourceMain == null) {
                    audioSourceMain = IC2.audioManager.createSource(this, PositionSpec.Center,
                            AUDIO_PATH, true, false, IC2.audioManager.getDefaultVolume());
                }
                if (audioSourceMain != null) audioSourceMain.play();
            } else if (audioSourceMain != null) {
                audioSourceMain.stop();
            }
        }
        super.onNetworkUpdate(field);
    }

    // ===================== ITEM INPUT/OUTPUT =====================

    private void consumeItemInputs(ChemistryStationRecipesHandler.Recipe recipe) {
        // Each required stack is taken from the matching input slots in slot order. For example,
        // with 3 required, 2 in slot 0 and 5 in slot 1, slot 0 is emptied and slot 1 is left with
        // 4; required entries that are null or empty are skipped.
        for (ItemStack required : recipe.itemInputs) {
            if (required == null || required.func_190926_b()) continue;
            int remaining = required.func_190916_E();
            for (InvSlot inputSlot : inputSlots) {
                ItemStack stack = inputSlot.get();
                if (stack.func_190926_b()) continue;
                if (ChemistryStationRecipesHandler.itemsMatch(stack, required)) {
                    int toRemove = Math.min(remaining, stack.func_190916_E());
                    stack.func_190918_g(toRemove);
                    remaining -= toRemove;
                    if (stack.func_190916_E() <= 0) {
                        inputSlot.put(ItemStack.field_190927_a);
                    } else {
                        inputSlot.put(stack);
                    }
                    if (remaining <= 0) break;
                }
            }
        }
    }

    // ===================== ITEM OUTPUT =====================

    private boolean canOutputAcceptItems(ChemistryStationRecipesHandler.Recipe recipe) {
        // We only allow the operation if every item output can fit in the output slots.
        for (ItemStack out : recipe.itemOutputs) {
            // Each output is tested on its own against all three slots, and the first slot that
            // can add it is enough.
            boolean canFit = false;
            for (InvSlotOutput slot : outputSlots) {
                if (slot.canAdd(out)) {
                    canFit = true;
                    break;
                }
            }
            if (!canFit) return false;
        }
        return true;
    }

    private void distributeItemOutputs(ChemistryStationRecipesHandler.Recipe recipe) {
        // Put each output stack into the first available output slot.
        for (ItemStack out : recipe.itemOutputs) {
            // Places each product in the first output slot that accepts it, matching the order
            // used by canOutputAcceptItems.
            for (InvSlotOutput slot : outputSlots) {
                if (slot.canAdd(out)) {
                    slot.add(out.func_77946_l());
                    break;
                }
            }
        }
    }

    // ===================== FLUID INPUT/OUTPUT =====================

    private boolean canOperateFluids(ChemistryStationRecipesHandler.Recipe recipe) {
        // If recipe doesn't need fluids, fluids are not a blocker.
        if (recipe == null) return false;
        // Both input tanks are summed for each needed fluid, so a need can be met by one tank
        // alone or by the two together.
        if (!recipe.requiresFluidsIn()) return true;

        // We require each input fluid type to be fully present across fluid tanks
        // (either inTankA or inTankB).
        for (net.minecraftforge.fluids.FluidStack need : recipe.fluidInputs) {
            if (need == null) continue;
            int have = getTotalAmountInInputs(need);
            if (have < need.amount) return false;
        }
        return true;
    }

    /**
     * Adds up what both input tanks hold of the given fluid: if 3000 is needed and A holds 2000
     * while B holds 1500, this returns 3500.
     */
    private int getTotalAmountInInputs(net.minecraftforge.fluids.FluidStack need) {
        int total = 0;

        net.minecraftforge.fluids.FluidStack a = inTankA.getFluid();
        if (a != null && a.isFluidEqual(need)) {
            total += a.amount;
        }

        net.minecraftforge.fluids.FluidStack b = inTankB.getFluid();
        if (b != null && b.isFluidEqual(need)) {
            total += b.amount;
        }

        return total;
    }

    /**
     * Called only after canOperateFluids has passed, so each needed amount is already known to be
     * present across the two tanks.
     */
    private void consumeFluidInputs(ChemistryStationRecipesHandler.Recipe recipe) {
        if (recipe == null || !recipe.requiresFluidsIn()) return;
        // Drain each required fluid type from the input tanks.
        for (net.minecraftforge.fluids.FluidStack need : recipe.fluidInputs) {
            if (need == null) continue;
            drainFromInputs(need);
        }
    }

    /**
     * Drains tank A first and takes only the rest from B: for a need of 3000 with A at 2000, A is
     * emptied and B loses 1000.
     */
    private void drainFromInputs(net.minecraftforge.fluids.FluidStack need) {
        int remaining = need.amount;

        net.minecraftforge.fluids.FluidStack a = inTankA.getFluid();
        if (a != null && a.isFluidEqual(need) && remaining > 0) {
            int take = Math.min(remaining, a.amount);
            inTankA.drainInternal(take, true);
            remaining -= take;
        }

        net.minecraftforge.fluids.FluidStack b = inTankB.getFluid();
        if (b != null && b.isFluidEqual(need) && remaining > 0) {
            int take = Math.min(remaining, b.amount);
            inTankB.drainInternal(take, true);
            remaining -= take;
        }
    }

    /**
     * A recipe with no fluid products never blocks here; otherwise each product must fit whole
     * into one output tank.
     */
    private boolean canFillFluidOutputs(ChemistryStationRecipesHandler.Recipe recipe) {
        if (!recipe.producesFluidsOut()) return true;
        for (net.minecraftforge.fluids.FluidStack out : recipe.fluidOutputs) {
            if (out == null) continue;
            if (!canFillOneOutputTank(out)) return false;
        }
        return true;
    }

    private boolean canFillOneOutputTank(net.minecraftforge.fluids.FluidStack out) {
        return canFillTank(outTankA, out) || canFillTank(outTankB, out);
    }

    /**
     * An empty tank takes any fluid up to its capacity; an occupied tank takes only the same
     * fluid, and only while the total stays within capacity, so 15000 plus 1000 fits a 16000 tank
     * but 15000 plus 1500 does not.
     */
    private boolean canFillTank(FluidTank tank, net.minecraftforge.fluids.FluidStack toFill) {
        net.minecraftforge.fluids.FluidStack cur = tank.getFluid();
        if (cur == null) return tank.getCapacity() >= toFill.amount;
        if (!cur.isFluidEqual(toFill)) return false;
        return (cur.amount + toFill.amount) <= tank.getCapacity();
    }

    private void produceFluidOutputs(ChemistryStationRecipesHandler.Recipe recipe) {
        if (!recipe.producesFluidsOut()) return;

        for (net.minecraftforge.fluids.FluidStack out : recipe.fluidOutputs) {
            if (out == null) continue;
            fillToOutputs(out);
        }
    }

    /**
     * Tank B is tried only when tank A rejects the product, which mirrors the A-or-B check in
     * canFillOneOutputTank.
     */
    private void fillToOutputs(net.minecraftforge.fluids.FluidStack out) {
        // Prefer filling tank A first, tank B second.
        if (tryFill(outTankA, out)) return;
        tryFill(outTankB, out);
    }

    /**
     * Returns whether it filled; an empty tank is filled with a copy of the product, and an
     * occupied tank only when the fluid matches and the sum fits.
     */
    private boolean tryFill(FluidTank tank, net.minecraftforge.fluids.FluidStack out) {
        net.minecraftforge.fluids.FluidStack cur = tank.getFluid();
        if (cur == null) {
            tank.fillInternal(out.copy(), true);
            return true;
        }
        if (cur.isFluidEqual(out) && (cur.amount + out.amount) <= tank.getCapacity()) {
            tank.fillInternal(out.copy(), true);
            return true;
        }
        return false;
    }

    // ===================== OVERCLOCK =====================

    public void setOverclockRates() {
        // The upgrade slot is refreshed before its values are read, so the rates below reflect its
        // current contents.
        this.upgradeSlot.onChanged();

        // Progress is kept as a fraction so that a change in operation length preserves how far
        // along the operation is.
        double prev = (double) this.progress / (double) this.operationLength;

        this.operationsPerTick = upgradeSlot.getOperationsPerTick(DEFAULT_OPERATION_LENGTH);
        this.operationLength = upgradeSlot.getOperationLength(DEFAULT_OPERATION_LENGTH);
        this.energyPerTick = upgradeSlot.getEnergyDemand(DEFAULT_ENERGY_PER_TICK);

        int tier = upgradeSlot.getTier(DEFAULT_TIER);
        this.energy.setSinkTier(tier);
        this.chargeSlot.setTier(tier);

        this.energy.setCapacity(
                this.upgradeSlot.getEnergyStorage(DEFAULT_ENERGY_STORAGE, DEFAULT_OPERATION_LENGTH, DEFAULT_ENERGY_PER_TICK)
        );

        // For example, 50 of 100 is 0.5, and a new length of 70 gives floor(35.1) = 35; the extra
        // 0.1 keeps small floating-point error from dropping a whole tick.
        this.progress = (int) Math.floor(prev * (double) this.operationLength + 0.1);
    }

    // ===================== GUI =====================

    public ContainerBase<? extends TileEntityChemistryStation> getGuiContainer(EntityPlayer player) {
        // The container and the client GUI are both built from the layout parsed for this block
        // type.
        return DynamicContainer.create(this, player, GuiParser.parse(this.teBlock));
    }

    @SideOnly(Side.CLIENT)
    public GuiScreen getGui(EntityPlayer player, boolean isAdmin) {
        return DynamicGui.create(this, player, GuiParser.parse(this.teBlock));
    }

    public void onGuiClosed(EntityPlayer player) {
    }

    /**
     * Answers "progress" with the 0 to 1 fraction and "eut" with the stored energy; any other key
     * gives 0.
     */
    public double getGuiValue(String key) {
        if ("progress".equals(key)) return this.guiProgress;
        if ("eut".equals(key)) return this.energy.getEnergy();
        return 0.0D;
    }

    // ====================== SAVE & LOAD ======================

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        // The loaded length and energy cost are overwritten from the upgrades when onLoaded calls
        // setOverclockRates, which uses the loaded length only to rescale the saved progress.
        this.progress = nbt.func_74762_e("progress");
        this.operationLength = nbt.func_74762_e("opLen");
        this.energyPerTick = nbt.func_74762_e("energyTick");
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        super.func_189515_b(nbt);
        // Operations per tick is not saved, because setOverclockRates recomputes it from the
        // upgrade slot.
        nbt.func_74768_a("progress", this.progress);
        nbt.func_74768_a("opLen", this.operationLength);
        nbt.func_74768_a("energyTick", this.energyPerTick);
        return nbt;
    }

    // ===================== MISC =====================

    @Override
    public Set<UpgradableProperty> getUpgradableProperties() {
        // These are the kinds of upgrades the upgrade slot lets this machine take.
        return EnumSet.of(
                UpgradableProperty.ItemConsuming,
                UpgradableProperty.ItemProducing,
                UpgradableProperty.Processing,
                UpgradableProperty.EnergyStorage,
                UpgradableProperty.Transformer,
                UpgradableProperty.FluidConsuming,
                UpgradableProperty.FluidProducing);
    }

    @Override
    public double getEnergy() {
        // Both energy methods hand off to the machine's energy component.
        return this.energy.getEnergy();
    }

    @Override
    public boolean useEnergy(double amount) {
        return this.energy.useEnergy(amount);
    }
}
