/*
 * Runs a five-output fluid electrolyzer: each server tick it refreshes upgrade-derived rates,
 * pours fluid from items in fluidIn into inTank, and fills one empty container per output slot
 * from each outTankN. It then looks up a recipe for the fluid in inTank and spends energy to
 * advance progress. When progress reaches operationLength, the recipe's input amount is drained
 * and fluidOutputs[i] goes into outTanks[i]. Progress, tank contents and the "active" state reach
 * the GUI and client through GuiSynced fields, and a client network event empties every tank.
 */
package com.torvavio.tilentity;

import com.torvavio.recipes.electrolyzer.ElectrolyzerRecipesHandler;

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
import net.minecraftforge.fluids.FluidActionResult;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class TileEntityElectrolyzer extends TileEntityElectricMachine implements IHasGui, IGuiValueProvider, IUpgradableBlock, INetworkClientTileEntityEventListener
{
	// --- Synced
	@GuiSynced private float guiProgress; // progress fraction for the GUI
	/**
	 * Counts paid steps toward operationLength and is zeroed on completion, on any tick the recipe
	 * cannot run, and on a tank clear, so guiProgress ends each tick in [0, 1).
	 */
	@GuiSynced private int progress;      // internal op timer

	// Network events
	private static final int EVENT_CLEAR_TANKS = 1;

	// --- Output fanout
	private static final int OUTPUT_COUNT = 5;

	// --- Slots
	public final InvSlotCharge chargeSlot;          // charge slot (bottom)
	public final InvSlotUpgrade upgradeSlot;

	// Fluids
	private final Fluids fluids;

	// IO tanks
	@GuiSynced public final FluidTank inTank;

	/**
	 * Output tank N receives recipe.fluidOutputs[N-1]; the recipe's array position, not the fluid
	 * type, decides which tank a product goes to.
	 */
	@GuiSynced public final FluidTank outTank1;
	@GuiSynced public final FluidTank outTank2;
	@GuiSynced public final FluidTank outTank3;
	@GuiSynced public final FluidTank outTank4;
	@GuiSynced public final FluidTank outTank5;

	// convenience array for loops
	private final FluidTank[] outTanks = new FluidTank[OUTPUT_COUNT];

	// Fluid IO slots
	public final InvSlotConsumableLiquid fluidIn;         // input slot
	public final InvSlotOutput fluidEmptyOut;             // emptied containers

	/**
	 * Index i of both arrays pairs with outTanks[i], giving each output tank its own
	 * empty-container input and filled-container output.
	 */
	public final InvSlot[] fluidTake = new InvSlot[OUTPUT_COUNT];        // empty containers to fill from the output tanks
	public final InvSlotOutput[] fluidTakeOut = new InvSlotOutput[OUTPUT_COUNT]; // filled containers from the output tanks

	// Tanks
	private static final int TANK_CAPACITY = 16000;

	// defaults
	private static final int DEFAULT_ENERGY_STORAGE = 0;
	/**
	 * Base tier handed to upgradeSlot.getTier; the result sets both the energy sink tier and the
	 * charge slot tier.
	 */
	private static final int DEFAULT_TIER = 4;

	// defaults (adjusted by upgrades)
	private static final int DEFAULT_OPERATION_LENGTH = 100;
	/**
	 * Base values that setOverclockRates passes through the upgrade slot; the fields below hold
	 * the upgraded results.
	 */
	private static final int DEFAULT_ENERGY_PER_TICK = 144;

	// active values
	private int operationLength = DEFAULT_OPERATION_LENGTH;
	private int energyPerTick = DEFAULT_ENERGY_PER_TICK;
	/**
	 * Not saved to NBT; setOverclockRates recomputes it on load and on every server tick.
	 */
	private int operationsPerTick = 1;

	/**
	 * Client-only looping sound, created on the first switch to active and reused afterwards;
	 * onUnloaded nulls it so a reloaded tile builds a fresh source.
	 */
	public AudioSource audioSourceMain;

	private static final String AUDIO_PATH = "Machines/PumpOp.ogg";

	public TileEntityElectrolyzer()
	{
		// Energy capacity starts at 0 and stays there until setOverclockRates sets it from the
		// upgrade slot.
		super(DEFAULT_ENERGY_STORAGE, DEFAULT_TIER); // storage filled later via upgrades

		// slots
		this.chargeSlot = new InvSlotCharge(this, 1);
		this.upgradeSlot = new InvSlotUpgrade(this, "upgrade", 4);

		// fluids component
		this.fluids = addComponent(new Fluids(this));

		// tanks
		this.inTank = fluids.addTankInsert("inTank", TANK_CAPACITY);
		// All five output tanks share the 16000 capacity that canFillTank checks against.
		this.outTank1 = fluids.addTankExtract("outTank1", TANK_CAPACITY);
		this.outTank2 = fluids.addTankExtract("outTank2", TANK_CAPACITY);
		this.outTank3 = fluids.addTankExtract("outTank3", TANK_CAPACITY);
		this.outTank4 = fluids.addTankExtract("outTank4", TANK_CAPACITY);
		this.outTank5 = fluids.addTankExtract("outTank5", TANK_CAPACITY);

		// fill loop array
		this.outTanks[0] = outTank1;
		// This order fixes the mapping from recipe output index to tank that canFillFluidOutputs
		// and produceFluidOutputs rely on.
		this.outTanks[1] = outTank2;
		this.outTanks[2] = outTank3;
		this.outTanks[3] = outTank4;
		this.outTanks[4] = outTank5;

		// IO slots
		this.fluidIn = new InvSlotConsumableLiquid(this, "fluid_in", 1);
		this.fluidEmptyOut = new InvSlotOutput(this, "fluid_out", 1);

		for (int i = 0; i < OUTPUT_COUNT; i++)
		{
			// Slot names are 1-based ("fluid_take1" to "fluid_take5") while the array index is
			// 0-based.
			this.fluidTake[i] = new InvSlot(this, "fluid_take" + (i + 1), InvSlot.Access.I, 1);
			this.fluidTakeOut[i] = new InvSlotOutput(this, "fluid_take" + (i + 1) + "_out", 1);
		}
	}

	// ------------------------------------------------------------
	// per-output: outTankN -> fluidTakeN -> fluidTakeOutN
	// Fills one container in the input slot using the tank.
	// Remaining empty containers stay in the slot, the filled item goes into the output.

	private boolean fillContainerFromTank(FluidTank tank, InvSlot emptyIn, InvSlotOutput filledOut)
	{
		// nothing to drain
		if (tank == null || tank.getFluidAmount() <= 0) return false;

		// Handles at most one container per call, so each output fills at most one container per
		// tick.
		ItemStack empty = emptyIn.get();
		if (empty.func_190926_b()) return false;

		// Simulate: can this container accept fluid from this tank?
		FluidActionResult sim = FluidUtil.tryFillContainer(empty.func_77946_l(), tank, Integer.MAX_VALUE, null, false);
		// Works on a copy with the final flag false, so a failed check leaves both the slot stack
		// and the tank untouched.
		if (!sim.isSuccess()) return false;

		ItemStack filled = sim.getResult();
		// Checking the output slot before the real fill keeps fluid from being drained when there
		// is nowhere to put the filled container.
		if (filled.func_190926_b()) return false;

		// Output can hold at least 1 filled container?
		if (!filledOut.canAdd(filled)) return false;

		// Execute: actually fill
		FluidActionResult exec = FluidUtil.tryFillContainer(empty.func_77946_l(), tank, Integer.MAX_VALUE, null, true);
		// Integer.MAX_VALUE as the limit lets the container take as much as it can hold, bounded
		// by what the tank has.
		if (!exec.isSuccess()) return false;

		// Consume 1 empty container, leave the rest in the slot
		ItemStack in = empty.func_77946_l();
		// Only the slot's stack shrinks by one: three empty containers become two, and a single
		// container leaves the slot cleared.
		in.func_190918_g(1);
		emptyIn.put(in.func_190916_E() <= 0 ? ItemStack.field_190927_a : in);

		// Add 1 filled container to output
		filledOut.add(exec.getResult().func_77946_l());

		return true;
	}

	// ------------------------------------------------------------
	// clear tanks logic (server only)

	private void clearAllTanks()
	{
		// Empties the input tank and all five output tanks and drops any partial operation, so a
		// recipe in progress restarts from zero.
		drainTankFully(inTank);
		for (FluidTank tank : outTanks)
		{
			drainTankFully(tank);
		}

		// reset progress
		this.progress = 0;
		this.guiProgress = 0F;

		this.func_70296_d();
		if (this.field_145850_b != null)
		{
			this.field_145850_b.func_184138_a(this.field_174879_c, this.field_145850_b.func_180495_p(this.field_174879_c), this.field_145850_b.func_180495_p(this.field_174879_c), 3);
		}
	}

	private void drainTankFully(FluidTank tank)
	{
		// Tolerates null and skips tanks that are already empty.
		if (tank == null) return;
		if (tank.getFluidAmount() > 0)
		{
			tank.drainInternal(tank.getFluidAmount(), true);
		}
	}

	@Override
	public void onNetworkEvent(EntityPlayer player, int event)
	{
		if (this.field_145850_b == null || this.field_145850_b.field_72995_K) return;

		// Only event id 1 has an effect; any other id is ignored.
		if (event == EVENT_CLEAR_TANKS)
		{
			this.clearAllTanks();
		}
	}

	// ------------------------------------------------------------
	// lifecycle

	protected void onLoaded()
	{
		super.onLoaded();
		if (IC2.platform.isSimulating())
		{
			// Rates are derived on load so operationLength and energy capacity match the installed
			// upgrades before the first tick.
			this.setOverclockRates();
		}
	}

	protected void onUnloaded()
	{
		if (IC2.platform.isRendering())
		{
			// Clearing this tile's sources and the field keeps a later onNetworkUpdate from
			// playing a source that no longer belongs to the tile.
			IC2.audioManager.removeSources(this);
			this.audioSourceMain = null;
		}
		super.onUnloaded();
	}

	// ------------------------------------------------------------
	// main tick (server)
	@Override
	protected void updateEntityServer()
	{
		super.updateEntityServer();

		boolean needsInvUpdate = false;

		if (IC2.platform.isSimulating())
		{
			// Rates are rebuilt every tick, so a change in the upgrade slot takes effect on the
			// next tick without a separate change hook.
			this.upgradeSlot.tickNoMark();
			this.setOverclockRates();
		}

		// ---- input: fluid item -> inTank
		if (this.fluidIn.processIntoTank(this.inTank, this.fluidEmptyOut))
		{
			// Output containers are filled before the recipe check, so tank space freed this tick
			// already counts toward canFillFluidOutputs.
			needsInvUpdate = true;
		}

		// ---- outputs: outTankN -> containers in fluidTakeN
		for (int i = 0; i < OUTPUT_COUNT; i++)
		{
			if (this.fillContainerFromTank(this.outTanks[i], this.fluidTake[i], this.fluidTakeOut[i]))
			{
				needsInvUpdate = true;
			}
		}

		// ---- processing
		ElectrolyzerRecipesHandler.Recipe recipe =
				ElectrolyzerRecipesHandler.find(this.inTank.getFluid());

		// If no valid recipe for fluid in, or an output tank has no room, reset progress.
		boolean canRun = (recipe != null) && this.canOperateFluid(recipe) && this.canFillFluidOutputs(recipe);

		// If any output tank lacks room for its product, progress resets to 0 rather than pausing,
		// so a blocked output loses the partial operation.
		if (canRun)
		{
			// one progress step per operation per tick, each paid with energyPerTick
			for (int i = 0; i < this.operationsPerTick; i++)
			{
				// Each step pays energyPerTick on its own; a failed draw skips that step without
				// resetting. Example: 2 ops per tick at 144 with 200 stored advances progress by
				// 1.
				if (this.energy.useEnergy(this.energyPerTick)) {
					this.progress++;
				}
			}
			// Any excess from multiple steps is discarded, because progress is set back to 0
			// rather than reduced by operationLength.
			if (this.progress >= this.operationLength)
			{
				this.consumeFluidInput(recipe);
				this.produceFluidOutputs(recipe);
				this.progress = 0;
				needsInvUpdate = true;
			}
		}
		else
		{
			// Covers a missing recipe, too little input fluid, and full output tanks alike.
			this.progress = 0;
		}
		// update sync progress
		this.guiProgress = (float) this.progress / this.operationLength;

		// update active state
		this.setActive(this.progress > 0);
		this.field_145850_b.func_180500_c(EnumSkyBlock.BLOCK, this.field_174879_c);

		if (needsInvUpdate)
		{
			this.func_70296_d();
		}
	}

	@Override
	public void onNetworkUpdate(String field)
	{
		if (!IC2.platform.isRendering()) return;

		// When "active" changes, start/stop the pump loop on the client.
		if ("active".equals(field))
		{
			// The source is created once and then only played or stopped, so switching active on
			// and off does not pile up new sources.
			if (this.getActive())
			{
				if (this.audioSourceMain == null)
				{
					// creates a looping TE sound
					this.audioSourceMain = IC2.audioManager.createSource(
							this,
							PositionSpec.Center,
							AUDIO_PATH,
							true,   // loop
							false,  // priority
							IC2.audioManager.getDefaultVolume()
					);
				}
				if (this.audioSourceMain != null)
				{
					this.audioSourceMain.play();
				}
			}
			else
			{
				if (this.audioSourceMain != null)
				{
					this.audioSourceMain.stop();
				}
			}
		}

		// also keep base behavior
		super.onNetworkUpdate(field);
	}

	// ------------------------------------------------------------
	// recipe helpers

	private boolean canOperateFluid(ElectrolyzerRecipesHandler.Recipe recipe)
	{
		FluidStack need = recipe.fluidInput;
		FluidStack have = this.inTank.getFluid();
		// Needs the same fluid and at least the recipe amount; a recipe needing 1000 with 800 in
		// the tank fails, and progress resets.
		return (have != null) && have.isFluidEqual(need) && (have.amount >= need.amount);
	}

	private void consumeFluidInput(ElectrolyzerRecipesHandler.Recipe recipe)
	{
		// Drains exactly the recipe amount; any surplus stays in inTank for the next cycle.
		this.inTank.drainInternal(recipe.fluidInput.amount, true);
	}

	private boolean canFillFluidOutputs(ElectrolyzerRecipesHandler.Recipe recipe)
	{
		for (int i = 0; i < OUTPUT_COUNT; i++)
		{
			// recipe.fluidOutputs must have at least five entries; null entries mean that tank is
			// unused and never block the recipe.
			FluidStack out = recipe.fluidOutputs[i];
			if (out == null) continue;
			if (!this.canFillTank(this.outTanks[i], out)) return false;
		}
		return true;
	}

	private boolean canFillTank(FluidTank tank, FluidStack toFill)
	{
		FluidStack cur = tank.getFluid();
		if (cur == null)
		{
			// An empty tank only needs the capacity; an occupied one needs the same fluid and room
			// for the whole amount. Example: 15500 held plus 1000 is 16500, over 16000, so it
			// fails.
			return tank.getCapacity() >= toFill.amount;
		}
		if (!cur.isFluidEqual(toFill)) return false;
		return (cur.amount + toFill.amount) <= tank.getCapacity();
	}

	private void produceFluidOutputs(ElectrolyzerRecipesHandler.Recipe recipe)
	{
		for (int i = 0; i < OUTPUT_COUNT; i++)
		{
			FluidStack out = recipe.fluidOutputs[i];
			if (out == null) continue;
			// Copies each stack so the tank never holds the recipe's own FluidStack instance.
			this.outTanks[i].fillInternal(out.copy(), true);
		}
	}

	// ------------------------------------------------------------
	// upgrades / overclock

	public void setOverclockRates()
	{
		this.upgradeSlot.onChanged();

		// Keeps the completed fraction across a change in operation length. Example: 50 of 100
		// with a new length of 40 gives floor(0.5 * 40 + 0.1) = 20.
		double prev = (double) this.progress / this.operationLength;

		this.operationsPerTick = this.upgradeSlot.getOperationsPerTick(DEFAULT_OPERATION_LENGTH);
		this.operationLength = this.upgradeSlot.getOperationLength(DEFAULT_OPERATION_LENGTH);
		this.energyPerTick = this.upgradeSlot.getEnergyDemand(DEFAULT_ENERGY_PER_TICK);

		int tier = this.upgradeSlot.getTier(DEFAULT_TIER);
		this.energy.setSinkTier(tier);
		this.chargeSlot.setTier(tier);

		// Storage is sized from the default length and demand, not from the upgraded values just
		// computed.
		this.energy.setCapacity(this.upgradeSlot.getEnergyStorage(DEFAULT_ENERGY_STORAGE, DEFAULT_OPERATION_LENGTH, DEFAULT_ENERGY_PER_TICK));

		// The +0.1 absorbs floating-point error: 57 of 100 gives 0.57 * 100 = 56.99999999999999,
		// which would floor to 56 without it.
		this.progress = (int) Math.floor(prev * this.operationLength + 0.1);
	}

	// ------------------------------------------------------------
	// GUI
	@Override
	public ContainerBase<? extends TileEntityElectrolyzer> getGuiContainer(EntityPlayer player)
	{
		return DynamicContainer.create(this, player, GuiParser.parse(this.teBlock));
	}

	@SideOnly(Side.CLIENT)
	@Override
	public GuiScreen getGui(EntityPlayer player, boolean isAdmin)
	{
		return TransparentDynamicGUI.create(this, player, GuiParser.parse(this.teBlock));
	}

	@Override
	public void onGuiClosed(EntityPlayer player)
	{
	}

	@Override
	public double getGuiValue(String key)
	{
		// "eut" returns the stored energy, and unknown keys return 0.
		if ("progress".equals(key))
		{
			return this.guiProgress;
		}
		if ("eut".equals(key))
		{
			return this.energy.getEnergy();
		}
		return 0;
	}

	// ------------------------------------------------------------
	// nbt persistence
	@Override
	public void func_145839_a(NBTTagCompound nbt)
	{
		super.func_145839_a(nbt);
		// The stored opLen matters on load because onLoaded's setOverclockRates rescales the saved
		// progress by it before replacing it.
		this.progress = nbt.func_74762_e("progress");
		this.operationLength = nbt.func_74762_e("opLen");
		this.energyPerTick = nbt.func_74762_e("energyTick");
	}

	@Override
	public NBTTagCompound func_189515_b(NBTTagCompound nbt)
	{
		super.func_189515_b(nbt);
		// operationsPerTick and the upgrade-derived capacity are not written here; they come back
		// from setOverclockRates.
		nbt.func_74768_a("progress", this.progress);
		nbt.func_74768_a("opLen", this.operationLength);
		nbt.func_74768_a("energyTick", this.energyPerTick);
		return nbt;
	}

	// ------------------------------------------------------------
	// upgradable interface glue

	@Override
	public Set<UpgradableProperty> getUpgradableProperties()
	{
		// These are the kinds of upgrade this block reports as applicable to the upgrade slot.
		return EnumSet.of(
				UpgradableProperty.Processing,
				UpgradableProperty.EnergyStorage,
				UpgradableProperty.Transformer,
				UpgradableProperty.FluidConsuming,
				UpgradableProperty.FluidProducing
		);
	}

	@Override
	public double getEnergy()
	{
		return this.energy.getEnergy();
	}

	@Override
	public boolean useEnergy(double amount)
	{
		return this.energy.useEnergy(amount);
	}
}
