// Stand-in for Minecraft 1.12.2's OpenGlHelper: the lightmap unit and its coordinate setter (a no-op).
package net.minecraft.client.renderer;

public class OpenGlHelper {
    /** lightmapTexUnit (GL_TEXTURE1) */
    public static int field_77476_b = 0x84C1;

    /** setLightmapTextureCoords */
    public static void func_77475_a(int target, float x, float y) {
    }
}
