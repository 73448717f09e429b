// Stand-in for Minecraft 1.12.2's ITickable: something updated once a tick.
package net.minecraft.util;

public interface ITickable {
    /** update */
    void func_73660_a();
}
