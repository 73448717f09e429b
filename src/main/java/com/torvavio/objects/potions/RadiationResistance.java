/*
 * A potion effect flagged as not harmful, with colour 42577 and icon cell (6, 0).
 */
package com.torvavio.objects.potions;

import net.minecraft.potion.Potion;

public class RadiationResistance extends Potion {
    public RadiationResistance() {
        super(false, 42577);
        this.func_76399_b(6, 0);
    }
}
