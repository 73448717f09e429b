package com.torvavio.tilentity;

import com.torvavio.init.BlockInit;
import com.torvavio.init.TesRegistry;
import com.torvavio.recipes.plasma_heater.PlasmaHeaterRecipesHandler;

import ic2.api.upgrade.IUpgradableBlock;
import ic2.api.upgrade.UpgradableProperty;
import ic2.core.ContainerBase;
import ic2.core.IC2;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.comp.Energy;
import ic2.core.block.comp.Fluids;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotCharge;
import ic2.core.block.invslot.InvSlotConsumableLiquid;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.invslot.InvSlotUpgrade;
import ic2.core.gui.dynamic.DynamicContainer;
import ic2.core.gui.dynamic.DynamicGui;
import ic2.core.gui.dynamic.GuiParser;
import ic2.core.gui.dynamic.IGuiValueProvider;
import ic2.core.init.Localization;
import ic2.core.network.GuiSynced;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fluids.FluidActionResult;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Plasma Heater Hatch - Controller for the Plasma Heater multiblock.
 *
 * Once the structure is formed, it processes {@link PlasmaHeaterRecipesHandler}
 * fluid recipes from two input tanks into one output tank, using EU from its
 * internal buffer. Fluid and energy channels inside the structure are assigned
 * this hatch as their master.
 */
