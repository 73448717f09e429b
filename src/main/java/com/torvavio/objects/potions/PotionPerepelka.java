/*
 * A potion type that applies nine effects together, the last being the mod's radiation resistance
 * from PotionInit.
 */
package com.torvavio.objects.potions;

import com.torvavio.init.PotionInit;

import net.minecraft.init.MobEffects;
import net.minecraft.potion.PotionEffect;
import net.minecraft.potion.PotionType;

public class PotionPerepelka extends PotionType {
    public PotionPerepelka() {
        // Each effect takes a duration in ticks at 20 per second and a zero-based amplifier: 20 *
        // 10 with 1 is ten seconds at level II, 150 ticks is 7.5 seconds, and 20 * 60 with 9 is
        // one minute at level X.
        super(new PotionEffect(MobEffects.field_76421_d,     20 * 10, 1),
                new PotionEffect(MobEffects.field_76420_g,                       20 * 30, 1),
                new PotionEffect(MobEffects.field_76431_k,                      20 * 15, 0),
                new PotionEffect(MobEffects.field_76427_o,                       20 * 30, 0),
                new PotionEffect(MobEffects.field_76440_q,                      20 * 5, 0),
                new PotionEffect(MobEffects.field_76438_s,              20 * 5, 1),
                new PotionEffect(MobEffects.field_76436_u,         150, 0),
                new PotionEffect(MobEffects.field_76429_m,                        20 * 60, 9),
                new PotionEffect(PotionInit.RADIATION_RESISTANCE, 20 * 120, 0)
        );
    }

}
