// Stand-in for Minecraft 1.12.2's FurnaceRecipes: the smelting table (input stack -> result).
package net.minecraft.item.crafting;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class FurnaceRecipes {
    private static final FurnaceRecipes SMELTING_BASE = new FurnaceRecipes();

    private final Map<ItemStack, ItemStack> smeltingList = new LinkedHashMap<ItemStack, ItemStack>();

    /** instance */
    public static FurnaceRecipes func_77602_a() {
        return SMELTING_BASE;
    }

    /** addSmeltingRecipeForBlock: any metadata of the block's item */
    public void func_151393_a(Block input, ItemStack stack, float experience) {
        func_151396_a(Item.func_150898_a(input), stack, experience);
    }

    /** addSmelting: any metadata of the item */
    public void func_151396_a(Item input, ItemStack stack, float experience) {
        func_151394_a(new ItemStack(input, 1, 32767), stack, experience);
    }

    /** addSmeltingRecipe; a second recipe for the same input is ignored (the experience is not kept here) */
    public void func_151394_a(ItemStack input, ItemStack stack, float experience) {
        if (func_151395_a(input) != ItemStack.field_190927_a) return;
        smeltingList.put(input, stack);
    }

    /** getSmeltingResult: EMPTY when nothing smelts from the stack */
    public ItemStack func_151395_a(ItemStack stack) {
        for (Map.Entry<ItemStack, ItemStack> e : smeltingList.entrySet()) {
            if (compareItemStacks(stack, e.getKey())) return e.getValue();
        }
        return ItemStack.field_190927_a;
    }

    private boolean compareItemStacks(ItemStack given, ItemStack key) {
        return key.func_77973_b() == given.func_77973_b()
                && (key.func_77960_j() == 32767 || key.func_77960_j() == given.func_77960_j());
    }

    /** getSmeltingList */
    public Map<ItemStack, ItemStack> func_77599_b() {
        return smeltingList;
    }
}
