/*
 * Runs each single-recipe machine in a fresh test world from ModTestSupport. A tile is placed at
 * POS, its slots or tanks are loaded with a registered or configured recipe's inputs, and ticks
 * are driven either unpowered or through powered, which tops up the Energy component before every
 * tick. Most tests first prove the machine idles without power and with its output blocked, using
 * assertIdleWithoutPowerOrRoom, then let it run and compare the output stacks or fluids with the
 * recipe. Output is blocked by filling every output position with 64-count filler stacks, and
 * cleared again before the productive run. The breeder and molecular assembler tests feed energy
 * by hand instead, to check how much a run costs.
 */
package com.torvavio.machines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torvavio.ModTestSupport;
import com.torvavio.init.ItemInit;
import com.torvavio.init.TesRegistry;
import com.torvavio.recipes.alloy_melter.AlloyMelterRecipesHandler;
import com.torvavio.recipes.breeding.BreederReactorRecipesHandler;
import com.torvavio.recipes.centrifuge.AdvancedCentrifugeRecipesHandler;
import com.torvavio.recipes.molecular.MolecularAssemblerRecipesHandler;
import com.torvavio.recipes.vat.LeachingVatRecipesHandler;
import com.torvavio.tilentity.TileEntityAdvancedCentrifuge;
import com.torvavio.tilentity.TileEntityAlloyMelter;
import com.torvavio.tilentity.TileEntityBreederReactor;
import com.torvavio.tilentity.TileEntityDisassembler;
import com.torvavio.tilentity.TileEntityElectrolyzer;
import com.torvavio.tilentity.TileEntityLeachingVat;
import com.torvavio.tilentity.TileEntityMolecularAssembler;

import ic2.api.item.IC2Items;
import ic2.core.block.TileEntityBlock;
import ic2.core.block.TeBlockRegistry;
import ic2.core.block.comp.Energy;
import ic2.core.block.invslot.InvSlot;
import ic2.core.ref.FluidName;

import java.util.Comparator;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;

import org.junit.Test;

/** The one-recipe machines: each runs only with power and room for its output. */
public class ProcessingMachinesTest {

