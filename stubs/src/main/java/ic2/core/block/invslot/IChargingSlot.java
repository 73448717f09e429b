// Stand-in for IC2's IChargingSlot: a slot whose item takes EU from its block.
package ic2.core.block.invslot;

public interface IChargingSlot {
    /** Puts up to {@code amount} EU into the item; returns the EU it took. */
    double charge(double amount);
}
