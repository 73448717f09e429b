// Stand-in for Minecraft 1.12.2's (server-side) translation I18n: lang lookups that fall back to the key.
package net.minecraft.util.text.translation;

import java.util.IllegalFormatException;

public class I18n {
    private I18n() {
    }

    /** translateToLocal */
    public static String func_74838_a(String key) {
        return LanguageMap.instance().translate(key);
    }

    /** translateToLocalFormatted */
    public static String func_74837_a(String key, Object... args) {
        String pattern = LanguageMap.instance().translate(key);
        try {
            return String.format(pattern, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + pattern;
        }
    }
}
