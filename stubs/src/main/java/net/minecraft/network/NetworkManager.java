// Stand-in for Minecraft 1.12.2's NetworkManager: a connection end; nothing is sent in the stand-in host.
package net.minecraft.network;

public class NetworkManager {
}
