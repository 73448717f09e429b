// Stand-in for Minecraft 1.12.2's EnumSkyBlock: the two kinds of light, sky and block.
package net.minecraft.world;

public enum EnumSkyBlock {
    SKY(15),
    BLOCK(0);

    /** defaultLightValue */
    public final int field_77198_c;

    EnumSkyBlock(int defaultLightValue) {
        this.field_77198_c = defaultLightValue;
    }
}
