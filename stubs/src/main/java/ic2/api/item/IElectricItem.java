// Stand-in for IC2's IElectricItem: an item that stores EU, read by ElectricItem.manager.
package ic2.api.item;

import net.minecraft.item.ItemStack;

public interface IElectricItem {
    /** Whether other items or machines may draw EU from this stack. */
    boolean canProvideEnergy(ItemStack stack);

    double getMaxCharge(ItemStack stack);

    /** Power tier; charging needs a source of at least this tier. */
    int getTier(ItemStack stack);

    /** EU that may move in one charge/discharge call unless the limit is ignored. */
    double getTransferLimit(ItemStack stack);
}
