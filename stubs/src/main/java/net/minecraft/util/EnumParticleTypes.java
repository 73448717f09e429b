// Stand-in for Minecraft 1.12.2's EnumParticleTypes: the particle kinds this mod spawns.
package net.minecraft.util;

public enum EnumParticleTypes {
    SMOKE_NORMAL,
    SMOKE_LARGE,
    FLAME,
    REDSTONE
}
