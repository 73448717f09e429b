// Stand-in for IC2's IEnergyStorageUpgrade: adds to a machine's energy buffer.
package ic2.api.upgrade;

import net.minecraft.item.ItemStack;

public interface IEnergyStorageUpgrade extends IUpgradeItem {
    /** Extra EU of buffer, per item of the stack. */
    int getExtraEnergyStorage(ItemStack stack, IUpgradableBlock parent);

    /** Buffer factor of one item; the slot raises it to the stack's count. */
    double getEnergyStorageMultiplier(ItemStack stack, IUpgradableBlock parent);
}
