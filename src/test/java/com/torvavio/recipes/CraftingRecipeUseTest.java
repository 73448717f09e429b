/*
 * Boots the mod once for the whole class, then tests three recipe tools:
 * DisassemblerRecipesHandler's find and isEligible, Ic2RecipeRemoval's removal of crafting recipes
 * by output stack or by item name and metadata, and its removal of centrifuge recipes. The removal
 * tests add their own recipes, either under the t2test namespace or into IC2's centrifuge list,
 * and read the registries after each removal call.
 */
package com.torvavio.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.torvavio.ModTestSupport;
import com.torvavio.init.ItemInit;
import com.torvavio.init.TesRegistry;

import ic2.api.item.IC2Items;
import ic2.core.block.TeBlockRegistry;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.GameRegistry;

/**
 * The disassembler reading crafting recipes backwards, and Ic2RecipeRemoval taking crafting and
 * IC2 thermal-centrifuge recipes out.
 */
public class CraftingRecipeUseTest {

    /**
     * Runs once before any test in the class, so the registries every test reads are already
     * filled.
     */
    @BeforeClass
    public static void boot() {
        ModTestSupport.boot();
    }

    /**
     * Asserts that each returned stack holds a single item and counts those equal to like. An
     * ingredient listed four times in the grid therefore counts as 4.
     */
    private static int count(ItemStack[] stacks, ItemStack like) {
        int n = 0;
        for (ItemStack s : stacks) {
            assertEquals(1, s.func_190916_E());
            if (s.func_77969_a(like)) n++;
        }
        return n;
    }

    /** A recipe is found by its output item and metadata; its ingredients come back one each. */
    @Test
    public void disassemblerFindsIngredients() {
        ItemStack assembler = TeBlockRegistry.get(TesRegistry.IDENTITY).getItemStack(TesRegistry.advanced_assembler);
        // After func_190920_e(5) the lookup must still find the recipe, so the stack's size plays
        // no part in finding it.
        assembler.func_190920_e(5);
        DisassemblerRecipesHandler.Recipe r = DisassemblerRecipesHandler.find(assembler);
        assertNotNull(r);
        assertEquals(new ResourceLocation("torvavio", "advanced_assembler"), r.source.getRegistryName());
        // Nine outputs, one per grid position: 4 alloy + 4 advanced circuit + 1 advanced machine.
        assertEquals(9, r.outputs.length);
        assertEquals(4, count(r.outputs, IC2Items.getItem("crafting", "alloy")));
        assertEquals(4, count(r.outputs, IC2Items.getItem("crafting", "advanced_circuit")));
        assertEquals(1, count(r.outputs, IC2Items.getItem("resource", "advanced_machine")));
        // the nano helmet's recipe is the mod's replacement, with its nano coil
        DisassemblerRecipesHandler.Recipe helmet = DisassemblerRecipesHandler.find(IC2Items.getItem("nano_helmet"));
        assertEquals(1, count(helmet.outputs, new ItemStack(ItemInit.NANO_COIL)));
        // The photon MFE's stack gets null from find, so not every block of the mod has a
        // disassembly recipe.
        assertNull(DisassemblerRecipesHandler.find(TeBlockRegistry.get(TesRegistry.IDENTITY).getItemStack(TesRegistry.photonmfe)));
        // a worn damageable item is refused
        ItemStack elytra = new ItemStack(Items.field_185160_cR);
        assertTrue(DisassemblerRecipesHandler.isEligible(elytra));
        elytra.func_77964_b(10);
        assertFalse(DisassemblerRecipesHandler.isEligible(elytra));
    }

    /** The first crafting recipe giving exactly that stack (item and metadata) is removed. */
    @Test
    public void ic2RecipeRemovalTakesCraftingRecipesOut() {
        Item coal = Items.field_151044_h;
        ResourceLocation stick = new ResourceLocation("t2test", "stick");
        ResourceLocation charcoal = new ResourceLocation("t2test", "charcoal");
        GameRegistry.addShapedRecipe(stick, null, new ItemStack(Items.field_151055_y), "I", 'I', Items.field_151042_j);
        // One recipe outputs coal at metadata 1 and the other outputs an item at default metadata,
        // so the calls below can show that metadata is part of the match.
        GameRegistry.addShapedRecipe(charcoal, null, new ItemStack(coal, 1, 1), "I", 'I', Items.field_151045_i);

        // Asking to remove plain coal at metadata 0 must leave the metadata-1 recipe in place.
        Ic2RecipeRemoval.removeCraftingRecipe(new ItemStack(coal));
        assertTrue(ForgeRegistries.RECIPES.containsKey(charcoal));
        // A stack of 3 still removes a recipe that outputs one, so the stack count is not part of
        // the match.
        Ic2RecipeRemoval.removeCraftingRecipe(new ItemStack(Items.field_151055_y, 3));
        assertFalse(ForgeRegistries.RECIPES.containsKey(stick));
        Ic2RecipeRemoval.removeCraftingRecipeByMeta("minecraft:coal", 1);
        assertFalse(ForgeRegistries.RECIPES.containsKey(charcoal));
        // An unknown registry name must not throw; the test only needs the call to return.
        Ic2RecipeRemoval.removeCraftingRecipeByMeta("minecraft:no_such_item", 0);
    }

    /** IC2's thermal-centrifuge recipes of MOX and uranium fuel are removed; others stay. */
    @Test
    public void ic2RecipeRemovalTakesCentrifugeRecipesOut() {
        ItemStack mox = IC2Items.getItem("nuclear", "depleted_mox");
        ItemStack plutonium = IC2Items.getItem("nuclear", "plutonium");
        plutonium.func_190920_e(3);
        ItemStack crushedIron = IC2Items.getItem("crushed", "iron");
        // The MOX recipe is confirmed by apply before the removal. That way the later null proves
        // removeCentrifugeRecipes took it out, rather than it never having been there. The crushed
        // iron recipe must survive the removal.
        ic2.api.recipe.Recipes.centrifuge.addRecipe(ic2.api.recipe.Recipes.inputFactory.forStack(mox), null, false,
                IC2Items.getItem("nuclear", "small_plutonium"), plutonium, IC2Items.getItem("dust", "iron"));
        ic2.api.recipe.Recipes.centrifuge.addRecipe(ic2.api.recipe.Recipes.inputFactory.forStack(crushedIron), null, false,
                IC2Items.getItem("dust", "iron"));
        assertNotNull(ic2.api.recipe.Recipes.centrifuge.apply(mox, false));

        Ic2RecipeRemoval.removeCentrifugeRecipes();
        assertNull(ic2.api.recipe.Recipes.centrifuge.apply(mox, false));
        assertNotNull(ic2.api.recipe.Recipes.centrifuge.apply(crushedIron, false));
    }
}
