// Stand-in for IC2's INetworkClientTileEntityEventListener: a tile taking events sent from a client GUI.
package ic2.api.network;

import net.minecraft.entity.player.EntityPlayer;

public interface INetworkClientTileEntityEventListener {
    void onNetworkEvent(EntityPlayer player, int event);
}
