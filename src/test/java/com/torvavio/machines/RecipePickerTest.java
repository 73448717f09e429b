/*
 * Drives the two recipe-locked machines, the advanced assembler and the chemistry station, through
 * their real screens and through direct hologram calls. pick opens the main screen with a block
 * right-click, presses its select-recipe button, then clicks the picker cell for a recipe, while
 * IC2.platform.lastGui and lastContainer expose the screen the test is on. Hologram index n
 * selects the n-th recipe counting from 1, with 0 meaning auto, so list index i is passed as i +
 * 1. The event-1 button is pressed on the main screen that pick leaves open, and powered tops up
 * the buffer before each tick.
 */
package com.torvavio.machines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torvavio.ModTestSupport;
import com.torvavio.init.FluidInit;
import com.torvavio.init.TesRegistry;
import com.torvavio.recipes.assembler.AdvancedAssemblerRecipesHandler;
import com.torvavio.recipes.chemistry.ChemistryStationRecipesHandler;
import com.torvavio.tilentity.AdvancedAssemblerMainGui;
import com.torvavio.tilentity.AdvancedAssemblerRecipePickerGui;
import com.torvavio.tilentity.ChemistryStationMainGui;
import com.torvavio.tilentity.ChemistryStationRecipePickerGui;
import com.torvavio.tilentity.TileEntityAdvancedAssembler;
import com.torvavio.tilentity.TileEntityChemistryStation;

import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.block.TileEntityBlock;
import ic2.core.block.comp.Energy;
import ic2.core.gui.MouseButton;
import ic2.core.slot.SlotHologramSlot;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;

import org.junit.Test;

/** The assembler and the chemistry station: a recipe locked through the picker screens, and event 1. */
public class RecipePickerTest {

