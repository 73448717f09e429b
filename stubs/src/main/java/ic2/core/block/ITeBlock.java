// Stand-in for IC2's ITeBlock: one tile-entity block type of a TeBlockRegistry identity.
package ic2.core.block;

import java.util.Set;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;

public interface ITeBlock {
    /** The registry name of the type, e.g. "alloy_melter". */
    String getName();

    /** The item metadata of the type's stack. */
    int getId();

    /** The identity (block registry name) the type belongs to. */
    ResourceLocation getIdentifier();

    boolean hasItem();

    Class<? extends TileEntityBlock> getTeClass();

    boolean hasActive();

    Set<EnumFacing> getSupportedFacings();

    /** A tile of the type, built once, that the creative menu and the GUI parser may read. */
    TileEntityBlock getDummyTe();

    /** Fills a creative tab's list with the stacks of an identity's block. */
    interface ITeBlockCreativeRegisterer {
        void addSubBlocks(NonNullList<ItemStack> list, BlockTileEntity block, ItemBlockTileEntity item, CreativeTabs tab);
    }
}
