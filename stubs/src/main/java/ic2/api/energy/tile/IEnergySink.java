// Stand-in for IC2's IEnergySink: a consumer of the energy net.
package ic2.api.energy.tile;

import net.minecraft.util.EnumFacing;

public interface IEnergySink extends IEnergyAcceptor {
    /** EU the sink would take now. */
    double getDemandedEnergy();

    int getSinkTier();

    /**
     * Hands {@code amount} EU entering through {@code directionFrom} at {@code voltage} EU/packet.
     * Returns the part the sink did not take.
     */
    double injectEnergy(EnumFacing directionFrom, double amount, double voltage);
}
