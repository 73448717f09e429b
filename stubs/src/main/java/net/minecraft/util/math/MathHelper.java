// Stand-in for Minecraft 1.12.2's MathHelper: the helpers this mod calls.
package net.minecraft.util.math;

public class MathHelper {
    private MathHelper() {
    }

    /** clamp (int) */
    public static int func_76125_a(int value, int min, int max) {
        return value < min ? min : (value > max ? max : value);
    }

    /** floor (double) */
    public static int func_76128_c(double value) {
        int i = (int) value;
        return value < i ? i - 1 : i;
    }
}
