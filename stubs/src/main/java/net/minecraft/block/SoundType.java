// Stand-in for Minecraft 1.12.2's SoundType: a block's step/break sound set (only volume and pitch kept).
package net.minecraft.block;

public class SoundType {
    /** STONE */
    public static final SoundType field_185851_d = new SoundType(1.0F, 1.0F);
    /** CLOTH */
    public static final SoundType field_185854_g = new SoundType(1.0F, 1.0F);
    /** METAL */
    public static final SoundType field_185852_e = new SoundType(1.0F, 1.5F);

    /** volume */
    public final float field_185860_m;
    /** pitch */
    public final float field_185861_n;

    public SoundType(float volume, float pitch) {
        this.field_185860_m = volume;
        this.field_185861_n = pitch;
    }
}
