// Stand-in for Forge 1.12.2's ConfigCategory: a named, commented group of properties kept sorted by key.
package net.minecraftforge.common.config;

import java.util.Map;
import java.util.TreeMap;

public class ConfigCategory {
    private final String name;
    private String comment;
    private boolean changed;
    final Map<String, Property> properties = new TreeMap<>();

    public ConfigCategory(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        // A comment is not a value: setting it does not mark the category changed.
        this.comment = comment;
    }

    public boolean containsKey(String key) {
        return properties.containsKey(key);
    }

    public Property get(String key) {
        return properties.get(key);
    }

    public void put(String key, Property property) {
        properties.put(key, property);
        changed = true;
    }

    /** True when a property was added or a property's value changed since load or save. */
    public boolean hasChanged() {
        if (changed) {
            return true;
        }
        for (Property p : properties.values()) {
            if (p.hasChanged()) {
                return true;
            }
        }
        return false;
    }

    void resetChangedState() {
        changed = false;
        for (Property p : properties.values()) {
            p.setChanged(false);
        }
    }
}
