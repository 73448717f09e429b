/*
 * Checks that the electric heat generator turns stored EU into heat according to the coils in its
 * coil slot. The test first checks which items the slot accepts, then fills four of its positions.
 * One tick with no EU must give no heat, and one tick with EU must give both the heat and the
 * matching EU cost.
 */
package com.torvavio.power;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvavio.ModTestSupport;
import com.torvavio.init.ItemInit;
import com.torvavio.init.TesRegistry;
import com.torvavio.tilentity.TileEntityElectricHeatGenerator;

import ic2.core.block.comp.Energy;
import ic2.core.item.type.CraftingItemType;
import ic2.core.ref.ItemName;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.junit.Test;

public class HeatGeneratorTest {

    /** Coils in the slot set the heat per tick (IC2 coil 10, advanced 20, nano 40, quantum 80), paid in EU. */
    @Test
    public void turnsEuIntoHeatByItsCoils() {
        World world = ModTestSupport.world();
        TileEntityElectricHeatGenerator heater = ModTestSupport.place(world, new BlockPos(0, 64, 0), TesRegistry.electric_heater);
        Energy energy = heater.getComponent(Energy.class);

        ItemStack ic2Coil = ItemName.crafting.getItemStack(CraftingItemType.coil);
        assertTrue(heater.coilSlot.accepts(ic2Coil));
        assertTrue(heater.coilSlot.accepts(new ItemStack(ItemInit.QUANTUM_COIL)));
        assertFalse(heater.coilSlot.accepts(new ItemStack(ItemInit.NIGHT_UPGRADE)));
        heater.coilSlot.put(0, ic2Coil);
        heater.coilSlot.put(1, new ItemStack(ItemInit.ADVANCED_COIL));
        heater.coilSlot.put(2, new ItemStack(ItemInit.NANO_COIL));
        // Position 5 is filled while 3 and 4 stay empty, so the expected heat counts only the
        // filled positions and ignores the gaps between them.
        heater.coilSlot.put(5, new ItemStack(ItemInit.QUANTUM_COIL));

        ModTestSupport.tick(world, 1);
        assertEquals("no EU, no heat", 0, heater.getHeatBuffer());

        energy.addEnergy(1000);
        ModTestSupport.tick(world, 1);
        // The four coils give 10 + 20 + 40 + 80 = 150 heat in one tick. The EU left is 1000 - 150
        // = 850, so each unit of heat costs one EU.
        assertEquals(150, heater.getHeatBuffer());
        assertEquals(850.0, energy.getEnergy(), 1e-9);
    }
}
