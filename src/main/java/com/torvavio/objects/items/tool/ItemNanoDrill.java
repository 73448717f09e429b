/*
 * Builds the nano drill as a BaseDrill whose capacity, transfer rate, tier, efficiency, attack
 * damage and energy cost come from IC2AConfig, with Iridium harvest level and the remaining
 * settings fixed literals.
 */
package com.torvavio.objects.items.tool;

import com.torvavio.util.config.IC2AConfig;

import ic2.core.item.tool.HarvestLevel;

import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemStack;

public class ItemNanoDrill extends BaseDrill {

    public ItemNanoDrill(String name) {
        // The config efficiency is cast to float for that parameter, and nanoDrillEnergyCost is
        // passed in two positions.
        super(name,
                150,
                HarvestLevel.Iridium, // harvest level
                IC2AConfig.nanoDrillMaxCharge,
                IC2AConfig.nanoDrillTransfer,
                IC2AConfig.nanoDrillTier,
                (float) IC2AConfig.nanoDrillEfficiency,
                IC2AConfig.nanoDrillAttackDamage,
                100,
                IC2AConfig.nanoDrillEnergyCost,
                3,
                true,
                true,
                true,
                1,
                120.0,
                true,
                2,
                IC2AConfig.nanoDrillEnergyCost,
                false,
                0,
                0.0,
                true,
                6,
                6,
                150.0,
                false,
                0,
                0,
                0.0
        );
    }

    /**
     * Shown as RARE, one step below the quantum drill.
     */
    @Override
    public EnumRarity func_77613_e(ItemStack stack) {
        return EnumRarity.RARE;
    }
}
