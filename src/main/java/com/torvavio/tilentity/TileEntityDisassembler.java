/*
 * Electric machine that, on the server each tick, looks up a disassembly recipe for the single
 * input stack, spends energy to advance progress and, when progress reaches the operation length,
 * takes one item's worth from the input and spreads the recipe's outputs over nine output slots.
 * setOverclockRates re-reads the upgrades every tick, setting speed, energy cost, tier and
 * capacity, and rescales progress so a run keeps its completion ratio. Progress and its GUI
 * fraction are synced to the client, where the active flag drives a looping machine sound.
 * Progress, operation length and per-tick cost are also saved to NBT.
 */
package com.torvavio.tilentity;

import com.torvavio.recipes.DisassemblerRecipesHandler;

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
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class TileEntityDisassembler extends TileEntityElectricMachine
        implements IHasGui, IGuiValueProvider, IUpgradableBlock {

    /**
     * Completion fraction from 0 to 1, recomputed every server tick from progress and
     * operationLength for the GUI bar.
     */
    @GuiSynced private float guiProgress;
    /**
     * Counts successful energy draws in the current run; it drops to 0 whenever no recipe can run
     * or a run completes, so interrupted work is lost.
     */
    @GuiSynced private int progress;

    public final InvSlot inputSlot;
    public final InvSlotOutput[] outputSlots = new InvSlotOutput[9];
    public final InvSlotCharge chargeSlot;
    public final InvSlotUpgrade upgradeSlot;

    private static final int DEFAULT_ENERGY_STORAGE = 0;
    private static final int DEFAULT_TIER = 3;
    private static final int DEFAULT_OPERATION_LENGTH = 100;
    private static final int DEFAULT_ENERGY_PER_TICK = 125;

    /**
     * These three are overwritten from the upgrade slot on every server tick, so the defaults only
     * hold until setOverclockRates first runs.
     */
    private int operationLength = DEFAULT_OPERATION_LENGTH;
    private int energyPerTick = DEFAULT_ENERGY_PER_TICK;
    private int operationsPerTick = 1;

    // Audio
    public AudioSource audioSourceMain;
    private static final String AUDIO_PATH = "Machines/CompressorOp.ogg";

    /**
     * Registers one input stack, nine separate output slots named output0 to output8 of one stack
     * each, a charge slot and a four-stack upgrade slot.
     */
    public TileEntityDisassembler() {
        super(DEFAULT_ENERGY_STORAGE, DEFAULT_TIER);
        this.inputSlot = new InvSlot(this, "input0", InvSlot.Access.I, 1);
        for (int i = 0; i < this.outputSlots.length; i++) {
            this.outputSlots[i] = new InvSlotOutput(this, "output" + i, 1);
        }
        this.chargeSlot = new InvSlotCharge(this, 1);
        this.upgradeSlot = new InvSlotUpgrade(this, "upgrade", 4);
    }

    // --- Lifecycle ------------------------------------------------------------

    @Override protected void onLoaded() {
        super.onLoaded();
        // Applies the upgrade-derived rates as soon as the tile loads on the server side, before
        // the first tick's recipe check.
        if (IC2.platform.isSimulating()) {
            setOverclockRates();
        }
    }

    @Override protected void onUnloaded() {
        // Audio sources exist only on the rendering side, so they are released there before the
        // superclass unload runs; clearing the field lets a later activation create a fresh
        // source.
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
            // Upgrades are ticked and rates rebuilt before the recipe check, so a change of
            // upgrades takes effect in the same tick.
            this.upgradeSlot.tickNoMark();
            setOverclockRates();
        }

        ItemStack currentInput = this.inputSlot.get();
        DisassemblerRecipesHandler.Recipe recipe =
                DisassemblerRecipesHandler.find(currentInput);
        // A run proceeds only when there is a matching recipe and every output has its own free
        // slot; otherwise progress drops to 0.
        boolean canRun = (recipe != null) && canOutputAccept(recipe);

        if (canRun) {
            // Each operation draws energyPerTick and adds one progress point only if the draw
            // succeeds; with one operation per tick, length 100 and cost 125, a run takes 100
            // powered ticks and 12500 EU, and an empty buffer stalls progress without resetting
            // it.
            for (int i = 0; i < this.operationsPerTick; i++) {
                if (this.energy.useEnergy(this.energyPerTick)) {
                    this.progress++;
                }
            }
            // The recipe checked this tick is the one whose outputs are placed, after the input is
            // removed; the flag then triggers func_70296_d below.
            if (this.progress >= this.operationLength) {
                consumeInput(recipe);
                distributeOutputs(recipe);
                this.progress = 0;
                needsInvUpdate = true;
            }
        } else {
            this.progress = 0;
        }

        // For example, progress 50 with length 100 gives 0.5.
        this.guiProgress = (float) this.progress / this.operationLength;

        // Active whenever partial progress is held, including ticks where energy ran out.
        setActive(this.progress > 0);

        // Recheck block light at this tile's position
        this.field_145850_b.func_180500_c(net.minecraft.world.EnumSkyBlock.BLOCK, this.field_174879_c);

        if (needsInvUpdate) {
            func_70296_d();
        }
    }

    /**
     * Runs only on the rendering side: an active change starts the looping sound, creating the
     * source once and reusing it, and an inactive change stops it; every field update is still
     * passed on to the superclass.
     */
    @Override public void onNetworkUpdate(String field) {
        if (!IC2.platform.isRendering()) return;

        if ("active".equals(field)) {
            if (getActive()) {
                if (audioSourceMain == null) {
                    audioSourceMain = IC2.audioManager.createSource(
                            this, PositionSpec.Center,
                            AUDIO_PATH, true, false, IC2.audioManager.getDefaultVolume()
                    );
                }
                if (audioSourceMain != null) audioSourceMain.play();
            } else {
                if (audioSourceMain != null) audioSourceMain.stop();
            }
        }
        super.onNetworkUpdate(field);
    }

	private void consumeInput(DisassemblerRecipesHandler.Recipe recipe) {
		// Takes one item's worth, the crafting recipe's output count; the rest stays for the next
		// run, and a used-up stack leaves the slot empty.
		net.minecraft.item.ItemStack stack = this.inputSlot.get();
		stack.func_190918_g(recipe.source.func_77571_b().func_190916_E());
		this.inputSlot.put(stack.func_190926_b() ? net.minecraft.item.ItemStack.field_190927_a : stack);
    }

    /**
     * Greedily reserves, for each recipe output in order, the first output slot not yet reserved
     * that can take it, so each slot receives at most one output per run; with three outputs and
     * slots 0 and 1 full, the outputs reserve slots 2, 3 and 4, and if any output finds no slot
     * the whole check fails.
     */
    private boolean canOutputAccept(DisassemblerRecipesHandler.Recipe recipe) {
        boolean[] reserved = new boolean[this.outputSlots.length];
        for (net.minecraft.item.ItemStack output : recipe.outputs) {
            boolean canFit = false;
            for (int i = 0; i < this.outputSlots.length; i++) {
                if (!reserved[i] && this.outputSlots[i].canAdd(output)) {
                    reserved[i] = true;
                    canFit = true;
                    break;
                }
            }
            if (!canFit) return false;
        }
        return true;
    }

    /**
     * Repeats the greedy scan of canOutputAccept in the same order, so each output lands in the
     * slot that check reserved.
     */
    private void distributeOutputs(DisassemblerRecipesHandler.Recipe recipe) {
        boolean[] used = new boolean[this.outputSlots.length];
        for (net.minecraft.item.ItemStack output : recipe.outputs) {
            for (int i = 0; i < this.outputSlots.length; i++) {
                if (!used[i] && this.outputSlots[i].canAdd(output)) {
                    this.outputSlots[i].add(output.func_77946_l());
                    used[i] = true;
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds effective speed/power/cost from installed upgrades.
     */
    public void setOverclockRates() {
        this.upgradeSlot.onChanged();

        // Preserve current completion ratio
        double previousProgress = (double) this.progress / this.operationLength;

        this.operationsPerTick = this.upgradeSlot.getOperationsPerTick(DEFAULT_OPERATION_LENGTH);
        this.operationLength  = this.upgradeSlot.getOperationLength(DEFAULT_OPERATION_LENGTH);
        this.energyPerTick    = this.upgradeSlot.getEnergyDemand(DEFAULT_ENERGY_PER_TICK);

        // The same upgrade-derived tier is applied to the energy sink and to the charge slot.
        int tier = this.upgradeSlot.getTier(DEFAULT_TIER);
        this.energy.setSinkTier(tier);
        this.chargeSlot.setTier(tier);

        // Capacity is derived from the base storage together with the new operation length and
        // per-tick cost.
        this.energy.setCapacity(this.upgradeSlot.getEnergyStorage(
                DEFAULT_ENERGY_STORAGE, this.operationLength, this.energyPerTick));

        // Restore completion ratio under the new length
        this.progress = (int) Math.floor((previousProgress * this.operationLength) + 0.1);
    }

    @Override public ContainerBase<? extends TileEntityDisassembler> getGuiContainer(EntityPlayer player) {
        return DynamicContainer.create(this, player, GuiParser.parse(teBlock));
    }

    @Override @SideOnly(Side.CLIENT)
    public GuiScreen getGui(EntityPlayer player, boolean isAdmin) {
        return DynamicGui.create(this, player, GuiParser.parse(teBlock));
    }

    @Override public void onGuiClosed(EntityPlayer player) { }

    /**
     * progress returns the 0 to 1 fraction; eut returns the stored energy, not a per-tick rate;
     * any other key reads as 0.
     */
    @Override public double getGuiValue(String key) {
        if ("progress".equals(key)) return this.guiProgress;
        if ("eut".equals(key)) return this.energy.getEnergy();
        return 0.0;
    }

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        // Restores the run and its rates as saved; when setOverclockRates next runs it rebuilds
        // length and cost from the upgrades and rescales progress against the saved length.
        this.progress       = nbt.func_74762_e("progress");
        this.operationLength= nbt.func_74762_e("opLen");
        this.energyPerTick  = nbt.func_74762_e("energyTick");
    }

    @Override public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        super.func_189515_b(nbt);
        nbt.func_74768_a("progress", this.progress);
        nbt.func_74768_a("opLen", this.operationLength);
        nbt.func_74768_a("energyTick", this.energyPerTick);
        return nbt;
    }

    /**
     * Declares which upgrade kinds this machine accepts.
     */
    @Override public Set<UpgradableProperty> getUpgradableProperties() {
        return EnumSet.of(
                UpgradableProperty.ItemConsuming,
                UpgradableProperty.ItemProducing,
                UpgradableProperty.Processing,
                UpgradableProperty.EnergyStorage,
                UpgradableProperty.Transformer
        );
    }

    /**
     * Energy access for the upgrade interface, delegated straight to the machine's energy buffer.
     */
    @Override public double getEnergy() { return this.energy.getEnergy(); }
    @Override public boolean useEnergy(double amount) { return this.energy.useEnergy(amount); }
}
