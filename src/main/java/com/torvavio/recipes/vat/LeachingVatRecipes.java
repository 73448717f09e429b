/*
 * Registers the leaching vat's recipes with LeachingVatRecipesHandler, pairing each ore with 1000
 * units of FluidInit.SULFURIC_ACID to give one crystallized item. Six vanilla ore blocks are added
 * directly. Six further ores are looked up by Ore Dictionary name and skipped when nothing is
 * registered under that name. The lookups see only entries that exist when init() runs, so an ore
 * registered later gets no recipe.
 */
package com.torvavio.recipes.vat;

import com.torvavio.init.FluidInit;
import com.torvavio.init.ItemInit;

import java.util.List;

import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.oredict.OreDictionary;

/**
 * Holds only static registration code, and the private constructor keeps it from being
 * instantiated.
 */
public final class LeachingVatRecipes {
  private LeachingVatRecipes() {}

  /**
   * Each call appends new entries without checking for existing ones, so calling init() twice
   * stores every recipe twice; find() still returns the earliest match, but getAllRecipes() lists
   * both copies.
   */
  public static void init() {
    // Vanilla ores -> crystallized ore
    LeachingVatRecipesHandler.add(
        new ItemStack(Blocks.field_150366_p), // iron_ore
        new FluidStack(FluidInit.SULFURIC_ACID, 1000),
        new ItemStack(ItemInit.CRYSTALLIZED_IRON));

    LeachingVatRecipesHandler.add(
        new ItemStack(Blocks.field_150352_o), // gold_ore
        new FluidStack(FluidInit.SULFURIC_ACID, 1000),
        new ItemStack(ItemInit.CRYSTALLIZED_GOLD));
    LeachingVatRecipesHandler.add(
        new ItemStack(Blocks.field_150365_q), // coal_ore
        new FluidStack(FluidInit.SULFURIC_ACID, 1000),
        new ItemStack(ItemInit.CRYSTALLIZED_COAL));

    LeachingVatRecipesHandler.add(
        new ItemStack(Blocks.field_150482_ag), // diamond_ore
        new FluidStack(FluidInit.SULFURIC_ACID, 1000),
        new ItemStack(ItemInit.CRYSTALLIZED_DIAMOND));

    LeachingVatRecipesHandler.add(
        new ItemStack(Blocks.field_150450_ax), // redstone_ore
        new FluidStack(FluidInit.SULFURIC_ACID, 1000),
        new ItemStack(ItemInit.CRYSTALLIZED_REDSTONE));

    LeachingVatRecipesHandler.add(
        new ItemStack(Blocks.field_150449_bY), // quartz_ore
        new FluidStack(FluidInit.SULFURIC_ACID, 1000),
        new ItemStack(ItemInit.CRYSTALLIZED_QUARTZ));

    // Modded ores (via Ore Dictionary)
    addOreDictOre("oreCopper", ItemInit.CRYSTALLIZED_COPPER, FluidInit.SULFURIC_ACID, 1000);
    addOreDictOre("oreTin", ItemInit.CRYSTALLIZED_TIN, FluidInit.SULFURIC_ACID, 1000);
    addOreDictOre("oreSilver", ItemInit.CRYSTALLIZED_SILVER, FluidInit.SULFURIC_ACID, 1000);
    addOreDictOre("oreLead", ItemInit.CRYSTALLIZED_LEAD, FluidInit.SULFURIC_ACID, 1000);
    addOreDictOre("oreThorium", ItemInit.CRYSTALLIZED_THORIUM, FluidInit.SULFURIC_ACID, 1000);
    addOreDictOre("oreUranium", ItemInit.CRYSTALLIZED_URANIUM, FluidInit.SULFURIC_ACID, 1000);
  }

  /**
   * Returns without adding anything when getOres yields an empty list, for example "oreThorium"
   * when no mod registers it. Otherwise only the first listed stack becomes the recipe input, and
   * its count becomes the amount that find() requires.
   */
  private static void addOreDictOre(String oreDictName, Item output, Fluid fluid, int fluidAmount) {
    List<ItemStack> matches = OreDictionary.getOres(oreDictName);
    if (matches.isEmpty()) {
      return;
    }

    // Use the first registered variant; other variants match through the shared
    // Ore Dictionary entry.
    LeachingVatRecipesHandler.add(
        matches.get(0).func_77946_l(),
        new FluidStack(fluid, fluidAmount),
        new ItemStack(output));
  }
}
