// Stand-in for IC2's ITransformerUpgrade: raises a machine's sink tier.
package ic2.api.upgrade;

import net.minecraft.item.ItemStack;

public interface ITransformerUpgrade extends IUpgradeItem {
    /** Extra tiers, per item of the stack. */
    int getExtraTier(ItemStack stack, IUpgradableBlock parent);
}
