/*
 * Boots the mod once and registers FOREIGN, a plain Item, under three ore names. Each test then
 * calls one item machine handler's find with slot contents and checks the returned recipe's
 * output, EU or time, or that nothing matched. FOREIGN is known only through its ore names, so a
 * match on it shows that a lookup goes by ore name rather than by exact item. The helpers ic2 and
 * of build stacks of a given count.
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
import com.torvavio.init.BlockInit;
import com.torvavio.init.FluidInit;
import com.torvavio.init.ItemInit;
import com.torvavio.init.TesRegistry;
import com.torvavio.recipes.alloy_melter.AlloyMelterRecipesHandler;
import com.torvavio.recipes.assembler.AdvancedAssemblerRecipesHandler;
import com.torvavio.recipes.breeding.BreederReactorRecipesHandler;
import com.torvavio.recipes.centrifuge.AdvancedCentrifugeRecipesHandler;
import com.torvavio.recipes.chemistry.ChemistryStationRecipesHandler;
import com.torvavio.recipes.forge_pe.PlasmaForgeRecipesHandler;
import com.torvavio.recipes.molecular.MolecularAssemblerRecipesHandler;
import com.torvavio.recipes.neutron.NeutronIrradiatorRecipesHandler;
import com.torvavio.recipes.vat.LeachingVatRecipesHandler;

import ic2.api.item.IC2Items;
import ic2.core.block.TeBlockRegistry;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.oredict.OreDictionary;

/**
 * How each item machine's handler picks a recipe from what its slots hold, on the recipes the
 * booted mod registered: exact item, metadata, counts summed over slots, ore dictionary names,
 * wildcard metadata, fluids and amounts.
 */
public class ItemMachineRecipesTest {

    /** Another mod's item, known only by the ore names it is registered under. */
    private static final Item FOREIGN = new Item();

    @BeforeClass
    public static void boot() {
        // The ore names are added after the boot has registered the recipes. A later match on
        // FOREIGN therefore shows the handlers consult the ore dictionary at lookup time.
        ModTestSupport.boot();
        OreDictionary.registerOre("dustIron", FOREIGN);
        OreDictionary.registerOre("plateLead", FOREIGN);
        OreDictionary.registerOre("oreThorium", FOREIGN);
    }

    /**
     * Looks up an IC2 item by name and variant and returns it at the requested count.
     */
    private static ItemStack ic2(String name, String variant, int count) {
        ItemStack s = IC2Items.getItem(name, variant);
        s.func_190920_e(count);
        return s;
    }

    private static ItemStack of(Item item, int count) {
        return new ItemStack(item, count);
    }

    @Test
    public void alloyMelter() {
        ItemStack iron = of(Items.field_151042_j, 1);
        // One iron and four coal give steel, with ItemStack.field_190927_a filling the unused
        // third slot.
        AlloyMelterRecipesHandler.Recipe steel = AlloyMelterRecipesHandler.find(iron, of(Items.field_151044_h, 4), ItemStack.field_190927_a);
        assertNotNull(steel);
        assertTrue(IC2Items.getItem("ingot", "steel").func_77969_a(steel.output));
        // any slot order, counts of one item summed over slots
        assertSame(steel, AlloyMelterRecipesHandler.find(of(Items.field_151044_h, 2), iron, of(Items.field_151044_h, 2)));
        // Three coal is one short of the recipe.
        assertNull(AlloyMelterRecipesHandler.find(iron, of(Items.field_151044_h, 3), ItemStack.field_190927_a));
        // charcoal is coal with metadata 1: not coal
        assertNull(AlloyMelterRecipesHandler.find(iron, new ItemStack(Items.field_151044_h, 4, 1), ItemStack.field_190927_a));
    }

    @Test
    public void advancedAssembler() {
        // Two carbon plates with an empty slot between them still match, and the result costs
        // 25000 EU.
        AdvancedAssemblerRecipesHandler.Recipe sheathing = AdvancedAssemblerRecipesHandler.find(
                new ItemStack[] {ic2("crafting", "carbon_plate", 1), ItemStack.field_190927_a, ic2("crafting", "carbon_plate", 1)});
        assertNotNull(sheathing);
        assertSame(ItemInit.CARBON_SHEATHING, sheathing.outputs[0].func_77973_b());
        assertEquals(25000, sheathing.totalEU);
        // A single carbon plate is only half of what the recipe takes.
        assertNull(AdvancedAssemblerRecipesHandler.find(new ItemStack[] {ic2("crafting", "carbon_plate", 1)}));
        // "ic2:plate:lead:4" is matched by any item under the lead plate's ore name, not by another plate
        ItemStack machine = IC2Items.getItem("resource", "advanced_machine");
        AdvancedAssemblerRecipesHandler.Recipe macerator = AdvancedAssemblerRecipesHandler.find(
                new ItemStack[] {machine, of(FOREIGN, 4), ic2("plate", "steel", 4)});
        assertNotNull(macerator);
        assertEquals(12500, macerator.totalEU);
        assertNull(AdvancedAssemblerRecipesHandler.find(new ItemStack[] {machine, ic2("plate", "tin", 4), ic2("plate", "steel", 4)}));
    }

