// Stand-in for IC2's BlockMiningPipe: the block of a miner's pipe shaft.
package ic2.core.block.machine;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public class BlockMiningPipe extends Block {
    public BlockMiningPipe() {
        super(Material.field_151573_f);
    }
}
