// Stand-in for Minecraft 1.12.2's DefaultVertexFormats: the vertex formats the mod begins buffers with.
package net.minecraft.client.renderer.vertex;

public class DefaultVertexFormats {
    /** POSITION_COLOR */
    public static final VertexFormat field_181706_f = new VertexFormat("position_color");
    /** POSITION_TEX */
    public static final VertexFormat field_181707_g = new VertexFormat("position_tex");
    /** POSITION_TEX_COLOR */
    public static final VertexFormat field_181709_i = new VertexFormat("position_tex_color");
    /** POSITION_TEX_NORMAL */
    public static final VertexFormat field_181710_j = new VertexFormat("position_tex_normal");
}
