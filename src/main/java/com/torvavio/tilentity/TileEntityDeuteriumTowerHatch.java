/*
 * Runs the controller of a multiblock that turns water into heavy water, ticking on the server and
 * exposing its state to an IC2 dynamic GUI. Each server tick it refreshes upgrade-derived rates
 * and moves fluid between the container slots and the two tanks. It then re-validates the tower
 * against the STRUCTURE template, rotated by the hatch facing. While the tower is formed and the
 * tanks allow, it spends energy to advance progress, and each finished operation turns 5000 mB of
 * water into 1000 mB of heavy water. Structure checks bind channel tile entities in 'F' cells to
 * this hatch as master, and clearChannels releases them when the tower breaks.
 */
package com.torvavio.tilentity;

import com.torvavio.init.BlockInit;
import com.torvavio.init.TesRegistry;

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
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidActionResult;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Deuterium Tower Hatch
 *
 * <p>Controller of the Deuterium Tower multiblock. While the structure is formed it consumes
 * water and energy to produce heavy water.
 */
public class TileEntityDeuteriumTowerHatch extends TileEntityInventory
    implements IHasGui, IGuiValueProvider, IUpgradableBlock {

  // ── Config ───────────────────────────────────────────────────────────────

  private static final int DEFAULT_EU_PER_TICK = 120;
  /**
   * Base operation length, counted in progress steps; setOverclockRates scales it through the
   * upgrade slot.
   */
  private static final int DEFAULT_OPERATION_LENGTH = 100;
  /**
   * Base storage passed both to the Energy component and to getEnergyStorage when the upgrades are
   * recomputed.
   */
  private static final int DEFAULT_ENERGY_STORAGE = 0;

  /**
   * Base power tier; upgrades may raise it for both the energy component and the charge slot.
   */
  private static final int DEFAULT_TIER = 3;

  // ── Structure ────────────────────────────────────────────────────────────

  @GuiSynced private boolean formed = false;

  // ── Processing ───────────────────────────────────────────────────────────

  @GuiSynced private int progress = 0;
  /**
   * Holds progress / operationLength, a 0..1 fraction that the GUI reads under the key "progress".
   */
  @GuiSynced private float guiProgress = 0f;
  /**
   * Replaced from the upgrade slot on every setOverclockRates call.
   */
  private int operationLength = DEFAULT_OPERATION_LENGTH;
  private int energyPerTick = DEFAULT_EU_PER_TICK;
  /**
   * Number of energy-spending attempts per tick, each of which may add one progress step.
   */
  private int operationsPerTick = 1;

  /**
   * Keeps onNeighborChange from acting until updateEntityServer has run once after loading.
   */
  private boolean isLoading = true;

  // ── Components ───────────────────────────────────────────────────────────

  protected final Energy energy;
  /**
   * Created in the field initializer so the constructor can register tanks on it.
   */
  private final Fluids fluids = addComponent(new Fluids(this));

  // ── Tanks ────────────────────────────────────────────────────────────────

  private static final int TANK_CAPACITY = 16000;

  /**
   * Both tanks are registered with the Fluids component by name, each with TANK_CAPACITY (16000
   * mB).
   */
  @GuiSynced public final FluidTank waterTank;
  @GuiSynced public final FluidTank heavyWaterTank;

  // ── Inventory ────────────────────────────────────────────────────────────

  public final InvSlotConsumableLiquid waterFillSlot;
  public final InvSlotOutput waterFillOutput;
  /**
   * Takes empty containers, which fillContainerFromTank fills from heavyWaterTank into
   * hwDrainOutput.
   */
  public final InvSlot hwDrainSlot;
  public final InvSlotOutput hwDrainOutput;

  /**
   * Handed to the energy component as a managed slot, and its tier follows the upgrades.
   */
  public final InvSlotCharge chargeSlot;
  public final InvSlotUpgrade upgradeSlot;

  // ── Constructor ──────────────────────────────────────────────────────────

  public TileEntityDeuteriumTowerHatch() {
    // Energy must exist before addManagedSlot and before any upgrade recomputation touches it.
    energy = addComponent(Energy.asBasicSource(this, DEFAULT_ENERGY_STORAGE, DEFAULT_TIER));
    waterTank = fluids.addTankInsert("waterTank", TANK_CAPACITY);
    heavyWaterTank = fluids.addTankExtract("heavyWaterTank", TANK_CAPACITY);

    waterFillSlot = new InvSlotConsumableLiquid(this, "waterFill", 1);
    waterFillOutput = new InvSlotOutput(this, "waterFillOutput", 1);

    hwDrainSlot = new InvSlot(this, "heavyWaterDrain", InvSlot.Access.I, 1);
    hwDrainOutput = new InvSlotOutput(this, "heavyWaterDrainOutput", 1);

    chargeSlot = new InvSlotCharge(this, 1);
    // Lets the energy component service the charge slot itself.
    energy.addManagedSlot(chargeSlot);
    upgradeSlot = new InvSlotUpgrade(this, "upgrade", 4);
  }

  // ══════════════════════════════════════════════════════════════════════════
  // Inventory / slot helpers
  // ══════════════════════════════════════════════════════════════════════════

  private boolean fillContainerFromTank(
      FluidTank tank, InvSlot emptyIn, InvSlotOutput filledOut) {
    // Nothing to do for a missing or empty tank or for an empty input slot.
    if (tank == null || tank.getFluidAmount() <= 0) return false;
    ItemStack empty = emptyIn.get();
    if (empty.func_190926_b()) return false;

    // Simulates on a copy first, so the output slot can be checked before any fluid leaves the
    // tank.
    FluidActionResult sim =
        FluidUtil.tryFillContainer(empty.func_77946_l(), tank, Integer.MAX_VALUE, null, false);
    if (!sim.isSuccess()) return false;
    if (!filledOut.canAdd(sim.getResult())) return false;

    FluidActionResult exec =
        FluidUtil.tryFillContainer(empty.func_77946_l(), tank, Integer.MAX_VALUE, null, true);
    // The real fill also runs on a copy; the input stack changes only through the put below.
    if (!exec.isSuccess()) return false;

    // Takes one container from the input stack and writes back the empty stack when that was the
    // last one.
    ItemStack remaining = empty.func_77946_l();
    remaining.func_190918_g(1);
    emptyIn.put(remaining.func_190916_E() <= 0 ? ItemStack.field_190927_a : remaining);
    filledOut.add(exec.getResult().func_77946_l());
    return true;
  }

  // ══════════════════════════════════════════════════════════════════════════
  // Upgrades
  // ══════════════════════════════════════════════════════════════════════════

  public void setOverclockRates() {
    // Runs first so that the upgrade queries below see the current slot contents.
    upgradeSlot.onChanged();

    // Keeps the fraction of work done when the operation length changes. For example, 50 of 100
    // gives 0.5, and a new length of 70 gives floor(35 + 0.1) = 35.
    double previousProgress = (double) progress / operationLength;

    operationsPerTick = upgradeSlot.getOperationsPerTick(DEFAULT_OPERATION_LENGTH);
    operationLength = upgradeSlot.getOperationLength(DEFAULT_OPERATION_LENGTH);
    energyPerTick = upgradeSlot.getEnergyDemand(DEFAULT_EU_PER_TICK);

    int tier = upgradeSlot.getTier(DEFAULT_TIER);
    energy.setSourceTier(tier);
    chargeSlot.setTier(tier);

    // Capacity is derived from the base storage plus the new length and per-tick demand.
    energy.setCapacity(upgradeSlot.getEnergyStorage(DEFAULT_ENERGY_STORAGE, operationLength, energyPerTick));
    // The +0.1 keeps a product such as 34.9999 from flooring one step short.
    progress = (int) Math.floor(previousProgress * operationLength + 0.1);
  }

  @Override
  public double getEnergy() {
    return energy.getEnergy();
  }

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
        UpgradableProperty.FluidProducing);
  }

  // ── Energy sink (delegates to Energy component) ───────────────────────────

  public double getEnergyDemand() {
    // Demand equals the free space in the energy buffer.
    return energy.getFreeEnergy();
  }

  /**
   * Returns the part that did not fit. For example, offering 300 EU with 120 free stores 120 and
   * returns 180.
   */
  public double addEnergy(double amount) {
    double accepted = Math.min(amount, energy.getFreeEnergy());
    energy.addEnergy(accepted);
    return amount - accepted;
  }

  // ══════════════════════════════════════════════════════════════════════════
  // Ticking
  // ══════════════════════════════════════════════════════════════════════════

  @Override
  protected void onLoaded() {
    super.onLoaded();
    // Upgrade rates are applied only on the simulating side.
    if (IC2.platform.isSimulating()) {
      setOverclockRates();
    }
    // isLoading resets only in updateEntityServer
    isLoading = true;
  }

  @Override
  protected void updateEntityServer() {
    // Clearing the flag here lets later neighbour updates check the structure.
    super.updateEntityServer();
    if (isLoading) isLoading = false;

    // Collects slot or progress changes so that func_70296_d runs at most once per tick.
    boolean needsInvUpdate = false;

    if (IC2.platform.isSimulating()) {
      // Rates are recomputed every tick, so upgrades added or removed take effect at once.
      upgradeSlot.tickNoMark();
      setOverclockRates();
    }

    // Fluid container processing
    if (waterFillSlot.processIntoTank(waterTank, waterFillOutput)) {
      needsInvUpdate = true;
    }

    if (fillContainerFromTank(heavyWaterTank, hwDrainSlot, hwDrainOutput)) {
      needsInvUpdate = true;
    }

    // Container filling and draining still run while unformed. Only processing is stopped and
    // reset. A formed tower re-checks its structure each tick, since breaking a cell that is not
    // adjacent to the hatch gives it no neighbour update.
    if (!formed || !checkStructure()) {
      // Progress is discarded rather than paused, so a re-formed tower starts from zero.
      progress = 0;
      guiProgress = 0f;
      setActive(false);
      if (needsInvUpdate) func_70296_d();
      return;
    }

    boolean canOperate = canOperate();

    // Completion is checked before new progress is added, so an operation finishes on the tick
    // after progress reaches operationLength. canOperate is then evaluated again because the tanks
    // changed.
    if (progress >= operationLength) {
      finishOperation();
      progress = 0;
      canOperate = canOperate();
    }

    if (canOperate) {
      // Each attempt costs energyPerTick, and a failed draw skips that step. For example, with 2
      // attempts at 120 EU and 200 EU stored, progress gains one step.
      for (int i = 0; i < operationsPerTick; i++) {
        if (energy.useEnergy(energyPerTick)) {
          progress++;
          needsInvUpdate = true;
        }
      }
    } else {
      // Missing water or a full output tank also drops any partial progress.
      progress = 0;
    }

    guiProgress = (float) progress / operationLength;
    // Shows as active only while it can run and has begun an operation.
    setActive(canOperate && progress > 0);

    if (needsInvUpdate) func_70296_d();
  }

  // ── Processing logic ──────────────────────────────────────────────────────

  private boolean canOperate() {
  
    Fluid water = FluidRegistry.WATER;
    // Either fluid lookup can come back null, and in that case no operation is allowed.
    Fluid heavyWater = FluidRegistry.getFluid("ic2heavy_water");
    if (water == null || heavyWater == null) return false;

    // Needs 5000 mB of water per operation
    FluidStack waterStack = waterTank.getFluid();
    // The tank must hold water, at least 5000 mB of it.
    if (waterStack == null || waterStack.getFluid() != water || waterStack.amount < 5000) return false;

    // Needs room for 1000 mB of heavy water
    FluidStack hwStack = heavyWaterTank.getFluid();
    // An empty output tank only needs enough capacity for 1000 mB.
    if (hwStack == null || hwStack.amount == 0) return heavyWaterTank.getCapacity() >= 1000;
    if (hwStack.getFluid() != heavyWater) return false;
    // For example, 15000 + 1000 fits a 16000 tank, but 15500 does not.
    return (hwStack.amount + 1000) <= heavyWaterTank.getCapacity();
  }

  private void finishOperation() {
  
    // Takes 5000 mB of water and adds 1000 mB of heavy water through the internal tank methods;
    // callers run canOperate first.
    Fluid heavyWater = FluidRegistry.getFluid("ic2heavy_water");
    if (heavyWater == null) return;
    waterTank.drainInternal(5000, true);
    heavyWaterTank.fillInternal(new FluidStack(heavyWater, 1000), true);
    func_70296_d();
  }

  // ══════════════════════════════════════════════════════════════════════════
  // Multiblock structure detection
  // ══════════════════════════════════════════════════════════════════════════

  // Structure layout, rotated by the hatch facing. Layers are indexed by Y relative to the
  // hatch layer; each layer holds rows along Z, each row columns along X.
  // Char legend:
  //   s = skip (no block required)
  //   C = ic2:resource block with meta 13
  //   A = Deuterium Filter
  //   H = this hatch
  //   F = universal fluid channel or universal energy channel
  private static final String[][] STRUCTURE = {
              {"CCC", "CCC", "CCC"},
              {"CCC", "CAC", "CCC"},
              {"CHC", "FAF", "CFC"},
              {"CCC", "CAC", "CCC"},
              {"CCC", "CAC", "CCC"},
              {"CCC", "CAC", "CCC"},
              {"CCC", "CAC", "CCC"},
              {"CCC", "CAC", "CCC"},
              {"CCC", "CAC", "CCC"},
              {"sCs", "CCC", "sCs"},
  };

  /**
   * Returns {x, y, z} of 'H' in the template, which is {1, 2, 0} for the current layout; it throws
   * if the template has no 'H'.
   */
  private static int[] findHatch() {
    for (int y = 0; y < STRUCTURE.length; y++)
      for (int z = 0; z < STRUCTURE[y].length; z++)
        for (int x = 0; x < STRUCTURE[y][z].length(); x++)
          if (STRUCTURE[y][z].charAt(x) == 'H') return new int[] {x, y, z};
    throw new RuntimeException("No H found in DeuteriumTowerHatch STRUCTURE!");
  }

  /**
   * Rotate a local (dx,dz) offset into world space based on the block facing.
   */
  private int[] rotate(int lx, int lz, EnumFacing facing) {
    // Maps template offsets to world X/Z; NORTH leaves them unchanged. For example, EAST turns
    // local (1, 0) into (0, 1). UP and DOWN fall to the default and act like NORTH.
    switch (facing) {
      case NORTH:
        return new int[] {lx, lz};
      case SOUTH:
        return new int[] {-lx, -lz};
      case EAST:
        return new int[] {-lz, lx};
      case WEST:
        return new int[] {lz, -lx};
      default:
        return new int[] {lx, lz};
    }
  }

  /**
   * Maps a template char to its required block; chars it does not know yield null, and callers
   * then skip that cell.
   */
  private Block charToBlock(char c) {
    switch (c) {
      case 'C':
        return Block.func_149684_b("ic2:resource");
      case 'A':
        return BlockInit.DEUTERIUM_FILTER;
      case 'E':
        return TesRegistry.universal_energy_channel.getBlock();
      default:
        return null;
    }
  }

  /**
   * An 'F' cell accepts either channel block.
   */
  private boolean isValidFluidSlot(Block block) {
    return block == TesRegistry.universal_fluid_channel.getBlock()
        || block == TesRegistry.universal_energy_channel.getBlock();
  }

  /**
   * Only 'C' cells have a required meta value; -1 means no meta check.
   */
  private int charToMeta(char c) {
    if (c == 'C') return 13; // advanced machine block
    return -1;
  }

  public boolean checkStructure() {
    EnumFacing facing = getFacing();
    int[] hPos = findHatch();
    // Subtracting the hatch cell puts it at this block's position. World Y is pos.y + (y - offY),
    // so layers 0 and 1 lie below the hatch and layers 3 to 9 lie above it.
    int offX = hPos[0], offY = hPos[1], offZ = hPos[2];

    // First pass: another hatch inside the structure area invalidates it
    for (int y = 0; y < STRUCTURE.length; y++) {
      for (int z = 0; z < STRUCTURE[y].length; z++) {
        String row = STRUCTURE[y][z];
        for (int x = 0; x < row.length(); x++) {
          if (row.charAt(x) == 's') continue;
          
          int[] r = rotate(x - offX, z -  offZ, facing);
          BlockPos cp = field_174879_c.func_177982_a(r[0], y - offY, r[1]);
          // Skips this block's own position and fails the check as soon as any other hatch tile
          // entity sits in a non-skip cell.
          if (!cp.equals(field_174879_c) && field_145850_b.func_175625_s(cp) instanceof TileEntityDeuteriumTowerHatch) {
            formed = false;
            return false;
          }
        }
      }
    }

    // Second pass: validate structure
    boolean valid = true;
    // The labelled break stops at the first mismatch. Channels bound earlier in the pass stay
    // bound until clearChannels runs below.
    outer:
    for (int y = 0; y < STRUCTURE.length; y++) {
      for (int z = 0; z < STRUCTURE[y].length; z++) {
        String row = STRUCTURE[y][z];
        for (int x = 0; x < row.length(); x++) {
          char c = row.charAt(x);
          if (c == 's' || c == 'H') continue;

          int[] r = rotate(x - offX, z - offZ, facing);
          BlockPos cp = field_174879_c.func_177982_a(r[0], y - offY, r[1]);
          IBlockState state = field_145850_b.func_180495_p(cp);

          if (c == 'F') {

            // Any block other than a channel in an 'F' cell invalidates the tower; a matching
            // channel is then made to point at this hatch.
            if (!isValidFluidSlot(state.func_177230_c())) {
              valid = false;
              break outer;
            }
            // Bind the channel to this hatch
            TileEntity te = field_145850_b.func_175625_s(cp);
            if (te instanceof TileEntityUniversalFluidChannel) {
              ((TileEntityUniversalFluidChannel) te).setMaster(field_174879_c);
            } else if (te instanceof TileEntityUniversalEnergyChannel) {
              ((TileEntityUniversalEnergyChannel) te).setMaster(field_174879_c);
            }
          } else {
            Block expected = charToBlock(c);
        
            // Cells whose char has no mapped block are not checked.
            if (expected == null) continue;

            if (state.func_177230_c() != expected) {
              valid = false;
              break outer;
            }
            int expectedMeta = charToMeta(c);
            // The meta comparison runs only after the block itself matched.
            if (expectedMeta >= 0 && state.func_177230_c().func_176201_c(state) != expectedMeta) {
              valid = false;
              break outer;
            }

            TileEntity te = field_145850_b.func_175625_s(cp);
            if (c == 'E' && te instanceof TileEntityUniversalEnergyChannel) {
              ((TileEntityUniversalEnergyChannel) te).setMaster(field_174879_c);
            }
          }
        }
      }
    }
    // Records the result, releases channels on failure and calls func_70296_d whether the result
    // is valid or not.
    this.formed = valid;
    if (!valid) clearChannels();
    func_70296_d();
    return valid;
  }

  /**
   * Visits every template cell, 's' and 'H' included, but clears a channel only when its master is
   * this hatch, so channels owned by another hatch stay as they are.
   */
  private void clearChannels() {
    EnumFacing facing = getFacing();
    int[] hPos = findHatch();
    int offX = hPos[0], offY = hPos[1], offZ = hPos[2];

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
              if (ch.hasMaster() && ch.getMasterPos().equals(field_174879_c)) ch.clearMaster();
            } else if (te instanceof TileEntityUniversalEnergyChannel) {
              TileEntityUniversalEnergyChannel ch = (TileEntityUniversalEnergyChannel) te;
              if (ch.hasMaster() && ch.getMasterPos().equals(field_174879_c)) ch.clearMaster();
            }
          }
          if (c == 'E' && te instanceof TileEntityUniversalEnergyChannel) {
            TileEntityUniversalEnergyChannel ch = (TileEntityUniversalEnergyChannel) te;
            if (ch.hasMaster() && ch.getMasterPos().equals(field_174879_c)) ch.clearMaster();
          }
        }
      }
    }
  }

  @Override
  protected void onNeighborChange(Block neighbor, BlockPos neighborPos) {
    super.onNeighborChange(neighbor, neighborPos);
    // Acts only on a formed tower that has finished loading.
    if (isLoading || !formed) return;
    EnumFacing facing = getFacing();
    int[] hPos = findHatch();
    int offX = hPos[0], offY = hPos[1], offZ = hPos[2];

    for (int y = 0; y < STRUCTURE.length; y++) {
      for (int z = 0; z < STRUCTURE[y].length; z++) {
        String row = STRUCTURE[y][z];
        for (int x = 0; x < row.length(); x++) {
          char c = row.charAt(x);
          if (c == 's' || c == 'H') continue;
          int[] r = rotate(x - offX, z - offZ, facing);
          BlockPos cp = field_174879_c.func_177982_a(r[0], y - offY, r[1]);
          // Only the template cell that matches the changed position is examined, and the method
          // returns after it. Changes outside the template are ignored.
          if (cp.equals(neighborPos)) {
            if (c == 'F') {
       
              if (!isValidFluidSlot(field_145850_b.func_180495_p(cp).func_177230_c())) {
                formed = false;
                clearChannels();
                func_70296_d();
              }
              return;
            }
		        // For non-'F' cells this repeats the block and meta rules of checkStructure, but
		        // only for this one position.
		        Block expected = charToBlock(c);
            if (expected == null) return;
            IBlockState state = field_145850_b.func_180495_p(cp);
            boolean blockWrong = state.func_177230_c() != expected;
            boolean metaWrong = false;
            int expectedMeta = charToMeta(c);
            if (!blockWrong && expectedMeta >= 0) {
              metaWrong = state.func_177230_c().func_176201_c(state) != expectedMeta;
            }
            if (blockWrong || metaWrong) {
              formed = false;
              clearChannels();
              func_70296_d();
            }
            return;
          }
        }
      }
    }
  }

  // ══════════════════════════════════════════════════════════════════════════
  // Right-click → GUI
  // ══════════════════════════════════════════════════════════════════════════

  @Override
  protected boolean onActivated(
      EntityPlayer player, EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ) {
    // The client side accepts the click without acting; the server does the structure check and
    // opens the GUI.
    if (field_145850_b.field_72995_K) return true;
    if (checkStructure()) {
      return IC2.platform.launchGui(player, this);
    }
    // An invalid structure sends the player a translated message instead of opening the GUI.
    player.func_145747_a(
        new TextComponentString(
            "§c" + Localization.translate("gui.torvavio.common.invalid_structure")));
    return true;
  }

  // ══════════════════════════════════════════════════════════════════════════
  // IGuiValueProvider
  // ══════════════════════════════════════════════════════════════════════════

  // ── XML helpers ──────────────────────────────────────────────────────────

  public String getStatusText() {
    // Checks are ordered so that an unformed tower reports "not formed" even when it was last
    // active.
    if (!formed)
      return "§c" + Localization.translate("gui.torvavio.common.status_not_formed");
    if (getActive()) return "§a" + Localization.translate("gui.torvavio.common.status_running");
    return "§e" + Localization.translate("gui.torvavio.common.status_idle");
  }

  public String getEnergyBufferText() {
    // Shows stored EU against the cost of one operation, for example 120 * 100 = 12000.
    return "EU: " + (int) energy.getEnergy() + " / " + (energyPerTick * operationLength);
  }

  /** EU per tick consumed while running, zero when idle. */
  public double getEuPerTick() {
    // Reports the configured draw while active; the actual draw per tick depends on
    // operationsPerTick and on stored energy.
    return getActive() ? energyPerTick : 0;
  }

  public double getGuiValue(String key) {
    switch (key) {
      case "progress":
        return guiProgress;
      case "energyFill":
        // Math.max keeps the divisor at least 1.
        return energy.getEnergy() / Math.max(1, energyPerTick * operationLength);
      case "waterTank":
        // Both tank fills are fractions of TANK_CAPACITY, from 0 to 1.
        return waterTank.getFluidAmount() / (double) TANK_CAPACITY;
      case "heavyWater":
        return heavyWaterTank.getFluidAmount() / (double) TANK_CAPACITY;
      default:
        return 0.0;
    }
  }

  @Override
  public boolean getGuiState(String name) {
    // A leading "!" inverts a known key, so "!formed" yields !formed. Unknown keys go to the
    // superclass with the original name, "!" included.
    boolean negate = name.startsWith("!");
    String key = negate ? name.substring(1) : name;
    boolean value;
    switch (key) {
      case "formed":
        value = formed;
        break;
      case "active":
        value = getActive();
        break;
      default:
        return super.getGuiState(name);
    }
    return negate ? !value : value;
  }

  // ══════════════════════════════════════════════════════════════════════════
  // IHasGui
  // ══════════════════════════════════════════════════════════════════════════

  @Override
  public ContainerBase<? extends TileEntityDeuteriumTowerHatch> getGuiContainer(EntityPlayer player) {
    // The container and the client GUI are both built from the layout that GuiParser parses for
    // teBlock.
    return DynamicContainer.create(this, player, GuiParser.parse(this.teBlock));
  }

  @SideOnly(Side.CLIENT)
  @Override
  public GuiScreen getGui(EntityPlayer player, boolean isAdmin) {
    return DynamicGui.create(this, player, GuiParser.parse(this.teBlock));
  }

  @Override
  public void onGuiClosed(EntityPlayer player) {}

  // ══════════════════════════════════════════════════════════════════════════
  // NBT
  // ══════════════════════════════════════════════════════════════════════════

  @Override
  public void func_145839_a(NBTTagCompound nbt) {
    // On the simulating side, onLoaded later recomputes opLen and energyTick through
    // setOverclockRates, which also rescales the stored progress.
    super.func_145839_a(nbt);
    formed = nbt.func_74767_n("formed");
    progress = nbt.func_74762_e("progress");
    operationLength = nbt.func_74762_e("opLen");
    energyPerTick = nbt.func_74762_e("energyTick");
  }

  @Override
  public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
    super.func_189515_b(nbt);
    // These keys must stay in step with the reads in func_145839_a.
    nbt.func_74757_a("formed", formed);
    nbt.func_74768_a("progress", progress);
    nbt.func_74768_a("opLen", operationLength);
    nbt.func_74768_a("energyTick", energyPerTick);
    return nbt;
  }

  // ── Accessors ─────────────────────────────────────────────────────────────

  public boolean isFormed() {
    // Returns the flag as last set by a structure check, a neighbour update or NBT, without
    // checking the world again.
    return formed;
  }

  public double getEnergyBuffer() {
    // Same value as getEnergy.
    return energy.getEnergy();
  }

  public FluidTank getWaterTank() {
    return waterTank;
  }

  public FluidTank getHeavyWaterTank() {
    return heavyWaterTank;
  }
}
