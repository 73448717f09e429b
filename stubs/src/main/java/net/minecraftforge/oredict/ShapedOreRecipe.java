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
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class ShapedOreRecipe extends IForgeRegistryEntry.Impl<IRecipe> implements IRecipe {
    private final ItemStack output;
    private final int width;
    private final int height;
    /** Row-major; null = the cell must be empty. */
    private final Predicate<ItemStack>[] input;

    /**
     * recipe: the rows ("ACA", "CMC" ...), then pairs of key character and what it stands for
     * (ItemStack, Item, Block, or an ore dictionary name).
     */
    @SuppressWarnings("unchecked")
    public ShapedOreRecipe(ResourceLocation group, ItemStack result, Object... recipe) {
        this.output = result.func_77946_l();
        int idx = 0;
        StringBuilder shape = new StringBuilder();
        int w = 0;
        int h = 0;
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
        for (; idx + 1 < recipe.length; idx += 2) {
            keys.put((Character) recipe[idx], matcher(recipe[idx + 1]));
        }
        this.width = w;
        this.height = h;
        this.input = new Predicate[w * h];
        for (int i = 0; i < shape.length(); i++) {
            char c = shape.charAt(i);
            if (c == ' ') {
                continue;
            }
            Predicate<ItemStack> m = keys.get(c);
            if (m == null) {
                throw new IllegalArgumentException("Pattern references symbol '" + c + "' but it's not defined in the key");
            }
            input[i] = m;
        }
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
}
