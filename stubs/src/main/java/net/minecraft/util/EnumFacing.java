// Stand-in for Minecraft 1.12.2's EnumFacing: the six directions in index order with their offsets.
package net.minecraft.util;

import net.minecraft.util.math.Vec3i;

public enum EnumFacing implements IStringSerializable {
    DOWN(0, 1, "down", EnumFacing.Axis.Y, new Vec3i(0, -1, 0)),
    UP(1, 0, "up", EnumFacing.Axis.Y, new Vec3i(0, 1, 0)),
    NORTH(2, 3, "north", EnumFacing.Axis.Z, new Vec3i(0, 0, -1)),
    SOUTH(3, 2, "south", EnumFacing.Axis.Z, new Vec3i(0, 0, 1)),
    WEST(4, 5, "west", EnumFacing.Axis.X, new Vec3i(-1, 0, 0)),
    EAST(5, 4, "east", EnumFacing.Axis.X, new Vec3i(1, 0, 0));

    /** VALUES, by index */
    public static final EnumFacing[] field_82609_l = values();
    /** HORIZONTALS, by horizontal index: SOUTH, WEST, NORTH, EAST */
    public static final EnumFacing[] field_176754_o = {SOUTH, WEST, NORTH, EAST};

    private final int index;
    private final int opposite;
    private final String name;
    private final EnumFacing.Axis axis;
    private final Vec3i directionVec;

    EnumFacing(int index, int opposite, String name, EnumFacing.Axis axis, Vec3i directionVec) {
        this.index = index;
        this.opposite = opposite;
        this.name = name;
        this.axis = axis;
        this.directionVec = directionVec;
    }

    /** getIndex */
    public int func_176745_a() {
        return index;
    }

    /** getOpposite */
    public EnumFacing func_176734_d() {
        return field_82609_l[opposite];
    }

    /** getAxis */
    public EnumFacing.Axis func_176740_k() {
        return axis;
    }

    /** getFrontOffsetX */
    public int func_82601_c() {
        return directionVec.func_177958_n();
    }

    /** getFrontOffsetY */
    public int func_96559_d() {
        return directionVec.func_177956_o();
    }

    /** getFrontOffsetZ */
    public int func_82599_e() {
        return directionVec.func_177952_p();
    }

    /** getName */
    @Override
    public String func_176610_l() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Axis has no toString override here, so it prints "X", whereas Minecraft's Axis prints its
     * lower-case name, the same as getName.
     */
    public enum Axis implements IStringSerializable {
        X("x"),
        Y("y"),
        Z("z");

        private final String name;

        Axis(String name) {
            this.name = name;
        }

        @Override
        public String func_176610_l() {
            return name;
        }
    }
}
