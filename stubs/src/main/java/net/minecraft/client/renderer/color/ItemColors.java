// Stand-in for Minecraft 1.12.2's ItemColors: the tint handler registered for each item.
package net.minecraft.client.renderer.color;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class ItemColors {
    private final Map<Item, IItemColor> handlers = new HashMap<>();

    /** registerItemColorHandler: a later handler replaces an earlier one for the same item */
    public void func_186730_a(IItemColor color, Item... items) {
        for (Item item : items) {
            handlers.put(item, color);
        }
    }

    /** colorMultiplier: the registered handler's tint, -1 when the item has none */
    public int func_186728_a(ItemStack stack, int tintIndex) {
        IItemColor c = handlers.get(stack.func_77973_b());
        return c == null ? -1 : c.func_186726_a(stack, tintIndex);
    }
}
