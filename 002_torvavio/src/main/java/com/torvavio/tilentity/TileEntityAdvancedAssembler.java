/*
 * Runs an upgradable electric assembler that turns up to six input stacks, plus fluid from an
 * internal tank, into up to four outputs. Each server tick it recomputes upgrade rates, empties a
 * fluid container from fluidInputSlot into recipeTank and looks up a recipe from the six inputs
 * through AdvancedAssemblerRecipesHandler. If the outputs fit and the tank holds the needed fluid,
 * it spends energy to advance progress. Reaching operationLength consumes items and fluid and
 * places the outputs in that same tick. A client network event empties the tank, and on the
 * rendering side the active state starts or stops a looping sound.
 */
package com.torvavio.tilentity;

import com.torvavio.recipes.assembler.AdvancedAssemblerRecipesHandler;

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
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class TileEntityAdvancedAssembler extends TileEntityElectricMachine
        implements IHasGui, IGuiValueProvider, IUpgradableBlock, INetworkClientTileEntityEventListener {

    /**
     * Fraction of the current operation done, recalculated at the end of each server tick and
     * returned by getGuiValue for the key progress.
     */
    @GuiSynced
    private float guiProgress;
    /**
     * Counts successful energy draws toward operationLength. It drops to 0 whenever no recipe can
     * run, so removing an input loses partial work.
     */
    @GuiSynced
    private int progress;

    // Network event id that clears the recipe tank
    private static final int EVENT_CLEAR_TANK = 1;

    public final InvSlot[] inputSlots = new InvSlot[6];
    public final InvSlotOutput[] outputSlots = new InvSlotOutput[4];
    public final InvSlotCharge chargeSlot;
    public final InvSlotUpgrade upgradeSlot;

    private final Fluids fluids;
    @GuiSynced
    public final FluidTank recipeTank;
    public final InvSlotConsumableLiquid fluidInputSlot;
    public final InvSlotOutput fluidEmptyOutput;

    // 16 buckets
    private static final int TANK_CAPACITY = 16000;
    // Base values before upgrades are applied
    private static final int DEFAULT_ENERGY_STORAGE = 0;
    /**
     * Base tier given to the superclass and as the default to upgradeSlot.getTier, whose result
     * setOverclockRates applies.
     */
    private static final int DEFAULT_TIER = 3;
    private static final int DEFAULT_OPERATION_LENGTH = 100;
    private static final int DEFAULT_ENERGY_PER_TICK = 125;

    /**
     * These three start at the defaults but are replaced with values from upgradeSlot by
     * setOverclockRates, on load and on every server tick.
     */
    private int operationLength       = DEFAULT_OPERATION_LENGTH;
    private int energyPerTick         = DEFAULT_ENERGY_PER_TICK;
    private int operationsPerTick     = 1;

    public AudioSource audioSourceMain;
    private static final String AUDIO_PATH = "Machines/CompressorOp.ogg";

    public TileEntityAdvancedAssembler() {
        super(DEFAULT_ENERGY_STORAGE, DEFAULT_TIER);
        // -- Inventory fields --
        for (int i = 0; i < 6; i++) {
            inputSlots[i] = new InvSlot(this, "input" + i,
                    InvSlot.Access.I, 1);
        }
        for (int i = 0; i < 4; i++) {
            outputSlots[i] = new InvSlotOutput(this, "output" + i, 1);
        }
        chargeSlot = new InvSlotCharge(this, 1);
        upgradeSlot = new InvSlotUpgrade(this, "upgrade", 4);
        fluids = addComponent(new Fluids(this));
        // The filter accepts every fluid, so anything can fill the tank; whether it suits a recipe
        // is only checked in canOperateFluids.
        recipeTank = fluids.addTankInsert("recipeTank", TANK_CAPACITY, fluid -> true);
        fluidInputSlot = new InvSlotConsumableLiquid(this, "fluid_in", 1);
        fluidEmptyOutput = new InvSlotOutput(this, "fluid_out", 1);
    }

    // Tank helpers
    private void clearRecipeTank() {
        // Does nothing on an empty tank. Otherwise it drains the full amount and resets progress,
        // so an operation under way restarts from zero.
        if (recipeTank.getFluidAmount() > 0) {
            recipeTank.drainInternal(recipeTank.getFluidAmount(), true);

            // Reset progress
            progress = 0;
            guiProgress = 0F;

            // Mark dirty so container/GUI pick up the change
            func_70296_d();

            // Notify the world of a block update
            if (field_145850_b != null) {
                field_145850_b.func_184138_a(
                        field_174879_c,
                        field_145850_b.func_180495_p(field_174879_c),
                        field_145850_b.func_180495_p(field_174879_c),
                        3
                );
            }
        }
    }

    @Override
    public void onNetworkEvent(EntityPlayer player, int event) {
        // server-side only
        if (field_145850_b == null || field_145850_b.field_72995_K) {
            return;
        }

        // Any event id other than EVENT_CLEAR_TANK is ignored.
        if (event == EVENT_CLEAR_TANK) {
            clearRecipeTank();
        }
    }

    /** Tank must match every required fluid (>= needed amount). */
    private boolean canOperateFluids(AdvancedAssemblerRecipesHandler.Recipe recipe) {
        if (recipe == null) return false;
        if (!recipe.requiresFluids()) return true;

        // tank must contain the required fluids (>= each needed amount)
        FluidStack have = recipeTank.getFluid();
        if (have == null) return false;

        for (FluidStack need : recipe.fluidInputs) {
            if (need == null) continue;
            if (!have.isFluidEqual(need)) return false;
            if (have.amount < need.amount) return false;
        }
        return true;
    }

    /** Consume fluids just before finishing. */
    private void consumeFluidInputs(AdvancedAssemblerRecipesHandler.Recipe recipe) {
        if (recipe == null || !recipe.requiresFluids()) return;

        for (FluidStack need : recipe.fluidInputs) {
            if (need == null) continue;

            // Drains only by amount, not by fluid, relying on canOperateFluids having accepted the
            // tank contents earlier in the same tick.
            recipeTank.drainInternal(need.amount, true);
        }
    }


    @Override
    protected void onLoaded() {
        super.onLoaded();
        // The saved operationLength and energyPerTick are superseded by values from the installed
        // upgrades once this runs, and again on every server tick.
        if (IC2.platform.isSimulating()) setOverclockRates();
    }

    @Override
    protected void onUnloaded() {
        // Audio sources exist only on the rendering side, so only there are they removed and the
        // field cleared.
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

        // Rates are recomputed every tick, so inserting or removing upgrades takes effect at once.
        if (IC2.platform.isSimulating()) {
            upgradeSlot.tickNoMark();
            setOverclockRates();
        }

        // Fluid from bucket to tank
        if (fluidInputSlot.processIntoTank(recipeTank, fluidEmptyOutput)) {
            needsInvUpdate = true;
        }

        // Current inputs
        ItemStack[] currentInputs = new ItemStack[6];
        for (int i = 0; i < 6; i++) {
            currentInputs[i] = inputSlots[i].get();
        }

        // Recipe search
        AdvancedAssemblerRecipesHandler.Recipe recipe = AdvancedAssemblerRecipesHandler.find(currentInputs);

        // Check everything can run
        boolean canRun = recipe != null
                && canOutputAccept(recipe)
                && canOperateFluids(recipe);

        // Output space and fluid are checked before any energy is spent, so a blocked machine
        // draws nothing and its progress is reset below.
        if (canRun) {
            // Progress
            for (int i = 0; i < operationsPerTick; i++) {
                // Each of the operationsPerTick attempts draws energyPerTick and adds one to
                // progress only if useEnergy succeeds, so with 4 operations per tick and enough
                // stored energy, progress rises by 4.
                if (energy.useEnergy(energyPerTick)) {
                    progress++;
                }
            }

            // Finishing consumes item inputs, then fluid, then places outputs. It sets progress to
            // 0 rather than carrying the excess: with operationLength 100, progress 98 and 4
            // operations, it reaches 102 and the extra 2 are lost.
            if (progress >= operationLength) {
                consumeInputs(recipe);
                consumeFluidInputs(recipe);
                distributeOutputs(recipe);
                progress = 0;
                needsInvUpdate = true;
            }
        } else {
            progress = 0;
        }

        // Float division, so progress 25 of operationLength 100 gives 0.25.
        guiProgress = (float) progress / operationLength;
        setActive(progress > 0);
        field_145850_b.func_180500_c(EnumSkyBlock.BLOCK, field_174879_c);

        if (needsInvUpdate) {
            func_70296_d();
        }
    }

    @Override
    public void onNetworkUpdate(String field) {
        // On a side that does not render, the method returns without calling
        // super.onNetworkUpdate.
        if (!IC2.platform.isRendering()) {
            return;
        }

        if ("active".equals(field)) {
            if (getActive()) {
                // The looping source is created on the first activation and reused afterwards;
                // when the machine turns inactive it is stopped but kept.
                if (audioSourceMain == null) {
                    audioSourceMain = IC2.audioManager.createSource(
                            this,
                            PositionSpec.Center,
                            AUDIO_PATH,
                            true,
                            false,
                            IC2.audioManager.getDefaultVolume()
                    );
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

    /**
     * Consume items from input slots according to recipe requirements
     */
    private void consumeInputs(AdvancedAssemblerRecipesHandler.Recipe recipe) {
        // Create a copy of the needed inputs to track what we've consumed
        ItemStack[] toConsume = new ItemStack[recipe.inputs.length];
        for (int i = 0; i < recipe.inputs.length; i++) {
            toConsume[i] = recipe.inputs[i].func_77946_l();
        }

        // Try to consume from any available slot
        for (ItemStack required : toConsume) {
            if (required == null || required.func_190926_b()) continue;

            // A requirement may be gathered from several slots in slot order: a need of 3 with 1
            // in slot 0 and 5 in slot 2 empties slot 0 and leaves 3 in slot 2.
            int remaining = required.func_190916_E();

            // Check all input slots for matching items
            for (InvSlot inputSlot : inputSlots) {
                if (remaining <= 0) break;

                ItemStack stack = inputSlot.get();
                if (!stack.func_190926_b() && AdvancedAssemblerRecipesHandler.itemsMatch(stack, required)) {
                    int toRemove = Math.min(remaining, stack.func_190916_E());
                    stack.func_190918_g(toRemove);
                    remaining -= toRemove;

                    if (stack.func_190926_b()) {
                        inputSlot.put(ItemStack.field_190927_a);
                    } else {
                        inputSlot.put(stack);
                    }
                }
            }
        }
    }

    /**
     * Check if output slots can accept all recipe outputs
     */
    private boolean canOutputAccept(AdvancedAssemblerRecipesHandler.Recipe recipe) {
        // Each output needs its own free slot that can take it whole, so with four output slots a
        // recipe with five outputs never passes.
        boolean[] used = new boolean[outputSlots.length];
        for (ItemStack output : recipe.outputs) {
            // Check if any output slot can accept this output
            boolean canFit = false;
            for (int i = 0; i < outputSlots.length; i++) {
                // This passes if any one slot not already given to an earlier output can take the
                // whole output stack. Outputs are never split across slots.
                if (!used[i] && outputSlots[i].canAdd(output)) {
                    used[i] = true;
                    canFit = true;
                    break;
                }
            }
            if (!canFit) return false;
        }
        return true;
    }

    /**
     * Distribute all recipe outputs to available output slots
     */
    private void distributeOutputs(AdvancedAssemblerRecipesHandler.Recipe recipe) {
        // Each output goes whole into the first slot whose canAdd accepts it, after
        // canOutputAccept has already passed in the same tick.
        for (ItemStack output : recipe.outputs) {
            for (InvSlotOutput slot : outputSlots) {
                if (slot.canAdd(output)) {
                    slot.add(output.func_77946_l());
                    break;
                }
            }
        }
    }

    public void setOverclockRates() {
        upgradeSlot.onChanged();

        // The old fraction is taken before operationLength changes, so progress can be rescaled to
        // the new length.
        double previousProgress = (double) progress / (double) operationLength;

        operationsPerTick = upgradeSlot.getOperationsPerTick(DEFAULT_OPERATION_LENGTH);
        operationLength = upgradeSlot.getOperationLength(DEFAULT_OPERATION_LENGTH);
        energyPerTick = upgradeSlot.getEnergyDemand(DEFAULT_ENERGY_PER_TICK);
        int tier = upgradeSlot.getTier(DEFAULT_TIER);

        // The upgraded tier goes to both the energy sink and the charge slot, and capacity is
        // recomputed from the new operation length and energy demand.
        energy.setSinkTier(tier);
        chargeSlot.setTier(tier);
        energy.setCapacity(upgradeSlot.getEnergyStorage(DEFAULT_ENERGY_STORAGE, operationLength, energyPerTick));

        // Rescales progress: 50 of 100 gives 0.5, times a new length of 40 plus 0.1, floored to
        // 20. The 0.1 stops a product just under a whole number, such as 19.9999, from flooring
        // one lower.
        progress = (int) Math.floor(previousProgress * (double) operationLength + 0.1);
    }

    public ContainerBase<? extends TileEntityAdvancedAssembler> getGuiContainer(EntityPlayer player) {
        return (ContainerBase<? extends TileEntityAdvancedAssembler>)
                DynamicContainer.create(this, player, GuiParser.parse(this.teBlock));
    }

    @SideOnly(Side.CLIENT)
    public GuiScreen getGui(EntityPlayer player, boolean isAdmin) {
        return DynamicGui.create(this, player, GuiParser.parse(this.teBlock));
    }

    public void onGuiClosed(EntityPlayer player) {
    }

    public double getGuiValue(String key) {
        if ("progress".equals(key)) return this.guiProgress;
        // The key eut returns the stored energy, not a per-tick rate; any other key gives 0.
        if ("eut".equals(key)) return energy.getEnergy();
        return 0.0;
    }

    /**
     * Reads saved data from NBT
     * @param nbt Saved data
     */
    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        // operationsPerTick is not stored; setOverclockRates recomputes it along with the two
        // values read here.
        super.func_145839_a(nbt);
        this.progress        = nbt.func_74762_e("progress");
        this.operationLength = nbt.func_74762_e("opLen");
        this.energyPerTick   = nbt.func_74762_e("energyTick");
    }

    /**
     * Writes data to NBT
     * @param nbt Where to store data
     */
    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        super.func_189515_b(nbt);
        nbt.func_74768_a("progress", this.progress);
        nbt.func_74768_a("opLen", this.operationLength);
        nbt.func_74768_a("energyTick", this.energyPerTick);
        return nbt;
    }

    @Override
    public Set<UpgradableProperty> getUpgradableProperties() {
        return EnumSet.of(
                UpgradableProperty.ItemConsuming,
                UpgradableProperty.ItemProducing,
                UpgradableProperty.Processing,
                UpgradableProperty.EnergyStorage,
                UpgradableProperty.Transformer,
                UpgradableProperty.FluidConsuming,
                UpgradableProperty.FluidProducing
        );
    }

    @Override
    public double getEnergy() {
        return this.energy.getEnergy();
    }

    @Override
    public boolean useEnergy(double amount) {
        return this.energy.useEnergy(amount);
    }
}
