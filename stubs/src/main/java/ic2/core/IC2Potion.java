// Stand-in for IC2's IC2Potion: IC2's radiation effect.
package ic2.core;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;

public class IC2Potion extends Potion {
    public static final IC2Potion radiation = new IC2Potion("radiation", true, 0x4C7E00);

    protected IC2Potion(String name, boolean badEffect, int liquidColor) {
        super(badEffect, liquidColor);
        func_76390_b("ic2.potion." + name);
    }

    /** isReady: radiation strikes every 25 ticks, halving the wait per amplifier level (every tick from 5 on). */
    @Override
    public boolean func_76397_a(int duration, int amplifier) {
        int every = 25 >> amplifier;
        return every <= 0 || duration % every == 0;
    }

    /** performEffect: radiation hurts the entity by amplifier + 1 through IC2's radiation damage source. */
    @Override
    public void func_76394_a(EntityLivingBase entity, int amplifier) {
        if (this == radiation) {
            entity.func_70097_a(IC2DamageSource.radiation, amplifier + 1);
        }
    }

    /** Gives the entity this effect for {@code duration} ticks at {@code amplifier}. */
    public void applyTo(EntityLivingBase entity, int duration, int amplifier) {
        entity.func_70690_d(new PotionEffect(this, duration, amplifier));
    }
}
