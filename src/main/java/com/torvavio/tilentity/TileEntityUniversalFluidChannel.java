/*
 * Fluid filled in from neighbours lands in a 1000 mB buffer, but only while a hatch is linked.
 * Each server tick pushes as much of it as the linked block accepts, choosing the target tank by
 * the hatch's runtime type. Drains skip the buffer and take fluid straight from the linked hatch.
 * masterPos and the buffer are shared by the tick, the capability handler and NBT. The tick drops
 * the link when the block at masterPos is missing or cannot take fluid, while buffered fluid is
 * kept.
 */
package com.torvavio.tilentity;

import com.torvavio.tilentity.boiler_pe.TileEntityBoilerHatch;
import com.torvavio.tilentity.fusion_reactor.TileEntityFusionReactorHatch;
import com.torvavio.tilentity.steam_turbine.TileEntitySteamTurbineHatch;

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

/**
 * A relay that moves fluid between neighbouring blocks and a linked hatch.
 *
 * Fluid filled into this block is buffered and pushed into the linked hatch
 * every server tick; draining this block drains directly from the linked hatch.
 */
public class TileEntityUniversalFluidChannel extends TileEntityInventory {

  // -------------------------------------------------------------------------
  // State
  // -------------------------------------------------------------------------

  /** Position of the linked hatch, or null if unlinked. */
  private BlockPos masterPos = null;

  /** Small fluid buffer for push transfers. */
  private static final int BUFFER_CAPACITY = 1000;
  /**
   * As a Forge FluidTank it holds one fluid at a time, so fills of a different fluid are refused
   * until it is empty.
   */
  private final FluidTank buffer = new FluidTank(BUFFER_CAPACITY);

  // -------------------------------------------------------------------------
  // Master-linking API
  // -------------------------------------------------------------------------

  public void setMaster(BlockPos pos) {
    // The buffer is left as it is, so fluid queued for the old hatch is pushed to the new one on
    // the next tick.
    this.masterPos = pos;
    func_70296_d();
  }

  public void clearMaster() {
    // The buffer keeps its contents; while unlinked, new fills are refused and nothing is pushed.
    this.masterPos = null;
    func_70296_d();
  }

  public boolean hasMaster() {
    return masterPos != null;
  }

  public BlockPos getMasterPos() {
    return masterPos;
  }

