// Stand-in for Minecraft 1.12.2's BufferBuilder: takes vertices and drops them; nothing is drawn.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.vertex.VertexFormat;

public class BufferBuilder {
    /** begin */
    public void func_181668_a(int glMode, VertexFormat format) {
    }

    /** pos */
    public BufferBuilder func_181662_b(double x, double y, double z) {
        return this;
    }

    /** tex */
    public BufferBuilder func_187315_a(double u, double v) {
        return this;
    }

    /** color (float) */
    public BufferBuilder func_181666_a(float r, float g, float b, float a) {
        return this;
    }

    /** normal */
    public BufferBuilder func_181663_c(float x, float y, float z) {
        return this;
    }

    /** endVertex */
    public void func_181675_d() {
    }
}
