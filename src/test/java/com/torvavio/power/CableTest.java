package com.torvavio.power;

import static org.junit.Assert.assertEquals;

import com.torvavio.ModTestSupport;
import com.torvavio.init.BlockInit;
import com.torvavio.init.TesRegistry;
import com.torvavio.tilentity.TileEntityCable;

import ic2.core.block.wiring.TileEntityElectricBlock;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.junit.Test;

public class CableTest {

    private static final BlockPos SOURCE = new BlockPos(0, 64, 0);

    /** EU crosses a line of cables less their loss, not over their capacity, and not once it is cut. */
    @Test
    public void euCrossesCableWithLoss() {
        World world = ModTestSupport.world();
        EntityPlayer player = ModTestSupport.player(world);
        TileEntityElectricBlock source = ModTestSupport.place(world, SOURCE, TesRegistry.plasmatronmfe);
        source.setFacing(EnumFacing.EAST);
        for (int i = 1; i <= 3; i++) {
            TransformerTest.placeCable(world, SOURCE.func_177967_a(EnumFacing.EAST, i), BlockInit.SUPER_CONDUCT_CABLE, player);
        }
        TileEntityElectricBlock sink = ModTestSupport.place(world, SOURCE.func_177967_a(EnumFacing.EAST, 4), TesRegistry.auratonmfe);
        sink.setFacing(EnumFacing.EAST);
        TileEntityCable middle = (TileEntityCable) world.func_175625_s(SOURCE.func_177967_a(EnumFacing.EAST, 2));
        assertEquals("linked west and east", 0x30, middle.getConnectivity());

        source.energy.addEnergy(1e6);
        ModTestSupport.tick(world, 1);
        assertEquals(source.output - 3 * 0.002, sink.energy.getEnergy(), 1e-9);
        assertEquals(1e6 - source.output, source.energy.getEnergy(), 1e-9);

        world.func_175698_g(middle.func_174877_v());
        double got = sink.energy.getEnergy();
        ModTestSupport.tick(world, 1);
        assertEquals("cut line carries nothing", got, sink.energy.getEnergy(), 0.0);

        // a quantum MFE's packets (tier 7) are above the super-conductive cable's capacity
        World world2 = ModTestSupport.world();
        TileEntityElectricBlock quantum = ModTestSupport.place(world2, SOURCE, TesRegistry.quantummfe);
        quantum.setFacing(EnumFacing.EAST);
        TransformerTest.placeCable(world2, SOURCE.func_177974_f(), BlockInit.SUPER_CONDUCT_CABLE, player);
        TileEntityElectricBlock sink2 = ModTestSupport.place(world2, SOURCE.func_177967_a(EnumFacing.EAST, 2), TesRegistry.auratonmfe);
        quantum.energy.addEnergy(1e6);
        ModTestSupport.tick(world2, 2);
        assertEquals(0.0, sink2.energy.getEnergy(), 0.0);
    }
}
