/*
 * Defines the advanced energy pack by passing its name and configured max charge, transfer rate
 * and tier to the base pack. It also returns EnumRarity.UNCOMMON for every stack.
 */
package com.torvavio.objects.items.armor;

import com.torvavio.util.config.IC2AConfig;

import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemStack;

public class ItemAdvancedEnergyPack extends ItemBaseEnergyPack {
  public ItemAdvancedEnergyPack() {
    super(
        "advanced_pack",
        IC2AConfig.advPackMaxCharge,
        IC2AConfig.advPackTransfer,
        IC2AConfig.advPackTier);
  }

  @Override
  public EnumRarity func_77613_e(ItemStack stack) {
    return EnumRarity.UNCOMMON;
  }
}
