/*
 * Hides IC2 items from JEI's ingredient list when the plugin registers. The four quantum armor
 * pieces are looked up by registry name under the ic2 domain. The three depleted MOX variants are
 * fetched through IC2Items under the nuclear owner.
 */
package com.torvavio.jei;

import ic2.api.item.IC2Items;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.IModRegistry;
import mezz.jei.api.JEIPlugin;
import mezz.jei.api.ingredients.IIngredientBlacklist;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * JEI plugin that hides certain items from the item list:
 * - All quantum armor pieces.
 * - All depleted MOX variants: Depleted MOX, Depleted Dual MOX, Depleted Quad MOX
 */
@JEIPlugin
public class HideItemsFromJei implements IModPlugin {

    /** Registry names (without "ic2:" prefix) for quantum armor pieces. */
    private static final String[] IDS = {
        "quantum_helmet",
        "quantum_chestplate",
        "quantum_leggings",
        "quantum_boots",
    };

    /**
     * IC2Items.getItem(owner, name) lookup *name* variants of depleted MOX,
     * all under owner "nuclear".
     */
    private static final String[] DEPLETED_MOX_VARIANTS = {
        "depleted_mox",
        "depleted_dual_mox",
        "depleted_quad_mox",
    };

    @Override
    public void register(IModRegistry registry) {
        // All hidden entries go to this one blacklist, in the order the two arrays list them.
        IIngredientBlacklist bl = registry.getJeiHelpers().getIngredientBlacklist();
        for (String id : IDS) {
            Item it = ForgeRegistries.ITEMS.getValue(new ResourceLocation("ic2", id));
            // An item with no registration under that name is skipped, so a missing piece hides
            // nothing and registration still finishes.
            if (it != null) {
                bl.addIngredientToBlacklist(new ItemStack(it));
            }
        }
        for (String variant : DEPLETED_MOX_VARIANTS) {
            ItemStack stack = IC2Items.getItem("nuclear", variant);
            // The lookup may give null or a stack for which func_190926_b is true; either is
            // skipped, so only real stacks reach the blacklist.
            if (stack != null && !stack.func_190926_b()) {
                bl.addIngredientToBlacklist(stack);
            }
        }
    }
}
