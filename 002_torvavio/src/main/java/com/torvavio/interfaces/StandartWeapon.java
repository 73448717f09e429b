/*
 * Declares what a weapon item must report: energy per shot, damage and a required magazine item.
 * It also gives a client-only default addInformation that reads those three getters and adds one
 * yellow header line and three gray lines to the tooltip each time it is built.
 */
package com.torvavio.interfaces;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public interface StandartWeapon {
	int getEuPerShot();
	float getDamage();
	Item getRequiredMagazine();
	
	@SideOnly(Side.CLIENT)
	default void addInformation(ItemStack stack, @Nullable World worldIn, List<String> tooltip, ITooltipFlag flagIn) {

		tooltip.add(TextFormatting.YELLOW + "[Standart Weapon]");
		tooltip.add(TextFormatting.GRAY + "Damage: " + getDamage());
		tooltip.add(TextFormatting.GRAY + "EU / Shot: " + getEuPerShot());
		tooltip.add(TextFormatting.GRAY + "Magazine: " + (new ItemStack(getRequiredMagazine()).func_82833_r()));
	}
}
