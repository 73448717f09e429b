/*
 * Tests how edits to ic2a.cfg reach the machines' recipe handlers. One default line in each of
 * five recipe lists is replaced with one good line plus several lines that break the format, and
 * the edited file is written to a new directory. The config and every recipe init are then run
 * against that file. The tests look up each good line by its inputs and check its parsed fields,
 * and they check that none of the bad lines, which share the crafting table or other unique
 * inputs, can be found. A chemistry station run shows that a recipe with two item outputs does not
 * run when only one output slot is free.
 */
package com.torvavio.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.torvavio.ModTestSupport;
import com.torvavio.init.ItemInit;
import com.torvavio.init.TesRegistry;
import com.torvavio.recipes.assembler.AdvancedAssemblerRecipes;
import com.torvavio.recipes.assembler.AdvancedAssemblerRecipesHandler;
import com.torvavio.recipes.breeding.BreederReactorRecipes;
import com.torvavio.recipes.breeding.BreederReactorRecipesHandler;
import com.torvavio.recipes.chemistry.ChemistryStationRecipes;
import com.torvavio.recipes.chemistry.ChemistryStationRecipesHandler;
import com.torvavio.recipes.electrolyzer.ElectrolyzerRecipes;
import com.torvavio.recipes.electrolyzer.ElectrolyzerRecipesHandler;
import com.torvavio.recipes.molecular.MolecularAssemblerRecipes;
import com.torvavio.recipes.molecular.MolecularAssemblerRecipesHandler;
import com.torvavio.tilentity.TileEntityChemistryStation;
import com.torvavio.util.config.IC2AConfig;

import ic2.api.item.IC2Items;
import ic2.core.block.comp.Energy;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

/**
 * A user edits the ic2a.cfg the mod wrote; at the next start the recipe inits read the edited
 * lines into the machines' handlers, and lines that break the format are skipped.
 */
public class ConfigRecipeLinesTest {

    /** Lines that must each be skipped; all name the crafting table as their (only) input. */
    private static final String[] BAD_MOLECULAR = {
            "minecraft:crafting_table ; 100",
            "minecraft:crafting_table ; 100 ; minecraft:stone ; 5",
            "minecraft:crafting_table ; 100 ;",
            "minecraft:crafting_table ; 100 ; minecraft:no_such_item",
            "minecraft:crafting_table ; 100 ; ore:noSuchOreT2",
            "minecraft:crafting_table ; 0 ; minecraft:stone",
            "minecraft:crafting_table ; lots ; minecraft:stone",
            "# minecraft:crafting_table ; 100 ; minecraft:stone",
            "// minecraft:crafting_table ; 100 ; minecraft:stone"};

