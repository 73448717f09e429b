// Stand-in for Minecraft 1.12.2's TextureManager: binding draws nothing, but the bound texture is kept.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    /** The texture bound last, as the renderer would draw with it; null before any binding. */
    public ResourceLocation bound;

    /** bindTexture */
    public void func_110577_a(ResourceLocation resource) {
        bound = resource;
    }
}
