// Stand-in for IC2's RecipeInputItemStack: a recipe input of one item (meta 32767 = any meta) and an amount.
package ic2.core.recipe;

import java.util.Collections;
import java.util.List;

import ic2.api.recipe.IRecipeInput;

import net.minecraft.item.ItemStack;

public class RecipeInputItemStack implements IRecipeInput {
    static final int WILDCARD = 32767;

    public final ItemStack input;
    public final int amount;

    public RecipeInputItemStack(ItemStack stack) {
        this(stack, stack.func_190916_E());
    }

    public RecipeInputItemStack(ItemStack stack, int amount) {
        this.input = stack.func_77946_l();
        this.amount = amount;
    }

    static boolean sameKind(ItemStack pattern, ItemStack subject) {
        if (subject == null || subject.func_190926_b() || pattern == null || pattern.func_190926_b()) {
            return false;
        }
        return subject.func_77973_b() == pattern.func_77973_b()
                && (pattern.func_77960_j() == WILDCARD || pattern.func_77960_j() == subject.func_77960_j());
    }

    @Override
    public boolean matches(ItemStack subject) {
        return sameKind(input, subject);
    }

    @Override
    public int getAmount() {
        return amount;
    }

    @Override
    public List<ItemStack> getInputs() {
        ItemStack shown = input.func_77946_l();
        shown.func_190920_e(amount);
        return Collections.singletonList(shown);
    }

    @Override
    public String toString() {
        return "RInputItemStack<" + input + " x" + amount + ">";
    }
}