    /**
     * Runs once before any test, so every test in the class sees the handlers filled from the
     * edited file; the lookups go through static find methods, so they see the state this step
     * leaves.
     */
    @BeforeClass
    public static void startWithEditedConfig() throws Exception {
        // The booted mod's file holds every default (IC2AConfigTest checks this), so using it as
        // the base keeps every line that is not edited at its default.
        File booted = new File(ModTestSupport.configDir(), "ic2a.cfg");
        String text = new String(Files.readAllBytes(booted.toPath()), StandardCharsets.UTF_8);
        // Molecular line: input ; EU ; output. The good cobblestone line writes its EU with
        // underscores (12_345 parses to 12345) and its output with meta 0 and count 3; concat puts
        // it ahead of the nine bad lines.
        text = edit(text, "minecraft:dirt ; 50000 ; minecraft:clay",
                concat(new String[] {"minecraft:cobblestone ; 12_345 ; minecraft:diamond:0:3"}, BAD_MOLECULAR));
        // Breeder line: input ; EU ; ticks ; output. The redstone line keeps 777 EU and 2400 ticks
        // apart; the crafting-table lines have 0 ticks and the non-number "soon" as ticks, and
        // must be dropped.
        text = edit(text, "minecraft:gold_ingot ; 25000 ; 18000 ; torvavio:gold_250",
                "minecraft:redstone ; 777 ; 2400 ; torvavio:tritium_rod",
                "minecraft:crafting_table ; 100 ; 0 ; minecraft:stone",
                "minecraft:crafting_table ; 100 ; soon ; minecraft:stone");
        // Chemistry line: item inputs ; fluid input ; EU ; item outputs ; fluid output. The good
        // line needs one coal of meta 1, two sticks and 250 water, and gives two items and 100
        // oxygen. The bad lines have four item inputs, no input at all, an unknown fluid, and a
        // zero fluid amount.
        text = edit(text, "NONE; ic2:ic2heavy_water:1000; 1000; NONE; torvavio:deuterium_fluid:500",
                "minecraft:coal:1 + minecraft:stick:0:2 ; minecraft:water:250 ; 4321 ; minecraft:diamond + minecraft:stick ; ic2:ic2oxygen:100",
                "minecraft:crafting_table + minecraft:stone + minecraft:stick + minecraft:diamond ; NONE ; 100 ; minecraft:coal ; NONE",
                "minecraft:crafting_table ; NONE ; 100 ; NONE ; NONE",
                "minecraft:crafting_table ; minecraft:no_fluid:100 ; 100 ; minecraft:stone ; NONE",
                "minecraft:crafting_table ; minecraft:water:0 ; 100 ; minecraft:stone ; NONE");
        // Electrolyzer line: fluid input ; fluid outputs. 300 heavy water gives 100 hydrogen then
        // 50 oxygen. The three bad lines all take oxygen as input, with six outputs, no output,
        // and a fluid without an amount.
        text = edit(text, "minecraft:water:1000 ; ic2:ic2hydrogen:800 + ic2:ic2oxygen:400",
                "ic2:ic2heavy_water:300 ; ic2:ic2hydrogen:100 + ic2:ic2oxygen:50",
                "ic2:ic2oxygen:100 ; ic2:ic2hydrogen:1 + ic2:ic2hydrogen:1 + ic2:ic2hydrogen:1 + ic2:ic2hydrogen:1"
                        + " + ic2:ic2hydrogen:1 + ic2:ic2hydrogen:1",
                "ic2:ic2oxygen:100 ; NONE",
                "ic2:ic2oxygen ; ic2:ic2hydrogen:1");
        // Assembler line: item inputs ; fluid ; EU ; outputs. The good line mixes a meta-and-count
        // token with an ore-dictionary token of count 3. The bad lines have seven inputs, five
        // outputs, and an unknown fluid.
        text = edit(text, "ic2:plate:dense_copper:6 + ic2:plate:steel:3; NONE; 1000; torvavio:magnetic_ring",
                "minecraft:coal:1:2 + ore:ingotCopper:3 ; minecraft:water:500 ; 2468 ; minecraft:diamond:0:2 + minecraft:stick",
                "minecraft:crafting_table + minecraft:stone + minecraft:stick + minecraft:diamond + minecraft:redstone"
                        + " + minecraft:quartz + minecraft:bucket ; NONE ; 100 ; minecraft:coal",
                "minecraft:crafting_table ; NONE ; 100 ; minecraft:coal + minecraft:coal + minecraft:coal"
                        + " + minecraft:coal + minecraft:coal",
                "minecraft:crafting_table ; minecraft:no_fluid:5 ; 100 ; minecraft:coal");
        // A fresh directory leaves the booted file as it was, so restoreBootedConfig can read it
        // back.
        File dir = Files.createTempDirectory("t2-edited").toFile();
        Files.write(new File(dir, "ic2a.cfg").toPath(), text.getBytes(StandardCharsets.UTF_8));

        // The next start: pre-init reads the file, init runs the recipe inits as TorvaVio.init does.
        IC2AConfig.init(new FMLPreInitializationEvent(dir));
        // The recipe inits read the line arrays that IC2AConfig.init has just loaded, so they must
        // run after it.
        AdvancedAssemblerRecipes.init();
        MolecularAssemblerRecipes.init();
        BreederReactorRecipes.init();
        ChemistryStationRecipes.init();
        ElectrolyzerRecipes.init();
    }

