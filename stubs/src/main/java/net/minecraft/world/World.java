// Stand-in for Minecraft 1.12.2's World: blocks and tile entities held by BlockPos, entities in a list, time, sky light and a tick.
package net.minecraft.world;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import javax.annotation.Nullable;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ITickable;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;

public class World implements IBlockAccess {
    /** isRemote: false on the server */
    public final boolean field_72995_K;
    /** rand */
    public final Random field_73012_v = new Random();
    /** loadedEntityList */
    public final List<Entity> field_72996_f = new ArrayList<>();
    /** playerEntities */
    public final List<EntityPlayer> field_73010_i = new ArrayList<>();

    private final Map<BlockPos, IBlockState> blocks = new HashMap<>();
    private final Map<BlockPos, TileEntity> tileEntities = new LinkedHashMap<>();
    private final Map<BlockPos, Integer> blockLight = new HashMap<>();
    private long totalTime;
    private long worldTime;
    private boolean raining;
    private boolean thundering;

    public World(boolean isRemote) {
        this.field_72995_K = isRemote;
    }

    // ---- blocks ----

    private static boolean outsideWorld(BlockPos pos) {
        return pos.func_177956_o() < 0 || pos.func_177956_o() >= 256;
    }

    /** getBlockState: air where nothing is stored */
    @Override
    public IBlockState func_180495_p(BlockPos pos) {
        IBlockState state = blocks.get(pos);
        return state != null ? state : Blocks.field_150350_a.func_176223_P();
    }

    /** isAirBlock */
    @Override
    public boolean func_175623_d(BlockPos pos) {
        IBlockState state = func_180495_p(pos);
        return state.func_177230_c().isAir(state, this, pos);
    }

    /** isBlockLoaded: every position inside the height limits */
    public boolean func_175667_e(BlockPos pos) {
        return !outsideWorld(pos);
    }

    /** setBlockState with flags 3 (notify neighbours and clients) */
    public boolean func_175656_a(BlockPos pos, IBlockState state) {
        return func_180501_a(pos, state, 3);
    }

    /**
     * setBlockState: stores the state. When the block changes, the old block's breakBlock runs, the old tile
     * entity goes, the new block's onBlockAdded runs and, for a block with a tile entity, its createTileEntity
     * result is put here. Flag 1 notifies the neighbours.
     */
    public boolean func_180501_a(BlockPos pos, IBlockState state, int flags) {
        if (outsideWorld(pos)) return false;
        pos = pos.func_185334_h();
        IBlockState old = func_180495_p(pos);
        if (old == state) return false;
        Block oldBlock = old.func_177230_c();
        Block newBlock = state.func_177230_c();
        if (!field_72995_K && oldBlock != newBlock) {
            oldBlock.func_180663_b(this, pos, old);
        }
        TileEntity te = tileEntities.get(pos);
        if (te != null && te.shouldRefresh(this, pos, old, state)) {
            func_175713_t(pos);
        }
        if (newBlock.isAir(state, this, pos)) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        if (!field_72995_K && oldBlock != newBlock) {
            newBlock.func_176213_c(this, pos, state);
        }
        if (newBlock.hasTileEntity(state)) {
            TileEntity current = func_175625_s(pos);
            if (current == null) {
                current = newBlock.createTileEntity(this, state);
                if (current != null) func_175690_a(pos, current);
            } else {
                current.func_145836_u();
            }
        }
        if ((flags & 1) != 0) {
            func_175685_c(pos, newBlock, true);
        }
        return true;
    }

    /** destroyBlock: drops the block's items when asked, then leaves air; false for air */
    public boolean func_175655_b(BlockPos pos, boolean dropBlock) {
        IBlockState state = func_180495_p(pos);
        if (state.func_177230_c().isAir(state, this, pos)) return false;
        if (dropBlock) state.func_177230_c().func_176226_b(this, pos, state, 0);
        return func_175656_a(pos, Blocks.field_150350_a.func_176223_P());
    }

    /** setBlockToAir */
    public boolean func_175698_g(BlockPos pos) {
        return func_175656_a(pos, Blocks.field_150350_a.func_176223_P());
    }

    /** notifyBlockUpdate: client resync, nothing to send here */
    public void func_184138_a(BlockPos pos, IBlockState oldState, IBlockState newState, int flags) {
    }

