// Stand-in for IC2's BlockTileEntity: the one block of a TeBlockRegistry identity. Its item stacks
// carry the type's id as metadata; placing one puts the type's tile in the world; right-click and
// neighbour changes go to the tile.
package ic2.core.block;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class BlockTileEntity extends Block {
    public final ResourceLocation identity;
    public final ItemBlockTileEntity item;

    public BlockTileEntity(ResourceLocation identity) {
        super(Material.field_151573_f);
        this.identity = identity;
        this.item = new ItemBlockTileEntity(this);
        // IC2 registers each identity's block and its item under the identity's name.
        setRegistryName(identity);
        item.setRegistryName(identity);
        ForgeRegistries.BLOCKS.register(this);
        ForgeRegistries.ITEMS.register(item);
    }

    /** The types registered under this block's identity, by registration order. */
    public List<ITeBlock> getAllTypes() {
        return TeBlockRegistry.getAll(identity);
    }

    /** One item of the type. */
    public ItemStack getItemStack(ITeBlock type) {
        if (type == null) throw new NullPointerException("null type");
        return new ItemStack(item, 1, type.getId());
    }

    public ItemStack getItemStack(String name) {
        return getItemStack(TeBlockRegistry.get(identity, name));
    }

    /** The type an item stack of this block places, or null. */
    public ITeBlock getType(ItemStack stack) {
        return TeBlockRegistry.get(identity, stack.func_77960_j());
    }

    /** Creative tab contents: what the registerers give, or else one stack per type with an item. */
    public void func_149666_a(CreativeTabs tab, NonNullList<ItemStack> list) {
        List<ITeBlock.ITeBlockCreativeRegisterer> registerers = TeBlockRegistry.getCreativeRegisterers(identity);
        if (registerers.isEmpty()) {
            for (ITeBlock type : getAllTypes()) {
                if (type.hasItem()) list.add(getItemStack(type));
            }
            return;
        }
        for (ITeBlock.ITeBlockCreativeRegisterer registerer : registerers) {
            registerer.addSubBlocks(list, this, item, tab);
        }
    }

    /** Placed from {@code stack}: makes the type's tile if the spot has none, then tells it. */
    public void func_180633_a(World world, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) {
        ITeBlock type = getType(stack);
        if (type == null || type.getTeClass() == null) return;
        TileEntity te = world.func_175625_s(pos);
        if (!type.getTeClass().isInstance(te)) {
            try {
                te = type.getTeClass().newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException("cannot make the tile of " + type.getName(), e);
            }
            world.func_175690_a(pos, te);
        }
        ((TileEntityBlock) te).onPlaced(stack, placer, null);
    }

    /** Right-click: the tile decides. */
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
                                 EnumFacing side, float hitX, float hitY, float hitZ) {
        TileEntity te = world.func_175625_s(pos);
        return te instanceof TileEntityBlock
                && ((TileEntityBlock) te).onActivated(player, hand, side, hitX, hitY, hitZ);
    }

    /** A neighbour changed: the tile is told. */
    public void func_189540_a(IBlockState state, World world, BlockPos pos, Block neighbor, BlockPos neighborPos) {
        TileEntity te = world.func_175625_s(pos);
        if (te instanceof TileEntityBlock) ((TileEntityBlock) te).onNeighborChange(neighbor, neighborPos);
    }
}
