/*
 * Cancels IC2 radiation damage before it reaches any living entity that has the radiation
 * resistance effect; all other damage passes through unchanged.
 */
package com.torvavio.util;

import com.torvavio.init.PotionInit;

import ic2.core.IC2DamageSource;

import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Event handler for Radiation Resistance potion effect.
 */
@Mod.EventBusSubscriber(modid = "torvavio")
public class RadiationResistanceHandler {

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        // This compares by reference, so only the shared radiation source instance matches.
        if (event.getSource() != IC2DamageSource.radiation) {
            return;
        }

        EntityLivingBase entity = event.getEntityLiving();
        if (entity.func_70644_a(PotionInit.RADIATION_RESISTANCE)) {
            event.setCanceled(true);
        }
    }
}