  /**
   * Resolves the master TileEntity and drains from it (used by capability extraction).
   * Returns a FluidStack or null.
   */
  private FluidStack drainFromHatch(int maxDrain, boolean doDrain) {
    // Specific hatch types are tested before the generic capability, so their own drain methods
    // win even if they also expose a handler. The result is null when unlinked, when nothing is at
    // masterPos or when no handler is found, and unlike the tick this path never clears the link.
    if (masterPos == null) return null;
    TileEntity te = this.field_145850_b.func_175625_s(masterPos);
    if (te instanceof TileEntityBoilerHatch) {
      return ((TileEntityBoilerHatch) te).drainFluid(maxDrain, doDrain);
    }
    if (te instanceof TileEntityFusionReactorHatch) {
      return ((TileEntityFusionReactorHatch) te).drainFluid(maxDrain, doDrain);
    }
    if (te instanceof TileEntitySteamTurbineHatch) {
      return ((TileEntitySteamTurbineHatch) te).steamTank.drain(maxDrain, doDrain);
    }
    if (te instanceof TileEntityDeuteriumTowerHatch) {
      return ((TileEntityDeuteriumTowerHatch) te).getHeavyWaterTank().drain(maxDrain, doDrain);
    }
    if (te instanceof TileEntityPlasmaHeaterHatch) {
      return ((TileEntityPlasmaHeaterHatch) te).getOutput().drain(maxDrain, doDrain);
    }
    // The fallback handler is requested with a null facing, not any particular side.
    if (te != null && te.hasCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, null)) {
      IFluidHandler h = te.getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, null);
      if (h != null) return h.drain(maxDrain, doDrain);
    }
    return null;
  }

  // -------------------------------------------------------------------------
  // Server tick – push buffered fluid into linked hatch
  // -------------------------------------------------------------------------

  @Override
  protected void updateEntityServer() {
    super.updateEntityServer();
    // Nothing happens while unlinked or empty, so an idle channel never looks up its hatch.
    if (masterPos == null || buffer.getFluidAmount() <= 0) return;

    TileEntity te = this.field_145850_b.func_175625_s(masterPos);
    // A missing block ends the link; the buffered fluid stays until a new link is set.
    if (te == null) { clearMaster(); return; }

    // A copy is sent so a callee that alters its argument cannot change the buffer's own stack.
    FluidStack toSend = buffer.getFluid().copy();
    int accepted = 0;

    if (te instanceof TileEntityBoilerHatch) {
      accepted = ((TileEntityBoilerHatch) te).fillWater(toSend);
    } else if (te instanceof TileEntityFusionReactorHatch) {
      accepted = ((TileEntityFusionReactorHatch) te).fillFluid(toSend);
    } else if (te instanceof TileEntitySteamTurbineHatch) {
      accepted = ((TileEntitySteamTurbineHatch) te).steamTank.fill(toSend, true);
    } else if (te instanceof TileEntityDeuteriumTowerHatch) {
      // Fill the deuterium tower's water tank
      accepted = ((TileEntityDeuteriumTowerHatch) te).getWaterTank().fill(toSend, true);
    } else if (te instanceof TileEntityPlasmaHeaterHatch) {
      // Prefer the heater's input A
      TileEntityPlasmaHeaterHatch heater = (TileEntityPlasmaHeaterHatch) te;
      // Input A is tried with a simulated fill first; input B gets the fluid only when A would
      // take none, e.g. A full or holding another fluid.
      accepted = heater.getInputA().fill(toSend, false);
      if (accepted > 0) {
        accepted = heater.getInputA().fill(toSend, true);
      } else {
        // try input B if A accepts nothing
        accepted = heater.getInputB().fill(toSend, true);
      }
    } else if (te.hasCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, null)) {
      IFluidHandler hatch = te.getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, null);
      // A block that claims the capability but returns no handler is treated like an unsupported
      // block and unlinked.
      if (hatch == null) { clearMaster(); return; }
      accepted = hatch.fill(toSend, true);
    } else {
      clearMaster();
      return;
    }

    // Only the accepted part leaves the buffer and the rest waits for later ticks, e.g. 1000
    // buffered with 300 accepted leaves 700.
    if (accepted > 0) {
      buffer.drain(accepted, true);
      func_70296_d();
    }
  }

  // -------------------------------------------------------------------------
  // Fluid capability – expose buffer and linked hatch to neighbouring blocks
  // -------------------------------------------------------------------------

  @Override
  public boolean hasCapability(Capability<?> capability, EnumFacing facing) {
    // The capability is advertised on every side, linked or not, so neighbours always find a
    // handler.
    if (capability == CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY) return true;
    return super.hasCapability(capability, facing);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T getCapability(Capability<T> capability, EnumFacing facing) {
    if (capability == CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY) {
      // A new handler is made per request, but each one works on this channel's shared buffer and
      // masterPos, and tank properties describe the buffer, not the hatch.
      return (T) CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY.cast(new IFluidHandler() {
        @Override
        public IFluidTankProperties[] getTankProperties() {
          return buffer.getTankProperties();
        }
        @Override
        public int fill(FluidStack resource, boolean doFill) {
          // Buffer incoming fluid to be forwarded to the hatch
          if (masterPos == null || resource == null) return 0;
          // Incoming fluid only reaches the buffer; the hatch is filled later by the tick.
          return buffer.fill(resource, doFill);
        }
        @Override
        public FluidStack drain(FluidStack resource, boolean doDrain) {
          if (resource == null) return null;
          // A simulated drain confirms the hatch holds the requested fluid; resource.amount is the
          // drain limit.
          FluidStack probe = drainFromHatch(resource.amount, false);
          // The probe may return less than requested, but the fluid type must match before the
          // real drain.
          if (probe == null || !probe.isFluidEqual(resource)) return null;
          return drainFromHatch(resource.amount, doDrain);
        }
        @Override
        public FluidStack drain(int maxDrain, boolean doDrain) {
          // Draining by amount does no type check and returns whatever fluid the hatch gives.
          return drainFromHatch(maxDrain, doDrain);
        }
      });
    }
    return super.getCapability(capability, facing);
  }

  // -------------------------------------------------------------------------
  // NBT
  // -------------------------------------------------------------------------

  @Override
  public void func_145839_a(NBTTagCompound nbt) {
    super.func_145839_a(nbt);
    this.masterPos = nbt.func_74764_b("masterX")
        ? new BlockPos(nbt.func_74762_e("masterX"),
        nbt.func_74762_e("masterY"),
        nbt.func_74762_e("masterZ"))
        : null;
    // Without a bufferFluid tag the buffer is left untouched.
    if (nbt.func_74764_b("bufferFluid")) {
      buffer.readFromNBT(nbt.func_74775_l("bufferFluid"));
    }
  }

  @Override
  public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
    super.func_189515_b(nbt);
    if (masterPos != null) {
      nbt.func_74768_a("masterX", masterPos.func_177958_n());
      nbt.func_74768_a("masterY", masterPos.func_177956_o());
      nbt.func_74768_a("masterZ", masterPos.func_177952_p());
    }
    // The buffer tag is written every time, even when empty, so reads always find it.
    NBTTagCompound bufferTag = new NBTTagCompound();
    buffer.writeToNBT(bufferTag);
    nbt.func_74782_a("bufferFluid", bufferTag);
    return nbt;
  }
}
