// Stand-in for IC2's IHeatSource: a block giving heat (HU) to a neighbour through one side.
package ic2.api.energy.tile;

import net.minecraft.util.EnumFacing;

public interface IHeatSource {
    /** HU a neighbour on side {@code directionFrom} could take per tick at most. */
    int maxrequestHeatTick(EnumFacing directionFrom);

    /** Takes up to {@code requestheat} HU out through {@code directionFrom}; returns what was given. */
    int requestHeat(EnumFacing directionFrom, int requestheat);
}
