// Stand-in for IC2's IDischargingSlot: a slot whose item gives EU to its block.
package ic2.core.block.invslot;

public interface IDischargingSlot {
    /** Takes up to {@code amount} EU from the item; returns the EU it gave. */
    double discharge(double amount, boolean ignoreLimit);
}
