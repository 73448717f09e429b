// Stand-in for Minecraft 1.12.2's ResourceLocation: a "domain:path" name, lower-cased, minecraft by default.
package net.minecraft.util;

import java.util.Locale;

public class ResourceLocation implements Comparable<ResourceLocation> {
    protected final String field_110626_a; // domain
    protected final String field_110625_b; // path

    public ResourceLocation(String name) {
        this(domainOf(name), pathOf(name));
    }

    public ResourceLocation(String domain, String path) {
        this.field_110626_a = (domain == null || domain.isEmpty() ? "minecraft" : domain).toLowerCase(Locale.ROOT);
        this.field_110625_b = path.toLowerCase(Locale.ROOT);
    }

    private static String domainOf(String name) {
        int i = name.indexOf(':');
        // For a name whose colon sits at index 1, as in "a:b", this stub takes "a" as the domain;
        // Minecraft 1.12.2 uses a text before the colon only when it is at least two characters
        // long and otherwise keeps minecraft.
        return i < 0 ? "minecraft" : name.substring(0, i);
    }

    private static String pathOf(String name) {
        int i = name.indexOf(':');
        return i < 0 ? name : name.substring(i + 1);
    }

    /** getResourcePath */
    public String func_110623_a() {
        return field_110625_b;
    }

    /** getResourceDomain */
    public String func_110624_b() {
        return field_110626_a;
    }

    @Override
    public String toString() {
        return field_110626_a + ":" + field_110625_b;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ResourceLocation)) return false;
        ResourceLocation r = (ResourceLocation) o;
        return field_110626_a.equals(r.field_110626_a) && field_110625_b.equals(r.field_110625_b);
    }

    @Override
    public int hashCode() {
        return 31 * field_110626_a.hashCode() + field_110625_b.hashCode();
    }

    @Override
    public int compareTo(ResourceLocation o) {
        int c = field_110626_a.compareTo(o.field_110626_a);
        return c != 0 ? c : field_110625_b.compareTo(o.field_110625_b);
    }
}
