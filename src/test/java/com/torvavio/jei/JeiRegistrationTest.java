/*
 * Boots the test environment and checks what the mod's JEI plugins registered. It expects one
 * category per machine, in the insertion order of handlerSizes, holding exactly as many recipes as
 * that machine's recipe source, with every output drawn into an output slot. Each machine must
 * also have a single catalyst, a single click area on the screen it opens, and the blacklist must
 * hide seven items in a set order. handlerSizes is the shared list of machines for all tests here.
 * Most checks read the registry held from boot through jei(); the count check rebuilds one from
 * the same plugins.
 */
package com.torvavio.jei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.torvavio.ModTestSupport;
import com.torvavio.init.TesRegistry;
import com.torvavio.recipes.alloy_melter.AlloyMelterRecipesHandler;
import com.torvavio.recipes.assembler.AdvancedAssemblerRecipesHandler;
import com.torvavio.recipes.centrifuge.AdvancedCentrifugeRecipesHandler;
import com.torvavio.recipes.chemistry.ChemistryStationRecipesHandler;
import com.torvavio.recipes.electrolyzer.ElectrolyzerRecipesHandler;
import com.torvavio.recipes.forge_pe.PlasmaForgeRecipesHandler;
import com.torvavio.recipes.neutron.NeutronIrradiatorRecipesHandler;
import com.torvavio.recipes.plasma.PlasmaHeaterRecipeManager;
import com.torvavio.recipes.vat.LeachingVatRecipesHandler;

import ic2.api.item.IC2Items;
import ic2.core.IC2;
import ic2.core.IHasGui;
import ic2.core.block.BlockTileEntity;
import ic2.core.block.TeBlockRegistry;
import ic2.core.block.TileEntityBlock;
import ic2.core.block.comp.Energy;
import mezz.jei.api.recipe.IRecipeCategory;
import mezz.jei.api.recipe.IRecipeWrapper;
import mezz.jei.gui.ingredients.GuiIngredientGroup;
import mezz.jei.gui.recipes.RecipeLayout;
import mezz.jei.ingredients.Ingredients;
import mezz.jei.startup.ModRegistry;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/** What the mod's JEI plugins registered when the loader started it (the loader's last step). */
public class JeiRegistrationTest {

    /**
     * Each call goes back through ModTestSupport.boot() and reads the JEI registry it holds; tests
     * call this once per lookup instead of keeping a copy.
     */
    private static ModRegistry jei() {
        return ModTestSupport.boot().getJeiRegistry();
    }

    /** Each machine category with the number of recipes its handler holds. */
    private static Map<TesRegistry, Integer> handlerSizes() {
        // LinkedHashMap keeps insertion order, and the first test compares that order with the
        // order of the registered category keys, so reordering these puts makes it fail.
        Map<TesRegistry, Integer> sizes = new LinkedHashMap<>();
        sizes.put(TesRegistry.advanced_assembler, AdvancedAssemblerRecipesHandler.getAllRecipes().size());
        sizes.put(TesRegistry.advanced_centrifuge, AdvancedCentrifugeRecipesHandler.getAllRecipes().size());
        sizes.put(TesRegistry.alloy_melter, AlloyMelterRecipesHandler.getAllRecipes().size());
        sizes.put(TesRegistry.chemistry_station, ChemistryStationRecipesHandler.getAllRecipes().size());
        // This machine has no handler list; its count is fixed at 1, and
        // deuteriumRecipeShowsWhatTheMachineMakes reads that single recipe at index 0.
        sizes.put(TesRegistry.deuterium_maker, 1); // one fixed recipe, the machine's own
        sizes.put(TesRegistry.electrolyzer_new, ElectrolyzerRecipesHandler.getAllRecipes().size());
        sizes.put(TesRegistry.leaching_vat, LeachingVatRecipesHandler.getAllRecipes().size());
        sizes.put(TesRegistry.neutron_irradiator, NeutronIrradiatorRecipesHandler.getAllRecipes().size());
        sizes.put(TesRegistry.pe_forge, PlasmaForgeRecipesHandler.getAllRecipes().size());
        // The plasma heater's count comes from a manager instance instead of a static
        // getAllRecipes() list like the others.
        sizes.put(TesRegistry.plasma_heater, PlasmaHeaterRecipeManager.INSTANCE.getRecipes().size());
        return sizes;
    }

