// Stand-in for IC2's EnergyTileEvent: base of the energy net's join and leave events.
package ic2.api.energy.event;

import ic2.api.energy.EnergyNet;
import ic2.api.energy.tile.IEnergyTile;

import net.minecraftforge.fml.common.eventhandler.Event;

public class EnergyTileEvent extends Event {
    public final IEnergyTile tile;

    public EnergyTileEvent(IEnergyTile tile) {
        if (tile == null) throw new NullPointerException("null energy tile");
        this.tile = tile;
        // The stand-in net listens on the Forge bus from the first event on.
        EnergyNet.ensureListening();
    }
}