    /**
     * Reloads the booted file so that later test classes in the same JVM read the default settings
     * rather than the edited ones.
     */
    @AfterClass
    public static void restoreBootedConfig() {
        IC2AConfig.init(new FMLPreInitializationEvent(ModTestSupport.configDir()));
    }

    /**
     * Replaces the first line whose trimmed text equals oldLine with newLines, each indented by
     * eight spaces, and keeps every other line. It throws when the default line is missing, so a
     * changed default fails here rather than later as a recipe that cannot be found.
     */
    private static String edit(String text, String oldLine, String... newLines) {
        StringBuilder out = new StringBuilder();
        boolean found = false;
        // The limit of -1 keeps trailing empty strings, so the file's final newline survives. For
        // example, "a\nb\n" splits to "a", "b", "", which is rebuilt as "a\nb\n\n" and then cut
        // back to "a\nb\n".
        for (String line : text.split("\n", -1)) {
            if (!found && line.trim().equals(oldLine)) {
                found = true;
                for (String n : newLines) out.append("        ").append(n).append(System.lineSeparator());
                continue;
            }
            out.append(line).append('\n');
        }
        if (!found) throw new AssertionError("ic2a.cfg has no line " + oldLine);
        // Drops the '\n' that the loop added after the last piece.
        return out.substring(0, out.length() - 1);
    }

