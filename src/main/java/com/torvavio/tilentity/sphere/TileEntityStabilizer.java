/*
 * Relays energy between an external network and a TileEntitySphereCore located 10 blocks along the
 * stabilizer's facing. The stabilizer has a 4096 EU buffer, accepts energy on every side except
 * the bottom and emits only downward. On each server tick while active, it pushes everything above
 * 2048 into the core. If the core is formed, it then refills itself from the core back up to 2048.
 * In effect the upper half of the buffer feeds the core and the lower half feeds the bottom
 * output. Right-clicking the block opens the core's GUI.
 */
package com.torvavio.tilentity.sphere;

import ic2.core.IC2;
import ic2.core.block.wiring.TileEntityElectricBlock;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.TextComponentTranslation;

public class TileEntityStabilizer extends TileEntityElectricBlock {

    private static final int BUFFER = 4096;

    public TileEntityStabilizer() {
        // The arguments are tier 4 and output 2048, which equals half of BUFFER. That half-way
        // mark is the split point used in updateEntityServer.
        super(4, 2048, BUFFER);
        chargeSlot.setTier(4);
        dischargeSlot.setTier(4);
    }

    // accept energy from sides and top, emit only from the bottom
    private void useBottomSource() {
        EnumSet<EnumFacing> bottom = EnumSet.of(EnumFacing.DOWN);
        energy.setDirections(EnumSet.complementOf(bottom),       // accept from sides / top
            bottom);    // push out the bottom only
    }

    @Override
    protected void onLoaded() {
        super.onLoaded();
        useBottomSource();
    }

    @Override
    public void setFacing(EnumFacing facing) {
        super.setFacing(facing);
        // Reapplied after every facing change, so the energy sides stay tied to DOWN whatever the
        // facing is.
        useBottomSource();
    }

    //server tick - move energy above 2048 into the core, then refill up to 2048 from a formed core
    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        TileEntitySphereCore core = findCore();
        // An inactive stabilizer moves no energy. Its active state is toggled by SphereEvents.
        if (core == null || !this.getActive()) {
            return;
        }

        //push the energy above 2048 into core (limited by core's free space)
        double excess = energy.getEnergy() - 2048.0;
        // Example: with 3000 stored and 500 free in the core, the excess is 952 and inbound is
        // 500. A buffer at or below 2048 moves nothing.
        double inbound = Math.min(Math.max(0.0, excess), core.energy.getFreeEnergy());
        if (inbound > 0) {
            double moved = energy.useEnergy(inbound, false);
            core.energy.addEnergy(moved);
        }

        //take energy back from the core up to 2048 (only when formed)
        if (core.isFormed()) {
            // Example: with 1500 stored and 10,000 in the core, wanted is 548. If the push above
            // left more than 2048 because the core was full, wanted is negative and nothing is
            // taken.
            double wanted = Math.min(2048.0 - energy.getEnergy(), core.energy.getEnergy());
            if (wanted > 0) {
                double taken = core.energy.useEnergy(wanted, false);
                energy.addEnergy(taken);
            }
        }
    }

    protected boolean onActivated(EntityPlayer player, EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ) {
        // Where field_72995_K is true, the click is reported as handled without doing anything
        // else.
        if (field_145850_b.field_72995_K) {
            return true;
        }
        TileEntitySphereCore core = findCore();
        if (core == null) {
            player.func_145747_a(new TextComponentTranslation("torvavio.sphere.no_core"));
        } else {
            IC2.platform.launchGui(player, core);
        }
        return true;
    }

    @Override
    public List<String> getNetworkedFields() {
        List<String> fields = new ArrayList<>(super.getNetworkedFields());
        if (!fields.contains("active")) {
            fields.add("active");
        }
        return fields;
    }

    public TileEntitySphereCore findCore() {
        // The core itself only counts a stabilizer whose facing points back at it. This lookup
        // uses the same distance along getFacing, so both sides agree on which core is meant.
        TileEntity te = field_145850_b.func_175625_s(field_174879_c.func_177967_a(getFacing(), TileEntitySphereCore.STABILIZER_DISTANCE));
        return te instanceof TileEntitySphereCore ? (TileEntitySphereCore) te : null;
    }

}
