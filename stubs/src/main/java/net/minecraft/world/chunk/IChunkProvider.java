// Stand-in for Minecraft 1.12.2's IChunkProvider: the source of a world's chunks (no chunks in the stand-in world).
package net.minecraft.world.chunk;

public interface IChunkProvider {
}
