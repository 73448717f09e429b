/*
 * Item form of a block that gives its stacks uncommon rarity and one grey tooltip line showing
 * power tier 3.
 */
package com.torvavio.objects.items;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;

public class ItemBlockChemistryStation extends ItemBlock {

	public ItemBlockChemistryStation(final Block block) {
		super(block);
	}

	@Override
	public EnumRarity func_77613_e(final ItemStack stack) {
		return EnumRarity.UNCOMMON;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void func_77624_a(final ItemStack stack, final World world, final List tooltip, final ITooltipFlag advanced) {
		// The tier number is placed by the formatted power_tier pattern rather than appended to
		// the text.
		tooltip.add(TextFormatting.GRAY + I18n.func_74837_a("tooltip.torvavio.power_tier", 3));
	}

}
