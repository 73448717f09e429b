// Stand-in for Minecraft 1.12.2's PotionEffect: an effect kind with its duration in ticks and zero-based amplifier.
package net.minecraft.potion;

import net.minecraft.entity.EntityLivingBase;

public class PotionEffect implements Comparable<PotionEffect> {
    private final Potion potion;
    private int duration;
    private final int amplifier;
    private final boolean isAmbient;
    private final boolean showParticles;

    public PotionEffect(Potion potion) {
        this(potion, 0, 0);
    }

    public PotionEffect(Potion potion, int duration) {
        this(potion, duration, 0);
    }

    public PotionEffect(Potion potion, int duration, int amplifier) {
        this(potion, duration, amplifier, false, true);
    }

    public PotionEffect(Potion potion, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this.potion = potion;
        this.duration = duration;
        this.amplifier = amplifier;
        this.isAmbient = ambient;
        this.showParticles = showParticles;
    }

    public PotionEffect(PotionEffect other) {
        this(other.potion, other.duration, other.amplifier, other.isAmbient, other.showParticles);
    }

    /** getPotion */
    public Potion func_188419_a() {
        return potion;
    }

    /** getDuration */
    public int func_76459_b() {
        return duration;
    }

    /** getAmplifier */
    public int func_76458_c() {
        return amplifier;
    }

    /** getIsAmbient */
    public boolean func_82720_e() {
        return isAmbient;
    }

    /** doesShowParticles */
    public boolean func_188418_e() {
        return showParticles;
    }

    /** getEffectName */
    public String func_76453_d() {
        return potion.func_76393_a();
    }

    /** onUpdate: one tick on the entity; false once the effect has run out */
    public boolean func_76455_a(EntityLivingBase entity) {
        if (duration > 0) {
            if (potion.func_76397_a(duration, amplifier)) {
                potion.func_76394_a(entity, amplifier);
            }
            duration--;
        }
        return duration > 0;
    }

    @Override
    public int compareTo(PotionEffect o) {
        // This stub orders effects by duration and then amplifier only, whereas Minecraft also
        // orders by the ambient flag and the effect's colour.
        return duration != o.duration ? Integer.compare(duration, o.duration) : Integer.compare(amplifier, o.amplifier);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PotionEffect)) return false;
        PotionEffect e = (PotionEffect) o;
        return potion == e.potion && duration == e.duration && amplifier == e.amplifier
                && isAmbient == e.isAmbient && showParticles == e.showParticles;
    }

    @Override
    public int hashCode() {
        return ((potion.hashCode() * 31 + duration) * 31 + amplifier) * 31 + (isAmbient ? 1 : 0);
    }

    @Override
    public String toString() {
        // Hidden particles are left out here, whereas Minecraft adds ", Particles: false" to the
        // text.
        return func_76453_d() + (amplifier > 0 ? " x " + (amplifier + 1) : "") + ", Duration: " + duration;
    }
}
