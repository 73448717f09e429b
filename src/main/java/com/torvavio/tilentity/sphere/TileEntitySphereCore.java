/*
 * Stores energy as the centre of a multiblock: an IC2 electric block of tier 4 with output 2048
 * and a capacity of 40,000,000. The core counts as formed when an active TileEntityStabilizer sits
 * 10 blocks away in each horizontal direction and faces back toward it. Each server tick the core
 * recomputes this and sets its active flag to match. Stabilizers move energy in and out through
 * the core's energy component. storedEnergy holds an int snapshot of the energy that is sent to
 * clients, and getDisplayedFill reads it where field_72995_K is true.
 */
package com.torvavio.tilentity.sphere;

import com.torvavio.gui.ContainerSphereCore;
import com.torvavio.gui.GuiSphereCore;

import ic2.core.ContainerBase;
import ic2.core.IC2;
import ic2.core.block.wiring.TileEntityElectricBlock;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;

public class TileEntitySphereCore extends TileEntityElectricBlock {

    public static final int TIER = 4;
    public static final int OUTPUT = 2048;
    public static final int CAPACITY = 40_000_000;
    public static final int STABILIZER_DISTANCE = 10;
    /**
     * There are only four horizontal directions, so this value demands that all four stabilizers
     * are online.
     */
    public static final int REQUIRED_STABILIZERS = 4;

    /**
     * The energy is truncated to an int. That is enough range, because CAPACITY of 40,000,000 is
     * well below Integer.MAX_VALUE.
     */
    private int storedEnergy;

    // check the four horizontal directions for an active stabilizer at distance 10 facing back at the core
    public int getStabilizersOnline() {
        int online = 0;
        for (EnumFacing dir : EnumFacing.field_176754_o) {
            BlockPos stabilizerPos = field_174879_c.func_177967_a(dir, STABILIZER_DISTANCE);
            TileEntity te = field_145850_b.func_175625_s(stabilizerPos);
            if (te instanceof TileEntityStabilizer) {
                TileEntityStabilizer stabilizer = (TileEntityStabilizer) te;
                if (stabilizer.getActive() && stabilizer.getFacing() == dir.func_176734_d()) {
                    online++;
                }
            }
        }
        return online;
    }

    public boolean isFormed() {
        return getStabilizersOnline() >= REQUIRED_STABILIZERS;
    }

    public TileEntitySphereCore() {
        super(TIER, OUTPUT, CAPACITY);
        this.energy.setCapacity(((double) CAPACITY));
        this.chargeSlot.setTier(TIER);
        this.dischargeSlot.setTier(TIER);
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        boolean formed = isFormed();
        // setActive is called only when the state differs, so an unchanged state is not written
        // again every tick.
        if (getActive() != formed) {
            this.setActive(formed);
        }

        int now = (int) energy.getEnergy();
        // The sync runs only when the value changed and the world time is a multiple of 4. A
        // change can therefore reach clients up to 3 ticks late.
        if (now != storedEnergy && field_145850_b.func_82737_E() % 4L == 0L) {
            storedEnergy = now;
            IC2.network.get(true).updateTileEntityField(this, "storedEnergy");
        }
    }

    public double getDisplayedFill() {
        double stored = field_145850_b.field_72995_K ? (double) storedEnergy : energy.getEnergy();
        // Example: 10,000,000 stored gives 0.25. Math.min caps the result at 1.0.
        return Math.min(1.0, stored / (double) CAPACITY);
    }

    @Override
    public List<String> getNetworkedFields() {
        List<String> fields = new ArrayList<>(super.getNetworkedFields());
        // "active" is added only if the parent does not already list it, so the field is not
        // listed twice.
        if (!fields.contains("active")) {
            fields.add("active");
        }
        fields.add("storedEnergy");
        return fields;
    }

    public ContainerBase<? extends TileEntityElectricBlock> getGuiContainer(EntityPlayer player) {
        return new ContainerSphereCore(player, this);
    }

    public GuiScreen getGui(EntityPlayer player, boolean isAdmin) {
        return new GuiSphereCore(new ContainerSphereCore(player, this));
    }

    public AxisAlignedBB getRenderBoundingBox() {
        // The box grows by 11 in every direction, so it covers the stabilizers 10 blocks out plus
        // their own block.
        return new AxisAlignedBB(field_174879_c).func_186662_g(STABILIZER_DISTANCE + 1);
    }
}
