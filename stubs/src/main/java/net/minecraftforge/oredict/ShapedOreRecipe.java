// Stand-in for Forge 1.12.2's ShapedOreRecipe: a shaped crafting recipe whose keys may be stacks, items, blocks or ore names.
package net.minecraftforge.oredict;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.block.Block;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class ShapedOreRecipe extends IForgeRegistryEntry.Impl<IRecipe> implements IRecipe {
    private final ItemStack output;
    private final int width;
    private final int height;
    /** Row-major; null = the cell must be empty. */
    private final Predicate<ItemStack>[] input;
    /** The same cells as Ingredients (EMPTY for a blank cell), as getIngredients gives them. */
    private final NonNullList<Ingredient> ingredients = NonNullList.func_191196_a();

    /**
     * recipe: the rows ("ACA", "CMC" ...), then pairs of key character and what it stands for
     * (ItemStack, Item, Block, or an ore dictionary name).
     */
    @SuppressWarnings("unchecked")
    public ShapedOreRecipe(ResourceLocation group, ItemStack result, Object... recipe) {
        // The group argument is ignored in this stub, unlike Forge, whose recipe keeps it and
        // reports it as its crafting-book group.
        this.output = result.func_77946_l();
        int idx = 0;
        StringBuilder shape = new StringBuilder();
        int w = 0;
        int h = 0;
        // Rows are read only as separate leading Strings; Forge also accepts a leading boolean
        // mirror flag or a String array of rows.
        while (idx < recipe.length && recipe[idx] instanceof String) {
            String row = (String) recipe[idx++];
            if (h > 0 && row.length() != w) {
                throw new IllegalArgumentException("Invalid shaped ore recipe: every row must have the same width");
            }
            w = row.length();
            shape.append(row);
            h++;
        }
        Map<Character, Predicate<ItemStack>> keys = new HashMap<>();
        Map<Character, Ingredient> ingredientKeys = new HashMap<>();
        for (; idx + 1 < recipe.length; idx += 2) {
            keys.put((Character) recipe[idx], matcher(recipe[idx + 1]));
            ingredientKeys.put((Character) recipe[idx], ingredient(recipe[idx + 1]));
        }
        this.width = w;
        this.height = h;
        this.input = new Predicate[w * h];
        for (int i = 0; i < shape.length(); i++) {
            char c = shape.charAt(i);
            if (c == ' ') {
                ingredients.add(Ingredient.field_193370_a);
                continue;
            }
            Predicate<ItemStack> m = keys.get(c);
            if (m == null) {
                throw new IllegalArgumentException("Pattern references symbol '" + c + "' but it's not defined in the key");
            }
            input[i] = m;
            ingredients.add(ingredientKeys.get(c));
        }
    }

    /** The key as an Ingredient: the stack, any metadata of the item or block, or the ore name's stacks. */
    private static Ingredient ingredient(Object o) {
        if (o instanceof ItemStack) {
            return Ingredient.func_193369_a((ItemStack) o);
        }
        if (o instanceof Item) {
            return Ingredient.func_193367_a((Item) o);
        }
        if (o instanceof Block) {
            return Ingredient.func_193367_a(Item.func_150898_a((Block) o));
        }
        // The ore list is copied into the Ingredient when the recipe is built, so ores registered
        // later are missing from getIngredients; Forge's ore ingredient reads the live list.
        return Ingredient.func_193369_a(OreDictionary.getOres((String) o).toArray(new ItemStack[0]));
    }

    private static Predicate<ItemStack> matcher(Object o) {
        if (o instanceof ItemStack) {
            ItemStack want = ((ItemStack) o).func_77946_l();
            return s -> OreDictionary.itemMatches(want, s, false);
        }
        if (o instanceof Item) {
            Item item = (Item) o;
            return s -> s.func_77973_b() == item;
        }
        if (o instanceof Block) {
            Item item = Item.func_150898_a((Block) o);
            return s -> s.func_77973_b() == item;
        }
        if (o instanceof String) {
            String ore = (String) o;
            return s -> {
                for (ItemStack want : OreDictionary.getOres(ore)) {
                    if (OreDictionary.itemMatches(want, s, false)) {
                        return true;
                    }
                }
                return false;
            };
        }
        throw new IllegalArgumentException("Invalid shaped ore recipe ingredient: " + o);
    }

    /** The grid (square, from its size) holds the pattern at some offset, plain or mirrored, and nothing else. */
    @Override
    public boolean func_77569_a(InventoryCrafting inv, World world) {
        // The grid is taken as square from its slot count, unlike Forge, which reads the
        // inventory's own width and height.
        int size = (int) Math.round(Math.sqrt(inv.func_70302_i_()));
        for (int x = 0; x <= size - width; x++) {
            for (int y = 0; y <= size - height; y++) {
                if (matchesAt(inv, size, x, y, false) || matchesAt(inv, size, x, y, true)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean matchesAt(InventoryCrafting inv, int size, int startX, int startY, boolean mirror) {
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                int px = x - startX;
                int py = y - startY;
                Predicate<ItemStack> want = null;
                if (px >= 0 && py >= 0 && px < width && py < height) {
                    want = input[(mirror ? width - px - 1 : px) + py * width];
                }
                ItemStack have = inv.func_70301_a(x + y * size);
                if (want == null ? !have.func_190926_b() : (have.func_190926_b() || !want.test(have))) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public ItemStack func_77572_b(InventoryCrafting inv) {
        return output.func_77946_l();
    }

    @Override
    public boolean func_194133_a(int gridWidth, int gridHeight) {
        return gridWidth >= width && gridHeight >= height;
    }

    @Override
    public ItemStack func_77571_b() {
        return output;
    }

    /** getIngredients: one per cell of the pattern, row by row */
    @Override
    public NonNullList<Ingredient> func_192400_c() {
        return ingredients;
    }
}
