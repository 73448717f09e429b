/*
 * The tile entity of a BlockCable. It is a plain Forge tile entity that joins IC2's energy net on
 * its own as a conductor (EnergyTileLoadEvent when it loads on the server, EnergyTileUnloadEvent
 * when it is removed or its chunk unloads), carrying EU between any energy tiles with the loss and
 * capacity its block gave it. It also keeps the connectivity byte BlockCable draws from: bit
 * 1 << EnumFacing index (0x01 down, 0x02 up, 0x04 north, 0x08 south, 0x10 west, 0x20 east) is set
 * when the neighbour on that side is an energy tile that takes EU from or gives EU to this side.
 * Name, loss, capacity and connectivity are saved to NBT and sent to the client.
 */
package com.torvavio.tilentity;

import ic2.api.energy.EnergyNet;
import ic2.api.energy.event.EnergyTileLoadEvent;
import ic2.api.energy.event.EnergyTileUnloadEvent;
import ic2.api.energy.tile.IEnergyAcceptor;
import ic2.api.energy.tile.IEnergyConductor;
import ic2.api.energy.tile.IEnergyEmitter;
import ic2.api.energy.tile.IEnergyTile;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.MinecraftForge;

public class TileEntityCable extends TileEntity implements IEnergyConductor {

    private String displayName = "";
    private double loss;
    private int capacity;
    private byte connectivity;

    /** Whether this cable is in IC2's energy net right now. */
    private boolean addedToEnet;

    public TileEntityCable() {
    }

    public byte getConnectivity() {
        return connectivity;
    }

    public void setDisplayName(String name) {
        this.displayName = name == null ? "" : name;
        func_70296_d();
    }

    public void setLoss(double loss) {
        this.loss = loss;
        func_70296_d();
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
        func_70296_d();
    }

    /**
     * Server only: recomputes the six connection bits from the neighbours. A change is saved and
     * sent to the client, whose block then redraws with the new arms.
     */
    public void updateConnectivity() {
        if (field_145850_b == null || field_145850_b.field_72995_K) return;

        byte conn = 0;
        for (EnumFacing facing : EnumFacing.field_82609_l) {
            if (connectsTo(field_174879_c.func_177972_a(facing), facing.func_176734_d()))
                conn |= (byte) (1 << facing.func_176745_a());
        }

        if (conn != connectivity) {
            connectivity = conn;
            func_70296_d();
            IBlockState state = field_145850_b.func_180495_p(field_174879_c);
            field_145850_b.func_184138_a(field_174879_c, state, state, 3);
        }
    }

    /**
     * The energy tile at pos, as the energy net knows it (IC2 machines join through a sub-tile),
     * else the tile entity there if it is an energy tile itself. sideTowardUs is the neighbour's
     * face that touches this cable.
     */
    private boolean connectsTo(BlockPos pos, EnumFacing sideTowardUs) {
        IEnergyTile tile = EnergyNet.instance.getSubTile(field_145850_b, pos);
        if (tile == null) {
            TileEntity te = field_145850_b.func_175625_s(pos);
            if (te instanceof IEnergyTile) tile = (IEnergyTile) te;
        }
        if (tile == null || tile == this) return false;

        if (tile instanceof IEnergyAcceptor && ((IEnergyAcceptor) tile).acceptsEnergyFrom(this, sideTowardUs))
            return true;
        return tile instanceof IEnergyEmitter && ((IEnergyEmitter) tile).emitsEnergyTo(this, sideTowardUs);
    }

    // ---------------------------------------------------------------------------------------
    // Energy net membership
    // ---------------------------------------------------------------------------------------

    @Override
    public void onLoad() {
        super.onLoad();
        if (field_145850_b.field_72995_K || addedToEnet) return;
        MinecraftForge.EVENT_BUS.post(new EnergyTileLoadEvent(this));
        // The connectivity came back with the NBT; BlockCable recomputes it on placement and on
        // every neighbour change.
        addedToEnet = true;
    }

    @Override
    public void func_145843_s() {
        leaveEnet();
        super.func_145843_s();
    }

    @Override
    public void onChunkUnload() {
        leaveEnet();
        super.onChunkUnload();
    }

    private void leaveEnet() {
        if (!addedToEnet || field_145850_b == null || field_145850_b.field_72995_K) return;
        MinecraftForge.EVENT_BUS.post(new EnergyTileUnloadEvent(this));
        addedToEnet = false;
    }

    // ---------------------------------------------------------------------------------------
    // IEnergyConductor
    // ---------------------------------------------------------------------------------------

    @Override
    public boolean acceptsEnergyFrom(IEnergyEmitter emitter, EnumFacing side) {
        return true;
    }

    @Override
    public boolean emitsEnergyTo(IEnergyAcceptor receiver, EnumFacing side) {
        return true;
    }

    /** EU lost per block travelled. */
    @Override
    public double getConductionLoss() {
        return loss;
    }

    /**
     * Fully insulated: the insulation takes everything up to the capacity, so the cable never
     * shocks anyone.
     */
    @Override
    public double getInsulationEnergyAbsorption() {
        return capacity;
    }

    @Override
    public double getInsulationBreakdownEnergy() {
        return capacity + 1;
    }

    /** A packet above the capacity melts the cable. */
    @Override
    public double getConductorBreakdownEnergy() {
        return capacity + 1;
    }

    @Override
    public void removeInsulation() {
        // No insulation layer to strip.
    }

    /** Called by the energy net when a packet exceeds the capacity: the cable burns away. */
    @Override
    public void removeConductor() {
        field_145850_b.func_175698_g(field_174879_c);
    }

    // ---------------------------------------------------------------------------------------
    // NBT and client sync
    // ---------------------------------------------------------------------------------------

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        displayName = nbt.func_74779_i("name");
        loss = nbt.func_74769_h("loss");
        capacity = nbt.func_74762_e("capacity");
        connectivity = nbt.func_74771_c("conn");
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        super.func_189515_b(nbt);
        nbt.func_74778_a("name", displayName);
        nbt.func_74780_a("loss", loss);
        nbt.func_74768_a("capacity", capacity);
        nbt.func_74774_a("conn", connectivity);
        return nbt;
    }

    @Override
    public NBTTagCompound func_189517_E_() {
        return func_189515_b(new NBTTagCompound());
    }

    @Override
    @Nullable
    public SPacketUpdateTileEntity func_189518_D_() {
        return new SPacketUpdateTileEntity(field_174879_c, 0, func_189517_E_());
    }

    @Override
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity pkt) {
        func_145839_a(pkt.func_148857_g());
        if (field_145850_b != null) field_145850_b.func_175704_b(field_174879_c, field_174879_c);
    }
}
