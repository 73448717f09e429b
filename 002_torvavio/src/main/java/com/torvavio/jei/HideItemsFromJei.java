/*
 * A JEI plugin that, when JEI calls register, looks up each listed id in the ic2 namespace of the
 * Forge item registry and adds a stack of that item to JEI's ingredient blacklist.
 */
package com.torvavio.jei;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.IModRegistry;
import mezz.jei.api.JEIPlugin;
import mezz.jei.api.ingredients.IIngredientBlacklist;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

@JEIPlugin
public class HideItemsFromJei implements IModPlugin {
    private static final String[] IDS = {
            "quantum_helmet",
            "quantum_chestplate",
            "quantum_leggings",
            "quantum_boots"
    };

    @Override
    public void register(IModRegistry registry) {
        IIngredientBlacklist bl = registry.getJeiHelpers().getIngredientBlacklist();
        for (String id : IDS) {
            Item it = ForgeRegistries.ITEMS.getValue(new ResourceLocation("ic2", id));
            // A null lookup result is skipped, so an id with no registered item is ignored rather
            // than wrapped in a stack.
            if (it != null) {
                bl.addIngredientToBlacklist(new ItemStack(it));
            }
        }
    }
}
