/*
 * IC2's fallback manager for the electric elytra. The elytra is the vanilla item with NBT tags, so
 * IC2's own managers do not know it; registered with ElectricItem.registerBackupManager, this one
 * answers for every stack ElectricElytra.isElectric accepts. Charge lives in the stack's NBT
 * through ElectricElytra.getCharge/setCharge, capped at MAX_CHARGE, moved at most TRANSFER_LIMIT
 * per call and only by tier TIER or higher, unless the caller ignores the limit.
 */
package com.torvavio.util.electric;

import ic2.api.item.ElectricItem;
import ic2.api.item.IBackupElectricItemManager;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

public class ElectricElytraManager implements IBackupElectricItemManager {

    @Override
    public boolean handles(ItemStack stack) {
        return stack != null && ElectricElytra.isElectric(stack);
    }

    /**
     * Adds up to amount EU (transfer-limited unless ignored) and returns what was, or with simulate
     * would be, added. A source below the elytra's tier charges nothing.
     */
    @Override
    public double charge(ItemStack stack, double amount, int tier, boolean ignoreTransferLimit, boolean simulate) {
        if (!handles(stack) || amount <= 0 || tier < ElectricElytra.TIER) return 0;

        if (!ignoreTransferLimit) amount = Math.min(amount, ElectricElytra.TRANSFER_LIMIT);
        double charge = ElectricElytra.getCharge(stack);
        double added = Math.min(amount, ElectricElytra.MAX_CHARGE - charge);
        if (added <= 0) return 0;

        if (!simulate) ElectricElytra.setCharge(stack, charge + added);
        return added;
    }

    /**
     * Takes up to amount EU. The elytra is a consumer, so an external discharge (another item or a
     * machine drawing from it) gets nothing.
     */
    @Override
    public double discharge(ItemStack stack, double amount, int tier, boolean ignoreTransferLimit, boolean externally, boolean simulate) {
        if (!handles(stack) || amount <= 0 || externally) return 0;
        if (tier != Integer.MAX_VALUE && tier < ElectricElytra.TIER) return 0;

        if (!ignoreTransferLimit) amount = Math.min(amount, ElectricElytra.TRANSFER_LIMIT);
        double charge = ElectricElytra.getCharge(stack);
        double taken = Math.min(amount, charge);
        if (taken <= 0) return 0;

        if (!simulate) ElectricElytra.setCharge(stack, charge - taken);
        return taken;
    }

    @Override
    public double getCharge(ItemStack stack) {
        return handles(stack) ? ElectricElytra.getCharge(stack) : 0;
    }

    @Override
    public double getMaxCharge(ItemStack stack) {
        return handles(stack) ? ElectricElytra.MAX_CHARGE : 0;
    }

    @Override
    public boolean canUse(ItemStack stack, double amount) {
        return getCharge(stack) >= amount;
    }

    /**
     * Tops the elytra up from the wearer's other armor first, then spends amount EU if it has all
     * of it.
     */
    @Override
    public boolean use(ItemStack stack, double amount, EntityLivingBase entity) {
        if (!handles(stack)) return false;
        chargeFromArmor(stack, entity);
        if (!canUse(stack, amount)) return false;
        discharge(stack, amount, Integer.MAX_VALUE, true, false, false);
        chargeFromArmor(stack, entity);
        return true;
    }

    /**
     * Draws EU from every other worn armor piece that can give energy (an energy pack), through
     * IC2's manager, until the elytra is full.
     */
    @Override
    public void chargeFromArmor(ItemStack stack, EntityLivingBase entity) {
        if (entity == null || !handles(stack)) return;

        for (ItemStack armor : entity.func_184193_aE()) {
            if (armor.func_190926_b() || armor == stack) continue;

            double room = charge(stack, Double.POSITIVE_INFINITY, Integer.MAX_VALUE, false, true);
            if (room <= 0) return;

            double drawn = ElectricItem.manager.discharge(armor, room, Integer.MAX_VALUE, false, true, false);
            if (drawn > 0) charge(stack, drawn, Integer.MAX_VALUE, true, false);
        }
    }

    @Override
    public String getToolTip(ItemStack stack) {
        return handles(stack) ? ElectricElytra.getToolTip(stack) : null;
    }

    @Override
    public int getTier(ItemStack stack) {
        return ElectricElytra.TIER;
    }
}
