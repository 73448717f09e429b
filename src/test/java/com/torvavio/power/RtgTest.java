/*
 * Runs an RTG with two pellets: a fresh plutonium pellet, and a californium pellet whose tick
 * counter is set three short of its grade's total. Over five ticks it checks the EU earned, that
 * the nearly spent pellet leaves its slot, and that the fresh pellet's counter moved on by five. A
 * refusal check on a non-pellet and three empty ticks come first to fix the zero baseline.
 */
package com.torvavio.power;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvavio.ModTestSupport;
import com.torvavio.init.ItemInit;
import com.torvavio.init.TesRegistry;
import com.torvavio.objects.items.ItemCustomRTGPellet;
import com.torvavio.tilentity.TileEntityCustomRTGen;

import ic2.core.block.comp.Energy;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.junit.Test;

public class RtgTest {

    /** Each pellet adds its EU/t while its tick budget lasts; a spent pellet leaves its slot. */
    @Test
    public void pelletsBurnIntoEu() {
        World world = ModTestSupport.world();
        TileEntityCustomRTGen rtg = ModTestSupport.place(world, new BlockPos(0, 64, 0), TesRegistry.rt_gen);
        Energy energy = rtg.getComponent(Energy.class);
        ItemCustomRTGPellet plutonium = (ItemCustomRTGPellet) ItemInit.PLUTONIUM_PELLET;
        ItemCustomRTGPellet californium = (ItemCustomRTGPellet) ItemInit.CALIFORNIUM_PELLET;

        assertFalse("a non-pellet is refused", rtg.fuelSlot.accepts(new ItemStack(ItemInit.NIGHT_UPGRADE)));
        ModTestSupport.tick(world, 3);
        assertEquals("no pellets, no EU", 0.0, energy.getEnergy(), 1e-9);

        ItemStack nearlySpent = new ItemStack(californium);
        californium.initNBT(nearlySpent);
        // initNBT runs first so the ticks-used entry exists to be written. Setting it to total - 3
        // leaves the pellet three ticks from its end.
        nearlySpent.func_77978_p().func_74768_a(ItemCustomRTGPellet.NBT_TICKS_USED, californium.getTotalTicksForGrade() - 3);
        rtg.fuelSlot.put(0, new ItemStack(plutonium));
        rtg.fuelSlot.put(3, nearlySpent);

        ModTestSupport.tick(world, 5);

        // californium gives its EU on the two ticks before its last; plutonium on all five
        double expected = 5 * plutonium.getEuPerTickForGrade() + 2 * californium.getEuPerTickForGrade();
        // For example, at 10 EU/t for plutonium and 20 EU/t for californium, the expected total
        // would be 5 * 10 + 2 * 20 = 90.
        assertEquals(expected, energy.getEnergy(), 1e-9);
        assertTrue("spent pellet gone", rtg.fuelSlot.isEmpty(3));
        // The fresh pellet's counter reads 5, one count for each tick it spent in the slot.
        assertEquals(5, ItemCustomRTGPellet.getTicksUsed(rtg.fuelSlot.get(0)));
    }
}
