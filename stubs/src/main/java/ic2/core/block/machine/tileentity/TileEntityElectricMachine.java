// Stand-in for IC2's TileEntityElectricMachine: a machine with an EU sink buffer (on every side,
// at its tier) and a discharge slot whose battery feeds the buffer.
package ic2.core.block.machine.tileentity;

import ic2.core.block.TileEntityInventory;
import ic2.core.block.comp.Energy;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotDischarge;

public abstract class TileEntityElectricMachine extends TileEntityInventory {
    protected final Energy energy;
    public final InvSlotDischarge dischargeSlot;

    public TileEntityElectricMachine(int maxEnergy, int tier) {
        this.dischargeSlot = new InvSlotDischarge(this, InvSlot.Access.NONE, tier, InvSlot.InvSide.ANY);
        this.energy = addComponent(Energy.asBasicSink(this, maxEnergy, tier).addManagedSlot(dischargeSlot));
    }
}
