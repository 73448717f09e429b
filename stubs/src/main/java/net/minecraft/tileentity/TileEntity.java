// Stand-in for Minecraft 1.12.2's TileEntity (with Forge's additions): world and position, NBT with id and x/y/z, validity, capabilities.
package net.minecraft.tileentity;

import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fml.common.registry.GameRegistry;

public abstract class TileEntity implements ICapabilityProvider {
    /** world */
    protected World field_145850_b;
    /** pos */
    protected BlockPos field_174879_c = BlockPos.field_177992_a;
    /** tileEntityInvalid */
    protected boolean field_145846_f;
    /** blockType */
    protected Block field_145854_h;
    private NBTTagCompound customTileData;

    /** create: a new tile entity of the class registered under the NBT's id, loaded from the NBT; null when unknown */
    @Nullable
    public static TileEntity func_190200_a(World world, NBTTagCompound nbt) {
        String id = nbt.func_74779_i("id");
        for (Map.Entry<Class<? extends TileEntity>, ResourceLocation> e : GameRegistry.getTileEntities().entrySet()) {
            if (e.getValue().toString().equals(id) || e.getValue().equals(new ResourceLocation(id))) {
                try {
                    TileEntity te = e.getKey().getDeclaredConstructor().newInstance();
                    te.func_145834_a(world);
                    te.func_145839_a(nbt);
                    return te;
                } catch (ReflectiveOperationException ex) {
                    throw new RuntimeException("Cannot create tile entity " + id, ex);
                }
            }
        }
        return null;
    }

    /** getKey: the registered id of a tile entity class */
    @Nullable
    public static ResourceLocation func_190559_a(Class<? extends TileEntity> clazz) {
        return GameRegistry.getTileEntityId(clazz);
    }

    /** getWorld */
    public World func_145831_w() {
        return field_145850_b;
    }

    /** setWorld */
    public void func_145834_a(World world) {
        this.field_145850_b = world;
    }

    /** hasWorld */
    public boolean func_145830_o() {
        return field_145850_b != null;
    }

    /** getPos */
    public BlockPos func_174877_v() {
        return field_174879_c;
    }

    /** setPos */
    public void func_174878_a(BlockPos pos) {
        this.field_174879_c = pos.func_185334_h();
    }

    /** readFromNBT: the position, and Forge's custom data */
    public void func_145839_a(NBTTagCompound nbt) {
        this.field_174879_c = new BlockPos(nbt.func_74762_e("x"), nbt.func_74762_e("y"), nbt.func_74762_e("z"));
        if (nbt.func_74764_b("ForgeData")) {
            this.customTileData = nbt.func_74775_l("ForgeData");
        }
    }

    /** writeToNBT: the registered id and the position */
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        ResourceLocation id = func_190559_a(getClass());
        if (id == null) {
            throw new RuntimeException(getClass() + " is missing a mapping! This is a bug!");
        }
        nbt.func_74778_a("id", id.toString());
        nbt.func_74768_a("x", field_174879_c.func_177958_n());
        nbt.func_74768_a("y", field_174879_c.func_177956_o());
        nbt.func_74768_a("z", field_174879_c.func_177952_p());
        if (customTileData != null) {
            nbt.func_74782_a("ForgeData", customTileData);
        }
        return nbt;
    }

    /** Forge: the tile's own extra NBT, saved with it. */
    public NBTTagCompound getTileData() {
        if (customTileData == null) customTileData = new NBTTagCompound();
        return customTileData;
    }

    /** markDirty: tells the world the chunk changed */
    public void func_70296_d() {
        if (field_145850_b != null) {
            field_145850_b.func_175646_b(field_174879_c, this);
        }
    }

    /** getBlockType */
    public Block func_145838_q() {
        if (field_145854_h == null && field_145850_b != null) {
            field_145854_h = field_145850_b.func_180495_p(field_174879_c).func_177230_c();
        }
        return field_145854_h;
    }

    /** getBlockMetadata */
    public int func_145832_p() {
        if (field_145850_b == null) return 0;
        IBlockState state = field_145850_b.func_180495_p(field_174879_c);
        return state.func_177230_c().func_176201_c(state);
    }

    /** updateContainingBlockInfo: forget the cached block */
    public void func_145836_u() {
        this.field_145854_h = null;
    }

    /** isInvalid */
    public boolean func_145837_r() {
        return field_145846_f;
    }

    /** invalidate: the tile left the world */
    public void func_145843_s() {
        this.field_145846_f = true;
    }

    /** validate */
    public void func_145829_t() {
        this.field_145846_f = false;
    }

    /** getUpdateTag: the full NBT */
    public NBTTagCompound func_189517_E_() {
        return func_189515_b(new NBTTagCompound());
    }

    /** getUpdatePacket: none by default */
    @Nullable
    public SPacketUpdateTileEntity func_189518_D_() {
        return null;
    }

    /** Forge: a packet from the server arrived; nothing by default. */
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity pkt) {
    }

    /** Forge: the client got the update tag. */
    public void handleUpdateTag(NBTTagCompound tag) {
        func_145839_a(tag);
    }

    /** Forge: called once the tile is placed in a world. */
    public void onLoad() {
    }

    /** Forge: called when the chunk holding the tile unloads. */
    public void onChunkUnload() {
    }

    /** Forge: whether a block-state change at pos replaces this tile; by default when the block changes. */
    public boolean shouldRefresh(World world, BlockPos pos, IBlockState oldState, IBlockState newState) {
        return oldState.func_177230_c() != newState.func_177230_c();
    }

    @Override
    public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) {
        return false;
    }

    @Override
    @Nullable
    public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
        return null;
    }
}
