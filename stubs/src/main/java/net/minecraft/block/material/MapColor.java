// Stand-in for Minecraft 1.12.2's MapColor: the colour a material shows on maps.
package net.minecraft.block.material;

public class MapColor {
    /** AIR */
    public static final MapColor field_151660_b = new MapColor(0, 0);
    /** STONE */
    public static final MapColor field_151665_m = new MapColor(11, 0x707070);
    /** WATER */
    public static final MapColor field_151662_n = new MapColor(12, 0x4040FF);
    /** GRASS */
    public static final MapColor field_151661_c = new MapColor(1, 0x7FB238);
    /** SAND */
    public static final MapColor field_151658_d = new MapColor(2, 0xF7E9A3);
    /** CLAY */
    public static final MapColor field_151667_k = new MapColor(9, 0xA4A8B8);
    /** DIRT */
    public static final MapColor field_151664_l = new MapColor(10, 0x976D4D);
    /** WOOD */
    public static final MapColor field_151663_o = new MapColor(13, 0x8F7748);
    /** IRON */
    public static final MapColor field_151668_h = new MapColor(6, 0xA7A7A7);
    /** CLOTH */
    public static final MapColor field_151659_e = new MapColor(3, 0xC7C7C7);
    /** TNT (red) */
    public static final MapColor field_151656_f = new MapColor(4, 0xFF0000);
    /** the light grey map colour the mod gives its steam */
    public static final MapColor field_151680_x = new MapColor(22, 0x999999);

    /** colorValue */
    public final int field_76291_p;
    /** colorIndex */
    public final int field_76290_q;

    private MapColor(int index, int color) {
        this.field_76290_q = index;
        this.field_76291_p = color;
    }
}