    private static String[] concat(String[] a, String[] b) {
        String[] r = new String[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    /**
     * Takes count before meta, the same order as the ItemStack constructor.
     */
    private static ItemStack stack(net.minecraft.item.Item item, int count, int meta) {
        return new ItemStack(item, count, meta);
    }

    @Test
    public void editedLinesReachTheirHandlers() {
        // The input of the good molecular line; the EU and the output count of 3 come from that
        // line's tokens.
        MolecularAssemblerRecipesHandler.Recipe mol = MolecularAssemblerRecipesHandler.find(new ItemStack(Blocks.field_150347_e));
        assertNotNull(mol);
        assertEquals(12345, mol.totalEU);
        assertEquals(Items.field_151045_i, mol.output.func_77973_b());
        assertEquals(3, mol.output.func_190916_E());

        BreederReactorRecipesHandler.Recipe br = BreederReactorRecipesHandler.find(new ItemStack(Items.field_151137_ax));
        assertNotNull(br);
        assertEquals(777, br.totalEU);
        assertEquals(2400, br.totalTime);
        assertEquals(ItemInit.TRITIUM_ROD, br.output.func_77973_b());

        // Matches the good chemistry line exactly: meta 1 for the first item, a count of 2 for the
        // second, and 250 water.
        ChemistryStationRecipesHandler.Recipe chem = ChemistryStationRecipesHandler.find(
                new ItemStack[] {stack(Items.field_151044_h, 1, 1), stack(Items.field_151055_y, 2, 0)},
                new FluidStack(FluidRegistry.WATER, 250), null);
        assertNotNull(chem);
        assertEquals(4321, chem.totalEU);
        assertEquals(Items.field_151045_i, chem.itemOutputs[0].func_77973_b());
        assertEquals("ic2oxygen", chem.fluidOutputs[0].getFluid().getName());
        assertEquals(100, chem.fluidOutputs[0].amount);

        ElectrolyzerRecipesHandler.Recipe el = ElectrolyzerRecipesHandler.find(
                new FluidStack(FluidRegistry.getFluid("ic2heavy_water"), 300));
        assertNotNull(el);
        // The outputs keep the order of the line, with hydrogen first.
        assertEquals("ic2hydrogen", el.fluidOutputs[0].getFluid().getName());
        assertEquals(100, el.fluidOutputs[0].amount);
        assertEquals(50, el.fluidOutputs[1].amount);

        ItemStack copper = IC2Items.getItem("ingot", "copper");
        // The ore:ingotCopper:3 token is a copy of the first ore-dictionary stack with its count
        // set to 3, so the lookup needs three copper ingots.
        copper.func_190920_e(3);
        AdvancedAssemblerRecipesHandler.Recipe aa = AdvancedAssemblerRecipesHandler.find(
                new ItemStack[] {stack(Items.field_151044_h, 2, 1), copper});
        assertNotNull(aa);
        assertEquals(2468, aa.totalEU);
        assertEquals(500, aa.fluidInputs[0].amount);
        // "minecraft:diamond:0:2 + minecraft:stick" gives two outputs, the first with a count of
        // 2.
        assertEquals(2, aa.outputs.length);
        assertEquals(2, aa.outputs[0].func_190916_E());
        assertEquals(Items.field_151055_y, aa.outputs[1].func_77973_b());
    }

    /** The edited chemistry line gives two items; with one free output slot the station waits. */
    @Test
    public void chemistryStationWaitsUntilAllItsItemOutputsFit() {
        World world = ModTestSupport.world();
        TileEntityChemistryStation te = ModTestSupport.place(world, new BlockPos(0, 64, 0), TesRegistry.chemistry_station);
        List<ChemistryStationRecipesHandler.Recipe> all = ChemistryStationRecipesHandler.getAllRecipes();
        int index = 0;
        while (all.get(index).totalEU != 4321) index++;
        te.onRecipeHologramClicked(index + 1);
        te.inputSlots[0].put(stack(Items.field_151044_h, 1, 1));
        te.inputSlots[1].put(stack(Items.field_151055_y, 2, 0));
        te.getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, EnumFacing.UP)
                .fill(new FluidStack(FluidRegistry.WATER, 250), true);
        // Fills every output slot except the first, so only one slot is free for the recipe's two
        // item outputs.
        for (int i = 1; i < te.outputSlots.length; i++) te.outputSlots[i].put(new ItemStack(Blocks.field_150347_e, 64));
        Energy energy = te.getComponent(Energy.class);
        // Refilling energy before each of the 120 ticks rules out a lack of power as the reason
        // the station does not run.
        for (int i = 0; i < 120; i++) {
            energy.addEnergy(energy.getFreeEnergy());
            world.tick();
        }
        assertTrue("nothing put out", te.outputSlots[0].isEmpty());
        // The water is still there, so the station did not start the recipe, not only held back
        // its output.
        assertEquals("water kept", 250, te.inTankA.getFluidAmount());
    }

    /** Wrong field counts, unknown items, ores and fluids, bad EU or ticks, too many or no entries, comments. */
    @Test
    public void badLinesAreSkipped() {
        // Every bad molecular and breeder line names the crafting table as its only input.
        ItemStack table = new ItemStack(Blocks.field_150462_ai);
        assertNull(MolecularAssemblerRecipesHandler.find(table));
        assertNull(BreederReactorRecipesHandler.find(table));
        ItemStack[] four = {table, new ItemStack(Blocks.field_150348_b), new ItemStack(Items.field_151055_y),
                new ItemStack(Items.field_151045_i)};
        // The same four items as the bad chemistry line with four inputs, with no fluid.
        assertNull(ChemistryStationRecipesHandler.find(four, null, null));
        // Oxygen is the input of all three bad electrolyzer lines.
        assertNull(ElectrolyzerRecipesHandler.find(new FluidStack(FluidRegistry.getFluid("ic2oxygen"), 1000)));
        ItemStack[] seven = {table, new ItemStack(Blocks.field_150348_b), new ItemStack(Items.field_151055_y),
                new ItemStack(Items.field_151045_i), new ItemStack(Items.field_151137_ax),
                new ItemStack(Items.field_151128_bU), new ItemStack(Items.field_151133_ar)};
        // The seven inputs of the bad assembler line.
        assertNull(AdvancedAssemblerRecipesHandler.find(seven));
    }
}
