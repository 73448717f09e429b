/*
 * Item form of a rare block whose tooltip shows two yellow lines of description and tips, then a
 * grey line for power tier 12. Long translations go through addWrapped, which uses the running
 * client's font renderer to split them.
 */
package com.torvavio.objects.items;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;

public class ItemBlockBreederReactor extends ItemBlock {

	/**
	 * Widest a tooltip line may be before the font renderer breaks it; longer text turns into
	 * extra lines.
	 */
	private static final int WRAP_WIDTH = 200;

	public ItemBlockBreederReactor(final Block block) {
		super(block);
	}

	@Override
	public EnumRarity func_77613_e(final ItemStack stack) {
		return EnumRarity.RARE;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void func_77624_a(final ItemStack stack, final World world, final List tooltip, final ITooltipFlag advanced) {
		ItemBlockBreederReactor.addWrapped(tooltip, TextFormatting.YELLOW + I18n.func_74838_a("tooltip.torvavio.breeding_desc"));
		ItemBlockBreederReactor.addWrapped(tooltip, TextFormatting.YELLOW + I18n.func_74838_a("tooltip.torvavio.breeding_tip"));

		tooltip.add(TextFormatting.GRAY + I18n.func_74837_a("tooltip.torvavio.power_tier", 12));
	}

	/**
	 * Splits the line into pieces no wider than WRAP_WIDTH and appends them all in order, so one
	 * long translation becomes several tooltip lines.
	 */
	@SuppressWarnings("unchecked")
	private static void addWrapped(@SuppressWarnings("rawtypes") final List tooltip, final String line) {
		tooltip.addAll(Minecraft.func_71410_x().field_71466_p.func_78271_c(line, ItemBlockBreederReactor.WRAP_WIDTH));
	}

}
