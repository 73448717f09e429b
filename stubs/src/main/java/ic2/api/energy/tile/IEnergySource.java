// Stand-in for IC2's IEnergySource: a producer of the energy net.
package ic2.api.energy.tile;

public interface IEnergySource extends IEnergyEmitter {
    /** EU the source can give this tick. */
    double getOfferedEnergy();

    /** Takes {@code amount} EU (at most what was offered) out of the source. */
    void drawEnergy(double amount);

    int getSourceTier();
}
