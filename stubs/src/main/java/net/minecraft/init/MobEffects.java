// Stand-in for Minecraft 1.12.2's MobEffects: the vanilla status effects this mod applies.
package net.minecraft.init;

import net.minecraft.potion.Potion;

/**
 * Effects here get only name, harm flag and colour and are not registered; Minecraft's slowness
 * and strength also change attributes.
 */
public class MobEffects {
    /** SLOWNESS */
    public static final Potion field_76421_d = make("slowness", "effect.moveSlowdown", true, 5926017);
    /** STRENGTH */
    public static final Potion field_76420_g = make("strength", "effect.damageBoost", false, 9643043);
    /** NAUSEA */
    public static final Potion field_76431_k = make("nausea", "effect.confusion", true, 5578058);
    /** RESISTANCE */
    public static final Potion field_76429_m = make("resistance", "effect.resistance", false, 10044730);
    /** WATER_BREATHING */
    public static final Potion field_76427_o = make("water_breathing", "effect.waterBreathing", false, 3035801);
    /** BLINDNESS */
    public static final Potion field_76440_q = make("blindness", "effect.blindness", true, 2039587);
    /** HUNGER */
    public static final Potion field_76438_s = make("hunger", "effect.hunger", true, 5797459);
    /** POISON */
    public static final Potion field_76436_u = make("poison", "effect.poison", true, 5149489);

    private MobEffects() {
    }

    private static Potion make(String id, String name, boolean bad, int color) {
        Potion p = new Potion(bad, color) {
        };
        return p.func_76390_b(name).setRegistryName("minecraft", id);
    }
}
