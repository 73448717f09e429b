/*
 * Each energy call looks up the hatch again from masterPos through getHatch and picks a branch by
 * the hatch's runtime type, so nothing is buffered here and a changed or removed hatch takes
 * effect at once. Sink calls are served only by fusion reactor, deuterium tower and plasma heater
 * hatches, and source calls only by a steam turbine hatch. onLoaded and onUnloaded post matching
 * network load and unload events around this, and masterPos is persisted in NBT so the link
 * survives reloads.
 */
package com.torvavio.tilentity;

import com.torvavio.tilentity.fusion_reactor.TileEntityFusionReactorHatch;
import com.torvavio.tilentity.steam_turbine.TileEntitySteamTurbineHatch;

import ic2.api.energy.event.EnergyTileLoadEvent;
import ic2.api.energy.event.EnergyTileUnloadEvent;
import ic2.api.energy.tile.IEnergyAcceptor;
import ic2.api.energy.tile.IEnergyEmitter;
import ic2.api.energy.tile.IEnergySink;
import ic2.api.energy.tile.IEnergySource;
import ic2.core.block.TileEntityInventory;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.MinecraftForge;

/**
 * Bridges the IC2 Energy Network to a linked multiblock hatch.
 *
 * Energy injected by the network is forwarded to a linked fusion reactor,
 * deuterium tower or plasma heater hatch; energy offered by a linked steam
 * turbine hatch is emitted back into the network.
 */
public class TileEntityUniversalEnergyChannel extends TileEntityInventory implements IEnergySink, IEnergySource {
  /**
   * Both tiers are fixed and reported whatever hatch is linked.
   */
  private static final int SINK_TIER  = 12;
  private static final int SOURCE_TIER = 6;
  /** Position of the linked hatch, or null if unlinked. */
  private BlockPos masterPos = null;

  /** Whether this TE has been registered with the IC2 Energy Network yet. */
  private boolean addedToEnet = false;

  // -------------------------------------------------------------------------
  // Master-linking API
  // -------------------------------------------------------------------------

  public void setMaster(BlockPos pos) {
    // Any position is accepted without checking what sits there; the type is checked later, on
    // every energy call.
    this.masterPos = pos;
    func_70296_d();
  }

  public void clearMaster() {
    // Only the link is dropped; the hatch itself is not notified.
    this.masterPos = null;
    func_70296_d();
  }

  public boolean hasMaster() {
    return masterPos != null;
  }

  public BlockPos getMasterPos() {
    return masterPos;
  }

  // -------------------------------------------------------------------------
  // Internal helper
  // -------------------------------------------------------------------------

  /** Resolves the master TE; returns null if unavailable or unlinked. */
  private TileEntity getHatch() {
    // When linked, whatever TileEntity func_175625_s returns is passed on, which may be null or an
    // unrelated type; callers filter it with instanceof, which is false for null.
    if (masterPos == null) return null;
    return this.field_145850_b.func_175625_s(masterPos);
  }

  // -------------------------------------------------------------------------
  // IC2 Energy Network lifecycle
  // -------------------------------------------------------------------------

  @Override
  protected void onLoaded() {
    super.onLoaded();
    // Registration happens only when field_72995_K is false, and addedToEnet records that it
    // happened.
    if (!this.field_145850_b.field_72995_K) {
      MinecraftForge.EVENT_BUS.post(new EnergyTileLoadEvent(this));
      this.addedToEnet = true;
    }
  }

  @Override
  protected void onUnloaded() {
    // The unload event is posted only after a matching load event, so a tile that never registered
    // never unregisters, and it is sent before super.onUnloaded runs.
    if (this.addedToEnet) {
      MinecraftForge.EVENT_BUS.post(new EnergyTileUnloadEvent(this));
      this.addedToEnet = false;
    }
    super.onUnloaded();
  }

  // -------------------------------------------------------------------------
  // IEnergySink
  // -------------------------------------------------------------------------

  @Override
  public boolean acceptsEnergyFrom(IEnergyEmitter emitter, EnumFacing from) {
    return true; // accept energy from any direction
  }

