// Stand-in for IC2's IProcessingUpgrade: changes a machine's process time and energy demand.
package ic2.api.upgrade;

import net.minecraft.item.ItemStack;

public interface IProcessingUpgrade extends IUpgradeItem {
    /** Extra ticks per operation, per item of the stack. */
    int getExtraProcessTime(ItemStack stack, IUpgradableBlock parent);

    /** Process time factor of one item; the slot raises it to the stack's count. */
    double getProcessTimeMultiplier(ItemStack stack, IUpgradableBlock parent);

    /** Extra EU per tick, per item of the stack. */
    int getExtraEnergyDemand(ItemStack stack, IUpgradableBlock parent);

    /** Energy demand factor of one item; the slot raises it to the stack's count. */
    double getEnergyDemandMultiplier(ItemStack stack, IUpgradableBlock parent);
}
