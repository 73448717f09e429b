/*
 * Defines one potion type that applies nine effects together: eight vanilla MobEffects plus the
 * mod's RADIATION_RESISTANCE for 2400 ticks. Entries without a third argument use amplifier 0, and
 * field_76429_m at amplifier 9 is level 10 for 1200 ticks.
 */
package com.torvavio.objects.potions;

import com.torvavio.init.PotionInit;

import net.minecraft.init.MobEffects;
import net.minecraft.potion.PotionEffect;
import net.minecraft.potion.PotionType;

public class PotionPerepelka extends PotionType {

    public PotionPerepelka() {
        super(
                new PotionEffect(MobEffects.field_76421_d, 200, 1),
                new PotionEffect(MobEffects.field_76420_g, 600, 1),
                new PotionEffect(MobEffects.field_76431_k, 300),
                new PotionEffect(MobEffects.field_76427_o, 600),
                new PotionEffect(MobEffects.field_76440_q, 100),
                new PotionEffect(MobEffects.field_76438_s, 100, 1),
                new PotionEffect(MobEffects.field_76436_u, 150),
                new PotionEffect(MobEffects.field_76429_m, 1200, 9),
                new PotionEffect(PotionInit.RADIATION_RESISTANCE, 2400)
        );
    }
}