    /**
     * Category uids must equal the machine names in map order, each boot-time category must be
     * non-empty, and a fresh registration must hold exactly the handler's count with every output
     * displayed.
     */
    @Test
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void oneCategoryPerMachineWithEveryRecipeOfItsHandler() {
        Map<TesRegistry, Integer> sizes = handlerSizes();
        List<String> uids = new ArrayList<>();
        for (TesRegistry type : sizes.keySet()) uids.add(type.getName());
        // List equality also compares order, so an extra, missing or reordered category fails
        // here.
        assertEquals(uids, new ArrayList<>(jei().categories.keySet()));
        // At boot each category only needs at least one recipe; exact counts are checked below
        // against the rebuilt registry.
        for (String uid : uids) assertFalse(uid, jei().getRecipes(uid).isEmpty());
        // Other tests may add recipes after the start, so the counts are checked on JEI's registration
        // run again (as at start-up) over today's handler lists.
        ModRegistry now = ModRegistry.registerAll(ModTestSupport.boot().getJeiPlugins());
        // The sizes taken at the top of the test are compared with each uid's recipe list in the
        // rebuilt registry.
        for (Map.Entry<TesRegistry, Integer> e : sizes.entrySet()) {
            String uid = e.getKey().getName();
            List<Object> recipes = now.getRecipes(uid);
            // The cast makes both counts primitive so the long overload of assertEquals is chosen;
            // an Integer beside an int matches two overloads and does not compile.
            assertEquals(uid, (int) e.getValue(), recipes.size());
            // As JEI shows each recipe: every output the wrapper names lands in an output slot.
            IRecipeCategory category = now.categories.get(uid);
            for (Object recipe : recipes) {
                // Ingredients are filled by the wrapper first and then handed to the category's
                // setRecipe, the same order JEI uses to draw a recipe.
                Ingredients ingredients = new Ingredients();
                ((IRecipeWrapper) recipe).getIngredients(ingredients);
                RecipeLayout layout = new RecipeLayout();
                category.setRecipe(layout, (IRecipeWrapper) recipe, ingredients);
                // Items and fluids go through the same generic check, each against its own slot
                // group of the layout.
                assertShown(uid, ingredients.getOutputs(ItemStack.class), layout.itemStacks);
                assertShown(uid, ingredients.getOutputs(FluidStack.class), layout.fluidStacks);
            }
        }
    }

    /**
     * Gathers the contents of every non-input slot in the group; each output alternatives list
     * must equal one of them in size and element by element, so [2 ingots] passes only if some
     * output slot holds exactly [2 ingots].
     */
    private static <T> void assertShown(String uid, List<List<T>> outputs, GuiIngredientGroup<T> group) {
        List<List<T>> shown = new ArrayList<>();
        for (GuiIngredientGroup.Slot<T> slot : group.slots.values()) {
            if (!slot.input) shown.add(slot.contents);
        }
        for (List<T> output : outputs) {
            // An output position whose alternatives list is empty counts as found, so it needs no
            // slot.
            boolean found = output.isEmpty();
            // Any one matching output slot is enough; |= keeps the loop going but never clears a
            // match.
            for (List<T> slot : shown) found |= sameList(output, slot);
            assertTrue(uid + " shows output " + output, found);
        }
    }

    /**
     * Two lists are equal only at the same length with equal elements at each index; order counts.
     */
    private static boolean sameList(List<?> a, List<?> b) {
        if (a.size() != b.size()) return false;
        for (int i = 0; i < a.size(); i++) {
            Object x = a.get(i), y = b.get(i);
            // The comparison is picked by the type of the element from the first list; an element
            // of the other type in the second list at the same index gives false.
            boolean same = x instanceof ItemStack
                    ? y instanceof ItemStack && ItemStack.func_77989_b((ItemStack) x, (ItemStack) y)
                    : y instanceof FluidStack && ((FluidStack) x).isFluidStackIdentical((FluidStack) y);
            if (!same) return false;
        }
        return true;
    }

    /**
     * Every machine category must list exactly one catalyst, equal to that machine's own item from
     * the shared tile-entity block.
     */
    @Test
    public void eachCategoryHasItsMachineAsCatalyst() {
        // All these machines share one block looked up by IDENTITY; getItemStack(type) gives each
        // machine's item from it.
        BlockTileEntity block = TeBlockRegistry.get(TesRegistry.IDENTITY);
        for (TesRegistry type : handlerSizes().keySet()) {
            List<Object> catalysts = jei().catalysts.get(type.getName());
            assertNotNull(type.getName(), catalysts);
            assertEquals(type.getName(), 1, catalysts.size());
            ItemStack machine = block.getItemStack(type);
            // The machine item must not be empty before it is compared with the catalyst.
            assertFalse(machine.func_190926_b());
            assertTrue(type.getName(), ItemStack.func_77989_b(machine, (ItemStack) catalysts.get(0)));
        }
    }

