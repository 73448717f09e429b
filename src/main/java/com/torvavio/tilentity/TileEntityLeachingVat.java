/*
 * Runs an item-based leaching vat: each server tick it refreshes upgrade rates, pours fluid from
 * items in fluidInSlot into inputTank, and looks up a recipe for the stack in the input slot. A
 * recipe may also need fluid, and it runs only while the output slot can take the result and any
 * needed fluid is present. Energy advances progress, and at operationLength the input items and
 * fluid are consumed and the output is added. Progress and the tank reach the GUI through
 * GuiSynced fields, and a client network event empties the tank.
 */
package com.torvavio.tilentity;

import com.torvavio.recipes.vat.LeachingVatRecipesHandler;

import ic2.api.network.INetworkClientTileEntityEventListener;
import ic2.api.upgrade.IUpgradableBlock;
import ic2.api.upgrade.UpgradableProperty;
import ic2.core.ContainerBase;
import ic2.core.IC2;
import ic2.core.IHasGui;
import ic2.core.block.comp.Fluids;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotCharge;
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
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.EnumSkyBlock;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class TileEntityLeachingVat extends TileEntityElectricMachine
        implements IHasGui, IGuiValueProvider, IUpgradableBlock, INetworkClientTileEntityEventListener {
	private static final int DEFAULT_ENERGY_STORAGE = 0;
	private static final int DEFAULT_TIER = 4;

	/**
	 * Base values run through the upgrade slot; operationLength, energyPerTick and
	 * operationsPerTick hold the upgraded results.
	 */
	private static final int DEFAULT_OPERATION_LENGTH = 480;
	private static final int DEFAULT_ENERGY_PER_TICK = 200;

	private static final int OUTPUT_SLOTS = 1;
	private static final int TANK_CAPACITY = 16000;

	// Network Events
	private static final int EVENT_CLEAR_TANK = 1;

	// GUI-synced values
	@GuiSynced
	private float guiProgress = 0F;
	/**
	 * Zeroed on completion, on any tick the recipe cannot run, and when the tank is cleared with
	 * fluid in it.
	 */
	@GuiSynced
	private int progress = 0;

	private int operationLength = DEFAULT_OPERATION_LENGTH;
	private int energyPerTick = DEFAULT_ENERGY_PER_TICK;
	/**
	 * Not saved; setOverclockRates rebuilds it on load and every tick.
	 */
	private int operationsPerTick = 1;

	// Item slots
	public final InvSlot input = new InvSlot(this, "input", InvSlot.Access.I, 1);
	public final InvSlotOutput output = new InvSlotOutput(this, "output", OUTPUT_SLOTS);

	public final InvSlotCharge chargeSlot = new InvSlotCharge(this, 4);
	public final InvSlotUpgrade upgradeSlot = new InvSlotUpgrade(this, "upgrade", 4);

	// Fluids
	private final Fluids fluids = addComponent(new Fluids(this));

	// Tank
	@GuiSynced
	public final FluidTank inputTank = fluids.addTankInsert("inputTank", TANK_CAPACITY);

	/**
	 * Items with fluid go in fluidInSlot, and their emptied containers land in fluidInEmptyOut.
	 */
	public final InvSlotConsumableLiquid fluidInSlot = new InvSlotConsumableLiquid(this, "fluid_in", 1); // filled buckets in
	public final InvSlotOutput fluidInEmptyOut = new InvSlotOutput(this, "fluid_in_out", 1); // empty buckets out

	public TileEntityLeachingVat() {
		// Energy capacity stays 0 until setOverclockRates applies the upgrade slot.
		super(DEFAULT_ENERGY_STORAGE, DEFAULT_TIER); // storage filled later from upgrades
	}

	protected void onLoaded() {
		super.onLoaded();
		// Rates are derived on load so capacity and length match the upgrades before the first
		// tick.
		if (IC2.platform.isSimulating()) {
			this.setOverclockRates();
		}
	}

	@Override
	protected void updateEntityServer() {
		super.updateEntityServer();

		boolean needsInvUpdate = false;

		// The upgrade refresh runs first so this tick's energy steps use current rates.
		if (IC2.platform.isSimulating()) {
			this.upgradeSlot.tickNoMark();
			this.setOverclockRates();
		}

		// fluid item -> tank
		if (this.fluidInSlot.processIntoTank(this.inputTank, this.fluidInEmptyOut)) {
			needsInvUpdate = true;
		}

		// The recipe is chosen by the input item stack only; its fluid need is checked separately
		// in canConsumeFluidIn.
		LeachingVatRecipesHandler.Recipe recipe =
				LeachingVatRecipesHandler.find(this.input.get());

		// A full output slot or missing fluid resets progress to 0, so a stalled vat loses the
		// partial operation.
		boolean canRun = (recipe != null)
				&& this.canAcceptAllOutputs(recipe)
				&& this.canConsumeFluidIn(recipe);

		if (canRun) {
			// one progress step per operation per tick, each paid with energyPerTick
			for (int i = 0; i < this.operationsPerTick; i++) {
				// Each step draws energyPerTick on its own, and a failed draw only skips that
				// step.
				if (this.energy.useEnergy(this.energyPerTick)) {
					this.progress++;
				}
			}

			// Items, then fluid, then output; any progress past operationLength is dropped by the
			// reset.
			if (this.progress >= this.operationLength) {
				this.consumeInput(recipe);
				this.consumeFluidIn(recipe);
				this.produceOutputs(recipe);
				this.progress = 0;
				needsInvUpdate = true;
			}
		} else {
			this.progress = 0;
		}

		// The guard keeps a zero length from dividing; otherwise 240 of 480 shows 0.5.
		this.guiProgress = (this.operationLength <= 0) ? 0F : (float) this.progress / this.operationLength;

		this.setActive(this.progress > 0);
		this.field_145850_b.func_180500_c(EnumSkyBlock.BLOCK, this.field_174879_c);

		if (needsInvUpdate) {
			this.func_70296_d();
		}
	}

	private void clearInputTank() {
		// Acts only when the tank holds fluid, so clearing an empty tank leaves a running
		// operation untouched.
		if (this.inputTank.getFluidAmount() > 0) {
			this.inputTank.drainInternal(this.inputTank.getFluidAmount(), true);
			this.progress = 0;
			this.guiProgress = 0F;

			this.func_70296_d();
			if (this.field_145850_b != null) {
				this.field_145850_b.func_184138_a(this.field_174879_c, this.field_145850_b.func_180495_p(this.field_174879_c),
						this.field_145850_b.func_180495_p(this.field_174879_c), 3);
			}
		}
	}

	@Override
	public void onNetworkEvent(EntityPlayer player, int event) {
		if (this.field_145850_b == null || this.field_145850_b.field_72995_K) {
			return;
		}

		// Only event id 1 has an effect; other ids are ignored.
		if (event == EVENT_CLEAR_TANK) {
			this.clearInputTank();
		}
	}

	private boolean canAcceptAllOutputs(LeachingVatRecipesHandler.Recipe recipe) {
		// Only the one output stack is checked; the vat has a single output slot.
		return this.output.canAdd(recipe.output);
	}

	private void consumeInput(LeachingVatRecipesHandler.Recipe recipe) {
		ItemStack stack = this.input.get();
		if (stack.func_190926_b()) {
			return;
		}

		// Takes the recipe's input count but never less than 1. Example: 5 items with a recipe
		// count of 2 leave 3, and a recipe count of 0 still takes 1.
		stack.func_190918_g(Math.max(1, recipe.input.func_190916_E()));
		this.input.put(stack.func_190926_b() ? ItemStack.field_190927_a : stack);
	}

	private void produceOutputs(LeachingVatRecipesHandler.Recipe recipe) {
		this.output.add(recipe.output.func_77946_l());
	}

	// Fluid requirement logic

	private boolean canConsumeFluidIn(LeachingVatRecipesHandler.Recipe recipe) {
		// Recipes with no fluid need always pass this check, so the tank may hold any fluid or
		// none.
		if (!recipe.requiresFluidIn()) {
			return true;
		}

		FluidStack have = this.inputTank.getFluid();
		return (have != null) && have.isFluidEqual(recipe.fluidInput) && (have.amount >= recipe.fluidInput.amount);
	}

	private void consumeFluidIn(LeachingVatRecipesHandler.Recipe recipe) {
		if (!recipe.requiresFluidIn()) {
			return;
		}

		this.inputTank.drainInternal(recipe.fluidInput.amount, true);
	}

	// Upgrades / overclocking

	public void setOverclockRates() {
		this.upgradeSlot.onChanged();

		// Saves the completed fraction, guarded against a zero length, so progress keeps its share
		// when upgrades change the length.
		double prevProgress = (this.operationLength <= 0) ? 0D : (double) this.progress / this.operationLength;

		this.operationsPerTick = this.upgradeSlot.getOperationsPerTick(DEFAULT_OPERATION_LENGTH);
		this.operationLength = this.upgradeSlot.getOperationLength(DEFAULT_OPERATION_LENGTH);
		this.energyPerTick = this.upgradeSlot.getEnergyDemand(DEFAULT_ENERGY_PER_TICK);

		int tier = this.upgradeSlot.getTier(DEFAULT_TIER);
		this.energy.setSinkTier(tier);
		this.chargeSlot.setTier(tier);

		// Storage here is sized from the upgraded length and demand just computed.
		this.energy.setCapacity(this.upgradeSlot.getEnergyStorage(DEFAULT_ENERGY_STORAGE, this.operationLength, this.energyPerTick));

		// The +0.1 stops float error from flooring an exact step down by one; for example, 0.57 *
		// 100 evaluates just under 57.
		this.progress = (int) Math.floor(prevProgress * this.operationLength + 0.1);
	}

	// GUI glue

	@Override
	public double getGuiValue(String key) {
		switch (key) {
			case "progress":
				return this.guiProgress;

			case "eut":
				return this.energyPerTick;

			case "energyFill":
				// Fraction of stored energy, such as 500 of 1000 giving 0.5, and 0 when capacity
				// is 0.
				return (this.energy.getCapacity() <= 0) ? 0 : (this.energy.getEnergy() / this.energy.getCapacity());
		}
		return 0.0D;
	}

	@Override
	public ContainerBase<? extends TileEntityLeachingVat> getGuiContainer(EntityPlayer player) {
		return DynamicContainer.create(this, player, GuiParser.parse(this.teBlock));
	}

	@SideOnly(Side.CLIENT)
	@Override
	public GuiScreen getGui(EntityPlayer player, boolean isAdmin) {
		return TransparentDynamicGUI.create(this, player, GuiParser.parse(this.teBlock));
	}

	@Override
	public void onGuiClosed(EntityPlayer player) {
	}

	// Upgrade system glue

	@Override
	public Set<UpgradableProperty> getUpgradableProperties() {
		return EnumSet.of(UpgradableProperty.ItemConsuming, UpgradableProperty.ItemProducing,
				UpgradableProperty.Processing, UpgradableProperty.EnergyStorage, UpgradableProperty.Transformer,
				UpgradableProperty.FluidConsuming, UpgradableProperty.FluidProducing);
	}

	@Override
	public double getEnergy() {
		return this.energy.getEnergy();
	}

	@Override
	public boolean useEnergy(double amount) {
		return this.energy.useEnergy(amount);
	}

	// Save / load

	@Override
	public void func_145839_a(NBTTagCompound nbt) {
		super.func_145839_a(nbt);
		// The saved opLen is used by onLoaded's setOverclockRates to rescale progress before new
		// rates replace it.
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
}
