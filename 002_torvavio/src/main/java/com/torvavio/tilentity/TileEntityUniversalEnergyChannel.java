/*
 * Relays IC2 energy between the energy net and one paired hatch found at a stored master position.
 * As a sink it reports demand and forwards injected energy to a thermonuclear, deuterium tower or
 * plasma heater hatch, each gated by that hatch's ignited or formed state. As a source it offers
 * and draws energy only through a steam turbine hatch. The master tile is looked up again on every
 * energy query, and the pairing is saved to and restored from NBT. The tile joins the energy net
 * on server load and leaves it on unload, and a flag keeps those two posts matched.
 */
package com.torvavio.tilentity;

import com.torvavio.tilentity.steam_turbine.TileEntitySteamTurbineHatch;
import com.torvavio.tilentity.thermonuclear_reactor.TileEntityThermonuclearHatch;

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
 * Sink and source on one tile, so the net may both push into it and pull from it; which direction
 * actually moves energy depends on the type of hatch at the master position.
 */
public class TileEntityUniversalEnergyChannel extends TileEntityInventory
        implements IEnergySink, IEnergySource {

    // Accepts energy for all hatch types that have an EU buffer
    private static final int SINK_TIER = 12;
    // Can export energy from steam turbine hatch
    private static final int SOURCE_TIER = 6;

    /**
     * Null means unpaired: demand and offer are then 0 and every injected amount is handed back.
     */
    private BlockPos masterPos = null;
    /**
     * Set only when the load event was posted on the server, so onUnloaded posts an unload only
     * for a tile the net was told about; client instances post neither.
     */
    private boolean addedToEnet = false;

    // ── Master Pairing ─────────────────────────────────────────────────────────

    public void setMaster(BlockPos pos) {
        this.masterPos = pos;
        // Flags the tile as changed so the new pairing is persisted with the world.
        this.func_70296_d();
    }

    public void clearMaster() {
        this.masterPos = null;
        this.func_70296_d();
    }

    public boolean hasMaster() {
        return this.masterPos != null;
    }

    public BlockPos getMasterPos() {
        return this.masterPos;
    }

    /**
     * Resolves the master position to whatever tile sits there at call time, so a replaced or
     * removed hatch is noticed without re-pairing; callers then dispatch on its type.
     */
    private TileEntity getHatch() {
        if (this.masterPos == null) return null;
        return this.field_145850_b.func_175625_s(this.masterPos);
    }

    // ── IC2 Energy Net ─────────────────────────────────────────────────────────

    @Override
    protected void onLoaded() {
        super.onLoaded();
        // Only the server side registers with the energy net, and the flag records that it did.
        if (!this.field_145850_b.field_72995_K) {
            MinecraftForge.EVENT_BUS.post(new EnergyTileLoadEvent(this));
            addedToEnet = true;
        }
    }

    @Override
    protected void onUnloaded() {
        if (addedToEnet) {
            MinecraftForge.EVENT_BUS.post(new EnergyTileUnloadEvent(this));
            addedToEnet = false;
        }
        super.onUnloaded();
    }

    @Override
    public boolean acceptsEnergyFrom(IEnergyEmitter emitter, EnumFacing side) {
        // Accepts from every side and emitter; whether the energy is actually used is decided in
        // injectEnergy.
        return true;
    }

    @Override
    public double getDemandedEnergy() {
        // Demand mirrors the gates in injectEnergy: an ignited thermonuclear hatch, an unformed
        // tower or heater, no master, or any other tile type all ask for 0.
        TileEntity te = getHatch();
        if (te instanceof TileEntityThermonuclearHatch) {
            TileEntityThermonuclearHatch hatch = (TileEntityThermonuclearHatch) te;
            if (hatch.isIgnited()) return 0;
            return hatch.getEnergyDemand();
        }
        if (te instanceof TileEntityDeuteriumTowerHatch) {
            TileEntityDeuteriumTowerHatch tower = (TileEntityDeuteriumTowerHatch) te;
            if (!tower.isFormed()) return 0;
            return tower.getEnergyDemand();
        }
        if (te instanceof TileEntityPlasmaHeaterHatch) {
            TileEntityPlasmaHeaterHatch heater = (TileEntityPlasmaHeaterHatch) te;
            if (!heater.isFormed()) return 0;
            return heater.getEnergyDemand();
        }
        return 0;
    }

    @Override
    public double injectEnergy(EnumFacing from, double amount, double voltage) {
        TileEntity te = getHatch();
        if (te instanceof TileEntityThermonuclearHatch) {
            TileEntityThermonuclearHatch hatch = (TileEntityThermonuclearHatch) te;
            if (hatch.isIgnited()) return amount;
            hatch.addEnergyBuffer(amount);
            return 0;
        }
        if (te instanceof TileEntityDeuteriumTowerHatch) {
            TileEntityDeuteriumTowerHatch tower = (TileEntityDeuteriumTowerHatch) te;
            if (!tower.isFormed()) return amount;
            return tower.addEnergy(amount);
        }
        if (te instanceof TileEntityPlasmaHeaterHatch) {
            TileEntityPlasmaHeaterHatch heater = (TileEntityPlasmaHeaterHatch) te;
            if (!heater.isFormed()) return amount;
            return heater.addEnergy(amount);
        }
        // No matching hatch, so the full amount is refused.
        return amount;
    }

    @Override
    public int getSinkTier() {
        return SINK_TIER;
    }

    @Override
    public boolean emitsEnergyTo(IEnergyAcceptor receiver, EnumFacing side) {
        // Emits to every side; getOfferedEnergy keeps the actual offer at 0 unless the master is a
        // steam turbine hatch.
        return true;
    }

    @Override
    public double getOfferedEnergy() {
        // Only a steam turbine hatch supplies energy, and drawEnergy sends the taken amount back
        // to that same hatch.
        TileEntity te = getHatch();
        if (!(te instanceof TileEntitySteamTurbineHatch)) return 0;
        return ((TileEntitySteamTurbineHatch) te).getOfferedEnergy();
    }

    @Override
    public void drawEnergy(double amount) {
        // No master, or a master of any other type, makes the draw a no-op.
        TileEntity te = getHatch();
        if (!(te instanceof TileEntitySteamTurbineHatch)) return;
        ((TileEntitySteamTurbineHatch) te).drawEnergy(amount);
    }

    @Override
    public int getSourceTier() {
        return SOURCE_TIER;
    }

    // ── NBT ────────────────────────────────────────────────────────────────────

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        // A missing masterX key means no pairing was saved and masterPos stays null; Y and Z are
        // read together with X.
        this.masterPos = nbt.func_74764_b("masterX")
            ? new BlockPos(
                nbt.func_74762_e("masterX"),
                nbt.func_74762_e("masterY"),
                nbt.func_74762_e("masterZ"))
            : null;
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        super.func_189515_b(nbt);
        // Coordinates are written only while paired, so an unpaired channel saves no master keys
        // and reloads unpaired.
        if (this.masterPos != null) {
            nbt.func_74768_a("masterX", this.masterPos.func_177958_n());
            nbt.func_74768_a("masterY", this.masterPos.func_177956_o());
            nbt.func_74768_a("masterZ", this.masterPos.func_177952_p());
        }
        return nbt;
    }
}
