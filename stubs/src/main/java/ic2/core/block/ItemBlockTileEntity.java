// Stand-in for IC2's ItemBlockTileEntity: the item of a BlockTileEntity; metadata is the type id,
// and the tooltip comes from the type's dummy tile.
package ic2.core.block;

import java.util.List;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;

public class ItemBlockTileEntity extends ItemBlock {
    public ItemBlockTileEntity(BlockTileEntity block) {
        super(block);
    }

    /** IC2 names each type "<identity domain>.te.<type name>". */
    @Override
    public String func_77667_c(ItemStack stack) {
        ITeBlock type = getTeBlock().getType(stack);
        return type == null ? super.func_77667_c(stack)
                : getTeBlock().identity.func_110624_b() + ".te." + type.getName();
    }

    /** IC2's type names carry no ".name" suffix. */
    @Override
    public String func_77653_i(ItemStack stack) {
        return I18n.func_74838_a(func_77667_c(stack)).trim();
    }

    public BlockTileEntity getTeBlock() {
        return (BlockTileEntity) field_150939_a;
    }

    public void func_77624_a(ItemStack stack, World world, List<String> tooltip, ITooltipFlag flag) {
        ITeBlock type = getTeBlock().getType(stack);
        if (type != null && type.getDummyTe() != null) type.getDummyTe().addInformation(stack, tooltip, flag);
    }
}
