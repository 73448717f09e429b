// Stand-in for IC2's IElectricItemManager: charging and discharging EU held by item stacks.
package ic2.api.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

public interface IElectricItemManager {
    /** Adds up to amount EU; returns the EU actually taken (or that would be, when simulating). */
    double charge(ItemStack stack, double amount, int tier, boolean ignoreTransferLimit, boolean simulate);

    /** Removes up to amount EU; returns the EU actually given. */
    double discharge(ItemStack stack, double amount, int tier, boolean ignoreTransferLimit, boolean externally, boolean simulate);

    double getCharge(ItemStack stack);

    double getMaxCharge(ItemStack stack);

    boolean canUse(ItemStack stack, double amount);

    /** Draws amount EU (topping up from the entity's armor first); false when not enough. */
    boolean use(ItemStack stack, double amount, EntityLivingBase entity);

    /** Moves EU from the entity's energy-providing armor into the stack. */
    void chargeFromArmor(ItemStack stack, EntityLivingBase entity);

    /** A tooltip line with the stored charge, or null. */
    String getToolTip(ItemStack stack);

    int getTier(ItemStack stack);
}
