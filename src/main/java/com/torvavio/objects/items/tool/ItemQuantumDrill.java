/*
 * Builds the quantum drill as a BaseDrill configured from IC2AConfig quantum values, with Iridium
 * harvest level like the nano drill.
 */
package com.torvavio.objects.items.tool;

import com.torvavio.util.config.IC2AConfig;

import ic2.core.item.tool.HarvestLevel;

import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemStack;

public class ItemQuantumDrill extends BaseDrill {

    public ItemQuantumDrill(String name) {
        // It differs from the nano drill's arguments by passing 5 instead of 3, and by enabling
        // the two later option groups with 3, 200.0 and 13, 13, 200.0 where the nano drill passes
        // false and zeros.
        super(name,
                150,
                HarvestLevel.Iridium, // harvest level
                IC2AConfig.quantumDrillMaxCharge,
                IC2AConfig.quantumDrillTransfer,
                IC2AConfig.quantumDrillTier,
                (float) IC2AConfig.quantumDrillEfficiency,
                IC2AConfig.quantumDrillAttackDamage,
                100,
                IC2AConfig.quantumDrillEnergyCost,
                5,
                true,
                true,
                true,
                1,
                120.0,
                true,
                2,
                IC2AConfig.quantumDrillEnergyCost,
                true,
                3,
                200.0,
                true,
                6,
                6,
                150.0,
                true,
                13,
                13,
                200.0
        );
    }

    /**
     * Shown as EPIC, above the nano drill's RARE.
     */
    @Override
    public EnumRarity func_77613_e(ItemStack stack) {
        return EnumRarity.EPIC;
    }
}
