/*
 * Relays plasma between neighbouring blocks: a cable receiving an amount caps it at ten thousand
 * units, offers it to adjacent receivers, which may be cables themselves, and reports how much was
 * taken. A per-instance flag blocks re-entry, so a ring of cables cannot recurse forever.
 */
package com.torvavio.tilentity;

import com.torvavio.tilentity.boiler_pe.TileEntityBoilerHatch;
import com.torvavio.tilentity.forge_pe.TileEntityPlasmaForgeHatch;
import com.torvavio.tilentity.thermonuclear_reactor.TileEntityThermonuclearHatch;

import ic2.core.block.TileEntityInventory;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;

public class TileEntityPECable extends TileEntityInventory implements IPlasmaReceiver
{
    private static final int MAX_TRANSFER = 10_000;
    /**
     * True while this cable is pushing; a call arriving in that time returns 0.
     */
    private boolean transferring = false;

    @Override
    public int receivePlasma(int amount)
    {
        // Guards against endless recursion between connected cables.
        if (this.transferring)
            return 0;
        this.transferring = true;
        try
        {
            int toTransfer = Math.min(amount, MAX_TRANSFER);
            return this.pushToAdjacent(toTransfer);
        }
        finally
        {
            // Reset in finally so an exception in a neighbour cannot leave the cable refusing
            // plasma for good.
            this.transferring = false;
        }
    }

    private int pushToAdjacent(int amount)
    {
        if (amount <= 0)
            return 0;
        int remaining = amount;
        // Neighbours are offered what is still left in EnumFacing's array order; 10000 with
        // neighbours taking 4000 and 6000 stops the loop early and returns 10000.
        for (EnumFacing facing : EnumFacing.field_82609_l)
        {
            if (remaining <= 0)
                break;
            TileEntity te = this.field_145850_b.func_175625_s(this.field_174879_c.func_177972_a(facing));
            if (te == null)
                continue;
            // Hatches of the thermonuclear reactor, boiler and plasma forge are passed over even
            // if they implement IPlasmaReceiver.
            if (te instanceof TileEntityThermonuclearHatch)
                continue;
            if (te instanceof TileEntityBoilerHatch)
                continue;
            if (te instanceof TileEntityPlasmaForgeHatch)
                continue;
            if (te instanceof IPlasmaReceiver)
            {
                int accepted = ((IPlasmaReceiver) te).receivePlasma(remaining);
                remaining -= accepted;
            }
        }
        return amount - remaining;
    }
}
