/*
 * Places a hybrid solar panel at one fixed position and compares its output with
 * IC2AConfig.hybridSolarEu under different conditions: world time, a night upgrade, a block placed
 * above it, and an MFE beside it. The second test runs its phases in order on a single panel. Each
 * of its assertions is therefore the running total of everything stored by the earlier phases.
 */
package com.torvavio.power;

import static org.junit.Assert.assertEquals;

import com.torvavio.ModTestSupport;
import com.torvavio.init.ItemInit;
import com.torvavio.init.TesRegistry;
import com.torvavio.tilentity.BaseSolarPanel;
import com.torvavio.tilentity.energystorage.TileEntityPlasmatronMFE;
import com.torvavio.util.config.IC2AConfig;

import ic2.api.item.ElectricItem;
import ic2.core.block.comp.Energy;
import ic2.core.ref.ItemName;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.junit.Test;

public class SolarPanelTest {

    private static final BlockPos PANEL = new BlockPos(0, 64, 0);

    /** In daylight a panel makes its EU/t and hands it to the MFE beside it; the MFE keeps it. */
    @Test
    public void daylightFillsAdjacentMfe() {
        World world = ModTestSupport.world();
        // These tests treat the value 6000 passed to func_72877_b as day, and 18000 (below) as
        // night.
        world.func_72877_b(6000);
        BaseSolarPanel panel = ModTestSupport.place(world, PANEL, TesRegistry.hybrid_solar_panel);
        TileEntityPlasmatronMFE mfe = ModTestSupport.place(world, PANEL.func_177974_f(), TesRegistry.plasmatronmfe);

        ModTestSupport.tick(world, 10);

        double made = 10 * IC2AConfig.hybridSolarEu;
        // No EU leaves the two blocks, so the panel's store and the MFE's store together must hold
        // all 10 ticks of output.
        assertEquals(made, panel.getStoredEnergy() + mfe.energy.getEnergy(), 1e-9);
        // For example, with hybridSolarEu at 100, the MFE holds 900 and the panel keeps the last
        // tick's 100.
        assertEquals("all but the last tick's EU went over", made - IC2AConfig.hybridSolarEu,
                mfe.energy.getEnergy(), 1e-9);
    }

    /**
     * Night makes nothing; the night upgrade makes half at night and nothing by day; a roof stops
     * the sun; the panel charges an item.
     */
    @Test
    public void nightUpgradeAndSunRules() {
        World world = ModTestSupport.world();
        BaseSolarPanel panel = ModTestSupport.place(world, PANEL, TesRegistry.hybrid_solar_panel);
        double eu = IC2AConfig.hybridSolarEu;

        world.func_72877_b(18000);
        ModTestSupport.tick(world, 4);
        assertEquals("night without upgrade", 0.0, panel.getStoredEnergy(), 1e-9);

        panel.nightUpgrade.put(new ItemStack(ItemInit.NIGHT_UPGRADE));
        ModTestSupport.tick(world, 4);
        // Four ticks at half rate add 4 * eu / 2 = 2 * eu to the panel's store.
        assertEquals("night with upgrade: half rate", 4 * eu / 2, panel.getStoredEnergy(), 1e-9);

        world.func_72877_b(6000);
        ModTestSupport.tick(world, 4);
        // The total does not change from the night phase, so by day the upgraded panel adds
        // nothing.
        assertEquals("day with upgrade", 4 * eu / 2, panel.getStoredEnergy(), 1e-9);

        panel.nightUpgrade.clear();
        // The block sits three above the panel, not directly on it, and the total still stays at 4
        // * eu / 2 with the upgrade removed.
        world.func_175656_a(PANEL.func_177982_a(0, 3, 0), Blocks.field_150347_e.func_176223_P());
        ModTestSupport.tick(world, 4);
        assertEquals("day under a roof", 4 * eu / 2, panel.getStoredEnergy(), 1e-9);

        world.func_175698_g(PANEL.func_177982_a(0, 3, 0));
        ModTestSupport.tick(world, 4);
        // Four open-sky ticks at full rate add 4 * eu on top of the 2 * eu stored by the night
        // phase.
        assertEquals("open sky again", 4 * eu / 2 + 4 * eu, panel.getStoredEnergy(), 1e-9);

        // the panel charges an item once per tick, within the item's transfer limit
        ItemStack crystal = ItemName.energy_crystal.getItemStack();
        panel.chargeSlot.put(crystal);
        // The 10000 EU is more than one tick's charge, so the crystal's 2048 shows the per-tick
        // limit rather than a shortage of EU.
        panel.getComponent(Energy.class).addEnergy(10000);
        ModTestSupport.tick(world, 1);
        assertEquals(2048.0, ElectricItem.manager.getCharge(crystal), 0.0);
    }
}
