// Stand-in for IC2's Redstone component: the redstone level the parent block receives.
package ic2.core.block.comp;

import ic2.core.block.TileEntityBlock;

import net.minecraft.world.World;

public class Redstone extends TileEntityComponent {
    public Redstone(TileEntityBlock parent) {
        super(parent);
    }

    /** The strongest redstone power (0..15) reaching the parent from any side, read from the world. */
    public int getRedstoneInput() {
        World world = parent.func_145831_w();
        if (world == null) return 0;
        return world.func_175687_A(parent.func_174877_v());
    }

    public boolean hasRedstoneInput() {
        return getRedstoneInput() > 0;
    }
}
