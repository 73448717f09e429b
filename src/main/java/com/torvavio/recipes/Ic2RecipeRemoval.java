/*
 * Deletes chosen recipes from the shared registries. It removes crafting-table recipes found by
 * output stack, bottle-canner recipes whose output is empty or a MOX fuel rod, and a fixed list of
 * centrifuge recipes for depleted rods, RTG pellets and uranium. removeCraftingRecipeByMeta turns
 * a registry name and metadata into a stack and passes it to removeCraftingRecipe. Each method
 * changes global state at once, so it only has an effect after the recipes it targets are
 * registered.
 */
package com.torvavio.recipes;

import ic2.api.item.IC2Items;
import ic2.api.recipe.MachineRecipe;
import ic2.core.recipe.BasicMachineRecipeManager;
import ic2.core.util.StackUtil;

import java.util.Arrays;
import java.util.Iterator;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryModifiable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class Ic2RecipeRemoval {
    private static final Logger LOG = LogManager.getLogger("torvavio");

    private Ic2RecipeRemoval() {}

    public static void removeCraftingRecipeByMeta(String registryName, int meta) {
        // An unregistered name is logged as a warning and the call returns, so no stack is built
        // around a null item.
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(registryName));
        if (item == null) {
            LOG.warn("[ic2a] removeCraftingRecipeByMeta: no such item {}", registryName);
            return;
        }
        // The meta picks the variant: meta 3 builds a one-item stack of that item with metadata 3.
        removeCraftingRecipe(new ItemStack(item, 1, meta));
    }

    /** Remove the first crafting recipe that produces {@code output}, by registry name. */
    public static void removeCraftingRecipe(ItemStack output) {
        if (output == null || output.func_190926_b()) return;
        // The cast exposes remove, which the plain registry type lacks; a registry that isn't
        // modifiable would make this throw ClassCastException.
        IForgeRegistryModifiable<IRecipe> registry =
            (IForgeRegistryModifiable<IRecipe>) ForgeRegistries.RECIPES;
        // The match is only recorded during the loop and removed afterwards, so the registry is
        // never changed while it is being iterated.
        ResourceLocation toRemove = null;
        for (IRecipe r : registry) {
            if (r.func_77571_b().func_190926_b()) continue;
            if (StackUtil.checkItemEquality(r.func_77571_b(), output)) {
                toRemove = r.getRegistryName();
                // Only the first matching recipe is removed; others with the same output remain
                // unless the method is called again.
                break;
            }
        }
        // With no match there is no removal and no log line.
        if (toRemove != null) {
            registry.remove(toRemove);
            LOG.info("[ic2a] Removed vanilla crafting recipe: {}", toRemove);
        }
    }

    public static void removeMoxCannerRecipes() {
        Iterator<? extends MachineRecipe<?, ItemStack>> recipeIterator =
            ic2.api.recipe.Recipes.cannerBottle.getRecipes().iterator();
        // Entries are dropped through Iterator.remove during the walk rather than by calling
        // remove on the collection itself.
        while(recipeIterator.hasNext()) {
            MachineRecipe<?, ItemStack> recipe = recipeIterator.next();
            ItemStack out = recipe.getOutput();
            boolean isEmptyOutput = out == null || out.func_190926_b();
            // The registry name is null-checked before toString, so an item without one counts as
            // an ordinary output and is kept.
            boolean isMoxFuelRod = !isEmptyOutput
                    && out.func_77973_b().getRegistryName() != null
                    && "ic2:mox_fuel_rod".equals(out.func_77973_b().getRegistryName().toString());
            if (!isEmptyOutput && !isMoxFuelRod) continue; // only empty outputs and MOX fuel rods are removed
            recipeIterator.remove();
        }
    }

    public static void removeCentrifugeRecipes() {
        ItemStack small_uranium_235 = IC2Items.getItem("nuclear", "small_uranium_235");
        ItemStack singleMoxRod = IC2Items.getItem("nuclear", "depleted_mox");
        ItemStack smallPlutonium = IC2Items.getItem("nuclear", "small_plutonium");
        ItemStack plutoniumx3 = IC2Items.getItem("nuclear", "plutonium");
        plutoniumx3.func_190920_e(3);
        ItemStack ironDust = IC2Items.getItem("dust", "iron");
        ItemStack dualMoxRod = IC2Items.getItem("nuclear", "depleted_dual_mox");
        ItemStack smallPlutoniumx2 = IC2Items.getItem("nuclear", "small_plutonium");
        ItemStack plutoniumx6 = IC2Items.getItem("nuclear", "plutonium");
        // Every differing count comes from its own getItem call because setCount changes a stack
        // in place; sharing one object between plutoniumx3 and plutoniumx6 would leave both lists
        // holding the last count set.
        smallPlutoniumx2.func_190920_e(2);
        plutoniumx6.func_190920_e(6);
        ItemStack ironDustx3 = IC2Items.getItem("dust", "iron");
        ironDustx3.func_190920_e(3);
        ItemStack quadMoxRod = IC2Items.getItem("nuclear", "depleted_quad_mox");
        ItemStack smallPlutoniumx4 = IC2Items.getItem("nuclear", "small_plutonium");
        ItemStack plutoniumx12 = IC2Items.getItem("nuclear", "plutonium");
        smallPlutoniumx4.func_190920_e(4);
        plutoniumx12.func_190920_e(12);
        ItemStack ironDustx7 = IC2Items.getItem("dust", "iron");
        ironDustx7.func_190920_e(7);
        ItemStack depleted_uranium = IC2Items.getItem("nuclear","depleted_uranium");
        ItemStack uranium_238x4 = IC2Items.getItem("nuclear","uranium_238");
        uranium_238x4.func_190920_e(4);
        ItemStack depleted_dual_uranium = IC2Items.getItem("nuclear","depleted_dual_uranium");
        ItemStack uranium_238x8 = IC2Items.getItem("nuclear","uranium_238");
        uranium_238x8.func_190920_e(8);
        ItemStack depleted_quad_uranium = IC2Items.getItem("nuclear","depleted_quad_uranium");
        ItemStack uranium_238x16 = IC2Items.getItem("nuclear","uranium_238");
        uranium_238x16.func_190920_e(16);
        ItemStack rtg_pellet = IC2Items.getItem("nuclear","rtg_pellet");
        ItemStack ironDustx54 = IC2Items.getItem("dust", "iron");
        // The removals below cast Recipes.centrifuge to BasicMachineRecipeManager to reach
        // removeRecipe, which throws ClassCastException if another manager is installed.
        // smallPlutonium, plutoniumx3 and ironDust appear in several output lists, so their counts
        // must not change after this point.
        ironDustx54.func_190920_e(54);
        ((BasicMachineRecipeManager) ic2.api.recipe.Recipes.centrifuge).removeRecipe(singleMoxRod, Arrays.asList(smallPlutonium, plutoniumx3, ironDust));
        ((BasicMachineRecipeManager) ic2.api.recipe.Recipes.centrifuge).removeRecipe(dualMoxRod, Arrays.asList(smallPlutoniumx2, plutoniumx6, ironDustx3));
        ((BasicMachineRecipeManager) ic2.api.recipe.Recipes.centrifuge).removeRecipe(quadMoxRod, Arrays.asList(smallPlutoniumx4, plutoniumx12, ironDustx7));
        ((BasicMachineRecipeManager) ic2.api.recipe.Recipes.centrifuge).removeRecipe(depleted_uranium, Arrays.asList(smallPlutonium, uranium_238x4, ironDust));
        ((BasicMachineRecipeManager) ic2.api.recipe.Recipes.centrifuge).removeRecipe(depleted_dual_uranium, Arrays.asList(smallPlutoniumx2, uranium_238x8, ironDustx3));
        ((BasicMachineRecipeManager) ic2.api.recipe.Recipes.centrifuge).removeRecipe(depleted_quad_uranium, Arrays.asList(smallPlutoniumx4, uranium_238x16, ironDustx7));
        ((BasicMachineRecipeManager) ic2.api.recipe.Recipes.centrifuge).removeRecipe(rtg_pellet, Arrays.asList(plutoniumx3, ironDustx54));
        // The crushed uranium removal reuses uranium_238x4 from the depleted uranium list, and
        // small_uranium_235, which the purified uranium removal also uses.
        ItemStack crushed_uranium = IC2Items.getItem("crushed","uranium");
        ItemStack dust_stone = IC2Items.getItem("dust","stone");
        ((BasicMachineRecipeManager) ic2.api.recipe.Recipes.centrifuge).removeRecipe(crushed_uranium, Arrays.asList(small_uranium_235, uranium_238x4, dust_stone));
        ItemStack purified_uranium = IC2Items.getItem("purified","uranium");
        ItemStack uranium_238x6 = IC2Items.getItem("nuclear","uranium_238");
        uranium_238x6.func_190920_e(6);
        ((BasicMachineRecipeManager) ic2.api.recipe.Recipes.centrifuge).removeRecipe(purified_uranium, Arrays.asList(small_uranium_235, uranium_238x6));
        ItemStack uranium_fuel = IC2Items.getItem("nuclear","uranium");
        ItemStack uranium_238x112 = IC2Items.getItem("nuclear","uranium_238");
        ItemStack uranium_235x7 = IC2Items.getItem("nuclear","uranium_235");
        uranium_238x112.func_190920_e(112);
        uranium_235x7.func_190920_e(7);
        ((BasicMachineRecipeManager) ic2.api.recipe.Recipes.centrifuge).removeRecipe(uranium_fuel, Arrays.asList(uranium_238x112, uranium_235x7));

    }
}
