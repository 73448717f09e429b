/*
 * Registers every neutron irradiator recipe by calling the handler's add, addChance and
 * addDualOutput in a fixed order; the handler's list holds all the resulting state. Registration
 * order is also lookup order, because the handler's find returns the first recipe whose input
 * matches and whose count is met. Each stack's count is the amount consumed or produced per
 * operation. The numbers that follow must have positive EU, time and heat and water of zero or
 * more, otherwise the handler drops the recipe without error.
 */
package com.torvavio.recipes.neutron;

import com.torvavio.init.ItemInit;

import ic2.api.item.IC2Items;

import net.minecraft.item.ItemStack;

/**
 * In the two dual-output calls, a chance of 100 always yields the first output, while a chance of
 * 50 yields the second output when nextInt(100) returns 0 to 49, which is half of the possible
 * values. In the three addChance calls, a chance of 60 means the single output is produced on 60
 * of those 100 values and the empty stack is returned otherwise. A null stack passed as input or
 * output makes the handler throw NullPointerException.
 */
public final class NeutronIrradiatorRecipes {

    /**
     * Only the static init is used, and the private constructor stops instantiation.
     */
    private NeutronIrradiatorRecipes() {}

    // Argument order: input, output, [chance,] totalEU, totalTime, heatPerTick, waterPerTick
    public static void init() {

        // ─── IC2 Uranium ───────────────────────────────────────────────────────

        // U-238 → Np-239
        NeutronIrradiatorRecipesHandler.add(
                IC2Items.getItem("nuclear", "uranium_238"),
                new ItemStack(ItemInit.NEPTUNIUM_239_NUGGET, 6), 20_000, 8_000, 4, 1);

        // ─── Neptunium Path ────────────────────────────────────────────────────

        // Np-239 → Pu-239
        NeutronIrradiatorRecipesHandler.add(
                new ItemStack(ItemInit.NEPTUNIUM_239, 1),
                new ItemStack(ItemInit.PLUTONIUM_239_NUGGET, 6), 20_000, 8_000, 4, 1);

        // ─── Plutonium Path ────────────────────────────────────────────────────

        // Pu-238 → Pu-239
        NeutronIrradiatorRecipesHandler.add(
                new ItemStack(ItemInit.PLUTONIUM_238, 1),
                new ItemStack(ItemInit.PLUTONIUM_239_NUGGET, 6), 20_000, 8_000, 4, 1);

        // ─── Thorium Path ──────────────────────────────────────────────────────

        // Th-232 → U-233
        NeutronIrradiatorRecipesHandler.add(
                new ItemStack(ItemInit.THORIUM_232, 1),
                new ItemStack(ItemInit.URANIUM_233_NUGGET, 6), 20_000, 8_000, 4, 1);

        // ─── Neptunium-237 Path ─────────────────────────────────────────────

        // Np-237 → Pu-238
        NeutronIrradiatorRecipesHandler.add(
                new ItemStack(ItemInit.NEPTUNIUM_237, 1),
                new ItemStack(ItemInit.PLUTONIUM_238_NUGGET, 6), 20_000, 8_000, 4, 1);

        // ─── Americium Path ─────────────────────────────────────────────────────
        // Pu-238 ×4 → 3 Am-241 (100%) + 1 Am-242 (50%)

        NeutronIrradiatorRecipesHandler.addDualOutput(
                new ItemStack(ItemInit.PLUTONIUM_238_NUGGET, 4),
                new ItemStack(ItemInit.AMERICIUM_241_NUGGET, 3), 100,
                new ItemStack(ItemInit.AMERICIUM_242_NUGGET, 1), 50,
                25_000, 18_000, 6, 2);

        // Am-242 → Cm-242
        NeutronIrradiatorRecipesHandler.add(
                new ItemStack(ItemInit.AMERICIUM_242_NUGGET, 6),
                new ItemStack(ItemInit.CURIUM_242_NUGGET, 4), 25_000, 20_000, 6, 2);

        // ─── Curium Path ────────────────────────────────────────────────────────

        // Am-241 → Cm-242
        NeutronIrradiatorRecipesHandler.add(
                new ItemStack(ItemInit.AMERICIUM_241_NUGGET, 9),
                new ItemStack(ItemInit.CURIUM_242_NUGGET, 3), 25_000, 24_000, 8, 4);

        // Cm-242 ×6 → 3 Cm-244 (100%) + 1 Bk-249 (50%)
        NeutronIrradiatorRecipesHandler.addDualOutput(
                new ItemStack(ItemInit.CURIUM_242_NUGGET, 6),
                new ItemStack(ItemInit.CURIUM_244_NUGGET, 3), 100,
                new ItemStack(ItemInit.BERKELIUM_249_NUGGET, 1), 50,
                25_000, 26_000, 6, 2);

        // Cm-244 → Bk-249
        NeutronIrradiatorRecipesHandler.add(
                new ItemStack(ItemInit.CURIUM_244_NUGGET, 6),
                new ItemStack(ItemInit.BERKELIUM_249_NUGGET, 2), 110_000, 30_000, 12, 5);

        // Bk-249 → Bk-250
        NeutronIrradiatorRecipesHandler.add(
                new ItemStack(ItemInit.BERKELIUM_249_NUGGET, 6),
                new ItemStack(ItemInit.BERKELIUM_250_NUGGET, 4), 120_000, 30_000, 12, 5);

        // Bk-250 → Cf-252
        NeutronIrradiatorRecipesHandler.add(
                new ItemStack(ItemInit.BERKELIUM_250_NUGGET, 6),
                new ItemStack(ItemInit.CALIFORNIUM_252_NUGGET, 2), 150_000, 36_000, 16, 8);

        // ─── Per-item chance recipes ────────────────────────────────────────────

        // Am-241 → Cm-244 (60%)
        NeutronIrradiatorRecipesHandler.addChance(
                new ItemStack(ItemInit.AMERICIUM_241, 1),
                new ItemStack(ItemInit.CURIUM_244_NUGGET, 2), 60, 45_000, 30_000, 8, 4);

        // Cm-244 (item) → Bk-250 (60%)
        NeutronIrradiatorRecipesHandler.addChance(
                new ItemStack(ItemInit.CURIUM_244, 2),
                new ItemStack(ItemInit.BERKELIUM_250_NUGGET, 5), 60, 200_000, 45_000, 12, 5);

        // Bk-249 (item) → Cf-252 (60%)
        NeutronIrradiatorRecipesHandler.addChance(
                new ItemStack(ItemInit.BERKELIUM_249, 2),
                new ItemStack(ItemInit.CALIFORNIUM_252_NUGGET, 5), 60, 240_000, 50_000, 16, 8);
    }
}
