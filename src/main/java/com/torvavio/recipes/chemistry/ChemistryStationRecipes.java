/*
 * Entry point for Chemistry Station recipe setup: init hands all registration to
 * ChemistryConfigLoader.loadFromConfig, and the class also exposes two IC2 dust stacks fetched
 * once when the class loads.
 */
package com.torvavio.recipes.chemistry;

import com.torvavio.util.config.ChemistryConfigLoader;

import ic2.api.item.IC2Items;

import net.minecraft.item.ItemStack;

/**
 * Chemistry Station recipe registration.
 *
 * Recipes are data-driven and loaded from configuration.
 */
public class ChemistryStationRecipes {
    private ChemistryStationRecipes() {}

    // Commonly used stacks
    public static final ItemStack sulfurx1 = IC2Items.getItem("dust", "sulfur");
    public static final ItemStack iron_dust = IC2Items.getItem("dust", "iron");

    /**
     * Loads all Chemistry Station recipes from config.
     */
    public static void init() {
        ChemistryConfigLoader.loadFromConfig();
    }
}
