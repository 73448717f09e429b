/*
 * Renders the fluid behind a tank block's glass window, and the window glass over it. The render
 * method rotates the unit cube about its centre to match the tile's facing and sets up blending
 * without face culling. It then calls drawFluid before drawGlass and reverts the state afterwards.
 * drawFluid builds a slab whose height follows the tank's fill fraction, textured with the fluid's
 * still sprite and tinted with its colour. drawGlass draws one textured quad slightly in front of
 * that slab.
 */
package com.torvavio.client;

import com.torvavio.tilentity.tank.TileEntityTankBase;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

import org.lwjgl.opengl.GL11;

public class RenderFluidBarrel extends TileEntitySpecialRenderer<TileEntityTankBase> {

    private static final ResourceLocation GLASS =
            new ResourceLocation("torvavio", "textures/blocks/tank/barrel_glass.png");

    // Barrel geometry in unit-cube coords.
    private static final float WX1 = 5.9f / 16f, WX2 = 10.1f / 16f;  // well x
    /**
     * A full tank's fluid rises half a block, from WY1 to WY2.
     */
    private static final float WY1 = 0.25f, WY2 = 0.75f;             // well y
    /**
     * Fluid front and back depths, measured from the z = 0 face of the frame that yaw 0 uses.
     */
    private static final float Z_FRONT = 2.05f / 16f, Z_BACK = 3.45f / 16f;
    /**
     * The glass lies 0.3/16 nearer the z = 0 face than the fluid's front face.
     */
    private static final float Z_GLASS = 1.75f / 16f;

    @Override
    public void func_192841_a(TileEntityTankBase te, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {
        EnumFacing facing = te.getFacing();
        float yaw;
        // NORTH, and any facing not listed, use yaw 0. Rotating by -yaw about the block centre
        // turns geometry modelled for that frame toward the tile's facing.
        switch (facing) {
            case SOUTH: yaw = 180f; break;
            case EAST:  yaw = 90f;  break;
            case WEST:  yaw = 270f; break;
            default:    yaw = 0f;   break;
        }
        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(x + 0.5, y + 0.5, z + 0.5);
        GlStateManager.func_179114_b(-yaw, 0, 1, 0);
        GlStateManager.func_179137_b(-0.5, -0.5, -0.5);

        RenderHelper.func_74518_a();
        GlStateManager.func_179140_f();
        GlStateManager.func_179147_l();
        GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
        // Culling is disabled so both fluid side faces show: they are wound the same way, so one
        // of them faces inward.
        GlStateManager.func_179129_p();
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 200f, 200f);

        // The fluid is drawn first with depth writes on, then the glass with depth writes off, so
        // the glass blends over the fluid.
        drawFluid(te);
        drawGlass();

        // Re-enables depth writes, which drawGlass left off, and reverses the other state changes
        // made above before func_179121_F.
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179089_o();
        GlStateManager.func_179084_k();
        GlStateManager.func_179145_e();
        RenderHelper.func_74519_b();
        GlStateManager.func_179121_F();
    }