    /**
     * Every machine sits at this one position in its own new world, so tests share no tiles.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    @Test
    public void alloyMelterMeltsItsRecipe() {
        World world = ModTestSupport.world();
        TileEntityAlloyMelter te = ModTestSupport.place(world, POS, TesRegistry.alloy_melter);
        // Takes the first registered recipe; the third input is loaded only when that recipe has
        // one, so two- and three-input recipes both work.
        AlloyMelterRecipesHandler.Recipe recipe = AlloyMelterRecipesHandler.getAllRecipes().get(0);
        te.inputA.put(recipe.inputs[0].func_77946_l());
        te.inputB.put(recipe.inputs[1].func_77946_l());
        if (recipe.inputs.length > 2) te.inputC.put(recipe.inputs[2].func_77946_l());

        // 150 ticks unpowered, then 150 powered with the output full; afterwards the output is
        // empty again and the buffer full.
        assertIdleWithoutPowerOrRoom(world, te, te.output, 150);
        // 101 powered ticks must cover one full run, after which all three input slots are empty,
        // so exactly one set was loaded and used.
        powered(world, te, 101);
        assertSameStack(recipe.output, te.output.get());
        assertTrue(te.inputA.isEmpty() && te.inputB.isEmpty() && te.inputC.isEmpty());
    }

    @Test
    public void centrifugeWaitsForItsHeat() {
        World world = ModTestSupport.world();
        TileEntityAdvancedCentrifuge te = ModTestSupport.place(world, POS, TesRegistry.advanced_centrifuge);
        // The smallest positive heat is chosen so heating takes as few ticks as possible; get()
        // throws if no recipe needs heat.
        AdvancedCentrifugeRecipesHandler.Recipe recipe = AdvancedCentrifugeRecipesHandler.getAllRecipes().stream()
                .filter(r -> r.minHeat > 0).min(Comparator.comparingInt(r -> r.minHeat)).get();
        te.input.put(recipe.input.func_77946_l());

        assertIdleWithoutPowerOrRoom(world, te, te.output, 150);
        // Read after the helper's powered but blocked ticks, yet heat must still be zero.
        assertEquals("no heat without power", 0D, te.getGuiValue("heat"), 0D);
        // Two ticks short of the recipe's heat: with minHeat 500 that is 498 powered ticks, after
        // which progress must still be zero while heat reads above 0.9.
        powered(world, te, recipe.minHeat - 2);
        assertEquals("still heating, no progress", 0D, te.getGuiValue("progress"), 0D);
        assertTrue(te.getGuiValue("heat") > 0.9D);
        // 520 more powered ticks finish heating and one run; each output position i must then
        // match the recipe's output i.
        powered(world, te, 520);
        for (int i = 0; i < recipe.outputs.length; i++) assertSameStack(recipe.outputs[i], te.output.get(i));
        assertTrue(te.input.isEmpty());
    }

    @Test
    public void centrifugeWaitsUntilAllItsOutputsFit() {
        World world = ModTestSupport.world();
        TileEntityAdvancedCentrifuge te = ModTestSupport.place(world, POS, TesRegistry.advanced_centrifuge);
        // A fixed input whose recipe, by the comment below, has four outputs; the filler stacks
        // leave only position 0 free.
        te.input.put(new ItemStack(ItemInit.CRYSTALLIZED_COPPER));
        // One free position for the recipe's four outputs: each fits alone, not all together.
        for (int i = 1; i < te.output.size(); i++) te.output.put(i, new ItemStack(Blocks.field_150347_e, 64));
        // Position 0 stays empty and the input count stays at 1, so the machine neither splits the
        // outputs nor consumes the input.
        powered(world, te, 520);
        assertEquals("input kept", 1, te.input.get().func_190916_E());
        assertTrue("nothing put out", te.output.get(0).func_190926_b());
    }

    @Test
    public void electrolyzerSplitsWaterByTheConfigRecipeAndItsOwn() {
        World world = ModTestSupport.world();
        TileEntityElectrolyzer te = ModTestSupport.place(world, POS, TesRegistry.electrolyzer_new);
        // through the tile's fluid capability, as a pipe would
        te.getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, EnumFacing.UP)
                .fill(new FluidStack(FluidRegistry.WATER, 1500), true);

        // 150 unpowered ticks must leave all 1500 mB in the input tank.
        ModTestSupport.tick(world, 150);
        assertEquals("no power, no split", 1500, te.inTank.getFluidAmount());
        // 16000 mB of lava in the first output tank leaves no room for hydrogen, so powered ticks
        // must leave the input untouched; the lava is then drained back out.
        te.outTank1.fillInternal(new FluidStack(FluidRegistry.LAVA, 16000), true);
        powered(world, te, 150);
        assertEquals("output tank full", 1500, te.inTank.getFluidAmount());
        te.outTank1.drainInternal(16000, true);

        // ic2a.cfg's default line: 1000 mB water -> 800 mB hydrogen + 400 mB oxygen
        powered(world, te, 101);
        // After 101 powered ticks one config run has used 1000 of the 1500 mB.
        assertEquals(500, te.inTank.getFluidAmount());
        assertFluid(FluidName.hydrogen.getInstance().getName(), 800, te.outTank1.getFluid());
        assertFluid(FluidName.oxygen.getInstance().getName(), 400, te.outTank2.getFluid());
        // the built-in recipe takes the last 500 mB: 350 hydrogen + 150 oxygen
        powered(world, te, 101);
        // Totals add both runs: 800 + 350 = 1150 hydrogen and 400 + 150 = 550 oxygen.
        assertEquals(0, te.inTank.getFluidAmount());
        assertFluid(FluidName.hydrogen.getInstance().getName(), 1150, te.outTank1.getFluid());
        assertFluid(FluidName.oxygen.getInstance().getName(), 550, te.outTank2.getFluid());

        // Network event 1 with a null player empties the tanks; only the first output tank is
        // checked.
        te.onNetworkEvent(null, 1);
        assertNull("event 1 clears the tanks", te.outTank1.getFluid());
    }

    @Test
    public void leachingVatLeachesWithItsAcid() {
        World world = ModTestSupport.world();
        TileEntityLeachingVat te = ModTestSupport.place(world, POS, TesRegistry.leaching_vat);
        // First registered leaching recipe; its fluid input is the acid the vat needs.
        LeachingVatRecipesHandler.Recipe recipe = LeachingVatRecipesHandler.getAllRecipes().get(0);
        te.input.put(recipe.input.func_77946_l());

        // 500 powered ticks with the item but no fluid must produce nothing.
        powered(world, te, 500);
        assertTrue("no acid, no output", te.output.isEmpty());
        // Exactly the recipe's fluid amount goes in through the top face, so one run uses it all,
        // as the zero tank check below expects.
        te.getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, EnumFacing.UP)
                .fill(recipe.fluidInput.copy(), true);
        // The idle check runs after the acid is in, so only missing power or a full output can
        // hold the vat back.
        assertIdleWithoutPowerOrRoom(world, te, te.output, 490);
        // 481 powered ticks complete one run, taking the item and all of the fluid.
        powered(world, te, 481);
        assertSameStack(recipe.output, te.output.get());
        assertTrue(te.input.isEmpty());
        assertEquals(0, te.inputTank.getFluidAmount());
    }

    @Test
    public void disassemblerReturnsTheCraftingIngredients() {
        World world = ModTestSupport.world();
        TileEntityDisassembler te = ModTestSupport.place(world, POS, TesRegistry.disassembler);
        // Recipes.addCraftingRecipes: the advanced assembler is crafted from ACA / CMC / ACA
        ItemStack two = TeBlockRegistry.get(TesRegistry.IDENTITY).getItemStack(TesRegistry.advanced_assembler);
        // Two machines go in, so after one run one is left.
        two.func_190920_e(2);
        te.inputSlot.put(two);

        ModTestSupport.tick(world, 150);
        // 150 unpowered ticks leave the first output slot empty.
        assertTrue("no power, nothing", te.outputSlots[0].isEmpty());
        // Every output slot is filled, so no ingredient has room and the input count must stay at
        // 2.
        for (InvSlot slot : te.outputSlots) slot.put(new ItemStack(Blocks.field_150347_e, 64));
        powered(world, te, 150);
        assertEquals("outputs full, input kept", 2, te.inputSlot.get().func_190916_E());
        for (InvSlot slot : te.outputSlots) slot.clear();
        // After clearing, 101 powered ticks take apart exactly one machine.
        powered(world, te, 101);
        assertEquals("one item taken, one left", 1, te.inputSlot.get().func_190916_E());
        int alloys = 0, circuits = 0, machines = 0;
        // Every output slot must hold exactly one item, and over all slots the counts must come to
        // four alloys, four circuits and one advanced machine.
        for (InvSlot slot : te.outputSlots) {
            ItemStack out = slot.get();
            assertEquals(1, out.func_190916_E());
            if (out.func_77969_a(IC2Items.getItem("crafting", "alloy"))) alloys++;
            if (out.func_77969_a(IC2Items.getItem("crafting", "advanced_circuit"))) circuits++;
            if (out.func_77969_a(IC2Items.getItem("resource", "advanced_machine"))) machines++;
        }
        assertEquals("4 alloys, 4 circuits, 1 machine", "4 4 1", alloys + " " + circuits + " " + machines);
    }

    @Test
    public void breederPaysOverItsTimeThenOutputs() {
        World world = ModTestSupport.world();
        TileEntityBreederReactor te = ModTestSupport.place(world, POS, TesRegistry.breeding_reactor);
        // The recipe with the smallest totalTime keeps the loop short; on ties min keeps the first
        // it meets.
        BreederReactorRecipesHandler.Recipe recipe = BreederReactorRecipesHandler.getAllRecipes().stream()
                .min(Comparator.comparingInt(r -> r.totalTime)).get();
        te.input.put(recipe.input.func_77946_l());

        // 100 unpowered ticks leave the countdown at the full time, totalTime / 20 seconds: 2400
        // ticks shows 2:00, read back as 120.
        ModTestSupport.tick(world, 100);
        assertEquals("no power: the countdown stands", recipe.totalTime / 20, seconds(te.getCountdown()));
        Energy energy = te.getComponent(Energy.class);
        double given = 0;
        // One tick per unit of totalTime, filling the buffer first and adding up what it accepted,
        // so given minus what is left is what the reactor drew.
        for (int i = 0; i < recipe.totalTime; i++) {
            given += energy.addEnergy(energy.getFreeEnergy());
            world.tick();
            // After totalTime / 2 ticks the countdown must show half the time: 2400 ticks gives 60
            // seconds.
            if (i + 1 == recipe.totalTime / 2) assertEquals(recipe.totalTime / 40, seconds(te.getCountdown()));
        }
        assertSameStack(recipe.output, te.output.get());
        // Exact equality: over the run the reactor must draw exactly the recipe's totalEU.
        assertEquals("pays the recipe's EU", recipe.totalEU, given - energy.getEnergy(), 0D);

        // With the output full and a second input in, 10 powered ticks must not take the new
        // input.
        te.output.put(new ItemStack(Blocks.field_150347_e, 64));
        te.input.put(recipe.input.func_77946_l());
        powered(world, te, 10);
        assertEquals("output full: the next waits", 1, te.input.get().func_190916_E());
    }

    @Test
    public void molecularAssemblerAddsUpEnergyToTheCost() {
        World world = ModTestSupport.world();
        TileEntityMolecularAssembler te = ModTestSupport.place(world, POS, TesRegistry.molecular_assembler);
        // ic2a.cfg: minecraft:redstone ; 47500 ; minecraft:glowstone_dust
        MolecularAssemblerRecipesHandler.Recipe recipe = MolecularAssemblerRecipesHandler.find(new ItemStack(Items.field_151137_ax));
        assertEquals("minecraft:glowstone_dust", recipe.output.func_77973_b().getRegistryName().toString());
        te.input.put(new ItemStack(Items.field_151137_ax, 2));

        // 20 ticks with no energy leave progress at zero.
        ModTestSupport.tick(world, 20);
        assertEquals(0D, te.getProgressPercent(), 0D);
        Energy energy = te.getComponent(Energy.class);
        // 47500 / 4 = 11875 EU in one tick: progress must read 25% and the EU shown for that tick
        // 11875, with nothing output yet.
        energy.addEnergy(47500 / 4);
        world.tick();
        assertEquals(25D, te.getProgressPercent(), 0.01D);
        assertEquals(47500 / 4, te.getEutNow(), 0D);
        assertTrue(te.output.isEmpty());
        // 47500 more is well over the 35625 still owed, so one tick completes the item.
        energy.addEnergy(47500);
        world.tick();
        assertSameStack(recipe.output, te.output.get());

        // With the output slot filled, the second of the two redstone must stay in the input.
        te.output.put(new ItemStack(Blocks.field_150347_e, 64));
        powered(world, te, 5);
        assertEquals("output full: the second waits", 1, te.input.get().func_190916_E());
    }

    // ---- helpers ----

    /** Ticks without power, then with power but a blocked output: neither output nor inputs change. */
    private static void assertIdleWithoutPowerOrRoom(World world, TileEntityBlock te, InvSlot output, int ticks) {
        // Drains the buffer first so the unpowered phase starts empty even after the caller
        // powered the tile; one inputs snapshot is compared after both phases.
        Energy energy = te.getComponent(Energy.class);
        energy.useEnergy(energy.getEnergy());
        String before = inputs(te, output);
        ModTestSupport.tick(world, ticks);
        assertTrue("no power, no output", output.isEmpty());
        assertEquals("no power, inputs kept", before, inputs(te, output));
        // Fills every position of the output slot, so a multi-output machine has no free space at
        // all.
        for (int i = 0; i < output.size(); i++) output.put(i, new ItemStack(Blocks.field_150347_e, 64));
        powered(world, te, ticks);
        assertEquals("output full, inputs kept", before, inputs(te, output));
        // Leaves the output empty for the caller's productive run; the buffer stays filled by
        // powered.
        output.clear();
    }

