// Stand-in for Forge 1.12.2's OreDictionary: ore names with ids, each holding the stacks registered under it.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class OreDictionary {
    /** A metadata that matches every metadata of the item. */
    public static final int WILDCARD_VALUE = Short.MAX_VALUE;

    private static final List<String> ID_TO_NAME = new ArrayList<>();
    private static final Map<String, Integer> NAME_TO_ID = new HashMap<>();
    private static final List<NonNullList<ItemStack>> ID_TO_STACKS = new ArrayList<>();

    /** The id of the ore name, creating an empty entry for a new name. */
    public static int getOreID(String name) {
        Integer id = NAME_TO_ID.get(name);
        if (id == null) {
            id = ID_TO_NAME.size();
            ID_TO_NAME.add(name);
            NAME_TO_ID.put(name, id);
            ID_TO_STACKS.add(NonNullList.<ItemStack>func_191196_a());
        }
        return id;
    }

    /** The name of an ore id, or "Unknown" for an id never given out. */
    public static String getOreName(int id) {
        return id >= 0 && id < ID_TO_NAME.size() ? ID_TO_NAME.get(id) : "Unknown";
    }

    /** The live list of stacks under the name (created empty for a new name). */
    public static NonNullList<ItemStack> getOres(String name) {
        return ID_TO_STACKS.get(getOreID(name));
    }

    /**
     * The ids of every ore name the stack is registered under: an entry matches when it is the
     * same item and its metadata is the stack's or the wildcard.
     */
    public static int[] getOreIDs(ItemStack stack) {
        if (stack == null || stack.func_190926_b()) {
            throw new IllegalArgumentException("Stack can not be invalid!");
        }
        List<Integer> ids = new ArrayList<>();
        for (int id = 0; id < ID_TO_STACKS.size(); id++) {
            for (ItemStack ore : ID_TO_STACKS.get(id)) {
                if (itemMatches(ore, stack, false)) {
                    ids.add(id);
                    break;
                }
            }
        }
        int[] result = new int[ids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ids.get(i);
        }
        return result;
    }

    /**
     * Same item, and the same metadata unless (when not strict) the target's is the wildcard.
     */
    public static boolean itemMatches(ItemStack target, ItemStack input, boolean strict) {
        if (input == null || target == null || input.func_190926_b() != target.func_190926_b()) {
            return false;
        }
        if (target.func_77973_b() != input.func_77973_b()) {
            return false;
        }
        return (target.func_77960_j() == WILDCARD_VALUE && !strict) || target.func_77960_j() == input.func_77960_j();
    }

    public static void registerOre(String name, Item ore) {
        registerOre(name, new ItemStack(ore));
    }

    public static void registerOre(String name, Block ore) {
        registerOre(name, new ItemStack(ore));
    }

    /** Adds a copy of the stack under the name; an empty stack or name is refused with a warning. */
    public static void registerOre(String name, ItemStack ore) {
        if (name == null || name.isEmpty() || ore == null || ore.func_190926_b()) {
            System.err.println("Invalid registration attempt for an Ore Dictionary item with name " + name
                    + " has occurred. The registration has been denied.");
            return;
        }
        ItemStack copy = ore.func_77946_l();
        copy.func_190920_e(1);
        getOres(name).add(copy);
    }
}
