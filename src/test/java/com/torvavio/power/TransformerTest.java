package com.torvavio.power;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvavio.ModTestSupport;
import com.torvavio.init.BlockInit;
import com.torvavio.init.TesRegistry;

import ic2.core.block.wiring.TileEntityElectricBlock;
import ic2.core.block.wiring.TileEntityTransformer;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.junit.Test;

public class TransformerTest {

    /**
     * The CV transformer takes tier-8 EU through its face and gives it out at tier 7, low enough
     * for an ultra-conductive cable (tier-8 packets do not fit it); switched to step-up, EU flows
     * the other way.
     */
    @Test
    public void stepsBetweenItsTiers() {
        World world = ModTestSupport.world();
        EntityPlayer player = ModTestSupport.player(world);
        BlockPos at = new BlockPos(0, 64, 0);
        TileEntityTransformer transformer = ModTestSupport.place(world, at, TesRegistry.cv_transformer);
        TileEntityElectricBlock photon = ModTestSupport.place(world, at.func_177978_c(), TesRegistry.photonmfe);
        photon.setFacing(EnumFacing.SOUTH);
        placeCable(world, at.func_177968_d(), BlockInit.ULTRA_CONDUCT_CABLE, player);
        TileEntityElectricBlock quantum = ModTestSupport.place(world, at.func_177967_a(EnumFacing.SOUTH, 2), TesRegistry.quantummfe);
        quantum.setFacing(EnumFacing.SOUTH);
        photon.energy.addEnergy(1e9);

        ModTestSupport.tick(world, 3);
        // one tick to fill the transformer, then one photon packet per tick crosses
        assertEquals(2 * photon.output, quantum.energy.getEnergy(), 0.01);

        double before = photon.energy.getEnergy();
        photon.setFacing(EnumFacing.WEST);
        quantum.setFacing(EnumFacing.NORTH);
        transformer.onNetworkEvent(player, TileEntityTransformer.Mode.stepup.ordinal());
        ModTestSupport.tick(world, 5);
        assertTrue("stepped up into the photon MFE", photon.energy.getEnergy() > before);
    }

    static void placeCable(World world, BlockPos pos, Block cable, EntityPlayer player) {
        IBlockState state = cable.func_176223_P();
        world.func_175656_a(pos, state);
        cable.func_180633_a(world, pos, state, player, new ItemStack(cable));
    }
}