    /**
     * Places each machine, right-clicks it, and requires exactly one JEI click area naming its
     * category, with that area's GUI class equal to the class of the screen that opened.
     */
    @Test
    public void clickAreasSitOnTheScreenEachMachineOpens() {
        World world = ModTestSupport.world();
        EntityPlayer player = ModTestSupport.player(world);
        BlockTileEntity block = TeBlockRegistry.get(TesRegistry.IDENTITY);
        int x = 0;
        for (TesRegistry type : handlerSizes().keySet()) {
            // Machines are spaced four blocks apart along x (4, 8, 12, ...) so each gets its own
            // position in the shared world.
            BlockPos pos = new BlockPos(x += 4, 64, 8);
            TileEntityBlock tile = ModTestSupport.place(world, pos, type);
            // Cleared first so a screen left by the previous machine cannot be taken for this
            // one's; a machine that opens nothing then fails assertNotNull.
            IC2.platform.lastGui = null;
            block.func_180639_a(world, pos, world.func_180495_p(pos), player, EnumHand.MAIN_HAND, EnumFacing.UP,
                    0.5f, 0.5f, 0.5f);
            GuiScreen screen = IC2.platform.lastGui;
            if (type == TesRegistry.pe_forge) {
                // The forge hatch opens its screen only on a formed multiblock; this is the screen it opens then.
                screen = ((IHasGui) tile).getGui(player, false);
            }
            assertNotNull(type.getName(), screen);
            int areas = 0;
            for (ModRegistry.ClickArea area : jei().clickAreas) {
                if (area.categoryUids.contains(type.getName())) {
                    assertEquals(type.getName(), screen.getClass(), area.guiClass);
                    areas++;
                }
            }
            // Zero areas or two areas for one category both fail.
            assertEquals(type.getName(), 1, areas);
        }
    }

    /**
     * The blacklist must hold exactly seven entries, the four quantum armour pieces then the three
     * depleted MOX stacks, compared index by index, so order matters.
     */
    @Test
    public void hidesQuantumArmorAndDepletedMox() {
        List<ItemStack> expected = new ArrayList<>();
        for (String piece : new String[] { "helmet", "chestplate", "leggings", "boots" }) {
            expected.add(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("ic2", "quantum_" + piece))));
        }
        for (String mox : new String[] { "depleted_mox", "depleted_dual_mox", "depleted_quad_mox" }) {
            expected.add(IC2Items.getItem("nuclear", mox));
        }
        List<Object> hidden = jei().jeiHelpers.ingredientBlacklist.ingredients;
        assertEquals(expected.size(), hidden.size());
        for (int i = 0; i < expected.size(); i++) {
            // Each expected stack must resolve to a real item before it is compared with the
            // hidden entry.
            assertFalse(expected.get(i).func_190926_b());
            assertTrue(expected.get(i).toString(), ItemStack.func_77989_b(expected.get(i), (ItemStack) hidden.get(i)));
        }
    }

    /**
     * Takes the water input and deuterium output from the single registered recipe, runs a placed
     * machine on exactly that water, and requires the drained fluid to match in kind and amount.
     */
    @Test
    public void deuteriumRecipeShowsWhatTheMachineMakes() {
        Ingredients shown = new Ingredients();
        ((IRecipeWrapper) jei().getRecipes(TesRegistry.deuterium_maker.getName()).get(0)).getIngredients(shown);
        FluidStack water = shown.getInputs(FluidStack.class).get(0).get(0);
        FluidStack deuterium = shown.getOutputs(FluidStack.class).get(0).get(0);

        World world = ModTestSupport.world();
        TileEntityBlock maker = ModTestSupport.place(world, new BlockPos(0, 64, 0), TesRegistry.deuterium_maker);
        // The same top-side handler is used both to fill water in and to drain the product out.
        IFluidHandler tanks = maker.getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, EnumFacing.UP);
        // The whole recipe amount must be accepted; a copy is filled so the recipe's own stack is
        // left as it is.
        assertEquals(water.amount, tanks.fill(water.copy(), true));
        // A large forced energy charge keeps energy from limiting the 300-tick run.
        maker.getComponent(Energy.class).forceAddEnergy(1_000_000);
        ModTestSupport.tick(world, 300);
        // Drains everything the handler offers; null would mean nothing came out.
        FluidStack made = tanks.drain(Integer.MAX_VALUE, true);
        assertNotNull(made);
        assertTrue(made.isFluidEqual(deuterium));
        assertEquals(deuterium.amount, made.amount);
    }
}
