// Stand-in for IC2's NetworkManager. There is no network: field updates are recorded, and a client
// tile event goes straight to the tile's onNetworkEvent (what IC2's server does on receipt).
package ic2.core.network;

import ic2.api.network.INetworkClientTileEntityEventListener;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;

public class NetworkManager {
    /** The player the host's client acts for; client tile events are sent on his behalf. */
    public EntityPlayer clientPlayer;

    /** "field" updates sent so far, as the tile and the field's name. */
    public final List<Object[]> fieldUpdates = new ArrayList<>();

    public void updateTileEntityField(TileEntity te, String field) {
        fieldUpdates.add(new Object[] {te, field});
    }

    /** A client GUI's event for a tile, sent as the host's client player. */
    public void initiateClientTileEntityEvent(TileEntity te, int event) {
        sendClientTileEntityEvent(te, clientPlayer, event);
    }

    /** Delivers a client GUI's event to the tile, as {@code player}. */
    public void sendClientTileEntityEvent(TileEntity te, EntityPlayer player, int event) {
        if (te instanceof INetworkClientTileEntityEventListener) {
            ((INetworkClientTileEntityEventListener) te).onNetworkEvent(player, event);
        }
    }
}
