// Stand-in for IC2's Localization: translates keys from the en_us lang files on the class path; an unknown key stays as it is.
package ic2.core.init;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public final class Localization {
    private static final String[] LANG_FILES = {
        "/assets/ic2/lang/en_us.lang",
        "/assets/torvavio/lang/en_us.lang",
    };
    private static Map<String, String> entries;

    private Localization() {
    }

    public static String translate(String key) {
        String value = lang().get(key);
        return value == null ? key : value;
    }

    /** The translated pattern formatted with the arguments (%s, %d ...). */
    public static String translate(String key, Object... args) {
        String pattern = translate(key);
        if (args == null || args.length == 0) {
            return pattern;
        }
        try {
            return String.format(pattern, args);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    private static synchronized Map<String, String> lang() {
        if (entries == null) {
            entries = new HashMap<>();
            for (String file : LANG_FILES) {
                load(file);
            }
        }
        return entries;
    }

    /** Reads key=value lines; '#' lines are comments. */
    private static void load(String file) {
        InputStream in = Localization.class.getResourceAsStream(file);
        if (in == null) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                int eq = line.indexOf('=');
                if (eq > 0) {
                    entries.put(line.substring(0, eq), line.substring(eq + 1));
                }
            }
        } catch (IOException e) {
            // an unreadable file adds no entries
        }
    }
}
