// Stand-in for Forge 1.12.2's config Property: one typed value (or list of values) with its comment.
package net.minecraftforge.common.config;

import java.util.Arrays;

/**
 * Holds one typed config entry, either a single text value or a copied list, with its comment and
 * a changed flag that only a differing set raises and Configuration clears.
 */
public class Property {

    /** The value types and the letter that prefixes each in the .cfg file. */
    public enum Type {
        /**
         * Only four types here; Forge also has COLOR and MOD_ID, and tryParse turns their letters
         * into STRING.
         */
        STRING('S'), INTEGER('I'), BOOLEAN('B'), DOUBLE('D');

        private final char id;

        Type(char id) {
            this.id = id;
        }

        public char getID() {
            return id;
        }

        public static Type tryParse(char id) {
            for (Type t : values()) {
                if (t.id == id) {
                    return t;
                }
            }
            return STRING;
        }
    }

    private final String name;
    private final Type type;
    private final boolean isList;
    private String value;
    private String[] values;
    private String comment = "";
    private boolean changed;

    public Property(String name, String value, Type type) {
        this.name = name;
        this.type = type;
        this.value = value;
        this.isList = false;
    }

    public Property(String name, String[] values, Type type) {
        this.name = name;
        this.type = type;
        this.values = Arrays.copyOf(values, values.length);
        this.isList = true;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    public boolean isList() {
        return isList;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment == null ? "" : comment;
    }

    public String getString() {
        return value;
    }

    public String[] getStringList() {
        return Arrays.copyOf(values, values.length);
    }

    /** The value as an int, or the default when it is not one. */
    public int getInt(int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public double getDouble(double defaultValue) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** "true" or "false" in any case; anything else gives the default. */
    public boolean getBoolean(boolean defaultValue) {
        String v = value == null ? "" : value.trim();
        if (v.equalsIgnoreCase("true")) {
            return true;
        }
        if (v.equalsIgnoreCase("false")) {
            return false;
        }
        return defaultValue;
    }

    public void set(String value) {
        if (!value.equals(this.value)) {
            this.value = value;
            changed = true;
        }
    }

    public void set(String[] values) {
        if (!Arrays.equals(values, this.values)) {
            this.values = Arrays.copyOf(values, values.length);
            changed = true;
        }
    }

    public boolean hasChanged() {
        return changed;
    }

    void setChanged(boolean changed) {
        this.changed = changed;
    }
}
