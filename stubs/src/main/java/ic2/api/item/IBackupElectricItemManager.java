// Stand-in for IC2's IBackupElectricItemManager: a manager for stacks that are no IElectricItem.
package ic2.api.item;

import net.minecraft.item.ItemStack;

public interface IBackupElectricItemManager extends IElectricItemManager {
    /** Whether this manager takes care of the stack. */
    boolean handles(ItemStack stack);
}
