/*
 * Runs a neutron irradiator for six runs of a recipe whose first output always comes and whose
 * second output comes at less than 100 % chance. A thick reflector is loaded, and water cells are
 * fed in to keep the coolant tank filled. The first run checks output count, heat text, water used
 * and reflector wear. After all runs, the totals of both outputs are checked.
 */
package com.torvavio.machines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvavio.ModTestSupport;
import com.torvavio.init.TesRegistry;
import com.torvavio.recipes.neutron.NeutronIrradiatorRecipesHandler;
import com.torvavio.tilentity.TileEntityNeutronIrradiator;

import ic2.api.item.IC2Items;
import ic2.core.item.ItemGradualInt;

import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.junit.Test;

public class NeutronIrradiatorTest {

    /**
     * A two-output recipe (the second at 50 %) with a thick reflector: paid up front, four times
     * as fast, heating to the reflector's 7500, three times the water, wearing the reflector.
     */
    @Test
    public void irradiatesWithReflectorAndCoolantAndRollsItsOutputs() {
        World world = ModTestSupport.world();
        // A fixed seed makes the second-output rolls repeat from run to run of this test.
        world.field_73012_v.setSeed(5L);
        TileEntityNeutronIrradiator te = ModTestSupport.place(world, new BlockPos(0, 64, 0), TesRegistry.neutron_irradiator);
        NeutronIrradiatorRecipesHandler.Recipe recipe = null;
        // The last recipe matching the filter is used: first output certain, a second output
        // present with chance below 100.
        for (NeutronIrradiatorRecipesHandler.Recipe r : NeutronIrradiatorRecipesHandler.getAllRecipes()) {
            if (r.hasSecondOutput() && r.chanceOutput >= 100 && r.chanceOutput2 < 100) recipe = r;
        }
        int runs = 6;
        ItemStack input = recipe.input.func_77946_l();
        input.func_190920_e(recipe.input.func_190916_E() * runs);
        te.input.put(input);
        te.reflector.put(IC2Items.getItem("thick_neutron_reflector"));

        ModTestSupport.tick(world, 100);
        // With no energy, 100 ticks pass without consuming any input.
        assertEquals("no EU, no start", runs * recipe.input.func_190916_E(), te.input.get().func_190916_E());

        // The thick reflector makes a run four times as fast, so a recipe with totalTime 400 takes
        // 100 ticks.
        int ticks = recipe.totalTime / 4;
        int poured = 0;
        for (int run = 0; run < runs; run++) {
            // The whole run's EU is demanded at once and paid before its ticks start.
            assertEquals(recipe.totalEU, te.getDemandedEnergy(), 0D);
            te.injectEnergy(null, te.getDemandedEnergy(), 0D);
            for (int t = 0; t < ticks; t++) {
                // A water cell is added whenever the tank is below 8000 and the input is empty;
                // each is counted as 1000 poured.
                if (te.coolantTank.getFluidAmount() < 8000 && te.coolantInput.isEmpty()) {
                    te.coolantInput.put(IC2Items.getItem("fluid_cell", "water"));
                    poured += 1000;
                }
                // Emptied cells are cleared each tick so the cell output slot never fills up.
                te.coolantInputOut.clear();
                world.tick();
            }
            if (run == 0) {
                assertEquals("one run", recipe.output.func_190916_E(), te.output.get().func_190916_E());
                assertEquals("heat at the thick reflector's target", "75/100%", te.getHeatText());
                // Water per tick is tripled and rounded up; 2.5 per tick becomes 8.
                int water = (int) Math.ceil(recipe.waterPerTick * 3.0D);
                assertEquals("three times the water", water * ticks, poured - te.coolantTank.getFluidAmount());
                ItemStack reflector = te.reflector.get();
                // One wear point per 10 ticks, allowing a difference of 1.
                assertEquals("worn every 10 ticks", ticks / 10,
                        ((ItemGradualInt) reflector.func_77973_b()).getCustomDamage(reflector), 1);
            }
        }
        assertTrue(te.input.isEmpty());
        assertTrue(ItemStack.func_179545_c(recipe.output, te.output.get()));
        assertEquals(runs * recipe.output.func_190916_E(), te.output.get().func_190916_E());
        int seconds = te.output2.get().func_190916_E();
        assertTrue(ItemStack.func_179545_c(recipe.output2, te.output2.get()));
        // Across the six runs the second output must come at least once and not every time.
        assertTrue("rolled: some runs give the second output, some not", seconds > 0 && seconds < runs);
    }
}
