// Stand-in for Minecraft 1.12.2's TextureAtlasSprite: a named sprite with its UV rectangle in the atlas.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
    private final String iconName;
    // headless: every sprite spans the whole atlas
    private final float minU = 0f, maxU = 1f, minV = 0f, maxV = 1f;

    protected TextureAtlasSprite(String iconName) {
        this.iconName = iconName;
    }

    /** getInterpolatedU: u at a position in sixteenths across the sprite */
    public float func_94214_a(double u) {
        return minU + (maxU - minU) * (float) u / 16f;
    }

    /** getInterpolatedV: v at a position in sixteenths down the sprite */
    public float func_94207_b(double v) {
        return minV + (maxV - minV) * (float) v / 16f;
    }
}
