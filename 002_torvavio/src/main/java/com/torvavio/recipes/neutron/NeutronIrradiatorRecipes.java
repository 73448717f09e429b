/*
 * Registers four neutron irradiator recipes with NeutronIrradiatorRecipesHandler as a chain in
 * which each output is the next recipe's input: plutonium fuel to americium to curium to BERKELEY
 * to californium-252. The first two go through add and always yield their output. The last two go
 * through addChance with radioactive waste as the alternate. Costs rise along the chain, from
 * 350,000 EU over 36,000 ticks up to 1,000,000 EU over 108,000 ticks.
 */
package com.torvavio.recipes.neutron;

import com.torvavio.init.ItemInit;

import net.minecraft.item.ItemStack;

public final class NeutronIrradiatorRecipes {

    private NeutronIrradiatorRecipes() {
    }

    /**
     * Each call appends four more entries, because the handler keeps every valid add; find still
     * returns the earliest match, so repeated calls leave lookups unchanged.
     */
    public static void init() {
        // Plutonium fuel -> Americium (deterministic)
        NeutronIrradiatorRecipesHandler.add(
                new ItemStack(ItemInit.PLUTONIUM_FUEL, 1),
                new ItemStack(ItemInit.AMERICIUM, 1),
                350_000,   // EU
                36_000,    // ticks (30 min @ 20 TPS)
                6,         // heat/tick
                2          // water mB/tick
        );

        // Americium -> Curium (deterministic)
        NeutronIrradiatorRecipesHandler.add(
                new ItemStack(ItemInit.AMERICIUM, 1),
                new ItemStack(ItemInit.CURIUM, 1),
                550_000,
                54_000, // 45 min
                8,
                3
        );

        // Curium -> Berkelium (chance, otherwise waste)
        NeutronIrradiatorRecipesHandler.addChance(
                new ItemStack(ItemInit.CURIUM, 1),
                new ItemStack(ItemInit.BERKELEY, 1),
                new ItemStack(ItemInit.RADIOACTIVE_WASTE, 1),
                80,        // 80%
                750_000,
                72_000, // 60 min
                10,
                4
        );

        // Berkelium -> Californium-252 (chance, otherwise waste)
        NeutronIrradiatorRecipesHandler.addChance(
                new ItemStack(ItemInit.BERKELEY, 1),
                new ItemStack(ItemInit.CALIFORNIUM_252, 1),
                new ItemStack(ItemInit.RADIOACTIVE_WASTE, 1),
                60,        // 60%
                1_000_000,
                108_000, // 90 min
                16,        // heat/tick
                8          // water per tick
        );
    }
}