    /** markBlockRangeForRenderUpdate: nothing is drawn here */
    public void func_175704_b(BlockPos from, BlockPos to) {
    }

    /** checkLightFor: light is not propagated here; reports success */
    public boolean func_180500_c(EnumSkyBlock type, BlockPos pos) {
        return true;
    }

    /**
     * notifyNeighborsOfStateChange: each of the six neighbours gets neighborChanged, and Forge's onNeighborChange
     * so tile-entity-aware blocks hear of it too.
     */
    public void func_175685_c(BlockPos pos, Block blockType, boolean updateObservers) {
        for (EnumFacing facing : EnumFacing.field_82609_l) {
            BlockPos n = pos.func_177972_a(facing);
            func_190524_a(n, blockType, pos);
            IBlockState s = func_180495_p(n);
            s.func_177230_c().onNeighborChange(this, n, pos);
        }
    }

    /** neighborChanged: tells the block at pos that the block at fromPos changed */
    public void func_190524_a(BlockPos pos, Block blockIn, BlockPos fromPos) {
        if (field_72995_K) return;
        IBlockState s = func_180495_p(pos);
        s.func_177230_c().func_189540_a(s, this, pos, blockIn, fromPos);
    }

    // ---- redstone ----

    /** getStrongPower: the most strong power any neighbour drives into pos */
    public int func_175676_y(BlockPos pos) {
        int power = 0;
        for (EnumFacing facing : EnumFacing.field_82609_l) {
            BlockPos n = pos.func_177972_a(facing);
            IBlockState s = func_180495_p(n);
            power = Math.max(power, s.func_177230_c().func_176211_b(s, this, n, facing));
        }
        return power;
    }

    /**
     * getRedstonePower: the power pos gives toward facing: its weak power, or, for a full solid block that is not a
     * power source itself, the strong power driven into it.
     */
    public int func_175651_c(BlockPos pos, EnumFacing facing) {
        IBlockState s = func_180495_p(pos);
        Block b = s.func_177230_c();
        if (!b.func_149744_f(s) && b.func_149686_d(s) && b.func_149662_c(s) && !b.isAir(s, this, pos)) {
            return func_175676_y(pos);
        }
        return b.func_180656_a(s, this, pos, facing);
    }

    /** isBlockIndirectlyGettingPowered: the most power reaching pos from its six sides */
    public int func_175687_A(BlockPos pos) {
        int power = 0;
        for (EnumFacing facing : EnumFacing.field_82609_l) {
            power = Math.max(power, func_175651_c(pos.func_177972_a(facing), facing));
        }
        return power;
    }

    /** isBlockPowered */
    public boolean func_175640_z(BlockPos pos) {
        return func_175687_A(pos) > 0;
    }

    // ---- tile entities ----

    /**
     * getTileEntity: an invalidated tile is dropped; where a block that has a tile entity stands without one (as
     * inside its own onBlockAdded), the tile is made at once, as the real chunk does.
     */
    @Override
    @Nullable
    public TileEntity func_175625_s(BlockPos pos) {
        TileEntity te = tileEntities.get(pos);
        if (te != null && te.func_145837_r()) {
            tileEntities.remove(pos);
            return null;
        }
        if (te == null) {
            IBlockState state = blocks.get(pos);
            if (state != null && state.func_177230_c().hasTileEntity(state)) {
                te = state.func_177230_c().createTileEntity(this, state);
                if (te != null) func_175690_a(pos, te);
            }
        }
        return te;
    }

    /** setTileEntity: binds the tile to this world and pos, replacing (and invalidating) any old one */
    public void func_175690_a(BlockPos pos, @Nullable TileEntity te) {
        if (outsideWorld(pos)) return;
        pos = pos.func_185334_h();
        if (te == null) {
            func_175713_t(pos);
            return;
        }
        TileEntity old = tileEntities.remove(pos);
        if (old != null && old != te) old.func_145843_s();
        te.func_145834_a(this);
        te.func_174878_a(pos);
        te.func_145829_t();
        tileEntities.put(pos, te);
        te.onLoad();
    }

    /** removeTileEntity: invalidates and forgets the tile at pos */
    public void func_175713_t(BlockPos pos) {
        TileEntity te = tileEntities.remove(pos);
        if (te != null) te.func_145843_s();
    }

    /** markChunkDirty: nothing is saved to disk here */
    public void func_175646_b(BlockPos pos, TileEntity te) {
    }

