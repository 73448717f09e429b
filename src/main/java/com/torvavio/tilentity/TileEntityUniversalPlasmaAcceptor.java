/*
 * Forwards plasma to whatever IPlasmaReceiver tile sits at a stored master position and returns
 * that receiver's result. No master, or a master that is not a plasma receiver, yields 0. Callers
 * set or clear the pairing, and it survives saves through three integer NBT keys.
 */
package com.torvavio.tilentity;

import ic2.core.block.TileEntityInventory;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

public class TileEntityUniversalPlasmaAcceptor extends TileEntityInventory
        implements IPlasmaReceiver {

    private BlockPos masterPos = null;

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

    // ── IPlasmaReceiver ────────────────────────────────────────────────────────

    @Override
    public int receivePlasma(int amount) {
        // Unpaired returns 0; the master is looked up on each call, so a removed one stops
        // receiving at once.
        if (this.masterPos == null) return 0;
        TileEntity te = this.field_145850_b.func_175625_s(this.masterPos);
        if (!(te instanceof IPlasmaReceiver)) return 0;
        // If the master is itself an acceptor paired onward, the call chains through it.
        return ((IPlasmaReceiver) te).receivePlasma(amount);
    }

    // ── NBT ────────────────────────────────────────────────────────────────────

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        // A missing masterX means no pairing was saved, so the acceptor reloads unpaired.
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
        // Keys are written only while paired, matching the masterX check on load.
        if (this.masterPos != null) {
            nbt.func_74768_a("masterX", this.masterPos.func_177958_n());
            nbt.func_74768_a("masterY", this.masterPos.func_177956_o());
            nbt.func_74768_a("masterZ", this.masterPos.func_177952_p());
        }
        return nbt;
    }
}
