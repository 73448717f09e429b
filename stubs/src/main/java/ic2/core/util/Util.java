// Stand-in for IC2's Util: the number formatting the mod calls.
package ic2.core.util;

import java.math.BigDecimal;
import java.math.MathContext;

public final class Util {
    private static final String[] PREFIXES = {"", "k", "M", "G", "T", "P", "E", "Z", "Y"};

    private Util() {
    }

    /**
     * The value with an SI prefix and {@code digits} significant digits, trailing zeros dropped:
     * 1234567 with 4 digits gives "1.235M".
     */
    public static String toSiString(double value, int digits) {
        if (value == 0.0D || Double.isNaN(value) || Double.isInfinite(value)) {
            return value == 0.0D ? "0" : Double.toString(value);
        }
        double abs = Math.abs(value);
        int group = 0;
        while (abs >= 1000.0D && group < PREFIXES.length - 1) {
            abs /= 1000.0D;
            group++;
        }
        BigDecimal rounded = new BigDecimal(abs).round(new MathContext(digits));
        if (rounded.compareTo(BigDecimal.valueOf(1000)) >= 0 && group < PREFIXES.length - 1) {
            rounded = rounded.divide(BigDecimal.valueOf(1000)).round(new MathContext(digits));
            group++;
        }
        String num = rounded.stripTrailingZeros().toPlainString();
        return (value < 0 ? "-" : "") + num + PREFIXES[group];
    }
}
