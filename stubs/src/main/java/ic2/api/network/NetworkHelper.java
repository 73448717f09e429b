// Stand-in for IC2's NetworkHelper: with no network, a client tile event is delivered at once to the
// tile (as IC2's server would), on behalf of the host's client player.
package ic2.api.network;

import ic2.core.IC2;

import net.minecraft.tileentity.TileEntity;

public final class NetworkHelper {
    private NetworkHelper() {
    }

    public static void initiateClientTileEntityEvent(TileEntity te, int event) {
        IC2.network.get(false).initiateClientTileEntityEvent(te, event);
    }
}
