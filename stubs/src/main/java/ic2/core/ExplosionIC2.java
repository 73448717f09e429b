// Stand-in for IC2's ExplosionIC2. The stand-in host does not blow blocks away: doExplosion records
// the explosion (world, position, power, type) where the host or a test can read it.
package ic2.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ExplosionIC2 {
    public enum Type {
        Normal,
        Heat,
        Electrical,
        Nuclear
    }

    /** Every explosion done so far, oldest first. */
    public static final List<ExplosionIC2> DONE = new ArrayList<>();

    public final World world;
    public final Entity exploder;
    public final BlockPos pos;
    public final float power;
    public final float drop;
    public final Type type;

    public ExplosionIC2(World world, Entity exploder, BlockPos pos, float power, float drop, Type type) {
        this.world = world;
        this.exploder = exploder;
        this.pos = pos;
        this.power = power;
        this.drop = drop;
        this.type = type;
    }

    public void doExplosion() {
        DONE.add(this);
    }
}
