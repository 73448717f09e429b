// Stand-in for Minecraft 1.12.2's WorldServer: the server-side world (isRemote false).
package net.minecraft.world;

import net.minecraft.util.EnumParticleTypes;

public class WorldServer extends World {
    public WorldServer() {
        super(false);
    }

    /** spawnParticle (sent to clients): nothing to draw here */
    public void func_175739_a(EnumParticleTypes type, double x, double y, double z, int count,
            double offsetX, double offsetY, double offsetZ, double speed, int... params) {
    }
}
