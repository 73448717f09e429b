// Stand-in for Minecraft 1.12.2's DamageSource: a damage type name with its flags and, for attacks, the attacker.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentTranslation;

public class DamageSource {
    /** LAVA */
    public static final DamageSource field_76371_c = new DamageSource("lava").func_76361_j();
    /** HOT_FLOOR (magma block) */
    public static final DamageSource field_190095_e = new DamageSource("hotFloor").func_76361_j();

    /** damageType */
    public final String field_76373_n;
    private boolean isUnblockable;
    private boolean fireDamage;

    public DamageSource(String damageType) {
        this.field_76373_n = damageType;
    }

    /** causeMobDamage */
    public static DamageSource func_76358_a(EntityLivingBase mob) {
        return new EntityDamageSource("mob", mob);
    }

    /** causePlayerDamage */
    public static DamageSource func_76365_a(EntityPlayer player) {
        return new EntityDamageSource("player", player);
    }

    /** setDamageBypassesArmor */
    public DamageSource func_76348_h() {
        this.isUnblockable = true;
        return this;
    }

    /** isUnblockable */
    public boolean func_76363_c() {
        return isUnblockable;
    }

    /** setFireDamage */
    public DamageSource func_76361_j() {
        this.fireDamage = true;
        return this;
    }

    /** isFireDamage */
    public boolean func_76347_k() {
        return fireDamage;
    }

    /** getTrueSource: the entity to blame, none for environmental damage */
    public Entity func_76346_g() {
        return null;
    }

    /** getImmediateSource */
    public Entity func_76364_f() {
        return null;
    }

    /** getDeathMessage */
    public ITextComponent func_151519_b(EntityLivingBase entity) {
        return new TextComponentTranslation("death.attack." + field_76373_n, entity.func_70005_c_());
    }
}
