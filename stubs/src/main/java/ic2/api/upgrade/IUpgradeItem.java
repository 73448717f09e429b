// Stand-in for IC2's IUpgradeItem: an item that goes into a machine's upgrade slot.
package ic2.api.upgrade;

import java.util.Collection;
import java.util.Set;

import net.minecraft.item.ItemStack;

public interface IUpgradeItem {
    boolean isSuitableFor(ItemStack stack, Set<UpgradableProperty> types);

    /** Called each tick the upgrade sits in a machine; true if it changed something. */
    boolean onTick(ItemStack stack, IUpgradableBlock parent);

    Collection<ItemStack> onProcessEnd(ItemStack stack, IUpgradableBlock parent, Collection<ItemStack> output);
}
