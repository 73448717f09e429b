/*
 * A potion flagged not bad (false), with colour value 42577 and func_76399_b(6, 0) applied.
 */
package com.torvavio.objects.potions;

import net.minecraft.potion.Potion;

public class RadiationResistance extends Potion {

    public RadiationResistance() {
        super(false, 42577);
        func_76399_b(6, 0);
    }
}
