// Stand-in helper for Minecraft 1.12.2's primitive tags (NBTTagByte .. NBTTagString, NBTTagIntArray): one value of a type.
package net.minecraft.nbt;

import java.util.Arrays;

/**
 * One class with a type id stands in for each of Minecraft's separate value tag classes, such as
 * NBTTagInt and NBTTagString, so code that tests for or casts to those classes cannot see these
 * values as them.
 */
final class NBTValue extends NBTBase {
    static final byte BYTE = 1, SHORT = 2, INT = 3, LONG = 4, FLOAT = 5, DOUBLE = 6, BYTE_ARRAY = 7, STRING = 8,
            INT_ARRAY = 11, LONG_ARRAY = 12;

    final byte id;
    final Object value;

    NBTValue(byte id, Object value) {
        this.id = id;
        this.value = value;
    }

    boolean isNumber() {
        return id >= BYTE && id <= DOUBLE;
    }

    @Override
    public byte func_74732_a() {
        return id;
    }

    @Override
    public NBTBase func_74737_b() {
        if (value instanceof byte[]) return new NBTValue(id, ((byte[]) value).clone());
        if (value instanceof int[]) return new NBTValue(id, ((int[]) value).clone());
        if (value instanceof long[]) return new NBTValue(id, ((long[]) value).clone());
        return new NBTValue(id, value);
    }

    @Override
    public boolean func_82582_d() {
        return id == STRING && ((String) value).isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NBTValue)) return false;
        NBTValue v = (NBTValue) o;
        if (v.id != id) return false;
        if (value instanceof byte[]) return Arrays.equals((byte[]) value, (byte[]) v.value);
        if (value instanceof int[]) return Arrays.equals((int[]) value, (int[]) v.value);
        if (value instanceof long[]) return Arrays.equals((long[]) value, (long[]) v.value);
        return value.equals(v.value);
    }

    @Override
    public int hashCode() {
        if (value instanceof byte[]) return Arrays.hashCode((byte[]) value) ^ id;
        if (value instanceof int[]) return Arrays.hashCode((int[]) value) ^ id;
        if (value instanceof long[]) return Arrays.hashCode((long[]) value) ^ id;
        return value.hashCode() ^ id;
    }

    @Override
    public String toString() {
        switch (id) {
            case BYTE: return value + "b";
            case SHORT: return value + "s";
            case LONG: return value + "L";
            case FLOAT: return value + "f";
            case DOUBLE: return value + "d";
            case STRING: return "\"" + ((String) value).replace("\"", "\\\"") + "\"";
            // The arrays print as plain "[1, 2]" lists, whereas Minecraft 1.12.2 writes them with
            // a type prefix such as "[B;".
            case BYTE_ARRAY: return Arrays.toString((byte[]) value);
            case INT_ARRAY: return Arrays.toString((int[]) value);
            case LONG_ARRAY: return Arrays.toString((long[]) value);
            default: return String.valueOf(value);
        }
    }
}
