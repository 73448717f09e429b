// Stand-in for Minecraft 1.12.2's IChunkGenerator: what shapes a world's new chunks (no terrain in the stand-in world).
package net.minecraft.world.gen;

public interface IChunkGenerator {
}
