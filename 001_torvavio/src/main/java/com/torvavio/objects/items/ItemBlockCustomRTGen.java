package com.torvavio.objects.items;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.StatCollector;

public class ItemBlockCustomRTGen extends ItemBlock {

	public ItemBlockCustomRTGen(final Block block) {
		super(block);
	}

	@Override
	public EnumRarity func_77613_e(final ItemStack stack) {
		return EnumRarity.uncommon;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void func_77624_a(final ItemStack stack, final EntityPlayer player, final List tooltip, final boolean advanced) {
		// Tier 5 is filled into the power_tier translation as a format argument.
		tooltip.add(EnumChatFormatting.GRAY + StatCollector.func_74837_a("tooltip.torvavio.power_tier", 5));
	}

}
