// Stand-in for IC2's EnergyTileLoadEvent: posted on the Forge bus, the tile joins the energy net.
package ic2.api.energy.event;

import ic2.api.energy.tile.IEnergyTile;

public class EnergyTileLoadEvent extends EnergyTileEvent {
    public EnergyTileLoadEvent(IEnergyTile tile) {
        super(tile);
    }
}
