// Stand-in for Minecraft 1.12.2's GlStateManager: the GL state calls the mod makes, each a no-op.
package net.minecraft.client.renderer;

public class GlStateManager {

    public enum SourceFactor {
        ONE, SRC_ALPHA, ONE_MINUS_SRC_ALPHA, ZERO
    }

    public enum DestFactor {
        ONE, SRC_ALPHA, ONE_MINUS_SRC_ALPHA, ZERO
    }

    /** pushMatrix */
    public static void func_179094_E() {
    }

    /** popMatrix */
    public static void func_179121_F() {
    }

    /** translate (float) */
    public static void func_179109_b(float x, float y, float z) {
    }

    /** translate (double) */
    public static void func_179137_b(double x, double y, double z) {
    }

    /** rotate */
    public static void func_179114_b(float angle, float x, float y, float z) {
    }

    /** scale (float) */
    public static void func_179152_a(float x, float y, float z) {
    }

    /** color */
    public static void func_179131_c(float r, float g, float b, float a) {
    }

    /** enableBlend / disableBlend */
    public static void func_179147_l() {
    }

    public static void func_179084_k() {
    }

    /** blendFunc */
    public static void func_187401_a(SourceFactor src, DestFactor dst) {
    }

    /** tryBlendFuncSeparate (enums) */
    public static void func_187428_a(SourceFactor src, DestFactor dst, SourceFactor srcAlpha, DestFactor dstAlpha) {
    }

    /** tryBlendFuncSeparate (GL constants) */
    public static void func_179120_a(int src, int dst, int srcAlpha, int dstAlpha) {
    }

    /** enableLighting / disableLighting */
    public static void func_179145_e() {
    }

    public static void func_179140_f() {
    }

    /** enableDepth / disableDepth */
    public static void func_179126_j() {
    }

    public static void func_179097_i() {
    }

    /** depthMask */
    public static void func_179132_a(boolean flag) {
    }

    /** depthFunc */
    public static void func_179143_c(int func) {
    }

    /** enableCull / disableCull */
    public static void func_179089_o() {
    }

    public static void func_179129_p() {
    }

    /** enableTexture2D / disableTexture2D */
    public static void func_179098_w() {
    }

    public static void func_179090_x() {
    }
}
