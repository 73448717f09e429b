// Stand-in for IC2's IEnergyNet: look-ups into the energy net (EnergyNet.instance).
package ic2.api.energy;

import ic2.api.energy.tile.IEnergyTile;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public interface IEnergyNet {
    /** The energy tile registered at a position, or null. */
    IEnergyTile getTile(World world, BlockPos pos);

    /** The energy tile standing at a position (the same as getTile: no multi-block tiles here). */
    IEnergyTile getSubTile(World world, BlockPos pos);

    /** EU per packet of a tier. */
    double getPowerFromTier(int tier);

    /** The lowest tier whose packets are at least {@code power} EU. */
    int getTierFromPower(double power);
}
