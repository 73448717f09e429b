// Stand-in for Minecraft 1.12.2's SPacketUpdateTileEntity: a tile entity's position, type and NBT for the client.
package net.minecraft.network.play.server;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;

public class SPacketUpdateTileEntity {
    private final BlockPos blockPos;
    private final int tileEntityType;
    private final NBTTagCompound nbt;

    public SPacketUpdateTileEntity(BlockPos pos, int type, NBTTagCompound nbt) {
        this.blockPos = pos;
        this.tileEntityType = type;
        this.nbt = nbt;
    }

    /** getPos */
    public BlockPos func_179823_a() {
        return blockPos;
    }

    /** getTileEntityType */
    public int func_148853_f() {
        return tileEntityType;
    }

    /** getNbtCompound */
    public NBTTagCompound func_148857_g() {
        return nbt;
    }
}
