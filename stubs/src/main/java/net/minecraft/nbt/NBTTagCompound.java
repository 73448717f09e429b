// Stand-in for Minecraft 1.12.2's NBTTagCompound: named tags with typed get/set/has/remove and deep copy.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
    /**
     * The map keeps insertion order, so copies, iteration and toString list keys in the order they
     * were set; Minecraft's compound stores its tags in a HashMap, whose order does not follow
     * insertion.
     */
    private final Map<String, NBTBase> tagMap = new LinkedHashMap<String, NBTBase>();

    @Override
    public byte func_74732_a() {
        return 10;
    }

    /** setTag */
    public void func_74782_a(String key, NBTBase value) {
        if (value == null) throw new IllegalArgumentException("Invalid null NBT value with key " + key);
        tagMap.put(key, value);
    }

    /** setByte */
    public void func_74774_a(String key, byte value) {
        tagMap.put(key, new NBTValue(NBTValue.BYTE, value));
    }

    /** setShort */
    public void func_74777_a(String key, short value) {
        tagMap.put(key, new NBTValue(NBTValue.SHORT, value));
    }

    /** setInteger */
    public void func_74768_a(String key, int value) {
        tagMap.put(key, new NBTValue(NBTValue.INT, value));
    }

    /** setLong */
    public void func_74772_a(String key, long value) {
        tagMap.put(key, new NBTValue(NBTValue.LONG, value));
    }

    /** setFloat */
    public void func_74776_a(String key, float value) {
        tagMap.put(key, new NBTValue(NBTValue.FLOAT, value));
    }

    /** setDouble */
    public void func_74780_a(String key, double value) {
        tagMap.put(key, new NBTValue(NBTValue.DOUBLE, value));
    }

    /** setString */
    public void func_74778_a(String key, String value) {
        tagMap.put(key, new NBTValue(NBTValue.STRING, value));
    }

    /** setBoolean: stored as a byte */
    public void func_74757_a(String key, boolean value) {
        func_74774_a(key, (byte) (value ? 1 : 0));
    }

    /** getTagId: 0 when absent */
    public byte func_150299_b(String key) {
        NBTBase tag = tagMap.get(key);
        return tag == null ? 0 : tag.func_74732_a();
    }

    /** hasKey */
    public boolean func_74764_b(String key) {
        return tagMap.containsKey(key);
    }

    /** hasKey with a type: 99 matches any number */
    public boolean func_150297_b(String key, int type) {
        int id = func_150299_b(key);
        if (id == type) return true;
        return type == 99 && id >= NBTValue.BYTE && id <= NBTValue.DOUBLE;
    }

    private Number number(String key) {
        NBTBase tag = tagMap.get(key);
        if (tag instanceof NBTValue && ((NBTValue) tag).isNumber()) return (Number) ((NBTValue) tag).value;
        return null;
    }

    /** getByte */
    public byte func_74771_c(String key) {
        Number n = number(key);
        return n == null ? 0 : n.byteValue();
    }

    /** getShort */
    public short func_74765_d(String key) {
        Number n = number(key);
        return n == null ? 0 : n.shortValue();
    }

    /** getInteger */
    public int func_74762_e(String key) {
        Number n = number(key);
        return n == null ? 0 : n.intValue();
    }

    /** getLong */
    public long func_74763_f(String key) {
        Number n = number(key);
        return n == null ? 0L : n.longValue();
    }

    /** getFloat */
    public float func_74760_g(String key) {
        Number n = number(key);
        return n == null ? 0.0F : n.floatValue();
    }

    /** getDouble */
    public double func_74769_h(String key) {
        Number n = number(key);
        return n == null ? 0.0D : n.doubleValue();
    }

    /** getString: "" when absent or not a string */
    public String func_74779_i(String key) {
        NBTBase tag = tagMap.get(key);
        return tag instanceof NBTValue && ((NBTValue) tag).id == NBTValue.STRING ? (String) ((NBTValue) tag).value : "";
    }

    /** getCompoundTag: a new empty compound (not stored) when absent */
    public NBTTagCompound func_74775_l(String key) {
        NBTBase tag = tagMap.get(key);
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    /** getTagList: the list when it holds elements of the type (or none), else a new empty list */
    public NBTTagList func_150295_c(String key, int type) {
        NBTBase tag = tagMap.get(key);
        if (tag instanceof NBTTagList) {
            NBTTagList list = (NBTTagList) tag;
            if (list.func_82582_d() || list.func_150303_d() == type) return list;
        }
        return new NBTTagList();
    }

    /** getBoolean */
    public boolean func_74767_n(String key) {
        return func_74771_c(key) != 0;
    }

    /** removeTag */
    public void func_82580_o(String key) {
        tagMap.remove(key);
    }

    @Override
    public boolean func_82582_d() {
        return tagMap.isEmpty();
    }

    @Override
    public NBTTagCompound func_74737_b() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> e : tagMap.entrySet()) {
            copy.tagMap.put(e.getKey(), e.getValue().func_74737_b());
        }
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagCompound && tagMap.equals(((NBTTagCompound) o).tagMap);
    }

    @Override
    public int hashCode() {
        return tagMap.hashCode() ^ 10;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, NBTBase> e : tagMap.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            sb.append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
