/*
 * Bridges fluid between outside handlers and one paired hatch at a stored master position, using a
 * 1000 mB internal tank. Fluid pushed in through the fluid-handler capability lands in that tank
 * only while paired, and each server tick pushes as much of it as the master takes, routed by
 * hatch type to the matching tank or fill method. Fluid pulled out is drained straight from the
 * master through drainFromHatch, never from the buffer. When the buffer holds fluid and the master
 * is gone or cannot take fluid, the pairing is cleared. Pairing and buffer contents both
 * round-trip through NBT.
 */
package com.torvavio.tilentity;

import com.torvavio.tilentity.boiler_pe.TileEntityBoilerHatch;
import com.torvavio.tilentity.steam_turbine.TileEntitySteamTurbineHatch;
import com.torvavio.tilentity.thermonuclear_reactor.TileEntityThermonuclearHatch;

import ic2.core.block.TileEntityInventory;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidTankProperties;

public class TileEntityUniversalFluidChannel extends TileEntityInventory {

    /**
     * Null means unpaired: fill refuses input and drainFromHatch returns null.
     */
    private BlockPos masterPos = null;

    private static final int BUFFER_CAPACITY = 1000;
    /**
     * The tank clips fills at 1000 mB and reports how much it took, so any excess stays with the
     * sender.
     */
    private final FluidTank buffer = new FluidTank(BUFFER_CAPACITY);

    // ── Master Pairing ─────────────────────────────────────────────────────────

