/*
 * Reloads a laser automatic rifle from an IC2 electric magazine when the player uses the mag. On
 * the server, findRifle picks the target, one mag is split off a larger held stack if needed, and
 * energy moves from mag to rifle up to what the rifle lacks. normalizeMagForStacking and
 * returnOneMagBack then reset a split-off mag and put it back. Capacity, transfer limit and tier
 * all come from the rifle's config.
 */
package com.torvavio.objects.items.tool.guns.ammo;

import com.torvavio.init.TorvaVioCreativeTabs;
import com.torvavio.init.ItemInit;
import com.torvavio.init.SoundInit;
import com.torvavio.objects.items.tool.guns.ItemLaserAutomaticRifle;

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

public class ItemLaserAutomaticRifleMag extends BaseElectricItem {

  /**
   * Every constructor call overwrites these from the rifle config; MAG_TIER is the tier used when
   * draining a mag during the reload.
   */
  public static double MAG_CAPACITY;
  public static double MAG_TRANSFER;
  public static int MAG_TIER;

  public ItemLaserAutomaticRifleMag(String name) {
    super(null,
        ItemLaserAutomaticRifle.getMaxChargeConfig(),
        ItemLaserAutomaticRifle.getTransferConfig(),
        ItemLaserAutomaticRifle.getTierConfig());

    setRegistryName(name);
    func_77655_b(name);
    func_77625_d(16);
    func_77637_a(TorvaVioCreativeTabs.tab);
    ItemInit.ITEMS.add(this);

    MAG_CAPACITY = ItemLaserAutomaticRifle.getMaxChargeConfig();
    MAG_TRANSFER = ItemLaserAutomaticRifle.getTransferConfig();
    MAG_TIER = ItemLaserAutomaticRifle.getTierConfig();
  }

  @Override
  public boolean canProvideEnergy(ItemStack stack) {
    return false;
  }

  @Override
  public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
    ItemStack stackInHand = player.func_184586_b(hand); // the mag stack (could be a stack of many)

    // The client only reports success; the server moves the energy, and the container sync below
    // sends the result.
    if (world.field_72995_K) {
      return new ActionResult<>(EnumActionResult.SUCCESS, stackInHand);
    }

    ItemStack rifle = findRifle(player);
    if (rifle.func_190926_b()) {
      player.func_145747_a(new TextComponentString("Rifle not found to reload."));
      return new ActionResult<>(EnumActionResult.FAIL, stackInHand);
    }

    // Need is measured against the configured max charge: a max of 10000 with 4000 stored gives a
    // need of 6000.
    double rifleNeed = ItemLaserAutomaticRifle.getMaxChargeConfig() - ElectricItem.manager.getCharge(rifle);
    if (rifleNeed <= 0) {
      player.func_145747_a(new TextComponentString("Rifle is already full."));
      return new ActionResult<>(EnumActionResult.FAIL, stackInHand);
    }
    boolean split = false;
    ItemStack magToUse;

    // Only one mag of a larger stack is split off and spent; a lone mag is drained in place and
    // never goes through normalizeMagForStacking.
    if (stackInHand.func_190916_E() > 1) {
      magToUse = stackInHand.func_77979_a(1);
      split = true;
    } else {
      magToUse = stackInHand;
    }

    double magCharge = ElectricItem.manager.getCharge(magToUse);
    if (magCharge <= 0) {
      player.func_145747_a(new TextComponentString("Mag is empty."));
      // The split mag came off the hand stack unchanged, so it normally merges back and the count
      // is restored.
      if (split) {
        returnOneMagBack(player, stackInHand, magToUse);
      }
      player.field_71070_bA.func_75142_b();
      return new ActionResult<>(EnumActionResult.FAIL, player.func_184586_b(hand));
    }

    // Example: a need of 6000 with 2500 in the mag moves 2500; a need of 1000 moves 1000 and
    // leaves 1500. The discharge is real and ignores the transfer limit, and the rifle is offered
    // only what that discharge returned.
    double toTransfer = Math.min(rifleNeed, magCharge);
    double discharged = ElectricItem.manager.discharge(magToUse, toTransfer, MAG_TIER, true, false, false);
    double charged = ElectricItem.manager.charge(rifle, discharged, ItemLaserAutomaticRifle.getTierConfig(), true, false);
    if (split) {
      // A fully drained mag gets a different damage value and no tag data, so it no longer matches
      // the charged mags in hand and goes to the inventory instead.
      normalizeMagForStacking(magToUse);
      // Put the split-off mag back
      returnOneMagBack(player, stackInHand, magToUse);
    }

    if (charged > 0) {
      world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
          SoundInit.RIFLE_RELOAD, SoundCategory.PLAYERS,
          1.0F, 1.0F + (world.field_73012_v.nextFloat() - 0.5F) * 0.1F);
      // The 6-tick cooldown on this mag item applies only when the rifle actually took charge.
      player.func_184811_cZ().func_185145_a(this, 6);
    }

    // Marks the inventory changed and syncs the open container so the client sees the new counts
    // and charges.
    player.field_71071_by.func_70296_d();
    player.field_71070_bA.func_75142_b();

    return new ActionResult<>(EnumActionResult.SUCCESS, player.func_184586_b(hand));
  }

  // An emptied mag gets the dead damage value and loses its NBT so it can stack again
  private void normalizeMagForStacking(ItemStack mag) {
    if (mag.func_190926_b()) {
      return;
    }
    // Tries to drain whatever is left, ignoring tier and transfer limits; the damage and tag reset
    // runs only if the charge then reads zero.
    ElectricItem.manager.discharge(mag, Double.POSITIVE_INFINITY, Integer.MAX_VALUE, true, true, false);
    if (ElectricItem.manager.getCharge(mag) <= 0) {
      mag.func_77964_b(mag.func_77958_k() - 1);
      if (mag.func_77942_o()) {
        mag.func_77982_d(null);
      }
    }
  }

  /**
   * Merges the mag into the hand stack when item, tag data and damage match and there is room;
   * otherwise it adds the mag to the inventory, dropping it at the player if that fails.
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

  // Find a LaserAutomaticRifle in main-hand, off-hand, or anywhere in inventory
  private ItemStack findRifle(EntityPlayer player) {
    // Hands win over other slots, then the lowest slot index; the live stack is returned, so
    // charging it changes the player's own rifle.
    ItemStack main = player.func_184614_ca();
    if (!main.func_190926_b() && main.func_77973_b() instanceof ItemLaserAutomaticRifle) {
      return main;
    }
    ItemStack off = player.func_184592_cb();
    if (!off.func_190926_b() && off.func_77973_b() instanceof ItemLaserAutomaticRifle) {
      return off;
    }
    for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
      ItemStack s = player.field_71071_by.func_70301_a(i);
      if (!s.func_190926_b() && s.func_77973_b() instanceof ItemLaserAutomaticRifle) {
        return s;
      }
    }
    return ItemStack.field_190927_a;
  }
}
