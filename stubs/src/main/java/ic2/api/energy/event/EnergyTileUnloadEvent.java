// Stand-in for IC2's EnergyTileUnloadEvent: posted on the Forge bus, the tile leaves the energy net.
package ic2.api.energy.event;

import ic2.api.energy.tile.IEnergyTile;

public class EnergyTileUnloadEvent extends EnergyTileEvent {
    public EnergyTileUnloadEvent(IEnergyTile tile) {
        super(tile);
    }
}
