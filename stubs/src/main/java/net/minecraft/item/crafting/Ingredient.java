// Stand-in for Minecraft 1.12.2's Ingredient: the stacks one recipe slot accepts (metadata 32767 = any).
package net.minecraft.item.crafting;

import javax.annotation.Nullable;

import com.google.common.base.Predicate;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class Ingredient implements Predicate<ItemStack> {
    /** EMPTY: matches only an empty slot */
    public static final Ingredient field_193370_a = new Ingredient(new ItemStack[0]) {
        @Override
        public boolean apply(@Nullable ItemStack stack) {
            return stack == null || stack.func_190926_b();
        }
    };

    private final ItemStack[] matchingStacks;

    protected Ingredient(ItemStack... stacks) {
        this.matchingStacks = stacks;
    }

    /** fromItem: any metadata of the item */
    public static Ingredient func_193367_a(Item item) {
        return func_193369_a(new ItemStack(item, 1, 32767));
    }

    /** fromStacks: EMPTY when no stack is given */
    public static Ingredient func_193369_a(ItemStack... stacks) {
        int n = 0;
        for (ItemStack s : stacks) if (!s.func_190926_b()) n++;
        if (n == 0) return field_193370_a;
        ItemStack[] kept = new ItemStack[n];
        int i = 0;
        for (ItemStack s : stacks) if (!s.func_190926_b()) kept[i++] = s;
        return new Ingredient(kept);
    }

    /** getMatchingStacks */
    public ItemStack[] func_193365_a() {
        return matchingStacks;
    }

    /** Same item, and same metadata unless the ingredient's is the wildcard 32767. */
    @Override
    public boolean apply(@Nullable ItemStack stack) {
        if (stack == null) return false;
        for (ItemStack s : matchingStacks) {
            if (s.func_77973_b() == stack.func_77973_b()) {
                int meta = s.func_77960_j();
                if (meta == 32767 || meta == stack.func_77960_j()) return true;
            }
        }
        return false;
    }
}
