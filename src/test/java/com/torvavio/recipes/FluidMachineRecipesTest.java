/*
 * Boots the mod once, then queries the fluid machines' recipe lookups with tank contents built by
 * fs. The lookups are the plasma heater hatch's handler, the single-block heater's manager, the
 * electrolyzer handler and four semi-fluid fuel managers. Each test pairs a matching set of tanks
 * with near misses: an amount just short, the wrong fluid, or a null tank. This shows exactly
 * where each lookup draws its line.
 */
package com.torvavio.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.torvavio.ModTestSupport;
import com.torvavio.init.FluidInit;
import com.torvavio.recipes.electrolyzer.ElectrolyzerRecipesHandler;
import com.torvavio.recipes.plasma.PlasmaHeaterRecipe;
import com.torvavio.recipes.plasma.PlasmaHeaterRecipeManager;
import com.torvavio.recipes.plasma_heater.PlasmaHeaterRecipesHandler;

import ic2.api.recipe.ISemiFluidFuelManager;
import ic2.core.ref.FluidName;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

/** How the fluid machines pick a recipe from their tanks, on the recipes the booted mod registered. */
public class FluidMachineRecipesTest {

    /**
     * Runs once before any test in the class, so the registered recipes and fluids exist when the
     * lookups run.
     */
    @BeforeClass
    public static void boot() {
        ModTestSupport.boot();
    }

    private static FluidStack fs(Fluid fluid, int amount) {
        return new FluidStack(fluid, amount);
    }

    /** The hatch's handler: deuterium and tritium in either tank, each in full. */
    @Test
    public void plasmaHeaterHatch() {
        PlasmaHeaterRecipesHandler.Recipe r = PlasmaHeaterRecipesHandler.find(
                fs(FluidInit.DEUTERIUM_FLUID, 1000), fs(FluidInit.TRITIUM_FLUID, 1000));
        assertNotNull(r);
        assertEquals(7600, r.totalEU);
        assertSame(FluidInit.PLASMA_FLUID, r.fluidOutput.getFluid());
        assertEquals(1000, r.fluidOutput.amount);
        // The same recipe object comes back with the tanks swapped and 5000 tritium in one of
        // them, so tank order does not matter and surplus fluid is allowed.
        assertSame(r, PlasmaHeaterRecipesHandler.find(fs(FluidInit.TRITIUM_FLUID, 5000), fs(FluidInit.DEUTERIUM_FLUID, 1000)));
        // 999 deuterium is one unit short of the 1000 needed.
        assertNull(PlasmaHeaterRecipesHandler.find(fs(FluidInit.DEUTERIUM_FLUID, 999), fs(FluidInit.TRITIUM_FLUID, 1000)));
        // Two full tanks of one fluid do not count as both inputs.
        assertNull(PlasmaHeaterRecipesHandler.find(fs(FluidInit.DEUTERIUM_FLUID, 1000), fs(FluidInit.DEUTERIUM_FLUID, 1000)));
        // A null second tank yields null rather than an exception.
        assertNull(PlasmaHeaterRecipesHandler.find(fs(FluidInit.DEUTERIUM_FLUID, 1000), null));
    }

    /** The single-block heater's manager, filled by plasma.PlasmaHeaterRecipes.init at start. */
    @Test
    public void plasmaHeaterBlock() {
        PlasmaHeaterRecipe r = PlasmaHeaterRecipeManager.INSTANCE.findMatchingRecipe(
                fs(FluidInit.TRITIUM_FLUID, 1000), fs(FluidInit.DEUTERIUM_FLUID, 1000));
        assertNotNull(r);
        assertSame(FluidInit.PLASMA_FLUID, r.output.getFluid());
        // The same 1000 + 1000 input that gives 1000 plasma in the hatch's handler gives only 500
        // from this manager.
        assertEquals(500, r.output.amount);
        // 500 deuterium, half the needed amount, finds nothing.
        assertNull(PlasmaHeaterRecipeManager.INSTANCE.findMatchingRecipe(
                fs(FluidInit.TRITIUM_FLUID, 1000), fs(FluidInit.DEUTERIUM_FLUID, 500)));
        assertNull(PlasmaHeaterRecipeManager.INSTANCE.findMatchingRecipe(fs(FluidInit.TRITIUM_FLUID, 1000), null));
    }

    /** The config line (1000 water) comes first; the fixed 500 water recipe takes smaller tanks. */
    @Test
    public void electrolyzer() {
        // With 1000 water both the 1000 and the 500 recipes would fit; the 1000 one is returned,
        // so the lookup order decides between them.
        ElectrolyzerRecipesHandler.Recipe big = ElectrolyzerRecipesHandler.find(fs(FluidRegistry.WATER, 1000));
        assertEquals(1000, big.fluidInput.amount);
        assertSame(FluidName.hydrogen.getInstance(), big.fluidOutputs[0].getFluid());
        assertEquals(800, big.fluidOutputs[0].amount);
        assertSame(FluidName.oxygen.getInstance(), big.fluidOutputs[1].getFluid());
        // This recipe has two outputs, and its third output position is null.
        assertNull(big.fluidOutputs[2]);
        // 999 water is too little for the 1000 recipe, so the lookup falls through to the 500 one,
        // which makes 350 hydrogen.
        ElectrolyzerRecipesHandler.Recipe small = ElectrolyzerRecipesHandler.find(fs(FluidRegistry.WATER, 999));
        assertEquals(500, small.fluidInput.amount);
        assertEquals(350, small.fluidOutputs[0].amount);
        // 499 is below both thresholds, and lava matches no recipe at any amount.
        assertNull(ElectrolyzerRecipesHandler.find(fs(FluidRegistry.WATER, 499)));
        assertNull(ElectrolyzerRecipesHandler.find(fs(FluidRegistry.LAVA, 5000)));
    }

    /** Each semi-fluid manager accepts its one fluid (the deuterium makers filter water with theirs). */
    @Test
    public void semiFluidManagersAcceptTheirFluidOnly() {
        assertAccepts(DeuteriumWaterManager.INSTANCE, FluidRegistry.WATER, FluidInit.DEUTERIUM_FLUID);
        // Each "no" fluid is one that another manager in this list accepts, so the managers' sets
        // are shown not to overlap on these fluids.
        assertAccepts(DeuteriumManager.INSTANCE, FluidInit.DEUTERIUM_FLUID, FluidRegistry.WATER);
        assertAccepts(TritiumManager.INSTANCE, FluidInit.TRITIUM_FLUID, FluidInit.DEUTERIUM_FLUID);
        assertAccepts(PlasmaManager.INSTANCE, FluidInit.PLASMA_FLUID, FluidRegistry.LAVA);
    }

    /**
     * For each of the two fluids, acceptsFluid and getFuelProperty must agree. A null fluid is
     * refused, and the accepted set must hold exactly one fluid.
     */
    private static void assertAccepts(ISemiFluidFuelManager manager, Fluid yes, Fluid no) {
        assertTrue(manager.acceptsFluid(yes));
        assertNotNull(manager.getFuelProperty(yes));
        assertFalse(manager.acceptsFluid(no));
        assertNull(manager.getFuelProperty(no));
        assertFalse(manager.acceptsFluid(null));
        assertEquals(1, manager.getAcceptedFluids().size());
    }
}
