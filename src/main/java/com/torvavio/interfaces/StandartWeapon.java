/*
 * Contract for weapons that cost EU per shot and need a given magazine item, with a default
 * client-only tooltip that prints damage, EU per shot and the magazine's name.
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
    default void addInformation(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
                tooltip.add(TextFormatting.YELLOW + "[Standart Weapon]");
                tooltip.add(TextFormatting.GRAY+"Damage: " + getDamage());
                tooltip.add(TextFormatting.GRAY+"EU / Shot: " + getEuPerShot());
                // Builds a one-item stack of the magazine only to read its display name.
                tooltip.add(TextFormatting.GRAY+"Magazine: " + new ItemStack(getRequiredMagazine()).func_82833_r());

    }
	
}
