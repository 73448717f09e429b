/*
 * Drives a digital miner through its screens: a scan with no energy stays idle, a scan with a full
 * buffer finds the one thorium ore and opens the results screen, and starting mining from there
 * sinks a pipe shaft down to the ore's layer and puts the ore in the output. A final click on the
 * results screen returns to the main screen.
 */
package com.torvavio.machines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torvavio.ModTestSupport;
import com.torvavio.client.gui.GuiDigitalMinerMain;
import com.torvavio.init.BlockInit;
import com.torvavio.init.TesRegistry;
import com.torvavio.tilentity.TileEntityDigitalMiner;

import ic2.api.item.IC2Items;
import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.block.comp.Energy;
import ic2.core.block.machine.BlockMiningPipe;
import ic2.core.gui.MouseButton;
import ic2.core.gui.dynamic.DynamicGui;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.junit.Test;

public class DigitalMinerTest {

    /** Scan (results screen), then mine: a pipe shaft down to the ore's layer, the ore into the output. */
    @Test
    public void scansShowsResultsAndMinesTheOreBelow() {
        World world = ModTestSupport.world();
        EntityPlayer player = ModTestSupport.player(world);
        // The screen clicks below go through IC2's network, so the test player is set as its
        // clientPlayer first.
        IC2.network.get(false).clientPlayer = player;
        BlockPos pos = new BlockPos(0, 10, 0);
        // The ore sits one block east of the miner's column and five below it, so the shaft runs
        // down x = 0 from y 9 to y 5.
        BlockPos ore = new BlockPos(1, 5, 0);
        world.func_175656_a(ore, BlockInit.THORIUM_ORE.func_176223_P());
        TileEntityDigitalMiner te = ModTestSupport.place(world, pos, TesRegistry.digital_miner);
        te.drillSlot.put(IC2Items.getItem("drill"));
        ItemStack pipes = IC2Items.getItem("mining_pipe", "pipe");
        // Ten pipes are loaded; the shaft uses five of them (y 5 to 9), leaving the five asserted
        // later.
        pipes.func_190920_e(10);
        te.pipeSlot.put(pipes);

        assertTrue(world.func_180495_p(pos).func_177230_c().func_180639_a(world, pos, world.func_180495_p(pos),
                player, EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 1F, 0.5F));
        GuiIC2<?> main = (GuiIC2<?>) IC2.platform.lastGui;
        assertEquals(GuiDigitalMinerMain.class, main.getClass());
        main.mouseClickedAt(10, 78, MouseButton.left); // Scan, event 1
        ModTestSupport.tick(world, 3);
        // Without energy, the click changes nothing and the state stays idle.
        assertEquals("no EU, no scan", TileEntityDigitalMiner.STATE_IDLE, te.getState());

        Energy energy = te.getComponent(Energy.class);
        // The buffer is filled to capacity so the second scan can run.
        energy.addEnergy(energy.getCapacity());
        main.mouseClickedAt(10, 78, MouseButton.left);
        ModTestSupport.tick(world, 3);
        assertEquals(TileEntityDigitalMiner.STATE_SCAN_COMPLETE, te.getState());
        GuiIC2<?> results = (GuiIC2<?>) IC2.platform.lastGui;
        assertEquals("the results screen", DynamicGui.class, results.getClass());
        // The results screen's container is bound to this same tile.
        assertSame(te, IC2.platform.lastContainer.base);
        assertEquals(new ItemStack(BlockInit.THORIUM_ORE).func_82833_r() + " x1", te.getTallyLine(1));

        results.mouseClickedAt(106, 126, MouseButton.left); // start mining, event 3
        // Mining starts at the click itself, before any tick.
        assertEquals(TileEntityDigitalMiner.STATE_MINING, te.getState());
        ModTestSupport.tick(world, 40);
        // Every block from y 5 up to y 9 in the miner's column must now be a mining pipe.
        for (int y = 5; y < 10; y++) {
            assertTrue("pipe at " + y, world.func_180495_p(new BlockPos(0, y, 0)).func_177230_c() instanceof BlockMiningPipe);
        }
        assertEquals(5, te.pipeSlot.get().func_190916_E());
        // The ore's position is left as air, and the first output slot holds the ore item.
        assertSame(Blocks.field_150350_a, world.func_180495_p(ore).func_177230_c());
        assertTrue(ItemStack.func_179545_c(new ItemStack(BlockInit.THORIUM_ORE), te.outputInv.get(0)));
        assertEquals("job done", TileEntityDigitalMiner.STATE_IDLE, te.getState());

        results.mouseClickedAt(10, 126, MouseButton.left); // back, event 4
        ModTestSupport.tick(world, 3);
        // Back returns to the main miner screen class.
        assertEquals(GuiDigitalMinerMain.class, IC2.platform.lastGui.getClass());
    }
}
