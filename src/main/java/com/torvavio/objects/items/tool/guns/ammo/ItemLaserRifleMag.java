/*
 * Refills a laser rifle's IC2 charge from a magazine item when the player uses the mag in either
 * hand. The server-side use handler locates the rifle with findRifle and spends one mag at a time,
 * splitting it off a larger stack. It caps the transfer at the rifle's missing charge and hands a
 * split mag back through normalizeMagForStacking and returnOneMagBack. The mag's size, transfer
 * limit and tier mirror the rifle's config values.
 */
package com.torvavio.objects.items.tool.guns.ammo;

import com.torvavio.init.TorvaVioCreativeTabs;
import com.torvavio.init.ItemInit;
import com.torvavio.init.SoundInit;
import com.torvavio.objects.items.tool.guns.ItemLaserRifle;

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

public class ItemLaserRifleMag extends BaseElectricItem {

	/**
	 * These are static, so every constructed mag rewrites them from the rifle config; MAG_TIER is
	 * the tier handed to the reload's discharge call.
	 */
	public static double MAG_CAPACITY;
	public static double MAG_TRANSFER;
	public static int MAG_TIER;

	public ItemLaserRifleMag(String name) {
		// Stacks hold up to 16 mags, and the item adds itself to ItemInit.ITEMS.
		super(null, ItemLaserRifle.getMaxChargeConfig(), ItemLaserRifle.getTransferConfig(), ItemLaserRifle.getTierConfig());
		setRegistryName(name);
		func_77655_b(name);
		func_77625_d(16);
		func_77637_a(TorvaVioCreativeTabs.tab);
		ItemInit.ITEMS.add(this);
		MAG_CAPACITY = ItemLaserRifle.getMaxChargeConfig();
		MAG_TRANSFER = ItemLaserRifle.getTransferConfig();
		MAG_TIER = ItemLaserRifle.getTierConfig();
	}

	@Override
	public boolean canProvideEnergy(ItemStack stack) {
		return false;
	}

	@Override
	public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
		ItemStack stackInHand = player.func_184586_b(hand); // the mag stack (could be a stack of MANY)

		if (world.field_72995_K) {
			return new ActionResult<>(EnumActionResult.SUCCESS, stackInHand);
		}

		ItemStack rifle = findRifle(player);
		if (rifle.func_190926_b()) {
			player.func_145747_a(new TextComponentString("No Laser Rifle found to reload."));
			return new ActionResult<>(EnumActionResult.FAIL, stackInHand);
		}

		// Example: a configured max of 8000 with 8000 stored gives 0, which stops here with
		// "already full"; 5000 stored gives a need of 3000.
		double rifleNeed = ItemLaserRifle.getMaxChargeConfig() - ElectricItem.manager.getCharge(rifle);
		if (rifleNeed <= 0) {
			player.func_145747_a(new TextComponentString("Laser Rifle is already full."));
			return new ActionResult<>(EnumActionResult.FAIL, stackInHand);
		}

		boolean split = false;
		ItemStack magToUse;

		// Splitting leaves stackInHand one smaller and makes magToUse a separate single mag; with
		// a count of 1, the held stack itself is spent.
		if (stackInHand.func_190916_E() > 1) {
			magToUse = stackInHand.func_77979_a(1);
			split = true;
		} else {
			magToUse = stackInHand;
		}

		double magCharge = ElectricItem.manager.getCharge(magToUse);
		if (magCharge <= 0) {
			player.func_145747_a(new TextComponentString("Mag is empty."));
			if (split) {
				returnOneMagBack(player, stackInHand, magToUse);
			}
			// The container is synced even on failure, because a split-and-return may have changed
			// the hand stack.
			player.field_71070_bA.func_75142_b();
			return new ActionResult<>(EnumActionResult.FAIL, player.func_184586_b(hand));
		}

		// This takes the smaller of need and mag charge: 3000 needed from a 1200 mag moves 1200.
		// The discharge is real and skips the transfer limit, and the rifle is offered exactly
		// what came out.
		double toTransfer = Math.min(rifleNeed, magCharge);
		double discharged = ElectricItem.manager.discharge(magToUse, toTransfer, MAG_TIER, true, false, false);
		double charged = ElectricItem.manager.charge(rifle, discharged, ItemLaserRifle.getTierConfig(), true, false);

		if (split) {
			// Drained split mags are reset before they are returned, so they stack with other
			// empty mags rather than rejoining charged ones.
			normalizeMagForStacking(magToUse);
			// Put the split-off mag back
			returnOneMagBack(player, stackInHand, magToUse);
		}

		if (charged > 0) {
			world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v, SoundInit.RIFLE_RELOAD, SoundCategory.PLAYERS, 1.0F, 1.0F + (world.field_73012_v.nextFloat() - 0.5F) * 0.1F);
			// The sound and the 6-tick cooldown happen only if the rifle accepted some charge.
			player.func_184811_cZ().func_185145_a(this, 6);
		}

		player.field_71071_by.func_70296_d();
		player.field_71070_bA.func_75142_b();

		// The hand is read again because the split and merge may have changed the stack there.
		return new ActionResult<>(EnumActionResult.SUCCESS, player.func_184586_b(hand));
	}

	private void normalizeMagForStacking(ItemStack mag) {
		if (mag.func_190926_b()) {
			return;
		}
		// Uses no tier or transfer cap and a real discharge to try to empty the mag; the damage
		// and tag reset below depend on the charge then being zero.
		ElectricItem.manager.discharge(mag, Double.POSITIVE_INFINITY, Integer.MAX_VALUE, true, true, false);
		// An emptied mag gets the dead damage value and loses its NBT so it can stack again
		if (ElectricItem.manager.getCharge(mag) <= 0) {
			mag.func_77964_b(mag.func_77958_k() - 1);
			if (mag.func_77942_o()) {
				mag.func_77982_d(null);
			}
		}
	}

	/**
	 * There are three outcomes: a matching hand stack with room grows by one; otherwise the mag
	 * goes into the inventory; if that fails, it is dropped near the player.
	 */
	private void returnOneMagBack(EntityPlayer player, ItemStack handStack, ItemStack magToReturn) {

		if (magToReturn.func_190926_b() || magToReturn.func_190916_E() <= 0) {
			return;
		}
		boolean canMerge = ItemStack.func_179545_c(handStack, magToReturn)
				&& ItemStack.func_77970_a(handStack, magToReturn)
				&& handStack.func_77952_i() == magToReturn.func_77952_i()
				&& handStack.func_190916_E() < handStack.func_77976_d();

		if (canMerge) {
			handStack.func_190917_f(1);
			return;
		}
		if (!player.field_71071_by.func_70441_a(magToReturn)) {
			player.func_71019_a(magToReturn, false);
		}
	}

	// Find a LaserRifle in main-hand, off-hand, or anywhere in inventory
	private ItemStack findRifle(EntityPlayer player) {
		// The returned stack is the player's own, so charging it updates the rifle in place; the
		// empty stack means no rifle was found.
		ItemStack main = player.func_184614_ca();
		if (!main.func_190926_b() && main.func_77973_b() instanceof ItemLaserRifle) {
			return main;
		}
		ItemStack off = player.func_184592_cb();
		if (!off.func_190926_b() && off.func_77973_b() instanceof ItemLaserRifle) {
			return off;
		}
		for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
			ItemStack s = player.field_71071_by.func_70301_a(i);
			if (!s.func_190926_b() && s.func_77973_b() instanceof ItemLaserRifle) {
				return s;
			}
		}
		return ItemStack.field_190927_a;
	}

}
