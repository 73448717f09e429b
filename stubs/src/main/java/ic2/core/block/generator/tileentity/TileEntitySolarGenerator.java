// Stand-in for IC2's TileEntitySolarGenerator: the sun test solar panels use.
package ic2.core.block.generator.tileentity;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class TileEntitySolarGenerator {
    /** Daytime, and the position sees the sky. */
    public static boolean isSunVisible(World world, BlockPos pos) {
        return world.func_72935_r() && world.func_175678_i(pos);
    }
}
