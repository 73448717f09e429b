/*
 * A vanilla shield that holds IC2 electric charge in place of ordinary durability. The constructor
 * fixes its capacity, tier and transfer limit, sets its names, and adds it to ItemInit.ITEMS.
 * IC2's ElectricItem manager reads these values through the getters, and the durability bar is
 * drawn from the stored charge.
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

public class ItemEnergyShield extends ItemShield implements IElectricItem, IPseudoDamageItem, IItemHudInfo
{
	private final double maxCharge;
	private final double transferLimit;
	private final int tier;
	
	public ItemEnergyShield(String name, double maxcharge, double transferLimit, int tier)
	{
		this.maxCharge = maxcharge;
		this.transferLimit = transferLimit;
		this.tier = tier;
		func_77655_b(name);
        setRegistryName(name);
        func_77625_d(1);
		func_77637_a(TorvaVioCreativeTabs.tab);
		ItemInit.ITEMS.add(this);
	}
	
	@Override
	public String func_77653_i(ItemStack stack)
	{
		return I18n.func_74838_a(func_77667_c(stack)+".name");
	}
	
	@Override
	public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> list)
	{
		if (!func_194125_a(tab)) return;
		list.add(new ItemStack(this));
		ItemStack charged = new ItemStack(this);
		// Charging with unlimited energy, ignoring the transfer limit and not simulating, fills
		// this second stack, so the tab lists an empty shield and a full one.
		ElectricItem.manager.charge(charged, Double.POSITIVE_INFINITY, this.tier, true, false);
		list.add(charged);
	}

	@Override
	public double getMaxCharge(ItemStack itemStack)
	{
		return maxCharge;
	}

	@Override
	public int getTier(ItemStack itemStack)
	{
		return tier;
	}

	@Override
	public double getTransferLimit(ItemStack itemStack)
	{
		return transferLimit;
	}

	@Override
	public boolean canProvideEnergy(ItemStack itemStack) 
	{
		// Returning false lets the shield take energy but never give it to other items.
		return false;
	}

	@Override
	public List<String> getHudInfo(ItemStack itemStack, boolean b) {
		return Collections.emptyList();
	}

	@Override
	public void setStackDamage(ItemStack stack, int damage)
	{
	    super.setDamage(stack, damage);
	}

	@Override
	public boolean showDurabilityBar(ItemStack stack)
	{
		return true;
	}

	@Override
	public double getDurabilityForDisplay(ItemStack stack)
	{
		// The bar shows charge used, not charge left: 25000 of 100000 gives 1 - 0.25 = 0.75, and a
		// full shield gives 0.
		return 1.0 - (ElectricItem.manager.getCharge(stack) / maxCharge);
	}

	@Override
	public void onUsingTick(ItemStack stack, EntityLivingBase player, int count) {
	}
}
