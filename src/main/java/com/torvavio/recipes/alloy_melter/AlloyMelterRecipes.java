/*
 * Registers three fixed alloy melter recipes built from shared stack constants. The constants are
 * resolved once when the class loads. init then raises the counts of the multi-item stacks and
 * hands them to the alloy melter registry, which copies each stack when it stores a recipe.
 */
package com.torvavio.recipes.alloy_melter;

import ic2.api.item.IC2Items;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

public class AlloyMelterRecipes {

    private AlloyMelterRecipes() {
        // Prevent instantiation
    }

    public static final ItemStack steel_ingotx2 = IC2Items.getItem("ingot", "steel");
    public static final ItemStack steel_ingot = IC2Items.getItem("ingot", "steel");
    public static final ItemStack iron_dust = IC2Items.getItem("dust", "iron");
    public static final ItemStack coal_dust = IC2Items.getItem("dust", "coal");
    public static final ItemStack copper_ingot = IC2Items.getItem("ingot", "copper");
    public static final ItemStack copper_ingotx2 = IC2Items.getItem("ingot", "copper");
    public static final ItemStack tin_ingot = IC2Items.getItem("ingot", "tin");
    public static final ItemStack bronze_ingotx3 = IC2Items.getItem("ingot", "bronze");
    public static final ItemStack iron_plate = IC2Items.getItem("plate", "iron");
    public static final ItemStack bronze_plate = IC2Items.getItem("plate", "bronze");
    public static final ItemStack tin_plate = IC2Items.getItem("plate", "tin");
    public static final ItemStack advanced_alloy = IC2Items.getItem("crafting", "alloy");
    public static final ItemStack iron_ingot = new ItemStack(Items.field_151042_j);
    public static final ItemStack coal = new ItemStack(Items.field_151044_h);
    public static final ItemStack coalx4 = new ItemStack(Items.field_151044_h);

    /**
     * Calling init more than once registers the same three recipes again, because the registry
     * keeps every accepted add.
     */
    public static void init() {
        // Set up quantities
        coalx4.func_190920_e(4);
        // These counts have to be in place before the add calls. The registry copies each stack at
        // registration, so later changes to these public constants do not reach stored recipes.
        copper_ingotx2.func_190920_e(2);
        bronze_ingotx3.func_190920_e(3);

        // Recipe 1: Iron Ingot + 4x Coal -> Steel Ingot
        AlloyMelterRecipesHandler.add(iron_ingot, coalx4, steel_ingot);

        // Recipe 2: 2x Copper Ingot + Tin Ingot -> 3x Bronze Ingot
        AlloyMelterRecipesHandler.add(copper_ingotx2, tin_ingot, bronze_ingotx3);

        // Recipe 3: Iron Plate + Bronze Plate + Tin Plate -> Advanced Alloy
        AlloyMelterRecipesHandler.add(iron_plate, bronze_plate, tin_plate, advanced_alloy);
    }
}
