// Stand-in for IC2's IC2DamageSource: IC2's shared damage sources.
package ic2.core;

import net.minecraft.util.DamageSource;

public class IC2DamageSource extends DamageSource {
    public static final IC2DamageSource radiation = new IC2DamageSource("radiation");

    public IC2DamageSource(String type) {
        super(type);
    }
}
