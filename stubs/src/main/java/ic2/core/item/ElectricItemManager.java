// Stand-in for IC2's ElectricItemManager: keeps the EU of IElectricItem stacks in their NBT ("charge").
package ic2.core.item;

import ic2.api.item.ElectricItem;
import ic2.api.item.IBackupElectricItemManager;
import ic2.api.item.IElectricItem;
import ic2.api.item.IElectricItemManager;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Keeps each IElectricItem stack's EU as a double under the "charge" NBT key, capped at the item's
 * max charge on read and on write. Stacks that are not IElectricItem go to the backup manager
 * registered with ElectricItem, or get 0 when there is none. charge and discharge refuse a tier
 * below the item's own and clamp to the transfer limit unless told to ignore it. use simulates the
 * full discharge before doing it, and tops the stack up from the holder's electric armor before
 * and after. Writing a charge also sets the stack's damage as a fill bar when its max damage
 * exceeds 2.
 */
public class ElectricItemManager implements IElectricItemManager {
    private static final String CHARGE = "charge";
    private static final EntityEquipmentSlot[] ARMOR = {
        EntityEquipmentSlot.HEAD, EntityEquipmentSlot.CHEST, EntityEquipmentSlot.LEGS, EntityEquipmentSlot.FEET
    };

    private static IElectricItem electric(ItemStack stack) {
        if (stack == null || stack.func_190926_b()) {
            return null;
        }
        Item item = stack.func_77973_b();
        return item instanceof IElectricItem ? (IElectricItem) item : null;
    }

    @Override
    public double charge(ItemStack stack, double amount, int tier, boolean ignoreTransferLimit, boolean simulate) {
        IElectricItem item = electric(stack);
        if (item == null) {
            IBackupElectricItemManager backup = ElectricItem.getBackupManager(stack);
            return backup == null ? 0.0 : backup.charge(stack, amount, tier, ignoreTransferLimit, simulate);
        }
        if (amount <= 0.0 || tier < item.getTier(stack)) {
            return 0.0;
        }
        if (!ignoreTransferLimit) {
            amount = Math.min(amount, item.getTransferLimit(stack));
        }
        double max = item.getMaxCharge(stack);
        double stored = getCharge(stack);
        double added = Math.max(0.0, Math.min(amount, max - stored));
        if (!simulate && added > 0.0) {
            setCharge(stack, item, stored + added);
        }
        return added;
    }

    @Override
    public double discharge(ItemStack stack, double amount, int tier, boolean ignoreTransferLimit, boolean externally, boolean simulate) {
        IElectricItem item = electric(stack);
        if (item == null) {
            IBackupElectricItemManager backup = ElectricItem.getBackupManager(stack);
            return backup == null ? 0.0 : backup.discharge(stack, amount, tier, ignoreTransferLimit, externally, simulate);
        }
        if (amount <= 0.0 || tier < item.getTier(stack)) {
            return 0.0;
        }
        if (externally && !item.canProvideEnergy(stack)) {
            return 0.0;
        }
        if (!ignoreTransferLimit) {
            amount = Math.min(amount, item.getTransferLimit(stack));
        }
        double stored = getCharge(stack);
        double taken = Math.max(0.0, Math.min(amount, stored));
        if (!simulate && taken > 0.0) {
            setCharge(stack, item, stored - taken);
        }
        return taken;
    }

    @Override
    public double getCharge(ItemStack stack) {
        IElectricItem item = electric(stack);
        if (item == null) {
            IBackupElectricItemManager backup = ElectricItem.getBackupManager(stack);
            return backup == null ? 0.0 : backup.getCharge(stack);
        }
        NBTTagCompound tag = stack.func_77978_p();
        if (tag == null || !tag.func_74764_b(CHARGE)) {
            return 0.0;
        }
        return Math.min(tag.func_74769_h(CHARGE), item.getMaxCharge(stack));
    }

    @Override
    public double getMaxCharge(ItemStack stack) {
        IElectricItem item = electric(stack);
        if (item == null) {
            IBackupElectricItemManager backup = ElectricItem.getBackupManager(stack);
            return backup == null ? 0.0 : backup.getMaxCharge(stack);
        }
        return item.getMaxCharge(stack);
    }

    @Override
    public boolean canUse(ItemStack stack, double amount) {
        return getCharge(stack) >= amount;
    }

    @Override
    public boolean use(ItemStack stack, double amount, EntityLivingBase entity) {
        if (entity != null) {
            chargeFromArmor(stack, entity);
        }
        if (discharge(stack, amount, Integer.MAX_VALUE, true, false, true) < amount) {
            return false;
        }
        discharge(stack, amount, Integer.MAX_VALUE, true, false, false);
        if (entity != null) {
            chargeFromArmor(stack, entity);
        }
        return true;
    }

    @Override
    public void chargeFromArmor(ItemStack stack, EntityLivingBase entity) {
        if (entity == null || electric(stack) == null && ElectricItem.getBackupManager(stack) == null) {
            return;
        }
        int tier = getTier(stack);
        for (EntityEquipmentSlot slot : ARMOR) {
            ItemStack armor = entity.func_184582_a(slot);
            if (armor == stack || electric(armor) == null) {
                continue;
            }
            double need = charge(stack, Double.POSITIVE_INFINITY, Integer.MAX_VALUE, true, true);
            if (need <= 0.0) {
                return;
            }
            double given = discharge(armor, need, Math.max(tier, getTier(armor)), true, true, false);
            charge(stack, given, Integer.MAX_VALUE, true, false);
        }
    }

    @Override
    public String getToolTip(ItemStack stack) {
        double max = getMaxCharge(stack);
        if (max <= 0.0) {
            return null;
        }
        return String.format("%.0f/%.0f EU", getCharge(stack), max);
    }

    @Override
    public int getTier(ItemStack stack) {
        IElectricItem item = electric(stack);
        if (item == null) {
            IBackupElectricItemManager backup = ElectricItem.getBackupManager(stack);
            return backup == null ? 0 : backup.getTier(stack);
        }
        return item.getTier(stack);
    }

    /** Writes the charge and mirrors it into the damage of items with a max damage above 2 (full = 0, empty = max - 1). */
    private static void setCharge(ItemStack stack, IElectricItem item, double charge) {
        double max = item.getMaxCharge(stack);
        charge = Math.max(0.0, Math.min(charge, max));
        NBTTagCompound tag = stack.func_77978_p();
        if (tag == null) {
            tag = new NBTTagCompound();
            stack.func_77982_d(tag);
        }
        tag.func_74780_a(CHARGE, charge);

        int maxDamage = stack.func_77958_k();
        if (maxDamage > 2 && max > 0.0) {
            int damage;
            if (charge <= 0.0) {
                damage = maxDamage - 1;
            } else if (charge >= max) {
                damage = 0;
            } else {
                damage = (int) Math.round((maxDamage - 1) * (1.0 - charge / max));
                damage = Math.max(1, Math.min(maxDamage - 2, damage));
            }
            if (item instanceof IPseudoDamageItem) {
                ((IPseudoDamageItem) item).setStackDamage(stack, damage);
            } else {
                stack.func_77964_b(damage);
            }
        }
    }
}
