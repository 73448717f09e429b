// Stand-in for IC2's IEnergyAcceptor: a tile that may take EU from a side.
package ic2.api.energy.tile;

import net.minecraft.util.EnumFacing;

public interface IEnergyAcceptor extends IEnergyTile {
    /** Whether EU may enter this tile through side {@code side} from {@code emitter}. */
    boolean acceptsEnergyFrom(IEnergyEmitter emitter, EnumFacing side);
}
