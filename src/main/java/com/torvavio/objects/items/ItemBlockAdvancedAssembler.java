/*
 * Item form of a block that gives its stacks uncommon rarity and a tooltip of just one line, the
 * power tier.
 */
package com.torvavio.objects.items;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;

public class ItemBlockAdvancedAssembler extends ItemBlock {

	private static final int WRAP_WIDTH = 200;

	public ItemBlockAdvancedAssembler(final Block block) {
		super(block);
	}

	@Override
	public EnumRarity func_77613_e(final ItemStack stack) {
		return EnumRarity.UNCOMMON;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void func_77624_a(final ItemStack stack, final World world, final List tooltip, final ITooltipFlag advanced) {
		// Uses IC2's power tier label with no color and appends the fixed tier after a space, for
		// example "<label> 3".
		tooltip.add(I18n.func_74838_a("ic2.item.tooltip.PowerTier") + " " + 3);
	}

}
