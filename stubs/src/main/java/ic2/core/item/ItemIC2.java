// Stand-in for IC2's ItemIC2: base of IC2 items, remembering its ItemName (null for add-on items).
package ic2.core.item;

import ic2.core.ref.ItemName;

import net.minecraft.item.Item;

public class ItemIC2 extends Item {
    protected final ItemName itemName;

    public ItemIC2(ItemName name) {
        this.itemName = name;
    }
}
