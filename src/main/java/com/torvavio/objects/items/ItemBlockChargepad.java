/*
 * Item form of a charge pad block whose output, capacity and rarity come from the constructor. The
 * stored energy is read from the stack's NBT under the key "energy". The creative list offers an
 * empty stack and a full one, and the full one writes maxStorage under that same key, so the
 * tooltip shows it as full.
 */
package com.torvavio.objects.items;

import ic2.core.util.StackUtil;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;

public class ItemBlockChargepad extends ItemBlock {

	private final int output;
	private final int maxStorage;
	private final EnumRarity rarity;

	/**
	 * The Integer arguments are unboxed into int fields, so passing null throws here.
	 */
	public ItemBlockChargepad(final Block block, final Integer output, final Integer maxStorage, final EnumRarity rarity) {
		super(block);
		this.output = output;
		this.maxStorage = maxStorage;
		this.rarity = rarity;
		// Limits stacks to one item, so each stack stands for one pad and its stored energy.
		this.func_77625_d(1);
	}

	@Override
	public EnumRarity func_77613_e(final ItemStack stack) {
		return rarity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void func_77624_a(final ItemStack stack, final World world, final List tooltip, final ITooltipFlag advanced) {
		tooltip.add(TextFormatting.GRAY + I18n.func_74838_a("ic2.item.tooltip.Output") + " " + output + "EU/t");
		tooltip.add(TextFormatting.GRAY + I18n.func_74838_a("ic2.item.tooltip.Capacity") + " " + maxStorage + " EU");

		// A stack with no NBT, such as the plain creative entry, shows 0 EU. Existing NBT that has
		// no "energy" key also reads as 0.
		final NBTTagCompound nbt = stack.func_77942_o() ? stack.func_77978_p() : null;
		final double stored = nbt != null ? nbt.func_74769_h("energy") : 0;

		// The double is cut to an int for display, so 1234.9 stored shows as 1234 EU.
		tooltip.add(TextFormatting.GRAY + I18n.func_74838_a("ic2.item.tooltip.Store") + " " + (int) stored + " EU");
	}

	@Override
	@SuppressWarnings("unchecked")
	public void func_150895_a(final CreativeTabs tab, final NonNullList<ItemStack> list) {
		// Adds nothing when the tab asked for is not one this item is listed in.
		if (!func_194125_a(tab)) return;
		list.add(new ItemStack(this));

		final ItemStack charged = new ItemStack(this);
		// Stored as a double to match the read in the tooltip; for example, maxStorage 40000 gives
		// a stack that shows 40000 EU stored.
		StackUtil.getOrCreateNbtData(charged).func_74780_a("energy", maxStorage);
		list.add(charged);
	}

}
