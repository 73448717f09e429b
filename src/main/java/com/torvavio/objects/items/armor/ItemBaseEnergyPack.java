/*
 * A chest-slot IC2 battery: it stores EU, takes charge from IC2 chargers and, because it can
 * provide energy, lets IC2 tools and armor worn with it draw from it (IC2's chargeFromArmor). It
 * gives no protection. Capacity, transfer limit and tier come from the subclass; each instance
 * adds itself to ItemInit.ITEMS, and the creative tab lists an empty and a full copy.
 */
package com.torvavio.objects.items.armor;

import com.torvavio.init.ItemInit;
import com.torvavio.init.TorvaVioCreativeTabs;

import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraftforge.common.util.EnumHelper;

public class ItemBaseEnergyPack extends ItemArmor implements IElectricItem {

    /**
     * Durability 0 leaves the pack undamageable, and 0 armor points give no protection.
     */
    public static final ItemArmor.ArmorMaterial ENERGY_PACK =
            EnumHelper.addArmorMaterial(
                    "TORVAVIO_ENERGY_PACK",
                    "torvavio:energy_pack",
                    0,
                    new int[] {0, 0, 0, 0},
                    0,
                    SoundEvents.field_187725_r,
                    0.0F);

    private final double maxCharge;
    private final double transferLimit;
    private final int tier;

    public ItemBaseEnergyPack(String name, int maxCharge, int transferLimit, int tier) {
        super(ENERGY_PACK, 0, EntityEquipmentSlot.CHEST);
        this.maxCharge = maxCharge;
        this.transferLimit = transferLimit;
        this.tier = tier;
        func_77655_b(name);
        setRegistryName(name);
        func_77625_d(1);
        func_77637_a(TorvaVioCreativeTabs.tab);
        ItemInit.ITEMS.add(this);
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EntityEquipmentSlot slot, String type) {
        return "torvavio:textures/armor/" + getRegistryName().func_110623_a() + ".png";
    }

    /** Subclasses set their own rarity. */
    @Override
    public EnumRarity func_77613_e(ItemStack stack) {
        return EnumRarity.COMMON;
    }

    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> list) {
        if (!func_194125_a(tab)) return;
        list.add(new ItemStack(this));
        ItemStack charged = new ItemStack(this);
        // Unlimited energy, transfer limit ignored, not simulated: the second copy is full.
        ElectricItem.manager.charge(charged, Double.POSITIVE_INFINITY, Integer.MAX_VALUE, true, false);
        list.add(charged);
    }

    @Override
    public boolean canProvideEnergy(ItemStack stack) {
        return true;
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
    public boolean func_82789_a(ItemStack toRepair, ItemStack repair) {
        return false;
    }

    @Override
    public boolean showDurabilityBar(ItemStack stack) {
        return true;
    }

    /**
     * The bar shows charge used, as on the energy shield: a full pack gives 0.
     */
    @Override
    public double getDurabilityForDisplay(ItemStack stack) {
        return 1.0 - ElectricItem.manager.getCharge(stack) / maxCharge;
    }
}
