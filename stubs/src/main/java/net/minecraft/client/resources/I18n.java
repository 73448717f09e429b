// Stand-in for Minecraft 1.12.2's client I18n: translates keys from the en_us.lang files on the class path.
package net.minecraft.client.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public class I18n {
    private static Map<String, String> table;

    /** format: the translation of key filled with the arguments; the key itself when there is none */
    public static String func_135052_a(String key, Object... args) {
        String pattern = table().get(key);
        if (pattern == null) return key;
        try {
            return String.format(pattern, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + pattern;
        }
    }

    /** hasKey */
    public static boolean func_188566_a(String key) {
        return table().containsKey(key);
    }

    private static synchronized Map<String, String> table() {
        if (table == null) {
            table = new HashMap<>();
            // every domain's en_us.lang the class path holds; the mod's own sits in assets/torvavio/lang
            try {
                ClassLoader cl = I18n.class.getClassLoader();
                for (String domain : new String[] {"minecraft", "ic2", "torvavio"}) {
                    Enumeration<URL> urls = cl.getResources("assets/" + domain + "/lang/en_us.lang");
                    while (urls.hasMoreElements()) {
                        read(urls.nextElement(), table);
                    }
                }
            } catch (IOException e) {
                // no translations: keys stay untranslated
            }
        }
        return table;
    }

    private static void read(URL url, Map<String, String> into) throws IOException {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                if (line.isEmpty() || line.charAt(0) == '#') continue;
                int eq = line.indexOf('=');
                if (eq > 0) into.put(line.substring(0, eq), line.substring(eq + 1));
            }
        }
    }
}