    private static String inputs(TileEntityBlock te, InvSlot output) {
        // Builds a comparable snapshot of each slot except the output, by name and stack text, in
        // getInvSlots order; the cast throws if te is not a TileEntityInventory, and the output is
        // skipped by identity, not equality.
        StringBuilder sb = new StringBuilder();
        for (InvSlot slot : ((ic2.core.block.TileEntityInventory) te).getInvSlots()) {
            if (slot != output) sb.append(slot.name).append(slot.get()).append(' ');
        }
        return sb.toString();
    }

    /** Ticks with the machine's buffer filled before each tick. */
    private static void powered(World world, TileEntityBlock te, int ticks) {
        Energy energy = te.getComponent(Energy.class);
        for (int i = 0; i < ticks; i++) {
            // Topping up before every tick means the machine never runs short mid-test; only as
            // much as there is room for is added.
            energy.addEnergy(energy.getFreeEnergy());
            world.tick();
        }
    }

    private static void assertSameStack(ItemStack expected, ItemStack actual) {
        // Both stacks go into the failure message.
        assertTrue("expected " + expected + " but was " + actual,
                ItemStack.func_77989_b(expected, actual));
    }

    private static void assertFluid(String name, int amount, FluidStack actual) {
        // Compares "name amount" strings so a failure shows both fluids; a null stack reads as
        // none, which never matches.
        assertEquals(name + " " + amount, actual == null ? "none" : actual.getFluid().getName() + " " + actual.amount);
    }

    private static int seconds(String countdown) {
        // Parses a minutes:seconds countdown: "1:30" gives 1 * 60 + 30 = 90; text without a colon
        // fails with an index error.
        String[] parts = countdown.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }
}