    private void drawFluid(TileEntityTankBase te) {
        // Nothing is drawn for an empty tank, a missing fluid name, or a name that FluidRegistry
        // does not resolve.
        if (te.fluidAmount <= 0 || te.fluidName == null || te.fluidName.isEmpty()) return;
        Fluid fluid = FluidRegistry.getFluid(te.fluidName);
        if (fluid == null) return;
        // The fill fraction is capped at 1. For example, 4000 of an 8000 capacity gives level 0.5
        // and y2 = 0.25 + 0.25 = 0.5, half way up the window.
        float level = Math.min(1f, (float) te.fluidAmount / te.getTankCapacity());
        float y1 = WY1, y2 = WY1 + 0.5f * level;
        float x1 = 0.37187502F, x2 = 0.628125F;               // fluid slab, slightly inset from the well

        TextureAtlasSprite sprite = Minecraft.func_71410_x().func_147117_R()
                .func_110572_b(fluid.getStill().toString());
        // The colour's alpha byte is not used; the tint is always applied at alpha 1.
        int color = fluid.getColor(new FluidStack(fluid, te.fluidAmount));
        float r = ((color >> 16) & 0xFF) / 255f;
        float g = ((color >> 8) & 0xFF) / 255f;
        float b = (color & 0xFF) / 255f;

        func_147499_a(TextureMap.field_110575_b);
        GlStateManager.func_179132_a(true);

        // sprite UVs for the fluid faces
        float u1 = sprite.func_94214_a(x1 * 16f);
        float u2 = sprite.func_94214_a(x2 * 16f);
        // Sprite coordinates are in sixteenths. The front face's v runs up from 12 by the fluid
        // height, at most 8, so v is 4 when the tank is full.
        float vTop = sprite.func_94207_b(12f - (y2 - WY1) * 16f);
        float vBot = sprite.func_94207_b(12f);
        // The top surface's v spans the slab depth, 2.05 to 3.45 sixteenths, the same values as
        // Z_FRONT and Z_BACK.
        float vz1 = sprite.func_94207_b(3.45f), vz2 = sprite.func_94207_b(2.05f);

        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder buf = tess.func_178180_c();

        GlStateManager.func_179131_c(r, g, b, 1f);
        // front face
        buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
        buf.func_181662_b(x1, y1, Z_FRONT).func_187315_a(u1, vBot).func_181675_d();
        buf.func_181662_b(x2, y1, Z_FRONT).func_187315_a(u2, vBot).func_181675_d();
        buf.func_181662_b(x2, y2, Z_FRONT).func_187315_a(u2, vTop).func_181675_d();
        buf.func_181662_b(x1, y2, Z_FRONT).func_187315_a(u1, vTop).func_181675_d();
        tess.func_78381_a();

        // top surface, from Z_FRONT back to Z_BACK
        buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
        buf.func_181662_b(x1, y2, Z_FRONT).func_187315_a(u1, vz2).func_181675_d();
        buf.func_181662_b(x2, y2, Z_FRONT).func_187315_a(u2, vz2).func_181675_d();
        buf.func_181662_b(x2, y2, Z_BACK).func_187315_a(u2, vz1).func_181675_d();
        buf.func_181662_b(x1, y2, Z_BACK).func_187315_a(u1, vz1).func_181675_d();
        tess.func_78381_a();

        // darker side faces to give the slab depth in the glass window
        GlStateManager.func_179131_c(r * 0.75f, g * 0.75f, b * 0.75f, 1f);
        buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
        // left face (x1)
        buf.func_181662_b(x1, y1, Z_FRONT).func_187315_a(u1, vBot).func_181675_d();
        // Side faces stretch u1..u2 across the slab depth and share the front face's v values, so
        // the texture lines up at the edges.
        buf.func_181662_b(x1, y1, Z_BACK).func_187315_a(u2, vBot).func_181675_d();
        buf.func_181662_b(x1, y2, Z_BACK).func_187315_a(u2, vTop).func_181675_d();
        buf.func_181662_b(x1, y2, Z_FRONT).func_187315_a(u1, vTop).func_181675_d();
        // right face (x2)
        buf.func_181662_b(x2, y1, Z_FRONT).func_187315_a(u1, vBot).func_181675_d();
        buf.func_181662_b(x2, y1, Z_BACK).func_187315_a(u2, vBot).func_181675_d();
        buf.func_181662_b(x2, y2, Z_BACK).func_187315_a(u2, vTop).func_181675_d();
        buf.func_181662_b(x2, y2, Z_FRONT).func_187315_a(u1, vTop).func_181675_d();
        tess.func_78381_a();
    }

    private void drawGlass() {
        func_147499_a(GLASS);
        // With depth writes off, the glass still tests against the fluid's depth but leaves the
        // depth buffer as the fluid set it.
        GlStateManager.func_179132_a(false);
        GlStateManager.func_179131_c(1, 1, 1, 1);
        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder buf = tess.func_178180_c();
        buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
        // The whole 0..1 texture covers the window WX1..WX2 by WY1..WY2, with v 1 at the bottom.
        buf.func_181662_b(WX1, WY1, Z_GLASS).func_187315_a(0, 1).func_181675_d();
        buf.func_181662_b(WX2, WY1, Z_GLASS).func_187315_a(1, 1).func_181675_d();
        buf.func_181662_b(WX2, WY2, Z_GLASS).func_187315_a(1, 0).func_181675_d();
        buf.func_181662_b(WX1, WY2, Z_GLASS).func_187315_a(0, 0).func_181675_d();
        tess.func_78381_a();
    }
}
