// Stand-in for IC2's IEnergyConductor: a cable passing EU on, losing some on the way.
package ic2.api.energy.tile;

public interface IEnergyConductor extends IEnergyAcceptor, IEnergyEmitter {
    /** EU lost per packet passing this conductor. */
    double getConductionLoss();

    double getInsulationEnergyAbsorption();

    double getInsulationBreakdownEnergy();

    /** Packet size (EU/packet) at or above which the conductor does not carry a packet. */
    double getConductorBreakdownEnergy();

    void removeInsulation();

    void removeConductor();
}