    /**
     * One position, in a fresh world for each test.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    @Test
    public void assemblerRunsOnlyThePickedRecipeAndClearsItsTank() {
        World world = ModTestSupport.world();
        EntityPlayer player = ModTestSupport.player(world);
        TileEntityAdvancedAssembler te = ModTestSupport.place(world, POS, TesRegistry.advanced_assembler);
        List<AdvancedAssemblerRecipesHandler.Recipe> all = AdvancedAssemblerRecipesHandler.getAllRecipes();
        int index = 0;
        while (!all.get(index).requiresFluids()) index++;
        AdvancedAssemblerRecipesHandler.Recipe recipe = all.get(index);
        // Twice each input and three times the fluid, so one run leaves one item set and two fluid
        // shares behind.
        for (int i = 0; i < recipe.inputs.length; i++) te.inputSlots[i].put(twice(recipe.inputs[i]));
        FluidStack fluid = recipe.fluidInputs[0];
        fill(te, new FluidStack(fluid, fluid.amount * 3));

        // 120 powered ticks with every input present but no recipe locked must output nothing.
        powered(world, te, 120);
        assertTrue("no recipe locked, nothing runs", te.outputSlots[0].isEmpty());

        // 94, 64 is where the assembler's select-recipe button is hit; the locked recipe must be
        // the very object from the list.
        pick(world, player, te, index, AdvancedAssemblerMainGui.class, AdvancedAssemblerRecipePickerGui.class, 94, 64);
        assertTrue(te.getLockedRecipe() == recipe);
        powered(world, te, 101);
        assertTrue(ItemStack.func_77989_b(recipe.outputs[0], te.outputSlots[0].get()));
        // One run takes one share: for a 250 mB recipe, 750 mB in leaves 500.
        assertEquals(fluid.amount * 2, te.recipeTank.getFluidAmount());

        // the main screen's C button sends event 1
        ((GuiIC2<?>) IC2.platform.lastGui).mouseClickedAt(10, 38, MouseButton.left);
        // The tank is emptied at once by the click, without a tick.
        assertEquals(0, te.recipeTank.getFluidAmount());
        // Items for a second run are still in the slots, so only the lack of fluid keeps the
        // output at one.
        powered(world, te, 120);
        assertEquals("no fluid, no second run", 1, te.outputSlots[0].get().func_190916_E());
    }

    @Test
    public void assemblerWaitsUntilAllItsOutputsFit() {
        World world = ModTestSupport.world();
        TileEntityAdvancedAssembler te = ModTestSupport.place(world, POS, TesRegistry.advanced_assembler);
        List<AdvancedAssemblerRecipesHandler.Recipe> all = AdvancedAssemblerRecipesHandler.getAllRecipes();
        int index = 0;
        while (all.get(index).outputs.length < 2) index++;
        AdvancedAssemblerRecipesHandler.Recipe recipe = all.get(index);
        // Locks directly, without the screens: index + 1 because hologram 0 is auto.
        te.onRecipeHologramClicked(index + 1);
        for (int i = 0; i < recipe.inputs.length; i++) te.inputSlots[i].put(recipe.inputs[i].func_77946_l());
        // One free output slot: each output fits it alone, not both together.
        for (int i = 1; i < te.outputSlots.length; i++) te.outputSlots[i].put(new ItemStack(Blocks.field_150347_e, 64));
        powered(world, te, 120);
        assertTrue("nothing put out", te.outputSlots[0].isEmpty());
        // The first input slot keeps its full recipe count, so nothing was consumed.
        assertEquals("inputs kept", recipe.inputs[0].func_190916_E(), te.inputSlots[0].get().func_190916_E());
    }

    @Test
    public void chemistryStationWaitsUntilAllItsFluidOutputsFit() {
        World world = ModTestSupport.world();
        // Registers an extra recipe with no items either way: 100 mB lava in, 100 mB water and 100
        // mB tritium out.
        ChemistryStationRecipesHandler.add(new ItemStack[0], new FluidStack[] {new FluidStack(FluidRegistry.LAVA, 100)}, 1000,
                new ItemStack[0], new FluidStack[] {new FluidStack(FluidRegistry.WATER, 100), new FluidStack(FluidInit.TRITIUM_FLUID, 100)});
        TileEntityChemistryStation te = ModTestSupport.place(world, POS, TesRegistry.chemistry_station);
        // The recipe just added is last in the list, so the recipe count is its hologram index.
        te.onRecipeHologramClicked(ChemistryStationRecipesHandler.getRecipeCount());
        fill(te, new FluidStack(FluidRegistry.LAVA, 100));
        // Tank A is empty and tank B holds a third fluid: each output fits tank A alone, not both.
        te.outTankB.fillInternal(new FluidStack(FluidInit.DEUTERIUM_FLUID, 100), true);
        powered(world, te, 120);
        // Output tank A stays empty and all 100 mB of lava stay in input tank A.
        assertNull("nothing put out", te.outTankA.getFluid());
        assertEquals("input kept", 100, te.inTankA.getFluidAmount());
    }

    @Test
    public void chemistryStationRunsThePickedRecipeAndClearsItsTanks() {
        World world = ModTestSupport.world();
        EntityPlayer player = ModTestSupport.player(world);
        TileEntityChemistryStation te = ModTestSupport.place(world, POS, TesRegistry.chemistry_station);
        List<ChemistryStationRecipesHandler.Recipe> all = ChemistryStationRecipesHandler.getAllRecipes();
        int index = 0;
        while (all.get(index).itemInputs.length == 0 || !all.get(index).producesFluidsOut()) index++;
        ChemistryStationRecipesHandler.Recipe recipe = all.get(index);

        // 97, 80 is the station's select-recipe button; here the recipe is locked before any input
        // arrives.
        pick(world, player, te, index, ChemistryStationMainGui.class, ChemistryStationRecipePickerGui.class, 97, 80);
        assertTrue(te.getLockedRecipe() == recipe);
        // Items and fluids go in at twice the recipe, so one run leaves one share of each.
        for (int i = 0; i < recipe.itemInputs.length; i++) te.inputSlots[i].put(twice(recipe.itemInputs[i]));
        for (FluidStack fluid : recipe.fluidInputs) fill(te, new FluidStack(fluid, fluid.amount * 2));

        // Unpowered for 120 ticks with the recipe locked and inputs in, output tank A must stay
        // empty.
        ModTestSupport.tick(world, 120);
        assertNull("no power, nothing", te.outTankA.getFluid());
        powered(world, te, 101);
        // isFluidStackIdentical needs both fluid and amount to match, so exactly one run happened.
        assertTrue(recipe.fluidOutputs[0].isFluidStackIdentical(te.outTankA.getFluid()));
        assertEquals(recipe.fluidInputs[0].amount, te.inTankA.getFluidAmount());

        ((GuiIC2<?>) IC2.platform.lastGui).mouseClickedAt(58, 91, MouseButton.left);
        // 58, 91 is the station's event-1 button on the main screen pick left open; input and
        // output tanks are empty right after the click.
        assertNull("event 1 empties the input tanks", te.inTankA.getFluid());
        assertNull("and the output tanks", te.outTankA.getFluid());
    }

    /**
     * Right-click, the main screen's select-recipe button (event 2), then the picker's cell for
     * recipe {@code index}; both screen swaps happen two ticks later.
     */
    private static void pick(World world, EntityPlayer player, TileEntityBlock te, int index,
            Class<?> mainGui, Class<?> pickerGui, int buttonX, int buttonY) {
        IC2.network.get(false).clientPlayer = player;
        // The block's activation must report success and the main screen must be the last one
        // opened.
        assertTrue(world.func_180495_p(POS).func_177230_c().func_180639_a(world, POS, world.func_180495_p(POS),
                player, EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 1F, 0.5F));
        assertEquals(mainGui, IC2.platform.lastGui.getClass());
        // The button click must be handled; the swap to the picker takes two ticks, so it is
        // checked only after them.
        assertTrue(((GuiIC2<?>) IC2.platform.lastGui).mouseClickedAt(buttonX, buttonY, MouseButton.left));
        ModTestSupport.tick(world, 2);
        assertEquals(pickerGui, IC2.platform.lastGui.getClass());
        SlotHologramSlot cell = null;
        // Scans the open container for the hologram cell with index index + 1; the last match
        // wins, and if none matches cell stays null and onClick throws.
        for (Slot slot : IC2.platform.lastContainer.field_75151_b) {
            if (slot instanceof SlotHologramSlot && ((SlotHologramSlot) slot).getHologramIndex() == index + 1) {
                cell = (SlotHologramSlot) slot; // cell 0 is "auto", cell n the n-th recipe
            }
        }
        // After the cell click the main screen returns two ticks later.
        cell.onClick(ItemStack.field_190927_a, MouseButton.left);
        ModTestSupport.tick(world, 2);
        assertEquals(mainGui, IC2.platform.lastGui.getClass());
    }

    private static void fill(TileEntityBlock te, FluidStack fluid) {
        // Fills through the top face and fails unless the whole amount was taken, so a tank that
        // refuses the fluid shows up here rather than as a later output mismatch.
        int filled = te.getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, EnumFacing.UP).fill(fluid, true);
        assertEquals(fluid.amount, filled);
    }

    private static ItemStack twice(ItemStack stack) {
        // Gives twice the recipe's count, so one run leaves a full set in the slot.
        ItemStack copy = stack.func_77946_l();
        copy.func_190920_e(stack.func_190916_E() * 2);
        return copy;
    }

    private static void powered(World world, TileEntityBlock te, int ticks) {
        Energy energy = te.getComponent(Energy.class);
        for (int i = 0; i < ticks; i++) {
            // Fills the buffer before every tick so the machine never runs short mid-test.
            energy.addEnergy(energy.getFreeEnergy());
            world.tick();
        }
    }
}
