/*
 * The advanced drill: a BaseDrill on the IC2AConfig advDrill* settings (charge, transfer, tier,
 * speed, damage, EU per block) with one extra 3x3 mode at the same EU per block. Config must be
 * loaded before it is built.
 */
package com.torvavio.objects.items.tool;

import com.torvavio.util.config.IC2AConfig;

import ic2.core.item.tool.HarvestLevel;

import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemStack;

public class ItemAdvancedDrill extends BaseDrill {

    public ItemAdvancedDrill(String name) {
        // Same positional order as ItemNanoDrill; only the first area mode is on.
        super(name,
                150,
                HarvestLevel.Diamond,
                IC2AConfig.advDrillMaxCharge,
                IC2AConfig.advDrillTransfer,
                IC2AConfig.advDrillTier,
                (float) IC2AConfig.advDrillEfficiency,
                IC2AConfig.advDrillAttackDamage,
                100,
                IC2AConfig.advDrillEnergyCost,
                1,
                true,
                true,
                true,
                1,
                IC2AConfig.advDrillEnergyCost,
                false,
                0,
                0.0,
                false,
                0,
                0.0,
                false,
                0,
                0,
                0.0,
                false,
                0,
                0,
                0.0
        );
    }

    @Override
    public EnumRarity func_77613_e(ItemStack stack) {
        return EnumRarity.UNCOMMON;
    }
}