    // ---- entities ----

    /** spawnEntity */
    public boolean func_72838_d(Entity entity) {
        entity.field_70170_p = this;
        if (!field_72996_f.contains(entity)) field_72996_f.add(entity);
        if (entity instanceof EntityPlayer && !field_73010_i.contains(entity)) {
            field_73010_i.add((EntityPlayer) entity);
        }
        return true;
    }

    /** removeEntity */
    public void func_72900_e(Entity entity) {
        entity.func_70106_y();
        field_72996_f.remove(entity);
        field_73010_i.remove(entity);
    }

    /** getEntitiesWithinAABBExcludingEntity */
    public List<Entity> func_72839_b(@Nullable Entity except, AxisAlignedBB box) {
        return func_175674_a(except, box, Predicates.<Entity>alwaysTrue());
    }

    /** getEntitiesInAABBexcluding */
    public List<Entity> func_175674_a(@Nullable Entity except, AxisAlignedBB box, @Nullable Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : field_72996_f) {
            if (e != except && !e.field_70128_L && e.func_174813_aQ().func_72326_a(box)
                    && (filter == null || filter.apply(e))) {
                out.add(e);
            }
        }
        return out;
    }

    /** getEntitiesWithinAABB */
    public <T extends Entity> List<T> func_72872_a(Class<? extends T> type, AxisAlignedBB box) {
        return func_175647_a(type, box, Predicates.<T>alwaysTrue());
    }

    /** getEntitiesWithinAABB with a filter */
    public <T extends Entity> List<T> func_175647_a(Class<? extends T> type, AxisAlignedBB box, @Nullable Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : field_72996_f) {
            if (type.isInstance(e) && !e.field_70128_L && e.func_174813_aQ().func_72326_a(box)) {
                T t = type.cast(e);
                if (filter == null || filter.apply(t)) out.add(t);
            }
        }
        return out;
    }

    /** getPlayers: the players of the type that pass the filter */
    public <T extends Entity> List<T> func_175661_b(Class<? extends T> type, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (EntityPlayer p : field_73010_i) {
            if (type.isInstance(p)) {
                T t = type.cast(p);
                if (filter.apply(t)) out.add(t);
            }
        }
        return out;
    }

    // ---- ray trace ----

    /** rayTraceBlocks(start, end) */
    @Nullable
    public RayTraceResult func_72933_a(Vec3d start, Vec3d end) {
        return func_147447_a(start, end, false, false, false);
    }

    /**
     * rayTraceBlocks: the nearest hit of the segment on the bounding box of a stored block. Liquids count only
     * with stopOnLiquid; blocks without a collision box are skipped when ignoreBlockWithoutBoundingBox is set.
     * Null when nothing is hit.
     */
    @Nullable
    public RayTraceResult func_147447_a(Vec3d start, Vec3d end, boolean stopOnLiquid,
            boolean ignoreBlockWithoutBoundingBox, boolean returnLastUncollidableBlock) {
        AxisAlignedBB span = new AxisAlignedBB(start.field_72450_a, start.field_72448_b, start.field_72449_c,
                end.field_72450_a, end.field_72448_b, end.field_72449_c).func_186662_g(1.0D);
        RayTraceResult best = null;
        double bestDist = Double.MAX_VALUE;
        for (Map.Entry<BlockPos, IBlockState> entry : new ArrayList<>(blocks.entrySet())) {
            BlockPos pos = entry.getKey();
            if (!span.func_72326_a(new AxisAlignedBB(pos))) continue;
            IBlockState state = entry.getValue();
            Block block = state.func_177230_c();
            if (ignoreBlockWithoutBoundingBox && block.func_180646_a(state, this, pos) == null) continue;
            if (!block.func_176209_a(state, stopOnLiquid)) continue;
            RayTraceResult r = block.func_180636_a(state, this, pos, start, end);
            if (r != null) {
                double d = r.field_72307_f.func_72436_e(start);
                if (d < bestDist) {
                    bestDist = d;
                    best = r;
                }
            }
        }
        return best;
    }

    // ---- time, weather and light ----

    /** getTotalWorldTime */
    public long func_82737_E() {
        return totalTime;
    }

    /** setTotalWorldTime */
    public void func_82738_a(long time) {
        this.totalTime = time;
    }

    /** getWorldTime: the time of day, 0..23999 repeating */
    public long func_72820_D() {
        return worldTime;
    }

    /** setWorldTime */
    public void func_72877_b(long time) {
        this.worldTime = time;
    }

    /** isRaining */
    public boolean func_72896_J() {
        return raining;
    }

    /** isThundering */
    public boolean func_72911_I() {
        return thundering;
    }

    /** Host setter: the weather (rain, and thunder on top of it). */
    public void setWeather(boolean rain, boolean thunder) {
        this.raining = rain;
        this.thundering = rain && thunder;
    }

    /**
     * getCelestialAngle: the sun's place in its circle, 0 at noon and 0.5 at midnight. Tick 0 of the day is
     * sunrise; the angle is eased so that days run a little longer than nights.
     */
    public float func_72826_c(float partialTicks) {
        double f = ((worldTime % 24000L) + partialTicks) / 24000.0D - 0.25D;
        if (f < 0.0D) f += 1.0D;
        if (f > 1.0D) f -= 1.0D;
        double eased = 1.0D - (Math.cos(f * Math.PI) + 1.0D) / 2.0D;
        return (float) (f + (eased - f) / 3.0D);
    }

    /**
     * calculateSkylightSubtracted: how much the sky light is dimmed, 0 with the sun high and 11 at night, a little
     * more in rain and thunder.
     */
    public int func_72967_a(float partialTicks) {
        double sunHeight = Math.cos(func_72826_c(partialTicks) * 2.0D * Math.PI);
        double brightness = Math.max(0.0D, Math.min(1.0D, sunHeight * 2.0D + 0.5D));
        if (raining) brightness *= 1.0D - 5.0D / 16.0D;
        if (thundering) brightness *= 1.0D - 5.0D / 16.0D;
        return (int) ((1.0D - brightness) * 11.0D);
    }

    /** isDaytime: the sky is dimmed by less than 4 */
    public boolean func_72935_r() {
        return func_72967_a(0.0F) < 4;
    }

    /** canSeeSky: no block stands above pos */
    public boolean func_175678_i(BlockPos pos) {
        for (BlockPos p : blocks.keySet()) {
            if (p.func_177958_n() == pos.func_177958_n() && p.func_177952_p() == pos.func_177952_p()
                    && p.func_177956_o() > pos.func_177956_o()) {
                return false;
            }
        }
        return true;
    }

    /** canBlockSeeSky */
    public boolean func_175710_j(BlockPos pos) {
        return func_175678_i(pos);
    }

    /** getLightFor: sky light 15 under the open sky, else 0; block light as set */
    public int func_175642_b(EnumSkyBlock type, BlockPos pos) {
        if (type == EnumSkyBlock.SKY) return func_175678_i(pos) ? 15 : 0;
        Integer l = blockLight.get(pos);
        return l == null ? 0 : l;
    }

    /** setLightFor: only block light is stored */
    public void func_175653_a(EnumSkyBlock type, BlockPos pos, int value) {
        if (type == EnumSkyBlock.BLOCK) blockLight.put(pos.func_185334_h(), value);
    }

    // ---- effects (nothing to hear or see here) ----

    /** playSound at a point */
    public void func_184148_a(@Nullable EntityPlayer player, double x, double y, double z, SoundEvent sound,
            SoundCategory category, float volume, float pitch) {
    }

    /** playSound at a block */
    public void func_184133_a(@Nullable EntityPlayer player, BlockPos pos, SoundEvent sound, SoundCategory category,
            float volume, float pitch) {
    }

    /** spawnParticle */
    public void func_175688_a(EnumParticleTypes type, double x, double y, double z, double dx, double dy, double dz,
            int... params) {
    }

    // ---- tick (host) ----

    /**
     * Host tick: advances the clocks, updates every ITickable tile entity, then every live entity, and drops
     * dead entities.
     */
    public void tick() {
        totalTime++;
        worldTime++;
        for (TileEntity te : new ArrayList<>(tileEntities.values())) {
            if (te instanceof ITickable && !te.func_145837_r() && te.func_145830_o()) {
                ((ITickable) te).func_73660_a();
            }
        }
        for (Entity e : new ArrayList<>(field_72996_f)) {
            if (!e.field_70128_L) e.func_70071_h_();
        }
        for (Entity e : new ArrayList<>(field_72996_f)) {
            if (e.field_70128_L) {
                field_72996_f.remove(e);
                field_73010_i.remove(e);
            }
        }
    }
}
