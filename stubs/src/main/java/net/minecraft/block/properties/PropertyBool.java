// Stand-in for Minecraft 1.12.2's PropertyBool: a true/false block-state property.
package net.minecraft.block.properties;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Equality here is identity, unlike the game's PropertyBool, which equals any same-named bool
 * property.
 */
public class PropertyBool implements IProperty<Boolean> {
    private static final Collection<Boolean> VALUES = Collections.unmodifiableList(Arrays.asList(false, true));
    private final String name;

    protected PropertyBool(String name) {
        this.name = name;
    }

    /** create */
    public static PropertyBool func_177716_a(String name) {
        return new PropertyBool(name);
    }

    @Override
    public String func_177701_a() {
        return name;
    }

    @Override
    public Collection<Boolean> func_177700_c() {
        return VALUES;
    }

    @Override
    public Class<Boolean> func_177699_b() {
        return Boolean.class;
    }

    @Override
    public String toString() {
        return name;
    }
}
