// Stand-in for Minecraft 1.12.2's EntityDamageSource: damage caused by an entity (a mob's or a player's attack).
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentTranslation;

public class EntityDamageSource extends DamageSource {
    protected final Entity field_76386_o; // damageSourceEntity

    public EntityDamageSource(String damageType, Entity source) {
        super(damageType);
        this.field_76386_o = source;
    }

    @Override
    public Entity func_76346_g() {
        return field_76386_o;
    }

    @Override
    public Entity func_76364_f() {
        return field_76386_o;
    }

    @Override
    public ITextComponent func_151519_b(EntityLivingBase entity) {
        // This stub always gives the plain message, whereas Minecraft uses the ".item" message
        // naming the attacker's held item when that item has a custom name.
        return new TextComponentTranslation("death.attack." + field_76373_n, entity.func_70005_c_(),
                field_76386_o.func_70005_c_());
    }
}
