// Stand-in for Minecraft 1.12.2's IRecipe (a Forge registry entry): a crafting recipe with its output and ingredients.
package net.minecraft.item.crafting;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public interface IRecipe extends IForgeRegistryEntry<IRecipe> {
    /** matches: the grid's contents make this recipe */
    boolean func_77569_a(InventoryCrafting inv, World world);

    /** getCraftingResult */
    ItemStack func_77572_b(InventoryCrafting inv);

    /** canFit: the recipe fits a grid of this size */
    boolean func_194133_a(int width, int height);

    /** getRecipeOutput */
    ItemStack func_77571_b();

    /** getIngredients: none unless the recipe lists them */
    default NonNullList<Ingredient> func_192400_c() {
        return NonNullList.func_191196_a();
    }
}
