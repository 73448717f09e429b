/*
 * Recharges a laser shotgun from a magazine item when the player uses the mag. On the server,
 * findShotgun locates the shotgun, a single mag is taken from the held stack, and energy up to the
 * shotgun's shortfall moves from mag to shotgun. A split-off mag is then reset by
 * normalizeMagForStacking and given back by returnOneMagBack. Capacity, transfer limit and tier
 * are read from the shotgun's config, and the reload plays the rifle reload sound.
 */
package com.torvavio.objects.items.tool.guns.ammo;

import com.torvavio.init.TorvaVioCreativeTabs;
import com.torvavio.init.ItemInit;
import com.torvavio.init.SoundInit;
import com.torvavio.objects.items.tool.guns.ItemLaserShotgun;

import ic2.api.item.ElectricItem;
import ic2.core.item.BaseElectricItem;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

public class ItemLaserShotgunMag extends BaseElectricItem {

	/**
	 * These are rewritten from the shotgun config each time a mag is constructed; MAG_TIER sets
	 * the tier of the mag discharge during reload.
	 */
	public static double MAG_CAPACITY;
	public static double MAG_TRANSFER;
	public static int MAG_TIER;

	public ItemLaserShotgunMag(String name) {
		// The mag is sized like the shotgun's battery, so one full mag holds at least as much as
		// any shortfall.
		super(null, ItemLaserShotgun.getMaxChargeConfig(), ItemLaserShotgun.getTransferConfig(), ItemLaserShotgun.getTierConfig());
		setRegistryName(name);
		func_77655_b(name);
		func_77625_d(16);
		func_77637_a(TorvaVioCreativeTabs.tab);
		ItemInit.ITEMS.add(this);
		MAG_CAPACITY = ItemLaserShotgun.getMaxChargeConfig();
		MAG_TRANSFER = ItemLaserShotgun.getTransferConfig();
		MAG_TIER = ItemLaserShotgun.getTierConfig();
	}

	@Override
	public boolean canProvideEnergy(ItemStack stack) {
		return false;
	}

	@Override
	public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
		ItemStack stackInHand = player.func_184586_b(hand); // the mag stack (could be a stack of MANY)

		// The client only reports success; the server's changes reach the client through the
		// container sync.
		if (world.field_72995_K) {
			return new ActionResult<>(EnumActionResult.SUCCESS, stackInHand);
		}

		ItemStack shotgun = findShotgun(player);
		if (shotgun.func_190926_b()) {
			player.func_145747_a(new TextComponentString("Shotgun not found to reload."));
			return new ActionResult<>(EnumActionResult.FAIL, stackInHand);
		}

		// The shortfall is measured against the configured max: a max of 2000 with 500 stored
		// needs 1500, and zero or less stops with "already full".
		double shotgunNeed = ItemLaserShotgun.getMaxChargeConfig() - ElectricItem.manager.getCharge(shotgun);
		if (shotgunNeed <= 0) {
			player.func_145747_a(new TextComponentString("Shotgun is already full."));
			return new ActionResult<>(EnumActionResult.FAIL, stackInHand);
		}
		boolean split = false;
		ItemStack magToUse;

		// A stack of several mags gives up one copy for this reload; a single mag is spent
		// directly and is not reset afterwards.
		if (stackInHand.func_190916_E() > 1) {
			magToUse = stackInHand.func_77979_a(1);
			split = true;
		} else {
			magToUse = stackInHand;
		}

		double magCharge = ElectricItem.manager.getCharge(magToUse);
		if (magCharge <= 0) {
			player.func_145747_a(new TextComponentString("Mag is empty."));
			// An empty split mag is returned unchanged, so it usually rejoins the hand stack.
			if (split) {
				returnOneMagBack(player, stackInHand, magToUse);
			}
			player.field_71070_bA.func_75142_b();
			return new ActionResult<>(EnumActionResult.FAIL, player.func_184586_b(hand));
		}

