// Stand-in for IC2's IC2Items: looks up IC2 item stacks by name and variant (fresh stacks of the stand-in items).
package ic2.api.item;

import ic2.core.ref.BlockName;
import ic2.core.ref.ItemName;

import net.minecraft.item.ItemStack;

public final class IC2Items {
    private IC2Items() {
    }

    public static ItemStack getItem(String name) {
        return getItem(name, null);
    }

    /** A new one-item stack, or null when the name or variant is unknown. */
    public static ItemStack getItem(String name, String variant) {
        ItemName item = ItemName.byName(name);
        if (item != null) {
            return item.getItemStack(variant);
        }
        BlockName block = BlockName.byName(name);
        if (block != null) {
            return block.getItemStack(variant);
        }
        return null;
    }
}
