// Stand-in for Minecraft 1.12.2's EntityEquipmentSlot: the two hands and four armor slots.
package net.minecraft.inventory;

/**
 * Enum of the six equipment slots, each carrying its type, its index within that type, its overall
 * slot index and the name that fromString matches.
 */
public enum EntityEquipmentSlot {
    MAINHAND(Type.HAND, 0, 0, "mainhand"),
    OFFHAND(Type.HAND, 1, 5, "offhand"),
    FEET(Type.ARMOR, 0, 1, "feet"),
    LEGS(Type.ARMOR, 1, 2, "legs"),
    CHEST(Type.ARMOR, 2, 3, "chest"),
    HEAD(Type.ARMOR, 3, 4, "head");

    private final Type slotType;
    private final int index;
    private final int slotIndex;
    private final String name;

    EntityEquipmentSlot(Type slotType, int index, int slotIndex, String name) {
        this.slotType = slotType;
        this.index = index;
        this.slotIndex = slotIndex;
        this.name = name;
    }

    /** getSlotType */
    public Type func_188453_a() {
        return slotType;
    }

    /** getIndex: within its type (armor: feet 0 .. head 3) */
    public int func_188454_b() {
        return index;
    }

    /** getSlotIndex */
    public int func_188452_c() {
        return slotIndex;
    }

    /** getName */
    public String func_188450_d() {
        return name;
    }

    /** fromString */
    public static EntityEquipmentSlot func_188451_a(String name) {
        for (EntityEquipmentSlot s : values()) {
            if (s.name.equals(name)) return s;
        }
        throw new IllegalArgumentException("Invalid slot '" + name + "'");
    }

    public enum Type {
        HAND,
        ARMOR
    }
}
