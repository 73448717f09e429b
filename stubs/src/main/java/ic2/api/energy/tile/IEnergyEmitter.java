// Stand-in for IC2's IEnergyEmitter: a tile that may send EU towards a side.
package ic2.api.energy.tile;

import net.minecraft.util.EnumFacing;

public interface IEnergyEmitter extends IEnergyTile {
    /** Whether EU may leave this tile through side {@code side} into {@code receiver}. */
    boolean emitsEnergyTo(IEnergyAcceptor receiver, EnumFacing side);
}
