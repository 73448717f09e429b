/*
 * Gives electric tools a fixed attack damage by returning an attribute modifier under one constant
 * UUID, and marks the item for tool-style rendering.
 */
package com.torvavio.objects.items.tool;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;

public abstract class ElectricWeaponBase extends ElectricToolBase {

    /**
     * The UUID is fixed, so every modifier returned carries the same identity.
     */
    private static final UUID DAMAGE_MOD = UUID.fromString("e1c2a001-0000-4000-8000-000000000001");
    protected double attackDamage;

    protected ElectricWeaponBase(String name, int maxCharge, int transferLimit, int tier, double attackDamage) {
        super(name, maxCharge, transferLimit, tier);
        this.attackDamage = attackDamage;
    }

    @Override
    public Multimap func_111205_h() {
        Multimap<String, AttributeModifier> modifiers = HashMultimap.create();
        modifiers.put(SharedMonsterAttributes.field_111264_e.func_111108_a(),
                new AttributeModifier(DAMAGE_MOD, "Weapon modifier", attackDamage, 0));
        return modifiers;
    }

    /**
     * Rendered in hand like a tool.
     */
    @Override
    public boolean func_77662_d() {
        return true;
    }
}