		// A need of 1500 and a 2000 mag moves 1500, leaving 500 in that mag; the shotgun is
		// charged with the amount actually discharged, not the amount requested.
		double toTransfer = Math.min(shotgunNeed, magCharge);
		double discharged = ElectricItem.manager.discharge(magToUse, toTransfer, MAG_TIER, true, false, false);
		double charged = ElectricItem.manager.charge(shotgun, discharged, ItemLaserShotgun.getTierConfig(), true, false);
		if (split) {
			// The mag is reset first, so a drained one carries the empty damage value and no tag
			// data when the merge check compares it with the hand stack.
			normalizeMagForStacking(magToUse);
			// Put the split-off mag back
			returnOneMagBack(player, stackInHand, magToUse);
		}

		if (charged > 0) {
			world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v, SoundInit.RIFLE_RELOAD, SoundCategory.PLAYERS, 1.0F, 1.0F + (world.field_73012_v.nextFloat() - 0.5F) * 0.1F);
			// The 6-tick cooldown on the mag item is set only when charge reached the shotgun.
			player.func_184811_cZ().func_185145_a(this, 6);
		}

		// The inventory is marked changed and the open container synced, so the client shows the
		// new counts and charge.
		player.field_71071_by.func_70296_d();
		player.field_71070_bA.func_75142_b();

		return new ActionResult<>(EnumActionResult.SUCCESS, player.func_184586_b(hand));
    }

	private void normalizeMagForStacking(ItemStack mag) {
		if (mag.func_190926_b()) {
			return;
		}
		// This is a maximum-amount discharge that ignores tier and transfer limits; the reset
		// below runs only if the charge reads zero afterwards.
		ElectricItem.manager.discharge(mag, Double.POSITIVE_INFINITY, Integer.MAX_VALUE, true, true, false);
		// An emptied mag gets the dead damage value and loses its NBT so it can stack again
		if (ElectricItem.manager.getCharge(mag) <= 0) {
			// Sets damage to max damage minus one and removes the tag data, so the stack holds no
			// charge record.
			mag.func_77964_b(mag.func_77958_k() - 1);
			if (mag.func_77942_o()) {
				mag.func_77982_d(null);
			}
		}
	}

	private void returnOneMagBack(EntityPlayer player, ItemStack handStack, ItemStack magToReturn) {

		if (magToReturn.func_190926_b() || magToReturn.func_190916_E() <= 0) {
			return;
		}
		// A merge needs the same item, equal tags, equal damage and space left in the hand stack.
		boolean canMerge = ItemStack.func_179545_c(handStack, magToReturn)
				   && ItemStack.func_77970_a(handStack, magToReturn)
				   && handStack.func_77952_i() == magToReturn.func_77952_i()
				   && handStack.func_190916_E() < handStack.func_77976_d();

		if (canMerge) {
			handStack.func_190917_f(1);
			return;
		}
		// If neither the hand stack nor the inventory can take the mag, it is dropped at the
		// player.
		if (!player.field_71071_by.func_70441_a(magToReturn)) {
			player.func_71019_a(magToReturn, false);
		}
	}

	// Find a ItemLaserShotgun in main-hand, off-hand, or anywhere in inventory
	private ItemStack findShotgun(EntityPlayer player) {
		// The first match wins, hands before other slots and lower slots before higher; the live
		// stack is returned, so charging it alters the player's shotgun.
		ItemStack main = player.func_184614_ca();
		if (!main.func_190926_b() && main.func_77973_b() instanceof ItemLaserShotgun) {
			return main;
		}
		ItemStack off = player.func_184592_cb();
		if (!off.func_190926_b() && off.func_77973_b() instanceof ItemLaserShotgun) {
			return off;
		}
		for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
			ItemStack s = player.field_71071_by.func_70301_a(i);
			if (!s.func_190926_b() && s.func_77973_b() instanceof ItemLaserShotgun) {
				return s;
			}
		}
		return ItemStack.field_190927_a;
	}
}
