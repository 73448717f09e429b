// Stand-in for Forge 1.12.2's Configuration: reads and writes a .cfg file in Forge's text format.
package net.minecraftforge.common.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * File layout, as Forge writes it:
 * <pre>
 * # Configuration file
 *
 * category {
 *     # comment [range: 1 ~ 14, default: 2]
 *     I:key=2
 *
 *     S:list &lt;
 *         first line
 *         second line
 *      &gt;
 * }
 * </pre>
 * Categories and keys are kept sorted. A value line is TYPE:key=value with TYPE one of I, D, B, S;
 * a list is TYPE:key &lt; then one value per line up to a line holding only &gt;. Lines starting
 * with # outside a list are comments; inside a list every line is a value.
 */
public class Configuration {
    private static final String NEW_LINE = System.lineSeparator();
    private static final String ALLOWED_KEY_CHARS = "._-";

    private final File file;
    private final Map<String, ConfigCategory> categories = new TreeMap<>();
    private boolean changed;

    public Configuration(File file) {
        this.file = file;
    }

    /** Reads the file, replacing what is held; a missing file leaves the configuration empty. */
    public void load() {
        categories.clear();
        changed = false;
        if (file == null || !file.exists()) {
            return;
        }
        try (BufferedReader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            parse(in);
        } catch (IOException e) {
            throw new RuntimeException("Error while loading config file " + file, e);
        }
        changed = false;
        for (ConfigCategory category : categories.values()) {
            category.resetChangedState();
        }
    }

    private void parse(BufferedReader in) throws IOException {
        ConfigCategory category = null;
        String listKey = null;
        Property.Type listType = null;
        List<String> listValues = null;
        String line;
        int lineNo = 0;
        while ((line = in.readLine()) != null) {
            lineNo++;
            String t = line.trim();
            if (listValues != null) {
                if (t.equals(">")) {
                    Property p = new Property(listKey, listValues.toArray(new String[0]), listType);
                    category.properties.put(listKey, p);
                    listValues = null;
                } else {
                    listValues.add(t);
                }
                continue;
            }
            if (t.isEmpty() || t.startsWith("#")) {
                continue;
            }
            if (t.equals("}")) {
                if (category == null) {
                    throw new RuntimeException("Config file corrupt, unmatched '}' at line " + lineNo + " of " + file);
                }
                category = null;
                continue;
            }
            if (t.endsWith("{")) {
                String name = unquote(t.substring(0, t.length() - 1).trim());
                category = getCategory(name);
                continue;
            }
            if (category == null) {
                throw new RuntimeException("Config file corrupt, value outside a category at line " + lineNo + " of " + file);
            }
            int colon = t.indexOf(':');
            if (colon != 1) {
                throw new RuntimeException("Config file corrupt, no type at line " + lineNo + " of " + file);
            }
            Property.Type type = Property.Type.tryParse(t.charAt(0));
            String rest = t.substring(2);
            if (rest.endsWith("<")) {
                listKey = unquote(rest.substring(0, rest.length() - 1).trim());
                listType = type;
                listValues = new ArrayList<>();
                continue;
            }
            int eq = keyEnd(rest);
            if (eq < 0) {
                throw new RuntimeException("Config file corrupt, no '=' at line " + lineNo + " of " + file);
            }
            String key = unquote(rest.substring(0, eq).trim());
            category.properties.put(key, new Property(key, rest.substring(eq + 1), type));
        }
        if (listValues != null) {
            throw new RuntimeException("Config file corrupt, unterminated list " + listKey + " in " + file);
        }
    }

    /** Index of the '=' that ends the key, skipping a quoted key. */
    private static int keyEnd(String s) {
        if (s.startsWith("\"")) {
            int close = s.indexOf('"', 1);
            return close < 0 ? -1 : s.indexOf('=', close);
        }
        return s.indexOf('=');
    }

