/*
 * Item form of a transformer block whose tier and rarity are fixed per instance. Its tooltip asks
 * the IC2 energy net for the power of that tier and of the next one, and shows them as low and
 * high EU/t lines.
 */
package com.torvavio.objects.items;

import ic2.api.energy.EnergyNet;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;

public class ItemBlockTransformer extends ItemBlock {

	private final int tier;
	private final EnumRarity rarity;

	/**
	 * The Integer tier is unboxed into an int field, so a null tier throws at construction.
	 */
	public ItemBlockTransformer(final Block block, final Integer tier, final EnumRarity rarity) {
		super(block);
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
		// The low side is the power of this tier and the high side the power of the next tier.
		// Both are truncated to whole EU/t.
		final long low = (long) EnergyNet.instance.getPowerFromTier(tier);
		// For example, with tier 2 the low line shows tier 2's power and the high line shows tier
		// 3's.
		final long high = (long) EnergyNet.instance.getPowerFromTier(tier + 1);

		tooltip.add(TextFormatting.GRAY + I18n.func_74838_a("ic2.item.tooltip.Low") + " " + low + "EU/t");
		tooltip.add(TextFormatting.GRAY + I18n.func_74838_a("ic2.item.tooltip.High") + " " + high + "EU/t");
	}

}