public class TileEntityPlasmaHeaterHatch extends TileEntityInventory
        implements IHasGui, IGuiValueProvider, IUpgradableBlock {
	
    // -----------------------------------------------------------------------
    // Constants
    // -----------------------------------------------------------------------

    private static final Logger LOGGER = LogManager.getLogger("IC2Additions/PlasmaHeater");

    private static final int TANK_CAPACITY = 16000;

    private static final int DEFAULT_EU_PER_TICK      = 128;
    private static final int DEFAULT_OPERATION_LENGTH = 100;
    private static final int DEFAULT_ENERGY_STORAGE   = 0;
    /** Default energy tier (HV) before Transformer upgrades. */
    private static final int DEFAULT_TIER             = 3;
	/**
	 * Required metadata of every 'C' casing position, used through charToMeta.
	 */
	private static final int AMC_META = 13;

    // -----------------------------------------------------------------------
    // State
    // -----------------------------------------------------------------------

    /** True when the multiblock shape is detected and valid. */
    @GuiSynced
    private boolean formed = false;

    /** Recipe progress ticks accumulated so far. */
    @GuiSynced
    private int progress = 0;

    /** Normalised progress for GUI rendering: progress / operationLength (0.0 – 1.0). */
    @GuiSynced
    private float guiProgress = 0.0F;

    /** Ticks required to complete the current recipe. */
    private int operationLength = DEFAULT_OPERATION_LENGTH;

    /** EU consumed per tick from the EU energy buffer. */
    private int energyPerTick = DEFAULT_EU_PER_TICK;

    /** Number of operations processed per tick. */
    private int operationsPerTick = 1;

	/**
	 * Starts true and is set back to true in onLoaded. The first server tick clears it, and
	 * onNeighborChange ignores notifications until then.
	 */
	private boolean isLoading = true;

    // -----------------------------------------------------------------------
    // Components, tanks and slots
    // -----------------------------------------------------------------------

    /** Internal EU buffer. */
    protected final Energy energy;
	

    // Fluids component so the dynamic GUI can bind to the tanks.
    private final Fluids fluids = addComponent(new Fluids(this));

    /** Primary input fluid tank. */
    @GuiSynced public final FluidTank inputA;

    /** Output fluid tank. */
    @GuiSynced public final FluidTank output;

	/** Auxiliary input fluid tank */
	@GuiSynced public final FluidTank inputB;
	
	// Container slots for the primary fluid input
	public final InvSlotConsumableLiquid inputA_slot;
	public final InvSlotOutput outputA_slot;
	// Auxiliary fluid input
	public final InvSlotConsumableLiquid inputB_slot;
	public final InvSlotOutput outputB_slot;
	// Containers filled from the output tank
	public final InvSlot outputFill_slot;
	public final InvSlotOutput outputFill_output;

	/** Charge slot for items charged from the energy buffer. */
	public final InvSlotCharge chargeSlot;

	/** Upgrades (Overclocker / Energy Storage / Transformer / Fluid Consuming / Fluid Producing). */
	public final InvSlotUpgrade upgradeSlot;

	/**
	 * Multiblock layout as [layer][row][column], relative to the 'H' hatch.
	 * C = ic2:resource casing, I = iridium coil, E = energy channel,
	 * F = fluid or energy channel, H = this hatch, s = not checked.
	 */
	private static final String[][] STRUCTURE = {
		// Layer 0: Casing only
		{
			"CCCCC",
			"CCCCC",
			"CCCCC",
			"CCCCC",
			"CCCCC",
			"CCCCC",
			"CCCCC",
			"sCCCs",
			"sssss",
			"sssss",
			"sssss",
			"sssss"
		},
		// Layer 1: Casing, coils, fluid channels and one energy channel
		{
			"CCECC",
			"CIIIC",
			"FIIIF",
			"FIIIF",
			"FIIIF",
			"CIIIC",
			"CIIIC",
			"sCCCs",
			"ssCss",
			"ssCss",
			"ssCss",
			"ssCss"
		},
		// Layer 2: Contains the hatch (H)
		{
			"CEHEC",
			"CIIIC",
			"FIIIF",
			"FIIIF",
			"FIIIF",
			"CIIIC",
			"CIIIC",
			"sCCCs",
			"sCCCs",
			"sCCCs",
			"sCCCs",
			"sCFCs"
		},
		// Layer 3: Casing, coils and one energy channel
		{
			"CCECC",
			"CIIIC",
			"CIIIC",
			"CIIIC",
			"CIIIC",
			"CIIIC",
			"CIIIC",
			"sCCCs",
			"ssCss",
			"ssCss",
			"ssCss",
			"ssCss",
		},
		// Layer 4: Casing only
		{
			"sCCCs",
			"sCCCs",
			"sCCCs",
			"sCCCs",
			"sCCCs",
			"sCCCs",
			"sCCCs",
			"sssss",
			"sssss",
			"sssss",
			"sssss",
			"sssss"
		}
	};

    // -----------------------------------------------------------------------
    // Constructor
    // -----------------------------------------------------------------------

    public TileEntityPlasmaHeaterHatch() {
		// The buffer starts with capacity DEFAULT_ENERGY_STORAGE. setOverclockRates then sets the
		// real capacity from upgrades, operationLength and energyPerTick.
		energy = addComponent(Energy.asBasicSource(this, DEFAULT_ENERGY_STORAGE, DEFAULT_TIER));
        inputA  = fluids.addTankInsert("inputA",  TANK_CAPACITY);
        output = fluids.addTankExtract("output", TANK_CAPACITY);
		inputB = fluids.addTankInsert("inputB",    TANK_CAPACITY); 
		
		// Inventory
		inputA_slot = new InvSlotConsumableLiquid(this, "inputA_slot", 1);
		outputA_slot = new InvSlotOutput(this, "outputA_slot", 1);
		inputB_slot = new InvSlotConsumableLiquid(this, "inputB_slot", 1);
		outputB_slot = new InvSlotOutput(this, "outputB_slot", 1);
		// Access.I only accepts insertion. Empty containers placed here are filled from the output
		// tank into outputFill_output.
		outputFill_slot = new InvSlot(this, "outputFill_slot", ic2.core.block.invslot.InvSlot.Access.I, 1); // Insert only
		outputFill_output = new InvSlotOutput(this, "outputFill_output", 1);
		// Other InvSlots
		chargeSlot = new InvSlotCharge(this, 1);
		energy.addManagedSlot(chargeSlot);
		upgradeSlot    = new InvSlotUpgrade(this, "upgrade",  4);
	}
    // -----------------------------------------------------------------------
    // Upgrade / Energy System
    // -----------------------------------------------------------------------

	public void setOverclockRates() {
		upgradeSlot.onChanged();

		// Preserve recipe progress fraction.
		double previousProgress = (double) progress / operationLength;

		// Overclocker upgrades scale operationsPerTick and energy demand.
		operationsPerTick = upgradeSlot.getOperationsPerTick(DEFAULT_OPERATION_LENGTH);
		// operationLength is replaced here, and the fraction captured above rescales progress to
		// the new length. Example: progress 30 of 100 is 0.3; at a new length of 50 it becomes
		// floor(0.3 * 50 + 0.1) = 15. The +0.1 keeps a product like 14.9999 from flooring to 14.
		operationLength   = upgradeSlot.getOperationLength(DEFAULT_OPERATION_LENGTH);
		energyPerTick     = upgradeSlot.getEnergyDemand(DEFAULT_EU_PER_TICK);
		int tier          = upgradeSlot.getTier(DEFAULT_TIER);

		// Transformer upgrades raise the energy and charge slot tier.
		energy.setSourceTier(tier);
		// The charge slot follows the same tier as the energy source, so Transformer upgrades
		// raise both together.
		chargeSlot.setTier(tier);
		// Energy Storage upgrades boost the buffer capacity.
		energy.setCapacity(upgradeSlot.getEnergyStorage(
			DEFAULT_ENERGY_STORAGE, operationLength, energyPerTick));

		// Carry over progress at the new speed instead of resetting.
		progress = (int) Math.floor(previousProgress * operationLength + 0.1);
	}

	/**
	 * Expose the hatch's internal energy buffer.
	 * @return remaining EU in the hatch's buffer.
	 */
	@Override
	public double getEnergy() {
		return energy.getEnergy();
	}

	/**
	 * Drain EU from the hatch's internal buffer. Returns {@code true} only
	 * when the full {@code amount} was available and removed.
	 */
	@Override
	public boolean useEnergy(double amount) {
		return energy.useEnergy(amount);
	}

    @Override
    public Set<UpgradableProperty> getUpgradableProperties() {
        return EnumSet.of(
            UpgradableProperty.Processing,
            UpgradableProperty.EnergyStorage,
            UpgradableProperty.Transformer,
            UpgradableProperty.FluidConsuming,
            UpgradableProperty.FluidProducing
        );
    }

    /**
     * Demand is simply the free room left in the buffer.
     */
    public double getEnergyDemand() {
        return energy.getFreeEnergy();
    }

    /**
     * Returns the part that did not fit. Example: with 100 EU free, offering 150 stores 100 and
     * returns 50.
     */
    public double addEnergy(double amount) {
        double accepted = Math.min(amount, energy.getFreeEnergy());
        energy.addEnergy(accepted);
        return amount - accepted;
    }

    // -----------------------------------------------------------------------
    // Lifecycle
    // -----------------------------------------------------------------------

	@Override
	protected void onLoaded(){
		super.onLoaded();

		// Upgrade rates are only computed where the world is simulated.
		if (IC2.platform.isSimulating()) {
			this.setOverclockRates();
		}
		// Ignore neighbour changes until the first server update, so the structure
		// is not marked invalid while the world is still loading.
		isLoading = true; 
	}
    // -----------------------------------------------------------------------
    // Update / Recipe Processing
    // -----------------------------------------------------------------------

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();

		if (isLoading) {
			isLoading = false;
		}

        boolean needsInvUpdate = false;

		if (IC2.platform.isSimulating()) {
			this.upgradeSlot.tickNoMark();
			// Rates are recomputed every server tick, so an upgrade change takes effect at once
			// and the running recipe keeps its fraction of completion.
			setOverclockRates();
		}

		// Container handling runs before the formed check, so tanks can be filled and emptied
		// while the structure is unformed.
		if (inputA_slot.processIntoTank(inputA, outputA_slot)) {
			needsInvUpdate = true;
		}
		if (inputB_slot.processIntoTank(inputB, outputB_slot)) {
			needsInvUpdate = true;
		}
		if (fillContainerFromTank(output, outputFill_slot,outputFill_output)) {
			needsInvUpdate = true;
		}
	
		// An unformed structure never keeps progress and shows as inactive. Inventory changes from
		// this tick are still marked. A formed heater re-checks its structure each tick, since
		// breaking a cell that is not adjacent to the hatch gives it no neighbour update.
		if (!formed || !checkStructure()) {
			progress = 0;
			guiProgress = 0;
			setActive(false);
			if (needsInvUpdate) {
				func_70296_d();
			}
			return;
		}

		// Structure is valid. Process recipes
        PlasmaHeaterRecipesHandler.Recipe recipe =
            PlasmaHeaterRecipesHandler.find(inputA.getFluid(), inputB.getFluid());

        // recipe must be non-null before the fluid checks below dereference it.
        boolean canRun = recipe != null
            && canOperateFluids(recipe)
            && canFillOutput(recipe);

        // Completion is checked before this tick's work, so a recipe that reaches operationLength
        // yields its output on the following tick. With several operations per tick, progress can
        // overshoot: 99 plus 4 operations gives 103. That still yields one output, and the
        // overshoot is dropped when progress resets.
        if (progress >= operationLength) {
            if (recipe != null) {
                consumeFluidInputs(recipe);
                produceFluidOutput(recipe);
                needsInvUpdate = true;
            }
            progress = 0;

            // The tanks changed after consuming and producing, so whether the next recipe can run
            // has to be re-evaluated.
            canRun   = recipe != null && canOperateFluids(recipe) && canFillOutput(recipe);
        }

        if (canRun) {
			// Each operation draws energyPerTick separately. One that cannot be paid adds no
			// progress, but the loop still tries the remaining operations.
			for (int i = 0; i < operationsPerTick; i++) {
				if (energy.useEnergy(energyPerTick)) {
					progress++;
					needsInvUpdate = true;
				}
			}
        } else {
            // Any tick in which the recipe cannot run throws away partial progress, for example
            // when an input drops below the recipe amount or the output tank fills.
            progress = 0;
        }

        // Because progress can overshoot operationLength, this can briefly exceed 1.0. Example:
        // 103 / 100 = 1.03.
        guiProgress = (float) progress / operationLength;
        setActive(canRun && progress > 0);

        if (needsInvUpdate) {
            func_70296_d();
        }
    }

	/**
	 * Fills one container from {@code emptyIn} with fluid from the tank using
	 * {@link FluidUtil}, when the filled result fits into {@code filledOut}.
	 */
	private boolean fillContainerFromTank(FluidTank tank, InvSlot emptyIn,
										  InvSlotOutput filledOut) {
		if ((tank == null) || (tank.getFluidAmount() <= 0)) {
			return false;
		}
		ItemStack empty = emptyIn.get();
		if (empty.func_190926_b()) {
			return false;
		}
		// This first pass is a simulation on a copy. The tank is drained only if the filled
		// container will fit in the output slot, so fluid is never moved into a container that has
		// nowhere to go.
		FluidActionResult sim = FluidUtil.tryFillContainer(
			empty.func_77946_l(), tank, Integer.MAX_VALUE, null, false);
		if (!sim.isSuccess()) {
			return false;
		}
		if (!filledOut.canAdd(sim.getResult())) {
			return false;
		}
		FluidActionResult exec = FluidUtil.tryFillContainer(
			empty.func_77946_l(), tank, Integer.MAX_VALUE, null, true);
		if (!exec.isSuccess()) {
			return false;
		}
		// Exactly one container is used up per call. A stack of 3 leaves 2, and a stack that
		// reaches 0 is replaced with the empty stack.
		ItemStack remaining = empty.func_77946_l();
		remaining.func_190918_g(1);
		emptyIn.put(remaining.func_190916_E() <= 0 ? ItemStack.field_190927_a : remaining);
		filledOut.add(exec.getResult().func_77946_l());
		return true;
	}

	/**
     * Returns {@code true} if the combined fluid tank contents are sufficient
     * to satisfy all fluid inputs declared by {@code recipe}.
     */
    private boolean canOperateFluids(PlasmaHeaterRecipesHandler.Recipe recipe) {
        // A recipe with no fluid inputs always passes.
        if (!recipe.requiresFluidsIn()) return true;

        for (FluidStack need : recipe.fluidInputs) {
			if (need == null) {
				continue;
			}
			// Both tanks count toward the same fluid. Example: if 1000 mB is needed and A holds
			// 600 and B holds 500, the combined 1100 is enough.
			int have = 0;
			FluidStack a = inputA.getFluid();
			FluidStack b = inputB.getFluid();
			if (a != null && a.isFluidEqual(need)) {
				have += a.amount;
			}
			if (b != null && b.isFluidEqual(need)) {
				have += b.amount;
			}
			if (have < need.amount) {
				return false;
			}
        }
        return true;
    }

    /**
     * Returns {@code true} if the output tank has enough room to accommodate
     * the recipe's fluid output.
     */
    private boolean canFillOutput(PlasmaHeaterRecipesHandler.Recipe recipe) {
        // The recipe output is dereferenced without a null check. An empty tank only needs enough
        // capacity, and a different fluid in the tank blocks the recipe.
        FluidStack out = recipe.fluidOutput;
        FluidStack cur = output.getFluid();

        if (cur == null) {
            return output.getCapacity() >= out.amount;
        }
        if (!cur.isFluidEqual(out)) {
            return false;
        }
        return cur.amount + out.amount <= output.getCapacity();
    }

    /** Drains the recipe's fluid inputs from the tanks. */
    private void consumeFluidInputs(PlasmaHeaterRecipesHandler.Recipe recipe) {
        for (FluidStack need : recipe.fluidInputs) {
            if (need == null) {
                continue;
            }
            // A is drained first and B supplies the rest. Example: with 1000 mB needed and 600 in
            // A, A gives 600 and B gives 400.
            int remaining = need.amount;
            FluidStack a = inputA.getFluid();
            if (a != null && a.isFluidEqual(need) && remaining > 0) {
                int take = Math.min(remaining, a.amount);
                inputA.drainInternal(take, true);
                remaining -= take;
            }
            FluidStack b = inputB.getFluid();
            if (b != null && b.isFluidEqual(need) && remaining > 0) {
                int take = Math.min(remaining, b.amount);
                inputB.drainInternal(take, true);
            }
        }
    }

    /** Fills the output fluid tank with the recipe's fluid product. */
    private void produceFluidOutput(PlasmaHeaterRecipesHandler.Recipe recipe) {
        FluidStack out = recipe.fluidOutput;
        FluidStack cur = output.getFluid();

        // This applies the same room check as canFillOutput. If there is no room, nothing is
        // added.
        if (cur == null || (cur.isFluidEqual(out) && cur.amount + out.amount <= output.getCapacity())) {
            output.fillInternal(out.copy(), true);
        }
    }

    // -----------------------------------------------------------------------
	// Structure Detection & Channel mapping
	// -----------------------------------------------------------------------

	/** Returns the [lx, ly, lz] of the 'H' block in STRUCTURE. */
	private static int[] findHatch() {
		// With the current layout this returns {2, 2, 0}: layer 2, row 0, column 2. It is
		// recomputed on every call.
		for (int y = 0; y < STRUCTURE.length; y++)
			for (int z = 0; z < STRUCTURE[y].length; z++)
				for (int x = 0; x < STRUCTURE[y][z].length(); x++)
					if (STRUCTURE[y][z].charAt(x) == 'H') return new int[]{x, y, z};
		// Reached only if STRUCTURE has no 'H', which makes every structure check throw.
		throw new RuntimeException("No 'H' found in PlasmaHeaterHatch STRUCTURE!");
	}

	/**
	 * Rotate local STRUCTURE column {@code lx} / row {@code lz} offsets (relative
	 * to the hatch) into world XZ offsets for the given facing.
	 */
	private int[] rotate(int lx, int lz, EnumFacing facing) {
		// NORTH keeps the local offsets, SOUTH turns them by 180 degrees, and WEST and EAST are
		// quarter turns. Example: EAST maps lx=1, lz=3 to world offset (-3, 1).
		switch (facing) {
			case NORTH: return new int[]{lx,   lz};
			case SOUTH: return new int[]{-lx, -lz};
			case WEST:  return new int[]{lz,  -lx};
			case EAST:  return new int[]{-lz,  lx};
			// Vertical facings fall back to the NORTH layout.
			default:    return new int[]{lx,   lz};
		}
	}

	/**
	 * Map a STRUCTURE character to its required block, or null when the
	 * block type is not checked here.
	 */
	private Block charToBlock(char c) {
		switch (c) {
			case 'B': return BlockInit.WATER_BOILER;
			case 'I': return BlockInit.IRIDIUM_COIL;
			case 'C': return Block.func_149684_b("ic2:resource"); // Block with metadata
			case 'E': return TesRegistry.universal_energy_channel.getBlock();
			// 'F', 'H', 's' and any unmapped character return null. 'F' is validated separately
			// through isValidFluidSlot.
			default:  return null;
		}
	}
	
	/** Returns the required metadata for a STRUCTURE character, or -1 for any. */
	private int charToMeta(char c){
		if (c == 'C') { return AMC_META; }
		return -1;
	}
	
	/** Accepts a Universal Fluid Channel or a Universal Energy Channel. */
	private boolean isValidFluidSlot(Block block) {
		// An 'F' position also accepts an energy channel.
		return block == TesRegistry.universal_fluid_channel.getBlock() ||
			   block == TesRegistry.universal_energy_channel.getBlock();
	}

    /**
     * Scans the multiblock around this hatch, validates every checked position
     * and assigns this hatch as master of the channels it contains.
     */
    public boolean checkStructure() {
		// First pass: any other hatch at a checked position fails the structure before any block
		// is checked or any channel is assigned.
		EnumFacing facing = getFacing();
		int[] hPos = findHatch();
		int offX = hPos[0]; int offY = hPos[1]; int offZ = hPos[2];

		LOGGER.debug("[PlasmaHeater] checkStructure at {} facing {}", field_174879_c, facing);

		// Any other hatch inside the structure makes it invalid.
		for (int y = 0; y < STRUCTURE.length; y++) {
			for (int z = 0; z < STRUCTURE[y].length; z++) {
				String row = STRUCTURE[y][z];
				for (int x = 0; x < row.length(); x++) {
					if (row.charAt(x) == 's') continue; // Skip unchecked 's' positions
					int[] r = rotate(x - offX, z - offZ, facing);
					BlockPos cp = field_174879_c.func_177982_a(r[0], y - offY, r[1]);
					// Skips this hatch's own position.
					if (cp.equals(field_174879_c)) continue;
					if (field_145850_b.func_175625_s(cp) instanceof TileEntityPlasmaHeaterHatch) {
						LOGGER.warn("[PlasmaHeater] Duplicate hatch at {}", cp);
						formed = false;
						return false;
					}
				}
			}
		}

		// The scan stops at the first mismatch. Channels visited before that point already have
		// this hatch as master, and clearChannels below releases them.
		boolean valid = true;
		outer:
		for (int y = 0; y < STRUCTURE.length; y++) {
			for (int z = 0; z < STRUCTURE[y].length; z++) {
				String row = STRUCTURE[y][z];
				for (int x = 0; x < row.length(); x++) {
					char c = row.charAt(x);
					if (c == 's') continue; // Skip unchecked 's' positions
					if (c == 'H') continue;
					int[] r = rotate(x - offX, z - offZ, facing);
					BlockPos cp = field_174879_c.func_177982_a(r[0], y - offY, r[1]);
					IBlockState state = field_145850_b.func_180495_p(cp);

					if (c == 'F') {
						if (!isValidFluidSlot(state.func_177230_c())) {
							LOGGER.warn("[PlasmaHeater] FAIL at {} char='F': got {}", cp, state.func_177230_c().getRegistryName());
							valid = false;
							break outer;
						}

						TileEntity te = field_145850_b.func_175625_s(cp);
						if (te instanceof TileEntityUniversalFluidChannel) {
							((TileEntityUniversalFluidChannel) te).setMaster(this.field_174879_c);
							} else if (te instanceof TileEntityUniversalEnergyChannel) {
							((TileEntityUniversalEnergyChannel) te).setMaster(this.field_174879_c);
						}
					} else {
						Block expected = charToBlock(c);
						if (expected != null) {
							if (state.func_177230_c() != expected) {
								LOGGER.warn("[PlasmaHeater] FAIL at {} char='{}': expected {}, got {}",
									cp, c, expected.getRegistryName(), state.func_177230_c().getRegistryName());
								valid = false;
								break outer;
							}
							// Metadata-specific check for blocks with a required meta
							int expectedMeta = charToMeta(c);
							// Metadata is compared only once the block itself has matched. Every
							// 'C' must carry AMC_META.
							if (expectedMeta >= 0 && state.func_177230_c().func_176201_c(state) != expectedMeta) {
								LOGGER.warn("[PlasmaHeater] FAIL meta at {} char='{}': expected {}, got {}",
									cp, c, expectedMeta, state.func_177230_c().func_176201_c(state));
								valid = false;
								break outer;
							}
							// An 'E' channel gets this hatch as master only after its block and
							// metadata have passed.
							if (c =='E') {
								 TileEntity te = field_145850_b.func_175625_s(cp);
								 if (te instanceof TileEntityUniversalEnergyChannel) {
									((TileEntityUniversalEnergyChannel) te).setMaster(this.field_174879_c);
								} 
							}
						}
						// Characters without a block mapping are not checked.
					}
				}
			}
		}

		LOGGER.debug("[PlasmaHeater] Structure {}", valid ? "valid" : "invalid");
		formed = valid;
		// Only channels whose master is this hatch are cleared, so channels claimed by another
		// hatch are left alone.
		if (!valid) clearChannels();
		// Marks the tile dirty so the new formed flag is saved.
		func_70296_d();
		return valid;
	}

    /**
     * Internal helper to drop all channel mappings on a structural invalidation.
     */
    private void clearChannels() {
		EnumFacing facing = getFacing();
		int[] hPos = findHatch();
		int offX = hPos[0]; int offY = hPos[1]; int offZ = hPos[2];

		for (int y = 0; y < STRUCTURE.length; y++) {
			for (int z = 0; z < STRUCTURE[y].length; z++) {
				String row = STRUCTURE[y][z];
				for (int x = 0; x < row.length(); x++) {
					char c = row.charAt(x);
					int[] r = rotate(x - offX, z - offZ, facing);
					BlockPos cp = field_174879_c.func_177982_a(r[0], y - offY, r[1]);
					TileEntity te = field_145850_b.func_175625_s(cp);
					
					if (c == 'F') {
						if (te instanceof TileEntityUniversalFluidChannel) {
							TileEntityUniversalFluidChannel ch = (TileEntityUniversalFluidChannel) te;
							if (ch.hasMaster() &&ch.getMasterPos().equals(this.field_174879_c)) {
								ch.clearMaster();
							}
						} else if (te instanceof TileEntityUniversalEnergyChannel) {
							TileEntityUniversalEnergyChannel ch = (TileEntityUniversalEnergyChannel) te;
							if (ch.hasMaster() && ch.getMasterPos().equals(this.field_174879_c)) {
								ch.clearMaster();
							}
						}
					} 
					if (c == 'E'){
						if (te instanceof TileEntityUniversalEnergyChannel) {
							TileEntityUniversalEnergyChannel ch = (TileEntityUniversalEnergyChannel) te;
							if (ch.hasMaster() && ch.getMasterPos().equals(this.field_174879_c)) {
								ch.clearMaster();
							}
						}
					}
				}
			}
		}
	}

    @Override
    protected void onNeighborChange(Block neighbor, BlockPos neighborPos) {
        super.onNeighborChange(neighbor, neighborPos);

        // Skip neighbour notifications while loading.
		// Otherwise re-checks the changed position to detect a collapsed structure.
		if (isLoading || !formed) {
			return;
		}

		EnumFacing facing = getFacing();
        int[] hPos = findHatch();
		int offX = hPos[0]; int offY = hPos[1]; int offZ = hPos[2];

		// Iterate through STRUCTURE to see if the notifier is part of the multiblock
		for (int y = 0; y < STRUCTURE.length; y++) {
			for (int z = 0; z < STRUCTURE[y].length; z++) {
				String row = STRUCTURE[y][z];
				for (int x = 0; x < row.length(); x++) {
					char c = row.charAt(x);
					if (c == 's' || c == 'H') continue; // Skip unchecked positions and the hatch
					int[] r = rotate(x - offX, z - offZ, facing);
					BlockPos cp = field_174879_c.func_177982_a(r[0], y - offY, r[1]);
					// Only the changed position is re-validated, not the whole structure. A
					// mismatch unforms the structure and releases its channels.
					if (cp.equals(neighborPos)) {
						if (c == 'F') {
							// Fluid channel — just validate the port type.
							if (!isValidFluidSlot(field_145850_b.func_180495_p(cp).func_177230_c())) {
								formed = false; clearChannels(); func_70296_d();
							}
						} else {
							// Exact block match required for mapped characters.
							Block expected = charToBlock(c);
							if (expected != null) {
								IBlockState state = field_145850_b.func_180495_p(cp);
								boolean blockWrong = state.func_177230_c() != expected;
								boolean metaWrong  = false;
								int expectedMeta = charToMeta(c);
								if (!blockWrong && expectedMeta >= 0) {
									metaWrong = state.func_177230_c().func_176201_c(state) != expectedMeta;
								}
								if (blockWrong || metaWrong) {
									formed = false; clearChannels(); func_70296_d();
								}
							}
						}
						return; // Found the match, done
					}
				}
			}
		}
	}

    // -----------------------------------------------------------------------
    // GUI
    // -----------------------------------------------------------------------

    @Override
    protected boolean onActivated(EntityPlayer player, EnumHand hand,
                                  EnumFacing side, float hitX, float hitY, float hitZ) {
        // On the client the click is consumed without any checking; validation runs on the server
        // only.
        if (field_145850_b.field_72995_K) {
            return true;
        }
        // Every right-click re-scans the whole structure and reassigns channel masters before the
        // GUI opens.
        if (checkStructure()) {
			// Valid structure — open GUI
			return IC2.platform.launchGui(player, this);
		} else {
            player.func_145747_a(new TextComponentString("\u00a7c" +
                Localization.translate("gui.torvavio.common.invalid_structure")));
            return true;
        }
    }

    /** Provides normalised values for the dynamic GUI. */
    @Override
    public double getGuiValue(String key) {
        switch (key) {
            case "progress":   return guiProgress;
            // This is measured against the energy of one full operation and can exceed 1. Example:
            // 128 EU/t for 100 ticks means 12800 EU reads as 1.0. Math.max keeps the divisor at
            // least 1.
            case "energyFill": return energy.getEnergy() / Math.max(1, energyPerTick * operationLength);
            // Tank fills are fractions of TANK_CAPACITY. Example: 4000 / 16000 = 0.25.
            case "inputA":    return inputA.getFluidAmount() / (double) TANK_CAPACITY;
            case "inputB":     return inputB.getFluidAmount() / (double) TANK_CAPACITY;
            case "output":    return output.getFluidAmount() / (double) TANK_CAPACITY;
            default:           return 0;
        }
    }

    /** Integer percentage of recipe progression complete (0–100). */
    public int getProgressPercent() {
        return (int) (guiProgress * 100);
    }

    @Override
    public boolean getGuiState(String name) {
        // A leading "!" negates the state: "!formed" is true while unformed. Unknown keys go to
        // super with the "!" still attached.
        boolean negate = name.startsWith("!");
        String key = negate ? name.substring(1) : name;
        boolean value;
        switch (key) {
            case "formed":     value = formed;          break;
            case "active": value = getActive(); break;
            default:           return super.getGuiState(name);
        }
        return negate ? !value : value;
    }

    /**
     * Coloured status text for the GUI.
     * Green = running, Yellow = idle, red = structure invalid.
     */
    public String getStatusText() {
        if (!formed) {
            return "\u00A7c" + Localization.translate("gui.torvavio.common.status_not_formed");
        }
        if (getActive()) {
            return "\u00A7a" + Localization.translate("gui.torvavio.common.status_running");
        }
        return "\u00A7e" + Localization.translate("gui.torvavio.common.status_idle");
    }

	/** EU per tick used while active (0 when idle). */
	public double getEuPerTick() {
		// Reports energyPerTick once, regardless of operationsPerTick.
		return getActive() ? (double) energyPerTick : 0;
	}

    // -----------------------------------------------------------------------
    // IHasGui
    // -----------------------------------------------------------------------

	@Override
	public ContainerBase<? extends TileEntityPlasmaHeaterHatch> getGuiContainer(EntityPlayer player) {
		// The container layout comes from the GUI description parsed for teBlock, the same source
		// getGui uses on the client.
		return DynamicContainer.create(this, player, GuiParser.parse(teBlock));
	}

	@SideOnly(Side.CLIENT)
	@Override
	public GuiScreen getGui(EntityPlayer player, boolean isAdmin) {
		return DynamicGui.create(this, player, GuiParser.parse(teBlock));
	}

    @Override
    public void onGuiClosed(EntityPlayer player) {
    }

    // -----------------------------------------------------------------------
    // NBT
    // -----------------------------------------------------------------------

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        formed          = nbt.func_74767_n("formed");
        progress        = nbt.func_74762_e("progress");
        // The stored length lets setOverclockRates work out the saved progress fraction before it
        // recomputes the rates from the installed upgrades. operationsPerTick is not saved.
        operationLength = nbt.func_74762_e("opLen");
        energyPerTick   = nbt.func_74762_e("energyTick");
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        super.func_189515_b(nbt);
        nbt.func_74757_a("formed",    formed);
        nbt.func_74768_a("progress",  progress);
        nbt.func_74768_a("opLen",     operationLength);
        nbt.func_74768_a("energyTick",energyPerTick);
        return nbt;
    }

    // -----------------------------------------------------------------------
    // Accessors
    // -----------------------------------------------------------------------

    /** True when the multiblock structure has been detected and validated. */
    public boolean isFormed() { return formed; }

    /** Current EU held in this block. */
    public double getEnergyBuffer() {return energy.getEnergy(); }

    /** Returns the primary input fluid tank. */
    public FluidTank getInputA() { return inputA; }

	public FluidTank getInputB() {return inputB;}

    /** Returns the output fluid tank. */
    public FluidTank getOutput() { return output; }
}