  /**
   * Demand is 0 for an ignited fusion hatch, an unformed tower or heater, an unlinked channel or
   * any other block, so the network is asked to send nothing in those cases.
   */
  @Override
  public double getDemandedEnergy() {
    TileEntity te = getHatch();
    if (te instanceof TileEntityFusionReactorHatch) {
      TileEntityFusionReactorHatch hatch = (TileEntityFusionReactorHatch) te;
      if (hatch.isIgnited()) return 0.0;
      return hatch.getEnergyDemand();
    }
    if (te instanceof TileEntityDeuteriumTowerHatch) {
      TileEntityDeuteriumTowerHatch tower = (TileEntityDeuteriumTowerHatch) te;
      if (!tower.isFormed()) return 0.0;
      return tower.getEnergyDemand();
    }
    if (te instanceof TileEntityPlasmaHeaterHatch) {
      TileEntityPlasmaHeaterHatch heater = (TileEntityPlasmaHeaterHatch) te;
      if (!heater.isFormed()) return 0.0;
      return heater.getEnergyDemand();
    }
    return 0.0;
  }

  /**
   * The return value is the leftover energy the network keeps; voltage and side are ignored. A
   * fusion hatch that is not ignited takes the whole amount and 0 is returned, while an ignited
   * one leaves it all, e.g. 512 in gives 512 back. Tower and heater leftovers come straight from
   * their addEnergy.
   */
  @Override
  public double injectEnergy(EnumFacing from, double amount, double voltage) {
    TileEntity te = getHatch();
    if (te instanceof TileEntityFusionReactorHatch) {
      TileEntityFusionReactorHatch hatch = (TileEntityFusionReactorHatch) te;
      if (hatch.isIgnited()) return amount; // reject energy after ignition
      hatch.addEnergyBuffer(amount);
      return 0.0; // consumed all
    }
    if (te instanceof TileEntityDeuteriumTowerHatch) {
      TileEntityDeuteriumTowerHatch tower = (TileEntityDeuteriumTowerHatch) te;
      if (!tower.isFormed()) return amount; // reject if not formed
      return tower.addEnergy(amount);
    }
    if (te instanceof TileEntityPlasmaHeaterHatch) {
      TileEntityPlasmaHeaterHatch heater = (TileEntityPlasmaHeaterHatch) te;
      if (!heater.isFormed()) return amount; // reject if not formed
      return heater.addEnergy(amount);
    }
    return amount; // reject if no hatch
  }

  @Override
  public int getSinkTier() {
    return SINK_TIER;
  }

  // -------------------------------------------------------------------------
  // IEnergySource
  // -------------------------------------------------------------------------

  @Override
  public boolean emitsEnergyTo(IEnergyAcceptor receiver, EnumFacing to) {
    // Emission is allowed towards every receiver and side; how much is sent depends on
    // getOfferedEnergy alone.
    return true;
  }

  /**
   * Offers 0 when unlinked or when the linked block is not a steam turbine hatch.
   */
  @Override
  public double getOfferedEnergy() {
    TileEntity te = getHatch();
    if (!(te instanceof TileEntitySteamTurbineHatch)) return 0.0;

    return ((TileEntitySteamTurbineHatch) te).getOfferedEnergy();
  }

  /**
   * The amount is forwarded unchanged; if the turbine hatch has gone, the call does nothing.
   */
  @Override
  public void drawEnergy(double amount) {
    TileEntity te = getHatch();
    if (!(te instanceof TileEntitySteamTurbineHatch)) return;

    ((TileEntitySteamTurbineHatch) te).drawEnergy(amount);
  }

  @Override
  public int getSourceTier() {
    return SOURCE_TIER;
  }

  // -------------------------------------------------------------------------
  // NBT
  // -------------------------------------------------------------------------

  @Override
  public void func_145839_a(NBTTagCompound nbt) {
    super.func_145839_a(nbt);
    // Only masterX decides whether a link exists; masterY and masterZ are then read without their
    // own check, and a save without masterX leaves the channel unlinked.
    this.masterPos = nbt.func_74764_b("masterX")
        ? new BlockPos(nbt.func_74762_e("masterX"),
        nbt.func_74762_e("masterY"),
        nbt.func_74762_e("masterZ"))
        : null;
  }

  @Override
  public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
    super.func_189515_b(nbt);
    // The three coordinates are written only while linked, which is what lets the read side
    // restore null.
    if (masterPos != null) {
      nbt.func_74768_a("masterX", masterPos.func_177958_n());
      nbt.func_74768_a("masterY", masterPos.func_177956_o());
      nbt.func_74768_a("masterZ", masterPos.func_177952_p());
    }
    return nbt;
  }
}
