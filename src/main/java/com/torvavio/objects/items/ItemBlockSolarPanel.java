/*
 * Item form of a solar panel block whose full-sun output, tier and rarity come from the
 * constructor. The tooltip shows the output in yellow, then IC2's power tier label and the tier in
 * grey.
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

public class ItemBlockSolarPanel extends ItemBlock {

	private final double euAtFullSun;
	private final int tier;
	private final EnumRarity rarity;

	/**
	 * The boxed Double and Integer are unboxed into the fields, so a null argument throws here.
	 */
	public ItemBlockSolarPanel(final Block block, final Double euAtFullSun, final Integer tier, final EnumRarity rarity) {
		super(block);
		this.euAtFullSun = euAtFullSun;
		this.tier = tier;
		this.rarity = rarity;
	}

	@Override
	public EnumRarity func_77613_e(final ItemStack stack) {
		return rarity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void func_77624_a(final ItemStack stack, final World world, final List tooltip, final ITooltipFlag advanced) {
		// The output is cut to a long before formatting, so 12.5 EU at full sun shows as 12.
		tooltip.add(TextFormatting.YELLOW + I18n.func_74837_a("item.torvavio.solar_panel.max_output", (long) euAtFullSun));
		tooltip.add(TextFormatting.GRAY + I18n.func_74838_a("ic2.item.tooltip.PowerTier") + " " + tier);
	}

}