    @Test
    public void chemistryStation() {
        ItemStack[] sulfur = {ic2("dust", "sulfur", 1)};
        ChemistryStationRecipesHandler.Recipe acid = ChemistryStationRecipesHandler.find(sulfur,
                new FluidStack(FluidInit.HYDROGEN_PEROXIDE, 1000), null);
        assertNotNull(acid);
        assertSame(FluidInit.SULFURIC_ACID, acid.fluidOutputs[0].getFluid());
        // the amount may be split over both tanks, but not fall short
        assertSame(acid, ChemistryStationRecipesHandler.find(sulfur, new FluidStack(FluidInit.HYDROGEN_PEROXIDE, 500),
                new FluidStack(FluidInit.HYDROGEN_PEROXIDE, 500)));
        // 999 in one tank with the other tank null is one unit short.
        assertNull(ChemistryStationRecipesHandler.find(sulfur, new FluidStack(FluidInit.HYDROGEN_PEROXIDE, 999), null));
        // Tin dust in place of sulfur finds no recipe, even with the full 1000 of fluid.
        assertNull(ChemistryStationRecipesHandler.find(new ItemStack[] {ic2("dust", "tin", 1)},
                new FluidStack(FluidInit.HYDROGEN_PEROXIDE, 1000), null));
        // another mod's iron dust stands for IC2's
        ChemistryStationRecipesHandler.Recipe slurry = ChemistryStationRecipesHandler.find(
                new ItemStack[] {of(FOREIGN, 1), of(ItemInit.CARBON_SHEATHING_DUST, 1)},
                new FluidStack(FluidInit.SULFURIC_ACID, 1000), null);
        assertNotNull(slurry);
        assertSame(FluidInit.COMPOSITE_SLURRY, slurry.fluidOutputs[0].getFluid());
        // itemsMatch is also checked directly, with the slot's stack first and IC2's iron dust
        // second.
        assertTrue(ChemistryStationRecipesHandler.itemsMatch(of(FOREIGN, 1), ic2("dust", "iron", 1)));
    }

    @Test
    public void breederReactor() {
        // Five lithium rods in one stack give a tritium rod with a totalTime of 1200.
        BreederReactorRecipesHandler.Recipe tritium = BreederReactorRecipesHandler.find(of(ItemInit.LITHIUM_ROD, 5));
        assertNotNull(tritium);
        assertSame(ItemInit.TRITIUM_ROD, tritium.output.func_77973_b());
        assertEquals(1200, tritium.totalTime);
        // Metadata 1 on the lithium rod breaks the match.
        assertNull(BreederReactorRecipesHandler.find(new ItemStack(ItemInit.LITHIUM_ROD, 1, 1)));
        assertSame(ItemInit.ENRICHED_IRIDIUM,
                BreederReactorRecipesHandler.find(ic2("misc_resource", "iridium_ore", 1)).output.func_77973_b());
        // iridium_ore matches, while the neighbouring iridium_shard variant does not.
        assertNull(BreederReactorRecipesHandler.find(ic2("misc_resource", "iridium_shard", 1)));
    }

    @Test
    public void molecularAssembler() {
        // Coal at metadata 1 gives an output at metadata 0 for 60000 EU, while coal at metadata 0
        // finds nothing.
        MolecularAssemblerRecipesHandler.Recipe coal = MolecularAssemblerRecipesHandler.find(new ItemStack(Items.field_151044_h, 1, 1));
        assertNotNull(coal);
        assertEquals(60000, coal.totalEU);
        assertEquals(0, coal.output.func_77960_j());
        assertNull(MolecularAssemblerRecipesHandler.find(of(Items.field_151044_h, 1)));
        Item wool = registered("minecraft:wool");
        // Wool at metadata 11 gives lapis_block and metadata 5 has no recipe, so wool is matched
        // per metadata value.
        assertEquals("minecraft:lapis_block",
                MolecularAssemblerRecipesHandler.find(new ItemStack(wool, 1, 11)).output.func_77973_b().getRegistryName().toString());
        assertNull(MolecularAssemblerRecipesHandler.find(new ItemStack(wool, 1, 5)));
    }

