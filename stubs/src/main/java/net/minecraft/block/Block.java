// Stand-in for Minecraft 1.12.2's Block (with Forge's additions): material, hardness, states, tile entity and the overridable hooks with their default behaviour.
package net.minecraft.block;

import java.util.List;
import java.util.Random;
import javax.annotation.Nullable;
import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Block extends IForgeRegistryEntry.Impl<Block> {
    /** FULL_BLOCK_AABB */
    public static final AxisAlignedBB field_185505_j = new AxisAlignedBB(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D);
    /** NULL_AABB: no collision box */
    public static final AxisAlignedBB field_185506_k = null;
    private static final Random RANDOM = new Random();

    /** material */
    protected final Material field_149764_J;
    /** blockMapColor */
    protected final MapColor field_181083_K;
    /** blockState */
    protected final BlockStateContainer field_176227_L;
    /** blockHardness */
    protected float field_149782_v;
    /** blockResistance */
    protected float field_149781_w;
    /** blockSoundType */
    protected SoundType field_149762_H = SoundType.field_185851_d;
    /** needsRandomTick */
    protected boolean field_149789_z;
    private IBlockState defaultBlockState;
    private String unlocalizedName;
    private CreativeTabs displayOnCreativeTab;
    private String harvestTool;
    private int harvestLevel = -1;

    public Block(Material material, MapColor color) {
        this.field_149764_J = material;
        this.field_181083_K = color;
        this.field_176227_L = this.func_180661_e();
        this.func_180632_j(this.field_176227_L.func_177621_b());
    }

    public Block(Material material) {
        this(material, material.func_151565_r());
    }

    // ---- lookups ----

    /** getBlockFromName: by registry name, null when unknown */
    @Nullable
    public static Block func_149684_b(String name) {
        ResourceLocation key = new ResourceLocation(name);
        return ForgeRegistries.BLOCKS.containsKey(key) ? ForgeRegistries.BLOCKS.getValue(key) : null;
    }

    /** getBlockFromItem: the block an ItemBlock places, AIR for any other item */
    public static Block func_149634_a(@Nullable Item item) {
        return item instanceof ItemBlock ? ((ItemBlock) item).func_179223_d() : Blocks.field_150350_a;
    }

    // ---- states ----

    /** createBlockState: no properties by default */
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this);
    }

    /** getBlockState */
    public BlockStateContainer func_176194_O() {
        return field_176227_L;
    }

    /** getDefaultState */
    public final IBlockState func_176223_P() {
        return defaultBlockState;
    }

    /** setDefaultState */
    protected final void func_180632_j(IBlockState state) {
        this.defaultBlockState = state;
    }

    /** getStateFromMeta */
    public IBlockState func_176203_a(int meta) {
        return func_176223_P();
    }

    /** getMetaFromState */
    public int func_176201_c(IBlockState state) {
        return 0;
    }

    /** getActualState: the stored state completed from the world */
    public IBlockState func_176221_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        return state;
    }

    // ---- settings ----

    /** setHardness: also raises the resistance to five times the hardness */
    public Block func_149711_c(float hardness) {
        this.field_149782_v = hardness;
        if (this.field_149781_w < hardness * 5.0F) {
            this.field_149781_w = hardness * 5.0F;
        }
        return this;
    }

    /** setBlockUnbreakable */
    public Block func_149722_s() {
        return func_149711_c(-1.0F);
    }

    /** setResistance: stored three times the given value */
    public Block func_149752_b(float resistance) {
        this.field_149781_w = resistance * 3.0F;
        return this;
    }

    /** setSoundType */
    public Block func_149672_a(SoundType sound) {
        this.field_149762_H = sound;
        return this;
    }

    /** getSoundType */
    public SoundType func_185467_w() {
        return field_149762_H;
    }

    /** setUnlocalizedName */
    public Block func_149663_c(String name) {
        this.unlocalizedName = name;
        return this;
    }

    /** getUnlocalizedName */
    public String func_149739_a() {
        return "tile." + unlocalizedName;
    }

    /** setCreativeTab */
    public Block func_149647_a(CreativeTabs tab) {
        this.displayOnCreativeTab = tab;
        return this;
    }

    /** getCreativeTabToDisplayOn */
    public CreativeTabs func_149708_J() {
        return displayOnCreativeTab;
    }

    /** setTickRandomly */
    public Block func_149675_a(boolean ticks) {
        this.field_149789_z = ticks;
        return this;
    }

    /** getTickRandomly */
    public boolean func_149653_t() {
        return field_149789_z;
    }

    /** tickRate */
    public int func_149738_a(World world) {
        return 10;
    }

    /** Forge: sets the tool class and level needed to harvest every state of this block. */
    public void setHarvestLevel(String toolClass, int level) {
        this.harvestTool = toolClass;
        this.harvestLevel = level;
    }

    /** Forge: the tool class needed, null for any. */
    @Nullable
    public String getHarvestTool(IBlockState state) {
        return harvestTool;
    }

    /** Forge: the tool level needed, -1 for any. */
    public int getHarvestLevel(IBlockState state) {
        return harvestLevel;
    }

    // ---- properties of a state ----

    /** getMaterial */
    public Material func_149688_o(IBlockState state) {
        return field_149764_J;
    }

    /** getBlockHardness */
    public float func_176195_g(IBlockState state, World world, BlockPos pos) {
        return field_149782_v;
    }

    /** getExplosionResistance */
    public float func_149638_a(@Nullable Entity exploder) {
        return field_149781_w / 5.0F;
    }

    /** Forge: air is a block of the air material. */
    public boolean isAir(IBlockState state, IBlockAccess world, BlockPos pos) {
        return state.func_185904_a() == Material.field_151579_a;
    }

    /** isOpaqueCube */
    public boolean func_149662_c(IBlockState state) {
        return true;
    }

    /** isFullCube */
    public boolean func_149686_d(IBlockState state) {
        return true;
    }

    /** getRenderType */
    public EnumBlockRenderType func_149645_b(IBlockState state) {
        return EnumBlockRenderType.MODEL;
    }

    /** getBlockLayer */
    public BlockRenderLayer func_180664_k() {
        return BlockRenderLayer.SOLID;
    }

    /** Forge: whether the block draws in the layer; by default only its own layer. */
    public boolean canRenderInLayer(IBlockState state, BlockRenderLayer layer) {
        return func_180664_k() == layer;
    }

    // ---- boxes ----

    /** getBoundingBox: the selection box in block-local coordinates */
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        return field_185505_j;
    }

    /** getCollisionBoundingBox: null for blocks one walks through */
    @Nullable
    public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        return state.func_185900_c(world, pos);
    }

    /** addCollisionBoxToList: the collision box, when it meets the entity box */
    public void func_185477_a(IBlockState state, World world, BlockPos pos, AxisAlignedBB entityBox,
            List<AxisAlignedBB> collidingBoxes, @Nullable Entity entity, boolean isActualState) {
        func_185492_a(pos, entityBox, collidingBoxes, state.func_177230_c().func_180646_a(state, world, pos));
    }

    /** addCollisionBoxToList: offsets a block-local box by pos and adds it when it meets the entity box */
    protected static void func_185492_a(BlockPos pos, AxisAlignedBB entityBox, List<AxisAlignedBB> collidingBoxes,
            @Nullable AxisAlignedBB blockBox) {
        if (blockBox != null) {
            AxisAlignedBB box = blockBox.func_186670_a(pos);
            if (entityBox.func_72326_a(box)) {
                collidingBoxes.add(box);
            }
        }
    }

    /** canCollideCheck: whether a ray trace may stop at this block */
    public boolean func_176209_a(IBlockState state, boolean hitIfLiquid) {
        return !state.func_185904_a().func_76224_d() || hitIfLiquid;
    }

    /** collisionRayTrace: where the segment meets the block's bounding box, null when it misses */
    @Nullable
    public RayTraceResult func_180636_a(IBlockState state, World world, BlockPos pos, Vec3d start, Vec3d end) {
        AxisAlignedBB box = state.func_185900_c(world, pos);
        if (box == null) return null;
        Vec3d s = start.func_178786_a(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        Vec3d e = end.func_178786_a(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        RayTraceResult r = box.func_72327_a(s, e);
        if (r == null) return null;
        return new RayTraceResult(r.field_72307_f.func_72441_c(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()),
                r.field_178784_b, pos);
    }

    // ---- tile entity (Forge) ----

    /** Forge: whether this state has a tile entity. */
    public boolean hasTileEntity(IBlockState state) {
        return false;
    }

    /** Forge: makes the tile entity of this state; called by the world when the block is placed. */
    @Nullable
    public TileEntity createTileEntity(World world, IBlockState state) {
        return null;
    }

    // ---- hooks ----

    /** onBlockAdded */
    public void func_176213_c(World world, BlockPos pos, IBlockState state) {
    }

    /** onBlockPlacedBy */
    public void func_180633_a(World world, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) {
    }

    /** breakBlock: the block is being replaced; by default drops its tile entity */
    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        if (hasTileEntity(state)) {
            world.func_175713_t(pos);
        }
    }

    /** neighborChanged: a neighbour at fromPos changed */
    public void func_189540_a(IBlockState state, World world, BlockPos pos, Block blockIn, BlockPos fromPos) {
    }

    /** Forge: a neighbour's tile entity or state changed. */
    public void onNeighborChange(IBlockAccess world, BlockPos pos, BlockPos neighbor) {
    }

    /** onBlockActivated: right click; false lets the held item act */
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
            EnumFacing facing, float hitX, float hitY, float hitZ) {
        return false;
    }

    /** onEntityCollidedWithBlock */
    public void func_180634_a(World world, BlockPos pos, IBlockState state, Entity entity) {
    }

    /** updateTick: a scheduled or random tick */
    public void func_180650_b(World world, BlockPos pos, IBlockState state, Random rand) {
    }

    // ---- redstone ----

    /** canProvidePower */
    public boolean func_149744_f(IBlockState state) {
        return false;
    }

    /** getWeakPower: the power this block gives toward side (seen from the neighbour) */
    public int func_180656_a(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing side) {
        return 0;
    }

    /** getStrongPower: the power this block drives into the block on that side */
    public int func_176211_b(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing side) {
        return 0;
    }

    // ---- drops ----

    /** dropBlockAsItem */
    public final void func_176226_b(World world, BlockPos pos, IBlockState state, int fortune) {
        func_180653_a(world, pos, state, 1.0F, fortune);
    }

    /** dropBlockAsItemWithChance: on the server, each drop is spawned with the given chance */
    public void func_180653_a(World world, BlockPos pos, IBlockState state, float chance, int fortune) {
        if (world.field_72995_K) return;
        for (ItemStack drop : getDrops(world, pos, state, fortune)) {
            if (world.field_73012_v.nextFloat() <= chance) {
                func_180635_a(world, pos, drop);
            }
        }
    }

    /** spawnAsEntity: the stack as an item entity near the middle of the block */
    public static void func_180635_a(World world, BlockPos pos, ItemStack stack) {
        if (world.field_72995_K || stack.func_190926_b()) return;
        double x = pos.func_177958_n() + 0.25D + world.field_73012_v.nextFloat() * 0.5D;
        double y = pos.func_177956_o() + 0.25D + world.field_73012_v.nextFloat() * 0.5D;
        double z = pos.func_177952_p() + 0.25D + world.field_73012_v.nextFloat() * 0.5D;
        world.func_72838_d(new net.minecraft.entity.item.EntityItem(world, x, y, z, stack));
    }

    /** getItemDropped: the block's own item */
    public Item func_180660_a(IBlockState state, Random rand, int fortune) {
        return Item.func_150898_a(this);
    }

    /** quantityDropped */
    public int func_149745_a(Random random) {
        return 1;
    }

    /** damageDropped */
    public int func_180651_a(IBlockState state) {
        return 0;
    }

    /** Forge: adds what breaking this state drops. */
    public void getDrops(NonNullList<ItemStack> drops, IBlockAccess world, BlockPos pos, IBlockState state, int fortune) {
        Random rand = world instanceof World ? ((World) world).field_73012_v : RANDOM;
        int count = func_149745_a(rand);
        for (int i = 0; i < count; i++) {
            Item item = func_180660_a(state, rand, fortune);
            if (item != null && item != Items.field_190931_a) {
                drops.add(new ItemStack(item, 1, func_180651_a(state)));
            }
        }
    }

    /** Forge: the drops as a new list. */
    public List<ItemStack> getDrops(IBlockAccess world, BlockPos pos, IBlockState state, int fortune) {
        NonNullList<ItemStack> drops = NonNullList.func_191196_a();
        getDrops(drops, world, pos, state, fortune);
        return drops;
    }

    @Override
    public String toString() {
        return "Block{" + getRegistryName() + "}";
    }
}
