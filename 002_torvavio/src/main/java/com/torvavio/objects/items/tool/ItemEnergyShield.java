/*
 * Defines a shield that runs on IC2 energy instead of normal durability: each instance holds its
 * own capacity, transfer limit and tier, and the IC2 electric item manager reads them back through
 * the getters. The durability bar is worked out from stored charge, so it empties as the shield
 * charges.
 */
package com.torvavio.objects.items.tool;

import com.torvavio.init.TorvaVioCreativeTabs;
import com.torvavio.init.ItemInit;

import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;
import ic2.api.item.IItemHudInfo;
import ic2.core.item.IPseudoDamageItem;

import java.util.Collections;
import java.util.List;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemShield;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.translation.I18n;

public class ItemEnergyShield extends ItemShield implements IElectricItem, IPseudoDamageItem, IItemHudInfo {
    private final double maxCharge;
    private final double transferLimit;
    private final int tier;

    public ItemEnergyShield(String name, double maxCharge, double transferLimit, int tier) {
        this.maxCharge = maxCharge;
        this.transferLimit = transferLimit;
        this.tier = tier;
        // The same name goes to both func_77655_b and setRegistryName, and the instance joins
        // ItemInit.ITEMS only after every setting is applied.
        func_77655_b(name);
        setRegistryName(name);
        func_77625_d(1);
        func_77637_a(TorvaVioCreativeTabs.tab);
        ItemInit.ITEMS.add(this);
    }

    @Override
    public String func_77653_i(ItemStack stack) {
        // The display name is the I18n lookup of the func_77667_c key with .name appended.
        return I18n.func_74838_a(func_77667_c(stack) + ".name");
    }

    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        if (!func_194125_a(tab)) {
            return;
        }
        items.add(new ItemStack(this));
        // The second stack is filled with unlimited energy at this item's tier, ignoring the
        // transfer limit and not simulated, so the tab lists one empty and one full shield.
        ItemStack charged = new ItemStack(this);
        ElectricItem.manager.charge(charged, Double.POSITIVE_INFINITY, tier, true, false);
        items.add(charged);
    }

    @Override
    public double getMaxCharge(ItemStack stack) {
        return maxCharge;
    }

    @Override
    public int getTier(ItemStack stack) {
        return tier;
    }

    @Override
    public double getTransferLimit(ItemStack stack) {
        return transferLimit;
    }

    @Override
    public boolean canProvideEnergy(ItemStack stack) {
        return false;
    }

    @Override
    public void onUsingTick(ItemStack stack, EntityLivingBase player, int count) {
    }

    @Override
    public List<String> getHudInfo(ItemStack itemStack, boolean b) {
        return Collections.emptyList();
    }

    @Override
    public void setStackDamage(ItemStack stack, int damage) {
        super.setDamage(stack, damage);
    }

    @Override
    public boolean showDurabilityBar(ItemStack stack) {
        return true;
    }

    @Override
    public double getDurabilityForDisplay(ItemStack stack) {
        double charge = ElectricItem.manager.getCharge(stack);
        // Gives the fraction of charge missing: 25000 stored out of 100000 yields 0.75, and a full
        // shield yields 0.
        return 1d - charge / maxCharge;
    }
}
