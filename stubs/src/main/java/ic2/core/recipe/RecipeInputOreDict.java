// Stand-in for IC2's RecipeInputOreDict: a recipe input of any item registered under an ore dictionary name.
package ic2.core.recipe;

import java.util.ArrayList;
import java.util.List;

import ic2.api.recipe.IRecipeInput;

import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

public class RecipeInputOreDict implements IRecipeInput {
    public final String input;
    public final int amount;

    public RecipeInputOreDict(String name, int amount) {
        this.input = name;
        this.amount = amount;
    }

    @Override
    public boolean matches(ItemStack subject) {
        for (ItemStack ore : OreDictionary.getOres(input)) {
            if (RecipeInputItemStack.sameKind(ore, subject)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getAmount() {
        return amount;
    }

    @Override
    public List<ItemStack> getInputs() {
        List<ItemStack> list = new ArrayList<>();
        for (ItemStack ore : OreDictionary.getOres(input)) {
            ItemStack shown = ore.func_77946_l();
            shown.func_190920_e(amount);
            list.add(shown);
        }
        return list;
    }

    @Override
    public String toString() {
        return "RInputOreDict<" + input + " x" + amount + ">";
    }
}
