/*
 * Item form of a rare block whose tooltip has two yellow lines of description and tips, wrapped to
 * WRAP_WIDTH, followed by a grey line for power tier 12. The wrapping relies on the running
 * client's font renderer.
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

public class ItemBlockMolecularAssembler extends ItemBlock {

	/**
	 * Pixel width given to the font renderer; any translated text wider than this is split over
	 * several tooltip lines.
	 */
	private static final int WRAP_WIDTH = 200;

	public ItemBlockMolecularAssembler(final Block block) {
		super(block);
	}

	@Override
	public EnumRarity func_77613_e(final ItemStack stack) {
		return EnumRarity.RARE;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void func_77624_a(final ItemStack stack, final World world, final List tooltip, final ITooltipFlag advanced) {
		ItemBlockMolecularAssembler.addWrapped(tooltip,
				TextFormatting.YELLOW + I18n.func_74838_a("tooltip.torvavio.molecular_desc"));
		ItemBlockMolecularAssembler.addWrapped(tooltip,
				TextFormatting.YELLOW + I18n.func_74838_a("tooltip.torvavio.molecular_tip"));

		tooltip.add(TextFormatting.GRAY + I18n.func_74837_a("tooltip.torvavio.power_tier", 12));
	}

	/**
	 * Splits the text with the client's font renderer into pieces no wider than WRAP_WIDTH and
	 * appends each piece in order.
	 */
	@SuppressWarnings("unchecked")
	private static void addWrapped(@SuppressWarnings("rawtypes") final List tooltip, final String line) {
		tooltip.addAll(Minecraft.func_71410_x().field_71466_p.func_78271_c(line, ItemBlockMolecularAssembler.WRAP_WIDTH));
	}

}
