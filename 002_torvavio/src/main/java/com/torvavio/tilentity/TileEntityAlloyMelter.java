/*
 * Runs a three-input electric alloy machine on the server. Each tick it asks
 * AlloyMelterRecipesHandler for a recipe matching the three input slots and spends energy to
 * advance progress. When progress reaches the operation length, it removes the recipe's inputs and
 * adds its output. On load and on every server tick, setOverclockRates recomputes speed, energy
 * use, tier and capacity from the upgrade slot, keeping progress as a fraction. The active state
 * set from progress drives a looping sound on the client, and getGuiValue feeds progress and
 * energy to the dynamic GUI.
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
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Electric alloy-melter. Based on IC2's TileEntityElectricMachine. */
public class TileEntityAlloyMelter extends TileEntityElectricMachine
		implements IHasGui, IGuiValueProvider, IUpgradableBlock {

    /**
     * Base storage handed to the parent; the working capacity is set later in setOverclockRates
     * from the upgrade slot.
     */
    private static final int DEFAULT_ENERGY_STORAGE = 0;
    /**
     * Tier used for both the parent's energy sink and the charge slot until upgrades change it.
     */
    private static final int DEFAULT_TIER = 5;
    private static final int DEFAULT_OPERATION_LENGTH = 100;
    private static final int DEFAULT_ENERGY_PER_TICK = 64;

    /**
     * Progress as a fraction from 0 to 1, recomputed every server tick and returned for the GUI
     * key "progress".
     */
    @GuiSynced
    private float guiProgress = 0;

    @GuiSynced
    private int progress = 0;

    private int operationLength = DEFAULT_OPERATION_LENGTH;
    private int energyPerTick = DEFAULT_ENERGY_PER_TICK;
    /**
     * Number of progress steps each tick tries to pay for; each step costs energyPerTick, so 4
     * operations at 64 cost up to 256 energy a tick.
     */
    private int operationsPerTick = 1;

    public final InvSlot inputA = new InvSlot(this, "inputA", InvSlot.Access.I, 1);
    public final InvSlot inputB = new InvSlot(this, "inputB", InvSlot.Access.I, 1);
    public final InvSlot inputC = new InvSlot(this, "inputC", InvSlot.Access.I, 1);
    public final InvSlotOutput output = new InvSlotOutput(this, "output", 1);
    public final InvSlotCharge chargeSlot = new InvSlotCharge(this, DEFAULT_TIER);
    public final InvSlotUpgrade upgradeSlot = new InvSlotUpgrade(this, "upgrade", 4);
    public AudioSource audioSourceMain;

    private static final String AUDIO_PATH = "Machines/CompressorOp.ogg";


    //  Electric machine  //
    public TileEntityAlloyMelter() {
    	super(DEFAULT_ENERGY_STORAGE, DEFAULT_TIER);
    }

    @Override
    protected void onLoaded() {
        super.onLoaded();
        if (IC2.platform.isSimulating()) {
        	setOverclockRates();
        }
    }

    @Override
    protected void onUnloaded() {
        // Only the client holds sound sources; clearing the reference lets onNetworkUpdate build a
        // new one if the tile loads again.
        if (IC2.platform.isRendering()) {
            IC2.audioManager.removeSources(this);
            audioSourceMain = null;
        }
        super.onUnloaded();
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        boolean dirty = false;

        // Upgrades are reread every tick, so inserting or removing one takes effect at once.
        if (IC2.platform.isSimulating()) {
            upgradeSlot.tickNoMark();
            setOverclockRates();
        }

        AlloyMelterRecipesHandler.Recipe recepy =
        		AlloyMelterRecipesHandler.find(inputA.get(), inputB.get(), inputC.get());
        // Work runs only if a recipe matches and the output slot can take its result; otherwise
        // progress resets, so pulling an input loses partial work.
        boolean canRun = recepy != null && output.canAdd(recepy.output);

        if (canRun) {
            // Each step is paid for separately; once energy runs out partway, the remaining steps
            // this tick add nothing.
            for (int i = 0; i < operationsPerTick; i++) {
                if (energy.useEnergy(energyPerTick)) {
                    progress++;
                }
            }
            // Checked once after the loop, so steps past the length in the same tick are dropped
            // when progress resets to 0.
            if (progress >= operationLength) {
                consumeInputs(recepy);
                output.add(recepy.output.func_77946_l());
                progress = 0;
                dirty = true;
            }
        } else {
            progress = 0;
        }

        guiProgress = (float) progress / operationLength;
        // This state is what onNetworkUpdate reacts to on the client under the field name
        // "active".
        setActive(progress > 0);
        if (dirty) {
            func_70296_d();
        }
    }

    @Override
    public void onNetworkUpdate(String field) {
        if (!IC2.platform.isRendering()) {
            return;
        }
        if ("active".equals(field)) {
            if (getActive()) {
                if (audioSourceMain == null) {
                    audioSourceMain = IC2.audioManager.createSource(this, PositionSpec.Center, AUDIO_PATH,
                            true, false, IC2.audioManager.getDefaultVolume());
                }
                // Checked again because the source is only played once one exists.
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
     * Takes each recipe input's count from whichever slots hold a matching stack, scanning A, B,
     * then C and spreading one requirement across several slots if needed. For example, 3 required
     * with 2 in A and 5 in C takes 2 from A and 1 from C.
     */
    private void consumeInputs(AlloyMelterRecipesHandler.Recipe recipe) {
        InvSlot[] slots = new InvSlot[] { inputA, inputB, inputC };
        ItemStack[] toConsume = new ItemStack[recipe.inputs.length];
        for (int i = 0; i < recipe.inputs.length; i++) {
            toConsume[i] = recipe.inputs[i].func_77946_l();
        }
        for (ItemStack required : toConsume) {
            if (required == null || required.func_190926_b()) continue;
            int remaining = required.func_190916_E();
            for (InvSlot slot : slots) {
                if (remaining <= 0) break;
                ItemStack stack = slot.get();
                if (stack.func_190926_b()) continue;
                if (AlloyMelterRecipesHandler.itemsMatch(stack, required)) {
                    int take = Math.min(remaining, stack.func_190916_E());
                    stack.func_190918_g(take);
                    remaining -= take;
                    // A slot whose stack now reports func_190926_b is given
                    // ItemStack.field_190927_a instead of the drained stack.
                    slot.put(stack.func_190926_b() ? ItemStack.field_190927_a : stack);
                }
            }
        }
    }

    public void setOverclockRates() {
        upgradeSlot.onChanged();

        // Progress is kept as a fraction across a length change: 50 of 100 becomes floor(0.5 × 40
        // + 0.1) = 20 when the new length is 40. The 0.1 stops a result like 19.999 from flooring
        // to 19.
        double prevProgress = (double) progress / operationLength;
        operationsPerTick = upgradeSlot.getOperationsPerTick(100);
        operationLength = upgradeSlot.getOperationLength(100);
        energyPerTick = upgradeSlot.getEnergyDemand(DEFAULT_ENERGY_PER_TICK);
        int tier = upgradeSlot.getTier(5);
        energy.setSinkTier(tier);
        chargeSlot.setTier(tier);
        energy.setCapacity(upgradeSlot.getEnergyStorage(DEFAULT_ENERGY_STORAGE,
                operationLength, energyPerTick));
        progress = (int) Math.floor(prevProgress * operationLength + 0.1D);
    }

    //  Hasgui stuff  //
    @Override
    public double getGuiValue (String key) {
        switch (key) {
        case "progress":
            return guiProgress;
        case "eut":
            return energy.getEnergy();
        case "energyFill":
            // Guarded because capacity can be 0, the default storage; otherwise 300 energy in 1200
            // capacity gives 0.25.
            return energy.getCapacity() <= 0 ? 0 : energy.getEnergy() / energy.getCapacity();
        default:
            return 0;
        }
    }

    @Override
    public ContainerBase<? extends TileEntityAlloyMelter> getGuiContainer(EntityPlayer player) {
        return DynamicContainer.create(this, player, GuiParser.parse(teBlock));
    }

    @Override
    @SideOnly(Side.CLIENT)
    public GuiScreen getGui(EntityPlayer player, boolean isAdmin) {
    	return DynamicGui.create(this, player, GuiParser.parse(teBlock));
    }

    @Override
    public void onGuiClosed(EntityPlayer player) { }

    //  IUpgradableBlock  //
    @Override
    public Set<UpgradableProperty> getUpgradableProperties() {
    	// These are the upgrade kinds the upgrade slot accepts for this machine.
    	return EnumSet.of(
                UpgradableProperty.ItemConsuming,
                UpgradableProperty.ItemProducing,
                UpgradableProperty.Processing,
                UpgradableProperty.EnergyStorage,
                UpgradableProperty.Transformer);
    }

    @Override
    public double getEnergy() {
        return energy.getEnergy();
    }

    @Override
    public boolean useEnergy(double amount) {
        return energy.useEnergy(amount);
    }

    //  NBT  //
    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        // operationLength and energyPerTick are restored along with progress, so setOverclockRates
        // can rescale progress against the length it was earned under. operationsPerTick is not
        // stored because every server tick recomputes it.
        progress = nbt.func_74762_e("progress");
        operationLength = nbt.func_74762_e("opLen");
        energyPerTick = nbt.func_74762_e("energyTick");
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        super.func_189515_b(nbt);
        nbt.func_74768_a("progress", progress);
        nbt.func_74768_a("opLen", operationLength);
        nbt.func_74768_a("energyTick", energyPerTick);
        return nbt;
    }
}
