/*
 * Acts as a relay that passes plasma it receives on to neighbouring plasma receivers, capping each
 * transfer at 10000. The six neighbours are tried in turn until the amount is used up, and the
 * return value is how much they took in total. A re-entrancy flag makes a cable that is already
 * mid-transfer refuse input, so plasma bounced back along a ring of cables returns 0 instead of
 * recursing.
 */
package com.torvavio.tilentity;

import com.torvavio.tilentity.boiler_pe.TileEntityBoilerHatch;
import com.torvavio.tilentity.forge_pe.TileEntityPlasmaForgeHatch;
import com.torvavio.tilentity.fusion_reactor.TileEntityFusionReactorHatch;

import ic2.core.block.TileEntityInventory;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;

public class TileEntityPECable extends TileEntityInventory implements IPlasmaReceiver {

    private static final int MAX_TRANSFER = 10000;

    /**
     * True only while this cable is inside its own receivePlasma call.
     */
    private boolean transferring = false;

    @Override
    public int receivePlasma(final int amount) {
        // A cable already inside a transfer accepts nothing, which ends loops between cables that
        // feed each other.
        if (transferring) return 0;
        transferring = true;
        try {
            // The finally block clears the flag even if a neighbour throws; offering 15000 passes
            // on at most 10000.
            int toTransfer = Math.min(amount, MAX_TRANSFER);
            return pushToAdjacent(toTransfer);
        } finally {
            transferring = false;
        }
    }

    private int pushToAdjacent(final int amount) {
        if (amount <= 0) return 0;
        int remaining = amount;

        // Neighbours are tried in the fixed order of the facing values, and each gets what is left
        // after the earlier ones.
        for (EnumFacing facing : EnumFacing.field_82609_l) {
            if (remaining <= 0) break;

            TileEntity te = field_145850_b.func_175625_s(field_174879_c.func_177972_a(facing));
            if (te == null) continue;

            // The three hatch types are skipped even if they are receivers, so a cable never feeds
            // them.
            if (te instanceof TileEntityFusionReactorHatch) {
                continue;
            }
            if (te instanceof TileEntityBoilerHatch) {
                continue;
            }
            if (te instanceof TileEntityPlasmaForgeHatch) {
                continue;
            }
            if (!(te instanceof IPlasmaReceiver)) {
                continue;
            }
            int accepted = ((IPlasmaReceiver) te).receivePlasma(remaining);
            remaining -= accepted;
        }

        // Returns only what neighbours accepted: of 10000 offered, if they take 4000 and 6000, the
        // result is 10000.
        return amount - remaining;
    }
}
