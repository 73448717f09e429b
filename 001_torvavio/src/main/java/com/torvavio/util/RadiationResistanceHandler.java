/*
 * Cancels IC2 radiation attacks on any living entity that has the RADIATION_RESISTANCE effect.
 * Forge registers the static handler through the class annotation and calls it for each
 * LivingAttackEvent.
 */
package com.torvavio.util;

import com.torvavio.init.PotionInit;

import ic2.core.IC2DamageSource;

import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "torvavio")
public class RadiationResistanceHandler {
    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        // This is a reference comparison, so only that exact damage source object is matched and
        // every other attack passes through untouched.
        if (event.getSource() != IC2DamageSource.radiation) return;

		EntityLivingBase entity = event.getEntityLiving();

		if (entity.func_70644_a(PotionInit.RADIATION_RESISTANCE)) {
			event.setCanceled(true); // Mute Radiation damage
		}
	}
}
