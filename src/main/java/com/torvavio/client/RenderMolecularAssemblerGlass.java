/*
 * Draws the see-through glass pane of a molecular assembler block as a tile-entity special
 * renderer. The render method binds the glass texture and rotates the unit cube about its centre
 * to the tile's facing. With blending on, culling off and depth writes off, it submits two
 * identical pane quads at slightly different depths through quad. It then turns depth writes back
 * on and reverses the other state changes.
 */
package com.torvavio.client;

import com.torvavio.tilentity.TileEntityMolecularAssembler;

import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class RenderMolecularAssemblerGlass extends TileEntitySpecialRenderer<TileEntityMolecularAssembler> {

    private static final ResourceLocation GLASS =
            new ResourceLocation("torvavio", "textures/blocks/molecular_assembler/assembler_glass.png");

    // Glass pane rectangle in unit-cube coordinates.
    private static final float X1 = 4f / 16f, X2 = 12f / 16f;   // 0.25..0.75
    private static final float Y1 = 5f / 16f, Y2 = 11f / 16f;   // 0.3125..0.6875
    /**
     * The two layers are 0.2/16 block apart, both near the z = 0 face of the frame that yaw 0
     * uses.
     */
    private static final float Z1 = 0.5f / 16f;                  // depth of the first pane layer
    private static final float Z2 = 0.7f / 16f;                  // depth of the second pane layer
    // Texture region drawn on each pane layer.
    private static final float U1 = 4f / 16f, U2 = 12f / 16f;
    /**
     * The texture region matches the pane rectangle in sixteenths, so each texture pixel lands on
     * the same spot of the face it covers.
     */
    private static final float V1 = 5f / 16f, V2 = 11f / 16f;

    @Override
    public void func_192841_a(TileEntityMolecularAssembler te, double x, double y, double z,
                              float partialTicks, int destroyStage, float alpha) {
        EnumFacing facing = te.getFacing();

        float yaw;
        // NORTH, and any facing not listed, use yaw 0. Rotating by -yaw about the block centre
        // turns the pane, modelled for that frame, toward the tile's facing.
        switch (facing) {
            case SOUTH: yaw = 180f; break;
            case EAST:  yaw = 90f;  break;
            case WEST:  yaw = 270f; break;
            default:    yaw = 0f;   break;
        }

        // Bound before the transforms and geometry, since both pane layers use this one texture.
        func_147499_a(GLASS);
        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(x + 0.5, y + 0.5, z + 0.5);
        GlStateManager.func_179114_b(-yaw, 0, 1, 0);
        GlStateManager.func_179137_b(-0.5, -0.5, -0.5);

        // alpha blend, no face culling
        RenderHelper.func_74518_a();
        GlStateManager.func_179147_l();
        GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
        // With culling off, each layer shows from either side without a reverse-wound copy.
        GlStateManager.func_179129_p();
        GlStateManager.func_179132_a(false); // glass doesn't write depth

        GlStateManager.func_179131_c(1, 1, 1, 1); // untinted
        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder b = tess.func_178180_c();

        // Both layers go in one batch. Because depth writes are off, the nearer layer does not
        // hide the farther one, so both blend.
        b.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
        // first pane layer at Z1
        quad(b, X1, Y1, Z1, X2, Y1, Z1, X2, Y2, Z1, X1, Y2, Z1);
        // second pane layer at Z2
        quad(b, X1, Y1, Z2, X2, Y1, Z2, X2, Y2, Z2, X1, Y2, Z2);
        tess.func_78381_a();

        // Turns depth writing back on and reverses the culling and blend changes made above.
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179089_o();
        GlStateManager.func_179084_k();
        RenderHelper.func_74519_b();
        GlStateManager.func_179121_F();
    }

    // One textured quad over the U1..U2 / V1..V2 texture region.
    // The corners arrive in bottom-left, bottom-right, top-right, top-left order.
    private static void quad(BufferBuilder b, float ax, float ay, float az, float bx, float by, float bz,
                             float cx, float cy, float cz, float dx, float dy, float dz) {
        // Texture v grows downward, so the bottom corners take V2 and the top corners V1, keeping
        // the image upright.
        b.func_181662_b(ax, ay, az).func_187315_a(U1, V2).func_181675_d();
        b.func_181662_b(bx, by, bz).func_187315_a(U2, V2).func_181675_d();
        b.func_181662_b(cx, cy, cz).func_187315_a(U2, V1).func_181675_d();
        b.func_181662_b(dx, dy, dz).func_187315_a(U1, V1).func_181675_d();
    }
}
