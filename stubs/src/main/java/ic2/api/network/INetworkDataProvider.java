// Stand-in for IC2's INetworkDataProvider: names the fields a tile syncs to clients.
package ic2.api.network;

import java.util.List;

public interface INetworkDataProvider {
    List<String> getNetworkedFields();
}
