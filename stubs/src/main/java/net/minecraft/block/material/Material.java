// Stand-in for Minecraft 1.12.2's Material: what a block is made of (liquid, solid, replaceable, tool needed).
package net.minecraft.block.material;

/**
 * This stub keeps only the solid, replaceable, liquid and tool flags, while the game's Material
 * also tracks flammability, light blocking, opacity and push reaction, so WOOD, CLOTH and the
 * liquids here carry none of those.
 */
public class Material {
    /** AIR */
    public static final Material field_151579_a = new Material(MapColor.field_151660_b).notSolid().replaceable();
    /** ROCK */
    public static final Material field_151576_e = new Material(MapColor.field_151665_m).toolRequired();
    /** IRON */
    public static final Material field_151573_f = new Material(MapColor.field_151668_h).toolRequired();
    /** WATER */
    public static final Material field_151586_h = new MaterialLiquid(MapColor.field_151662_n);
    /** LAVA */
    public static final Material field_151587_i = new MaterialLiquid(MapColor.field_151656_f);
    /** WOOD */
    public static final Material field_151575_d = new Material(MapColor.field_151663_o);
    /** GRASS */
    public static final Material field_151577_b = new Material(MapColor.field_151661_c);
    /** GROUND */
    public static final Material field_151578_c = new Material(MapColor.field_151664_l);
    /** SAND */
    public static final Material field_151595_p = new Material(MapColor.field_151658_d);
    /** CLAY */
    public static final Material field_151571_B = new Material(MapColor.field_151667_k);
    /** ANVIL */
    public static final Material field_151574_g = new Material(MapColor.field_151668_h).toolRequired();
    /** CLOTH */
    public static final Material field_151580_n = new Material(MapColor.field_151659_e);

    private final MapColor color;
    private boolean solid = true;
    private boolean replaceable;
    private boolean requiresNoTool = true;

    public Material(MapColor color) {
        this.color = color;
    }

    private Material notSolid() {
        this.solid = false;
        return this;
    }

    /** setReplaceable */
    protected Material replaceable() {
        this.replaceable = true;
        return this;
    }

    private Material toolRequired() {
        this.requiresNoTool = false;
        return this;
    }

    /** isLiquid */
    public boolean func_76224_d() {
        return false;
    }

    /** isSolid */
    public boolean func_76220_a() {
        return solid;
    }

    /** isReplaceable */
    public boolean func_76222_j() {
        return replaceable;
    }

    /** isToolNotRequired */
    public boolean func_76229_l() {
        return requiresNoTool;
    }

    /** getMaterialMapColor */
    public MapColor func_151565_r() {
        return color;
    }
}