    /**
     * Fetches an item from Forge's item registry by its full registry name.
     */
    private static Item registered(String name) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(name));
    }

    @Test
    public void neutronIrradiator() {
        NeutronIrradiatorRecipesHandler.Recipe np = NeutronIrradiatorRecipesHandler.find(ic2("nuclear", "uranium_238", 1));
        assertNotNull(np);
        assertSame(ItemInit.NEPTUNIUM_239_NUGGET, np.output.func_77973_b());
        // uranium_235 is refused where uranium_238 is accepted.
        assertNull(NeutronIrradiatorRecipesHandler.find(ic2("nuclear", "uranium_235", 1)));
        // four nuggets are needed; one is already a valid input for the slot
        assertNull(NeutronIrradiatorRecipesHandler.find(of(ItemInit.PLUTONIUM_238_NUGGET, 3)));
        assertTrue(NeutronIrradiatorRecipesHandler.isValidInputItem(of(ItemInit.PLUTONIUM_238_NUGGET, 1)));
        // Four nuggets match a recipe with a second output, americium.
        NeutronIrradiatorRecipesHandler.Recipe am = NeutronIrradiatorRecipesHandler.find(of(ItemInit.PLUTONIUM_238_NUGGET, 4));
        assertTrue(am.hasSecondOutput());
        assertSame(ItemInit.AMERICIUM_242_NUGGET, am.output2.func_77973_b());
        assertFalse(NeutronIrradiatorRecipesHandler.isValidInputItem(of(Items.field_151055_y, 64)));
    }

    @Test
    public void plasmaForge() {
        ItemStack[] slots = {of(ItemInit.FULLERITE, 2), of(ItemInit.ENRICHTED_SANARIUM_ALLOY, 4),
                of(ItemInit.FULLERITE, 2), of(ItemInit.IRRADIANT_REINFORCED_PLATE, 4)};
        // The four slots hold 2 + 2 fullerite, 4 alloy and 4 plates; the second argument is null.
        PlasmaForgeRecipesHandler.Recipe raw = PlasmaForgeRecipesHandler.find(slots, null);
        assertSame(ItemInit.RAW_TRITANIUM_INGOT, raw.output.func_77973_b());
        // Dropping the third slot to 1 leaves 3 fullerite, one short.
        slots[2] = of(ItemInit.FULLERITE, 1);
        assertNull(PlasmaForgeRecipesHandler.find(slots, null));
        // inputs added with wildcard metadata: the quantum crystal, and the photon MFE item
        PlasmaForgeRecipesHandler.Recipe crystal = PlasmaForgeRecipesHandler.find(
                new ItemStack[] {of(ItemInit.TRITANIUM_PLATE, 4), of(ItemInit.QUANTUM_CRYSTAL, 1)}, null);
        assertNotNull(crystal);
        assertSame(ItemInit.PHOTON_CRYSTAL, crystal.output.func_77973_b());
        ItemStack mfe = TeBlockRegistry.get(TesRegistry.IDENTITY).getItemStack(TesRegistry.photonmfe);
        PlasmaForgeRecipesHandler.Recipe upgrade = PlasmaForgeRecipesHandler.find(
                new ItemStack[] {of(ItemInit.PHOTON_CRYSTAL, 4), of(ItemInit.TRITANIUM_INGOT, 4), mfe}, null);
        assertNotNull(upgrade);
        // The output equals the photon MFE stack that went in, compared with func_77969_a.
        assertTrue(mfe.func_77969_a(upgrade.output));
    }

    @Test
    public void advancedCentrifuge() {
        AdvancedCentrifugeRecipesHandler.Recipe iron = AdvancedCentrifugeRecipesHandler.find(of(ItemInit.CRYSTALLIZED_IRON, 1));
        assertNotNull(iron);
        // Crystallized iron gives four outputs and needs a minHeat of 0, while the uranium-238 rod
        // needs 2000.
        assertEquals(4, iron.outputs.length);
        assertEquals(0, iron.minHeat);
        assertEquals(2000, AdvancedCentrifugeRecipesHandler.find(of(ItemInit.URANIUM238_ROD, 1)).minHeat);
        // Metadata 1 on crystallized iron finds nothing, so this input is not a wildcard.
        assertNull(AdvancedCentrifugeRecipesHandler.find(new ItemStack(ItemInit.CRYSTALLIZED_IRON, 1, 1)));
    }

    @Test
    public void leachingVat() {
        // Blocks.field_150366_p leaches into crystallized iron using 1000 sulfuric acid, while
        // Blocks.field_150348_b has no recipe.
        LeachingVatRecipesHandler.Recipe iron = LeachingVatRecipesHandler.find(new ItemStack(Blocks.field_150366_p));
        assertSame(ItemInit.CRYSTALLIZED_IRON, iron.output.func_77973_b());
        assertSame(FluidInit.SULFURIC_ACID, iron.fluidInput.getFluid());
        assertEquals(1000, iron.fluidInput.amount);
        assertNull(LeachingVatRecipesHandler.find(new ItemStack(Blocks.field_150348_b)));
        // the thorium ore recipe is by ore name: the mod's ore and any other mod's
        assertSame(ItemInit.CRYSTALLIZED_THORIUM,
                LeachingVatRecipesHandler.find(new ItemStack(BlockInit.THORIUM_ORE)).output.func_77973_b());
        // FOREIGN, registered under oreThorium, gives the same crystallized thorium as the mod's
        // own ore.
        assertSame(ItemInit.CRYSTALLIZED_THORIUM, LeachingVatRecipesHandler.find(of(FOREIGN, 1)).output.func_77973_b());
    }
}
