// Stand-in for IC2's main class IC2: the static services the mod reaches through it.
package ic2.core;

import ic2.core.audio.AudioManager;
import ic2.core.network.NetworkManager;
import ic2.core.util.Keyboard;

public class IC2 {
    public static Platform platform = new Platform();
    public static AudioManager audioManager = new AudioManager();
    /** One network manager serves both sides in the stand-in host. */
    public static SideGateway<NetworkManager> network = new SideGateway<>(new NetworkManager());
    public static Keyboard keyboard = new Keyboard();
}