    public void setMaster(BlockPos pos) {
        this.masterPos = pos;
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
     * Picks the master's outgoing fluid by type: boiler and thermonuclear hatches through their
     * own drainFluid, the turbine's steam tank, the tower's heavy water tank, the heater's output
     * tank. With doDrain false it only simulates, which the typed drain overload uses to peek.
     */
    private FluidStack drainFromHatch(int maxDrain, boolean doDrain) {
        if (this.masterPos == null) return null;
        TileEntity te = this.field_145850_b.func_175625_s(this.masterPos);

        if (te instanceof TileEntityBoilerHatch) {
            return ((TileEntityBoilerHatch) te).drainFluid(maxDrain, doDrain);
        }
        if (te instanceof TileEntityThermonuclearHatch) {
            return ((TileEntityThermonuclearHatch) te).drainFluid(maxDrain, doDrain);
        }
        if (te instanceof TileEntitySteamTurbineHatch) {
            FluidStack drained = ((TileEntitySteamTurbineHatch) te)
                .steamTank.drain(maxDrain, doDrain);
            return drained;
        }
        if (te instanceof TileEntityDeuteriumTowerHatch) {
            FluidTank tank = ((TileEntityDeuteriumTowerHatch) te).getHeavyWaterTank();
            return tank.drain(maxDrain, doDrain);
        }
        if (te instanceof TileEntityPlasmaHeaterHatch) {
            FluidTank tank = ((TileEntityPlasmaHeaterHatch) te).getOutput();
            return tank.drain(maxDrain, doDrain);
        }
        // Generic fallback lets any tile with the fluid capability on the null side serve as
        // master; it comes after the specific hatches so those use their dedicated tanks.
        if (te != null && te.hasCapability(
                CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, null)) {
            IFluidHandler h = te.getCapability(
                CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, null);
            if (h != null) return h.drain(maxDrain, doDrain);
        }
        // Unpaired, missing, or non-fluid master yields nothing.
        return null;
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        if (this.masterPos == null) return;
        // With nothing buffered the master lookup is skipped, so a broken pairing is only noticed
        // once fluid has arrived.
        if (this.buffer.getFluidAmount() <= 0) return;

        TileEntity te = this.field_145850_b.func_175625_s(this.masterPos);
        // Master tile is gone: the pairing is dropped, fill stops accepting, and the buffered
        // fluid stays put.
        if (te == null) {
            this.masterPos = null;
            this.func_70296_d();
            return;
        }

        // The targets receive a copy, so changes they make to that stack do not touch the buffer's
        // own; only the accepted count is taken out afterwards.
        FluidStack toSend = this.buffer.getFluid().copy();
        int accepted = 0;

        if (te instanceof TileEntityBoilerHatch) {
            accepted = ((TileEntityBoilerHatch) te).fillWater(toSend);
        } else if (te instanceof TileEntityThermonuclearHatch) {
            accepted = ((TileEntityThermonuclearHatch) te).fillFluid(toSend);
        } else if (te instanceof TileEntitySteamTurbineHatch) {
            accepted = ((TileEntitySteamTurbineHatch) te)
                .steamTank.fill(toSend, true);
        } else if (te instanceof TileEntityDeuteriumTowerHatch) {
            // Route to water tank
            accepted = ((TileEntityDeuteriumTowerHatch) te)
                .getWaterTank().fill(toSend, true);
        } else if (te instanceof TileEntityPlasmaHeaterHatch) {
            // Try inputA first, fall back to inputB
            TileEntityPlasmaHeaterHatch heater = (TileEntityPlasmaHeaterHatch) te;
            // A dry-run fill into input A picks the tank: if A would take any of the stack it gets
            // the real fill, otherwise all of it goes to input B. Example: 800 mB that A rejects
            // gives 0 on the dry run, so B is offered the 800 mB.
            accepted = heater.getInputA().fill(toSend, false);
            if (accepted > 0) {
                accepted = heater.getInputA().fill(toSend, true);
            } else {
                accepted = heater.getInputB().fill(toSend, true);
            }
        } else if (te.hasCapability(
                CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, null)) {
            IFluidHandler hatch = te.getCapability(
                CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, null);
            // A capability that is reported present but returns null is treated as an unusable
            // master and unpaired.
            if (hatch == null) { this.masterPos = null; this.func_70296_d(); return; }
            accepted = hatch.fill(toSend, true);
        } else {
            // Master exists but has no known type and no fluid capability, so it is unpaired.
            this.masterPos = null;
            this.func_70296_d();
            return;
        }

        // Drains exactly what the target took; 1000 mB buffered and 600 accepted leaves 400 for
        // the next tick.
        if (accepted > 0) {
            this.buffer.drain(accepted, true);
            this.func_70296_d();
        }
    }

    // ── IFluidHandler ──────────────────────────────────────────────────────────

    @Override
    public boolean hasCapability(
            Capability<?> capability,
            EnumFacing facing) {
        // Claims the fluid capability on every side, null included.
        if (capability == CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY) {
            return true;
        }
        return super.hasCapability(capability, facing);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getCapability(
            Capability<T> capability,
            EnumFacing facing) {
        if (capability == CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY) {
            // A fresh handler is built on each call; it keeps no state of its own and reads the
            // live buffer and master every time.
            return (T) CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY
                .cast(new IFluidHandler() {
                    @Override
                    public IFluidTankProperties[] getTankProperties() {
                        // Reports only the buffer, not the master's tanks, even though drains come
                        // from the master.
                        return TileEntityUniversalFluidChannel.this
                            .buffer.getTankProperties();
                    }

                    @Override
                    public int fill(FluidStack resource, boolean doFill) {
                        // Input is refused while unpaired, so the buffer only fills while a master
                        // is set.
                        if (TileEntityUniversalFluidChannel.this.masterPos == null
                                || resource == null) return 0;
                        return TileEntityUniversalFluidChannel.this
                            .buffer.fill(resource, doFill);
                    }

                    @Override
                    public FluidStack drain(FluidStack resource, boolean doDrain) {
                        // Drains only when the master would yield the requested fluid type.
                        if (resource == null) return null;
                        // Dry run first: null unless the master would yield the same fluid as
                        // requested, so a mismatched type drains nothing.
                        FluidStack peek = TileEntityUniversalFluidChannel.this
                            .drainFromHatch(resource.amount, false);
                        if (peek == null || !peek.isFluidEqual(resource)) return null;
                        return TileEntityUniversalFluidChannel.this
                            .drainFromHatch(resource.amount, doDrain);
                    }

                    @Override
                    public FluidStack drain(int maxDrain, boolean doDrain) {
                        // Untyped drain goes straight to the master with whatever fluid it yields.
                        return TileEntityUniversalFluidChannel.this
                            .drainFromHatch(maxDrain, doDrain);
                    }
                });
        }
        return super.getCapability(capability, facing);
    }

    // ── NBT ────────────────────────────────────────────────────────────────────

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        // A missing masterX restores an unpaired channel.
        this.masterPos = nbt.func_74764_b("masterX")
            ? new BlockPos(
                nbt.func_74762_e("masterX"),
                nbt.func_74762_e("masterY"),
                nbt.func_74762_e("masterZ"))
            : null;
        // The buffer tag is optional on read, so data without it leaves the tank as it was.
        if (nbt.func_74764_b("bufferFluid")) {
            this.buffer.readFromNBT(nbt.func_74775_l("bufferFluid"));
        }
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        super.func_189515_b(nbt);
        if (this.masterPos != null) {
            nbt.func_74768_a("masterX", this.masterPos.func_177958_n());
            nbt.func_74768_a("masterY", this.masterPos.func_177956_o());
            nbt.func_74768_a("masterZ", this.masterPos.func_177952_p());
        }
        // The buffer is always written, even when empty, unlike the master keys.
        NBTTagCompound bufferTag = new NBTTagCompound();
        this.buffer.writeToNBT(bufferTag);
        nbt.func_74782_a("bufferFluid", bufferTag);
        return nbt;
    }
}
