/*
 * Runs an IC2 electric machine that takes one item from its input slot, finds a disassembly recipe
 * for it and, once enough paid-for progress has built up, puts each recipe output into its own
 * slot among nine single-position output slots. Each server tick refreshes the upgrade-derived
 * rates through setOverclockRates and checks with canOutputAccept that all outputs fit. It then
 * spends energy per operation step and, on completion, calls consumeInput and then
 * distributeOutputs. Progress, operation length and energy per tick are shared by the tick, the
 * upgrade recalculation, GUI reporting and NBT saving. The client only reacts to the active flag
 * by starting or stopping a looping sound.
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

public class TileEntityDisassembler extends TileEntityElectricMachine implements IHasGui, IGuiValueProvider, IUpgradableBlock {
    /**
     * Fraction of the operation done, recomputed at the end of every server tick and returned to
     * the GUI under the key progress.
     */
    @GuiSynced private float guiProgress;
    /**
     * Count of energy-paid steps in the current operation; reset to 0 on completion, or whenever
     * the input has no recipe or its outputs do not fit.
     */
    @GuiSynced private int progress;

    public final InvSlot inputSlot;
    public final InvSlotOutput[] outputSlots = new InvSlotOutput[9];
    public final InvSlotCharge chargeSlot;
    public final InvSlotUpgrade upgradeSlot;

    /**
     * Base values handed to the upgrade slot in setOverclockRates, which derives the effective
     * storage, tier, operation length and energy demand from them.
     */
    private static final int DEFAULT_ENERGY_STORAGE = 0;
    private static final int DEFAULT_TIER = 3;
    private static final int DEFAULT_OPERATION_LENGTH = 100;
    private static final int DEFAULT_ENERGY_PER_TICK = 125;

    /**
     * Effective values after upgrades; they start at the defaults and are replaced on load and on
     * every server tick.
     */
    private int operationLength = DEFAULT_OPERATION_LENGTH;
    private int energyPerTick = DEFAULT_ENERGY_PER_TICK;
    private int operationsPerTick = 1;

    public AudioSource audioSourceMain;
    private static final String AUDIO_PATH = "Machines/CompressorOp.ogg";

    public TileEntityDisassembler() {
        super(DEFAULT_ENERGY_STORAGE, DEFAULT_TIER);
        // Every output slot has one position, so a recipe can place at most nine separate stacks.
        this.inputSlot = new InvSlot(this, "input0", InvSlot.Access.I, 1);
        for(int i = 0; i < this.outputSlots.length; i++) {
            this.outputSlots[i] = new InvSlotOutput(this, "output" + i, 1);
        }
        this.chargeSlot = new InvSlotCharge(this, 1);
        this.upgradeSlot = new InvSlotUpgrade(this, "upgrade", 4);
    }

    @Override
    protected void onLoaded() {
        super.onLoaded();
        // Deriving the rates on load also rescales a progress value read from NBT to the current
        // operation length.
        if(IC2.platform.isSimulating()) {
            this.setOverclockRates();
        }
    }

    @Override
    protected void onUnloaded() {
        if(IC2.platform.isRendering()) {
            IC2.audioManager.removeSources(this);
            this.audioSourceMain = null;
        }
        super.onUnloaded();
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();

        boolean needsInvUpdate = false;

        if(IC2.platform.isSimulating()) {
            // Rates are recomputed every tick, so a change of upgrades takes effect at once while
            // progress stays proportional.
            this.upgradeSlot.tickNoMark();
            this.setOverclockRates();
        }

        ItemStack currentInput = this.inputSlot.get();

        DisassemblerRecipesHandler.Recipe recipe = DisassemblerRecipesHandler.find(currentInput);
        // Work goes on only when the input matches a recipe and every output has its own slot;
        // otherwise progress is dropped, so partial work is lost.
        boolean canRun = recipe != null && this.canOutputAccept(recipe);

        if(canRun) {
            // Each operation per tick is a separate energy draw and counts only if its full
            // energyPerTick is paid; with 2 operations and energy for one, progress rises by 1.
            for(int i = 0; i < this.operationsPerTick; i++) {
                if(this.energy.useEnergy((double) this.energyPerTick)) {
                    this.progress++;
                }
            }

            // With several operations per tick progress can pass operationLength, but the surplus
            // is lost in the reset to 0.
            if(this.progress >= this.operationLength) {
                this.consumeInput();
                this.distributeOutputs(recipe);
                this.progress = 0;
                needsInvUpdate = true;
            }
        } else {
            this.progress = 0;
        }

        // Computed after any reset, so a just-finished operation shows 0 rather than 1.
        this.guiProgress = (float) this.progress / (float) this.operationLength;
        this.setActive(this.progress > 0);
        this.field_145850_b.func_180500_c(EnumSkyBlock.BLOCK, this.field_174879_c);

        if(needsInvUpdate) {
            this.func_70296_d();
        }
    }

    @Override
    public void onNetworkUpdate(String field) {
        // Off the rendering side nothing happens, not even the superclass handling.
        if(!IC2.platform.isRendering()) {
            return;
        }

        if("active".equals(field)) {
            if(this.getActive()) {
                // The looping source is created on the first activation and reused; stopping keeps
                // it for the next start.
                if(this.audioSourceMain == null) {
                    this.audioSourceMain = IC2.audioManager.createSource(this, PositionSpec.Center, AUDIO_PATH, true, false, IC2.audioManager.getDefaultVolume());
                }
                if(this.audioSourceMain != null) {
                    this.audioSourceMain.play();
                }
            } else if(this.audioSourceMain != null) {
                this.audioSourceMain.stop();
            }
        }

        super.onNetworkUpdate(field);
    }

    /**
     * Removes one item from the input stack per operation.
     */
    private void consumeInput() {
        // Called only after canRun held, so the slot holds a stack matched by a recipe; a stack
        // that has run out is replaced by the empty-stack constant.
        ItemStack input = this.inputSlot.get();
        input.func_190918_g(1);
        this.inputSlot.put(input.func_190926_b() ? ItemStack.field_190927_a : input);
    }

    // Every output needs its own free output slot.
    private boolean canOutputAccept(DisassemblerRecipesHandler.Recipe recipe) {
        // First-fit: each output reserves the lowest unreserved slot that accepts it, so two
        // outputs never share a slot; if only slot 0 accepts outputs A and B, A takes it, B fails
        // and the recipe does not run.
        boolean[] reserved = new boolean[this.outputSlots.length];

        for(ItemStack output : recipe.outputs) {
            boolean canFit = false;
            for(int i = 0; i < this.outputSlots.length; i++) {
                if(reserved[i]) {
                    continue;
                }
                if(this.outputSlots[i].canAdd(output)) {
                    reserved[i] = true;
                    canFit = true;
                    break;
                }
            }
            if(!canFit) {
                return false;
            }
        }

        return true;
    }

    private void distributeOutputs(DisassemblerRecipesHandler.Recipe recipe) {
        // Repeats the scan of canOutputAccept in the same order with the same canAdd test, so each
        // output lands in the slot reserved for it during the check.
        boolean[] used = new boolean[this.outputSlots.length];

        for(ItemStack output : recipe.outputs) {
            for(int i = 0; i < this.outputSlots.length; i++) {
                if(used[i]) {
                    continue;
                }
                if(this.outputSlots[i].canAdd(output)) {
                    this.outputSlots[i].add(output.func_77946_l());
                    used[i] = true;
                    break;
                }
            }
        }
    }

    public void setOverclockRates() {
        this.upgradeSlot.onChanged();

        // Progress is kept as a fraction so a new length neither finishes nor restarts work; 50 of
        // 100 with a new length of 40 gives floor(0.5*40+0.1) = 20.
        double previousProgress = (double) this.progress / (double) this.operationLength;

        this.operationsPerTick = this.upgradeSlot.getOperationsPerTick(DEFAULT_OPERATION_LENGTH);
        this.operationLength = this.upgradeSlot.getOperationLength(DEFAULT_OPERATION_LENGTH);
        this.energyPerTick = this.upgradeSlot.getEnergyDemand(DEFAULT_ENERGY_PER_TICK);
        // The upgraded tier sets both what the energy sink accepts and the charge slot's tier.
        int tier = this.upgradeSlot.getTier(DEFAULT_TIER);
        this.energy.setSinkTier(tier);
        this.chargeSlot.setTier(tier);
        this.energy.setCapacity(this.upgradeSlot.getEnergyStorage(DEFAULT_ENERGY_STORAGE, this.operationLength, this.energyPerTick));

        // The +0.1 absorbs rounding before flooring, so 33 of 99 kept at 99 does not fall to 32
        // when the fraction times 99 lands just under 33.
        this.progress = (int) Math.floor(previousProgress * (double) this.operationLength + 0.1D);
    }

    @Override
    public ContainerBase<? extends TileEntityDisassembler> getGuiContainer(EntityPlayer player) {
        // Container and screen are built from the same layout parsed for this block.
        return DynamicContainer.create(this, player, GuiParser.parse(this.teBlock));
    }

    @Override
    @SideOnly(Side.CLIENT)
    public GuiScreen getGui(EntityPlayer player, boolean isAdmin) {
        return DynamicGui.create(this, player, GuiParser.parse(this.teBlock));
    }

    @Override
    public void onGuiClosed(EntityPlayer player) {
        // no-op
    }

    @Override
    public double getGuiValue(String key) {
        // progress gives the fraction from the last server tick, eut gives the stored energy; any
        // other key reads as 0.
        if("progress".equals(key)) {
            return this.guiProgress;
        } else if("eut".equals(key)) {
            return this.energy.getEnergy();
        } else {
            return 0.0D;
        }
    }

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        // operationsPerTick is not saved; it is rebuilt when setOverclockRates runs on load.
        this.progress = nbt.func_74762_e("progress");
        this.operationLength = nbt.func_74762_e("opLen");
        this.energyPerTick = nbt.func_74762_e("energyTick");
    }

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
        return EnumSet.of(UpgradableProperty.ItemConsuming, UpgradableProperty.ItemProducing, UpgradableProperty.Processing, UpgradableProperty.EnergyStorage, UpgradableProperty.Transformer);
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
