/*
 * The four-piece molecular suit: IC2 electric armor on the IC2AConfig molecular* settings. Each
 * piece stores EU and absorbs its share of incoming damage while it can pay molecularEnergyPerDmg
 * EU per absorbed point; an empty piece absorbs nothing. A full set makes the wearer immune to fire
 * (molecularFireImmune). TorvaVio registers this class on the event bus, so the handlers are
 * static.
 */
package com.torvavio.objects.items.armor;

import com.torvavio.init.ItemInit;
import com.torvavio.init.TorvaVioCreativeTabs;
import com.torvavio.util.config.IC2AConfig;

import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.NonNullList;
import net.minecraftforge.common.ISpecialArmor;
import net.minecraftforge.common.util.EnumHelper;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class ItemArmorMolecular extends ItemArmor implements IElectricItem, ISpecialArmor {

    /**
     * Durability 0: the pieces never wear; protection comes from ISpecialArmor and EU.
     */
    public static final ItemArmor.ArmorMaterial MOLECULAR =
            EnumHelper.addArmorMaterial(
                    "TORVAVIO_MOLECULAR",
                    "torvavio:molecular",
                    0,
                    new int[] {0, 0, 0, 0},
                    0,
                    SoundEvents.field_187725_r,
                    0.0F);

    public ItemArmorMolecular(String name, EntityEquipmentSlot slot) {
        super(MOLECULAR, 0, slot);
        func_77655_b(name);
        setRegistryName(name);
        func_77625_d(1);
        func_77637_a(TorvaVioCreativeTabs.tab);
        ItemInit.ITEMS.add(this);
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EntityEquipmentSlot slot, String type) {
        // Leggings take the _2 texture, every other slot the _1 texture.
        return "torvavio:textures/armor/molecular_"
                + (slot == EntityEquipmentSlot.LEGS ? "2" : "1")
                + ".png";
    }

    @Override
    public EnumRarity func_77613_e(ItemStack stack) {
        return EnumRarity.EPIC;
    }

    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> list) {
        if (!func_194125_a(tab)) return;
        list.add(new ItemStack(this));
        ItemStack charged = new ItemStack(this);
        ElectricItem.manager.charge(charged, Double.POSITIVE_INFINITY, Integer.MAX_VALUE, true, false);
        list.add(charged);
    }

    // ---------------------------------------------------------------------------------------
    // IElectricItem
    // ---------------------------------------------------------------------------------------

    @Override
    public boolean canProvideEnergy(ItemStack stack) {
        return false;
    }

    @Override
    public double getMaxCharge(ItemStack stack) {
        return IC2AConfig.molecularMaxCharge;
    }

    @Override
    public int getTier(ItemStack stack) {
        return IC2AConfig.molecularTier;
    }

    @Override
    public double getTransferLimit(ItemStack stack) {
        return IC2AConfig.molecularTransfer;
    }

    @Override
    public boolean func_82789_a(ItemStack toRepair, ItemStack repair) {
        return false;
    }

    @Override
    public boolean showDurabilityBar(ItemStack stack) {
        return true;
    }

    @Override
    public double getDurabilityForDisplay(ItemStack stack) {
        return 1.0 - ElectricItem.manager.getCharge(stack) / getMaxCharge(stack);
    }

    // ---------------------------------------------------------------------------------------
    // ISpecialArmor
    // ---------------------------------------------------------------------------------------

    /**
     * This piece's share of the suit's absorption, as IC2 splits it: helmet 15 %, chestplate 40 %,
     * leggings 30 %, boots 15 %. A full set absorbs molecularAbsorption of the damage (1.0 = all).
     */
    private double pieceRatio() {
        switch (field_77881_a) {
            case HEAD:  return 0.15;
            case CHEST: return 0.40;
            case LEGS:  return 0.30;
            case FEET:  return 0.15;
            default:    return 0.0;
        }
    }

    /**
     * Damage points this piece can still pay for. With molecularEnergyPerDmg 0 absorbing is free.
     */
    private static int payablePoints(ItemStack stack) {
        double charge = ElectricItem.manager.getCharge(stack);
        if (IC2AConfig.molecularEnergyPerDmg <= 0) return charge > 0 ? Integer.MAX_VALUE : 0;
        return (int) Math.min(Integer.MAX_VALUE, Math.floor(charge / IC2AConfig.molecularEnergyPerDmg));
    }

    /**
     * Unblockable damage passes. Forge reads ArmorProperties.max as damage points × 25, so a piece
     * absorbs at most the points its charge pays for.
     */
    @Override
    public ArmorProperties getProperties(EntityLivingBase player, ItemStack armor, DamageSource source, double damage, int slot) {
        if (source.func_76363_c()) return new ArmorProperties(0, 0.0, 0);

        int points = payablePoints(armor);
        if (points <= 0) return new ArmorProperties(0, 0.0, 0);

        double ratio = pieceRatio() * IC2AConfig.molecularAbsorption;
        int max = (int) Math.min(Integer.MAX_VALUE, 25L * points);
        return new ArmorProperties(0, ratio, max);
    }

    @Override
    public int getArmorDisplay(EntityPlayer player, ItemStack armor, int slot) {
        if (payablePoints(armor) <= 0) return 0;
        return (int) Math.round(20.0 * pieceRatio() * IC2AConfig.molecularAbsorption);
    }

    /**
     * Pays for the points this piece absorbed.
     */
    @Override
    public void damageArmor(EntityLivingBase entity, ItemStack stack, DamageSource source, int damage, int slot) {
        if (damage <= 0) return;
        ElectricItem.manager.discharge(stack, (double) damage * IC2AConfig.molecularEnergyPerDmg,
                Integer.MAX_VALUE, true, false, false);
    }

    // ---------------------------------------------------------------------------------------
    // Full set
    // ---------------------------------------------------------------------------------------

    /**
     * A null entity counts as no set. All four worn stacks must be molecular pieces.
     */
    public static boolean hasFullSet(EntityLivingBase e) {
        if (e == null) return false;

        int count = 0;
        for (ItemStack s : e.func_184193_aE())
            if (!s.func_190926_b() && s.func_77973_b() instanceof ItemArmorMolecular) count++;
        return count == 4;
    }

    private static boolean fireImmune(EntityLivingBase e) {
        return IC2AConfig.molecularFireImmune && hasFullSet(e);
    }

    @SubscribeEvent
    public static void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        EntityLivingBase e = event.getEntityLiving();
        if (fireImmune(e) && e.func_70027_ad()) e.func_70066_B();
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        if (!fireImmune(event.getEntityLiving())) return;

        DamageSource src = event.getSource();
        // Fire damage of every kind, the hot floor (magma) and lava.
        if (src.func_76347_k() || src == DamageSource.field_190095_e || src == DamageSource.field_76371_c)
            event.setCanceled(true);
    }
}