    private static String unquote(String s) {
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    private static String quoteIfNeeded(String s) {
        for (char c : s.toCharArray()) {
            if (!Character.isLetterOrDigit(c) && ALLOWED_KEY_CHARS.indexOf(c) < 0) {
                return "\"" + s + "\"";
            }
        }
        return s;
    }

    /** Writes every category and property to the file and clears the changed state. */
    public void save() {
        try {
            File parent = file.getAbsoluteFile().getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
                out.write("# Configuration file" + NEW_LINE + NEW_LINE);
                for (ConfigCategory category : categories.values()) {
                    writeCategory(out, category);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Error while saving config file " + file, e);
        }
        changed = false;
        for (ConfigCategory category : categories.values()) {
            category.resetChangedState();
        }
    }

    private static void writeCategory(Writer out, ConfigCategory category) throws IOException {
        String bar = "##########################################################################################################";
        out.write(bar + NEW_LINE + "# " + category.getName() + NEW_LINE);
        if (category.getComment() != null && !category.getComment().isEmpty()) {
            out.write("#--------------------------------------------------------------------------------------------------------#" + NEW_LINE);
            for (String c : category.getComment().split("\r?\n")) {
                out.write("# " + c + NEW_LINE);
            }
        }
        out.write(bar + NEW_LINE + NEW_LINE);
        out.write(quoteIfNeeded(category.getName()) + " {" + NEW_LINE + NEW_LINE);
        String indent = "    ";
        for (Property p : category.properties.values()) {
            if (!p.getComment().isEmpty()) {
                for (String c : p.getComment().split("\r?\n")) {
                    out.write(indent + "# " + c + NEW_LINE);
                }
            }
            String head = indent + p.getType().getID() + ":" + quoteIfNeeded(p.getName());
            if (p.isList()) {
                out.write(head + " <" + NEW_LINE);
                for (String v : p.getStringList()) {
                    out.write(indent + indent + v + NEW_LINE);
                }
                out.write(indent + " >" + NEW_LINE);
            } else {
                out.write(head + "=" + p.getString() + NEW_LINE);
            }
            out.write(NEW_LINE);
        }
        out.write("}" + NEW_LINE + NEW_LINE + NEW_LINE);
    }

    /** True when a category, a property or a value was added or changed since load or save. */
    public boolean hasChanged() {
        if (changed) {
            return true;
        }
        for (ConfigCategory category : categories.values()) {
            if (category.hasChanged()) {
                return true;
            }
        }
        return false;
    }

    public ConfigCategory getCategory(String category) {
        ConfigCategory c = categories.get(category);
        if (c == null) {
            c = new ConfigCategory(category);
            categories.put(category, c);
            changed = true;
        }
        return c;
    }

    public void setCategoryComment(String category, String comment) {
        getCategory(category).setComment(comment);
    }

    /** The property, created with the default (and so marked changed) when the file lacks it. */
    public Property get(String category, String key, String defaultValue, String comment, Property.Type type) {
        ConfigCategory cat = getCategory(category);
        Property p = cat.get(key);
        if (p == null || p.isList()) {
            p = new Property(key, defaultValue, type);
            cat.put(key, p);
        }
        p.setComment(comment);
        return p;
    }

    /** The list property, created with the defaults when the file lacks it. */
    public Property get(String category, String key, String[] defaultValues, String comment, Property.Type type) {
        ConfigCategory cat = getCategory(category);
        Property p = cat.get(key);
        if (p == null || !p.isList()) {
            p = new Property(key, defaultValues, type);
            cat.put(key, p);
        }
        p.setComment(comment);
        return p;
    }

    /** The int value, defaulted when missing or unreadable and clamped to [minValue, maxValue]. */
    public int getInt(String name, String category, int defaultValue, int minValue, int maxValue, String comment) {
        Property p = get(category, name, Integer.toString(defaultValue),
                comment + " [range: " + minValue + " ~ " + maxValue + ", default: " + defaultValue + "]",
                Property.Type.INTEGER);
        int v = p.getInt(defaultValue);
        return v < minValue ? minValue : (v > maxValue ? maxValue : v);
    }

    /** The float value (stored as text, as Forge does), defaulted when unreadable and clamped. */
    public float getFloat(String name, String category, float defaultValue, float minValue, float maxValue,
            String comment) {
        Property p = get(category, name, Float.toString(defaultValue),
                comment + " [range: " + minValue + " ~ " + maxValue + ", default: " + defaultValue + "]",
                Property.Type.STRING);
        float v;
        try {
            v = Float.parseFloat(p.getString().trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
        if (Float.isNaN(v)) {
            return defaultValue;
        }
        return v < minValue ? minValue : (v > maxValue ? maxValue : v);
    }

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        Property p = get(category, name, Boolean.toString(defaultValue),
                comment + " [default: " + defaultValue + "]", Property.Type.BOOLEAN);
        return p.getBoolean(defaultValue);
    }

    /** The text as stored; the valid values are only listed in the comment, not enforced. */
    public String getString(String name, String category, String defaultValue, String comment, String[] validValues) {
        StringBuilder c = new StringBuilder(comment).append(" [default: ").append(defaultValue).append("]");
        if (validValues != null && validValues.length > 0) {
            c.append("\nValid values: ").append(String.join(", ", validValues));
        }
        return get(category, name, defaultValue, c.toString(), Property.Type.STRING).getString();
    }

    /** The lines as stored (each trimmed), or the defaults when the file lacks the key. */
    public String[] getStringList(String name, String category, String[] defaultValues, String comment) {
        return get(category, name, defaultValues, comment, Property.Type.STRING).getStringList();
    }
}
