// Stand-in for IC2's BlockMultiID: an IC2 block whose variants are its metadata (ic2:resource, ic2:glass), so multiblock checks can read the meta of a placed state.
package ic2.core.block;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;

public class BlockMultiID extends Block {
    /** The variant index, 0..15, as the block's metadata. */
    private static final IProperty<Integer> VARIANT = new IProperty<Integer>() {
        private final List<Integer> values = new ArrayList<>();
        {
            for (int i = 0; i < 16; i++) values.add(i);
        }

        @Override
        public String func_177701_a() {
            return "type";
        }

        @Override
        public Collection<Integer> func_177700_c() {
            return values;
        }

        @Override
        public Class<Integer> func_177699_b() {
            return Integer.class;
        }
    };

    public BlockMultiID() {
        super(Material.field_151573_f);
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, VARIANT);
    }

    /** getStateFromMeta */
    @Override
    public IBlockState func_176203_a(int meta) {
        return func_176223_P().func_177226_a(VARIANT, meta & 15);
    }

    /** getMetaFromState */
    @Override
    public int func_176201_c(IBlockState state) {
        return state.func_177229_b(VARIANT);
    }
}
