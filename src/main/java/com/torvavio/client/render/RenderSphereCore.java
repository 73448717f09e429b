/*
 * Draws a formed core's effects each frame from a per-position state that records the last formed
 * flag, the fractional world tick when it changed, and a looping sound. Time since that change
 * gives a 0..1 ramp. Its first half drives beam extension and pulse travel, and its second half
 * grows the bubble, whose radius also scales with the displayed fill. Output goes out in three
 * tessellator batches with GL state switched between them: the opaque textured bubble, the blended
 * beams, then the additive pulses, rings and lightning. The beams and effects are all built from
 * addBox quads in the shared buffer. Lightning is seeded from world time divided by two, so bolts
 * hold still for two ticks.
 */
package com.torvavio.client.render;

import com.torvavio.tilentity.sphere.TileEntitySphereCore;

import ic2.core.IC2;
import ic2.core.audio.AudioSource;
import ic2.core.audio.PositionSpec;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import org.lwjgl.opengl.GL11;

/**
 * Draws the Sphere Core's energy bubble: a UV sphere textured with the energy texture, whose radius
 * follows the core's displayed fill.
 *
 * <p>The textured bubble draws opaque with depth writes enabled, the horizontal beams are alpha
 * blended, and the pulses, rings and lightning are drawn as an additive pass with depth-test on but
 * depth-write off. Energy pulses travel along each beam toward the core.
 */
public class RenderSphereCore extends TileEntitySpecialRenderer<TileEntitySphereCore> {

    /** Looping sound played while the sphere is formed. */
    private static final String SPHERE_SOUND = "torvavio:sphere_energy.ogg";

    /**
     * The radius at zero fill; full fill gives 3.0 + 3.6 = 6.6 blocks.
     */
    private static final float MIN_RADIUS = 3.0f;
    private static final float RADIUS_RANGE = 3.6f;

    // Sphere: longitude segments x latitude bands
    private static final int SPHERE_LON = 32;
    private static final int SPHERE_LAT = 24;
    // how many times the energy texture tiles around / down the bubble
    private static final int REPEAT_U = 4;
    /**
     * SPHERE_LON must divide evenly by REPEAT_U and SPHERE_LAT by REPEAT_V. Here 32/4 = 8 columns
     * and 24/2 = 12 rows of cells make one texture tile.
     */
    private static final int REPEAT_V = 2;

    /** Beam colours, sizes and alpha. */
    private static final float[] BEAM_COLOR = {0.12f, 0.62f, 1.0f};
    private static final float[] BEAM_INNER_COLOR = {0.36f, 0.72f, 1.0f};
    private static final float BEAM_HALF = 0.275f;
    private static final float BEAM_INNER_HALF = 0.09f; // inner beam half-thickness (blocks)
    private static final float BEAM_ALPHA = 0.7f;
    /**
     * Beams end 10 blocks from the block centre, and pulses travel over the same length at full
     * intensity.
     */
    private static final float BEAM_LENGTH = 10.0f;
    private static final float LENS_DISTANCE = 9.5f;

    /** Orbiting rings of small cubes around the bubble. */
    private static final float[] RING_COLOR = {0.45f, 0.95f, 1.0f};
    /**
     * Each of the two rings gets 36 cubes spaced 10 degrees apart, 72 cubes per frame.
     */
    private static final int RING_CUBES = 36;
    private static final float RING_HALF = 0.11f;

    /** Lightning: jittered bolts reaching out from the bubble surface, re-seeded every 2 world ticks. */
    private static final float[] ARC_COLOR = {1.0f, 1.0f, 1.0f};
    private static final int ARCS = 7;
    /**
     * The step loop is inclusive, so each bolt is 31 cubes and seven bolts make 217.
     */
    private static final int ARC_STEPS = 30;
    private static final float ARC_REACH = 2.4f;
    private static final float ARC_HALF = 0.05f;

    /** Energy pulses: small bright cubes moving along each beam toward the core. */
    private static final float[] PULSE_COLOR = {0.75f, 0.96f, 1.0f}; // bright white-blue
    private static final int PULSES_PER_BEAM = 3;
    private static final float PULSE_HALF = 0.17f;

    /** Share of the intensity ramp used to extend the beams before the sphere starts growing. */
    private static final float BEAM_PHASE = 0.5f;
    /** Seconds (world) to fade in/out after the formed state changes. */
    private static final double SPIN_UP_SECONDS = 3.2;
    private static final double SPIN_DOWN_SECONDS = 2.2;

    /** Per-position render state: last formation state, when it last changed, and its looping sound. */
    private static final class SphereState {
        boolean formed;
        /**
         * Starts far in the past, so a core that is unformed when first seen computes spin 0 and
         * draws nothing instead of fading out. A core already formed on first sight differs from
         * the default false and restarts the ramp from now.
         */
        double changedAt = -1e9;
        /**
         * Null whenever no sound is playing for this position.
         */
        AudioSource loop;
    }

    /**
     * One renderer instance serves every core, so state is keyed by block position to keep each
     * core's ramp and sound apart across frames.
     */
    private final Map<BlockPos, SphereState> states = new HashMap<BlockPos, SphereState>();

    @Override
    public void func_192841_a(TileEntitySphereCore te, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {
        final long worldTime = te.func_145831_w().func_82737_E();
        double now = worldTime + partialTicks; // fractional world ticks (smooth forming growth)

        SphereState state = states.computeIfAbsent(te.func_174877_v().func_185334_h(), p -> new SphereState());
        final boolean formed = te.isFormed();
        // Only transitions reset the clock. Re-forming halfway through a fade-out restarts spin
        // from 0, not from the partly faded value.
        if (formed != state.formed) {
            state.formed = formed;
            state.changedAt = now;
        }

        // looping sphere sound while formed
        if (formed && state.loop == null && IC2.audioManager != null) {
            state.loop = IC2.audioManager.createSource(te, PositionSpec.Center, SPHERE_SOUND, true, true, 0.6f);
            state.loop.play();
        } else if (!formed && state.loop != null) {
            state.loop.stop();
            state.loop.remove();
            state.loop = null;
        }

        // ramp up while formed (0->1), down otherwise (1->0); the first half extends the beams,
        // the second half grows the sphere
        double t = (now - state.changedAt) / 20.0;
        float spin;
        if (formed) {
            spin = (float) Math.min(1.0, t / SPIN_UP_SECONDS);
        } else {
            spin = (float) Math.max(0.0, 1.0 - t / SPIN_DOWN_SECONDS);
        }
        // Returns before any matrix or GL state is pushed, so nothing has to be undone.
        if (spin <= 0f) return; // nothing to draw
        // Example: spin 0.75 gives beamProgress 1 and sphereProgress (0.75 - 0.5) / 0.5 = 0.5.
        float beamProgress = Math.min(1f, spin / BEAM_PHASE);
        float sphereProgress = Math.max(0f, (spin - BEAM_PHASE) / BEAM_PHASE);
        // the bubble swells as the displayed fill rises

        double fill = te.getDisplayedFill();
        // Example: fill 0.5 at full sphereProgress gives 3.0 + 3.6 * 0.5 = 4.8 blocks; at
        // sphereProgress 0.5 that halves to 2.4.
        float radius = (MIN_RADIUS + RADIUS_RANGE * (float) fill) * sphereProgress;
        float time = (float) now; // smooth rotation without the 20Hz tick steps

        GlStateManager.func_179094_E();
        // Moves the origin to the block centre; every helper below builds geometry around (0,0,0).
        GlStateManager.func_179137_b(x + 0.5, y + 0.5, z + 0.5);
        GlStateManager.func_179140_f();
        GlStateManager.func_179129_p();
        // Depth writes are on for the opaque bubble, so the additive pass can be hidden behind it.
        GlStateManager.func_179132_a(true);

        BufferBuilder buf = Tessellator.func_178181_a().func_178180_c();

        // bubble body, drawn first and opaque so it writes depth
        if (sphereProgress > 0f) {
            // The sprite is looked up by ENERGY's path, which works because SphereTextures adds it
            // to this atlas at stitch time.
            TextureAtlasSprite sprite = Minecraft.func_71410_x().func_147117_R()
                    .func_110572_b(SphereTextures.ENERGY.toString());
            GlStateManager.func_179084_k();
            Minecraft.func_71410_x().func_110434_K().func_110577_a(TextureMap.field_110575_b);
            GlStateManager.func_179098_w();
            // This vertex format carries the texture coordinate and colour that sphereVertex
            // writes for every vertex.
            buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181709_i);
            drawEnergySphere(buf, radius, sprite);
            Tessellator.func_178181_a().func_78381_a();
        }

        // alpha-blended, untextured beams
        GlStateManager.func_179147_l();
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA,
                GL11.GL_ONE, GL11.GL_ZERO);

        // Texturing is switched off because the beam and effect vertices carry only position and
        // colour.
        GlStateManager.func_179090_x();

        buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181706_f);
        drawBeams(buf, beamProgress);
        Tessellator.func_178181_a().func_78381_a();

        // additive pulses, rings and lightning: depth-tested but without depth writes
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ONE, GL11.GL_ZERO);
        GlStateManager.func_179132_a(false);
        buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181706_f);
        // Pulses are drawn from the first frame of the ramp, whereas rings and lightning wait for
        // the bubble to start growing.
        drawPulses(buf, time, beamProgress);
        if (sphereProgress > 0f) {
            drawRings(buf, radius, time, sphereProgress);
            drawLightning(buf, radius, worldTime, sphereProgress);
        }
        Tessellator.func_178181_a().func_78381_a();

        // Reverses the state changes made above and pops the matrix pushed at the start, so the
        // translation does not leak into later draws.
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179084_k();
        GlStateManager.func_179089_o();
        GlStateManager.func_179098_w();
        GlStateManager.func_179145_e();
        GlStateManager.func_179121_F();
    }

    /** UV sphere built from quads, with the energy texture tiled REPEAT_U x REPEAT_V times. */
    private static void drawEnergySphere(BufferBuilder buf, float radius, TextureAtlasSprite sprite) {
        // restart the sprite's local UVs every lonPerRepeat / latPerRepeat cells
        final int lonPerRepeat = SPHERE_LON / REPEAT_U;
        // These counts are the cells per tile, used below to restart the sprite-local UVs.
        final int latPerRepeat = SPHERE_LAT / REPEAT_V;
        for (int i = 0; i < SPHERE_LAT; i++) {
            int repV = i / latPerRepeat;
            for (int j = 0; j < SPHERE_LON; j++) {
                int repU = j / lonPerRepeat;
                // Example: j = 9 gives repU = 1, u0 = (9 - 8) / 8 = 0.125 and u1 = 0.25. At j = 7,
                // u1 = 8 / 8 = 1, so each tile edge meets the sprite edge exactly before the next
                // cell restarts at 0.
                float u0 = (float) (j - repU * lonPerRepeat) / lonPerRepeat;
                float u1 = (float) (j + 1 - repU * lonPerRepeat) / lonPerRepeat;
                float v0 = (float) (i - repV * latPerRepeat) / latPerRepeat;
                float v1 = (float) (i + 1 - repV * latPerRepeat) / latPerRepeat;
                sphereVertex(buf, radius, i, j, u0, v0, sprite);
                sphereVertex(buf, radius, i, j + 1, u1, v0, sprite);
                sphereVertex(buf, radius, i + 1, j + 1, u1, v1, sprite);
                sphereVertex(buf, radius, i + 1, j, u0, v1, sprite);
            }
        }
    }

    private static void sphereVertex(BufferBuilder buf, float radius, int lat, int lon, float localU, float localV, TextureAtlasSprite sprite) {
        // lat reaches SPHERE_LAT and lon reaches SPHERE_LON through the i+1 and j+1 corners,
        // giving theta = pi at the bottom pole and phi = 2pi, which closes the seam at phi 0.
        double theta = Math.PI * lat / SPHERE_LAT;      // 0 (top) .. pi (bottom)
        double phi = 2 * Math.PI * lon / SPHERE_LON;    // 0 .. 2pi
        float px = (float) (radius * Math.sin(theta) * Math.cos(phi));
        float py = (float) (radius * Math.cos(theta));
        float pz = (float) (radius * Math.sin(theta) * Math.sin(phi));

        // map the local 0..1 UVs into the sprite's region of the atlas
        float u = sprite.func_94214_a(localU * 16f);
        float v = sprite.func_94207_b(localV * 16f);
        buf.func_181662_b(px, py, pz).func_187315_a(u, v).func_181666_a(1f, 1f, 1f, 1f).func_181675_d();
    }

    // --- horizontal beams: one per side (N, E, S, W) ---

    /** one beam per horizontal side; as intensity rises it extends from the far end in toward the core */
    private static void drawBeams(BufferBuilder buf, float intensity) {
        // frontDist is the inner end of each beam. At intensity 0 it sits at 10, leaving a
        // zero-length beam at the far end; at 0.5 it is 5; at 1 it is 0, so the beam reaches the
        // centre.
        float frontDist = BEAM_LENGTH * (1f - intensity);
        // Only horizontal sides are iterated, so exactly one of the x and z offsets is non-zero
        // and the other end coordinate is 0.
        for (EnumFacing dir : EnumFacing.field_176754_o) {
            float nearX = dir.func_82601_c() * frontDist;
            float nearZ = dir.func_82599_e() * frontDist;
            float farX = dir.func_82601_c() * BEAM_LENGTH;
            float farZ = dir.func_82599_e() * BEAM_LENGTH;
            // Each beam is drawn as a single box using the inner half-thickness and inner colour.
            addBeam(buf, nearX, nearZ, farX, farZ, BEAM_INNER_HALF, BEAM_INNER_COLOR, BEAM_ALPHA);
        }
    }

    private static void drawPulses(BufferBuilder buf, float time, float intensity) {
        // The pulse path grows inward from the beam end with intensity, matching the beam, so
        // pulses always start at 10 blocks.
        float length = BEAM_LENGTH * intensity;
        int beamIndex = 0;
        for (EnumFacing dir : EnumFacing.field_176754_o) {
            for (int p = 0; p < PULSES_PER_BEAM; p++) {
                // u runs 0..1 as a pulse travels from the beam end to the core
                float u = (time * 0.045f + p / (float) PULSES_PER_BEAM + beamIndex * 0.13f) % 1f;
                float dist = BEAM_LENGTH - length * u;
                float half = PULSE_HALF * (1f - u * 0.6f); // shrink slightly
                addCube(buf, dir.func_82601_c() * dist, 0f, dir.func_82599_e() * dist, half, PULSE_COLOR, intensity);
            }
            beamIndex++;
        }
    }

    private static void addBeam(BufferBuilder buf, float x1, float z1, float x2, float z2, float half, float[] rgb, float alpha) {
        // min and max make the box independent of endpoint order. Example: near x = -5 and far x =
        // -10 give x from -10.09 to -4.91.
        float minX = Math.min(x1, x2) - half;
        float maxX = Math.max(x1, x2) + half;
        float minZ = Math.min(z1, z2) - half;
        float maxZ = Math.max(z1, z2) + half;
        // The same half sets the vertical thickness, so the beam's cross-section is square and
        // centred on y = 0.
        addBox(buf, minX, -half, minZ, maxX, half, maxZ, rgb, alpha);
    }

    // --- rings: two rings of cubes orbiting in opposite directions, the second one tilted ---

    private static void drawRings(BufferBuilder buf, float radius, float time, float intensity) {
        // Rings sit 0.7 blocks outside the bubble surface, so they grow along with the radius.
        float ringRadius = radius + 0.7f;
        float spin = time * 0.05f;
        for (int n = 0; n < RING_CUBES; n++) {
            float angle = spin + n * (float) (Math.PI * 2.0 / RING_CUBES);
            addCube(buf, ringRadius * (float) Math.cos(angle), 0f, ringRadius * (float) Math.sin(angle), RING_HALF, RING_COLOR, 0.95f * intensity);
            // The second ring turns the opposite way and 1.3 times as fast.
            float tiltAngle = -spin * 1.3f + n * (float) (Math.PI * 2.0 / RING_CUBES);
            float tx = ringRadius * (float) Math.cos(tiltAngle), ty = ringRadius * (float) Math.sin(tiltAngle);
            // (0, 0.5, 0.866) is a unit vector 30 degrees above the z axis, so the second ring
            // keeps ringRadius but is tilted 30 degrees about the x axis.
            addCube(buf, tx, ty * 0.5f, ty * 0.866f, RING_HALF, RING_COLOR, 0.95f * intensity);
        }
    }

    // --- lightning: jittered bolts running outward from the bubble surface ---

    private static void drawLightning(BufferBuilder buf, float radius, long worldTime, float intensity) {
        // deterministic strike set, renewed every 2 world ticks
        long seed = worldTime / 2;
        for (int arc = 0; arc < ARCS; arc++) {
            // The seed is mixed with the arc index so that the seven bolts in the same window get
            // different streams.
            long mixed = seed * 0x9E3779B97F4A7C15L ^ (arc * 7146057691288625177L);
            Random rand = new Random(mixed);
            // The first four values are discarded; removing this step would change every bolt
            // pattern.
            for (int skip = 0; skip < 4; skip++) rand.nextInt();
            // random strike direction, starting at the sphere surface
            double angle = rand.nextDouble() * Math.PI * 2.0;
            // Because cos and sin of angle and tilt are combined this way, (dx, dy, dz) always has
            // unit length.
            double tilt = (rand.nextDouble() - 0.5) * Math.PI;      // +/- 90 deg from the horizontal
            float dx = (float) (Math.cos(angle) * Math.cos(tilt));
            float dy = (float) Math.sin(tilt);
            float dz = (float) (Math.sin(angle) * Math.cos(tilt));

            for (int s = 0; s <= ARC_STEPS; s++) {
                // t runs from the surface to 2.4 blocks beyond it in 30 equal steps of 0.08.
                float t = radius + (s / (float) ARC_STEPS) * ARC_REACH;
                // Each axis jitters by up to ±0.175. The jitter comes from the same seeded stream,
                // so a bolt's kinks stay the same for its two-tick window.
                float jx = (rand.nextFloat() - 0.5f) * 0.35f;       // jagged kinks
                float jy = (rand.nextFloat() - 0.5f) * 0.35f;
                float jz = (rand.nextFloat() - 0.5f) * 0.35f;
                addCube(buf, dx * t + jx, dy * t + jy, dz * t + jz, ARC_HALF, ARC_COLOR, 0.6f * intensity);
            }
        }
    }

    /** an axis-aligned glowing cube (the primitive every effect is built from) */
    private static void addCube(BufferBuilder buf, float cx, float cy, float cz, float half, float[] rgb, float alpha) {
        // half is applied to all three axes around the centre, so the cube spans 2 * half.
        addBox(buf, cx - half, cy - half, cz - half, cx + half, cy + half, cz + half, rgb, alpha);
    }

    /** quads for an axis-aligned box spanning (x1,y1,z1)-(x2,y2,z2) with flat colour + alpha */
    private static void addBox(BufferBuilder buf, float x1, float y1, float z1, float x2, float y2, float z2,
                               float[] rgb, float a) {
        // rgb needs at least three entries, and the same colour and alpha go on all 24 vertices.
        float r = rgb[0], g = rgb[1], b = rgb[2];
        // 6 faces, 4 verts each
        vertex(buf, x1, y1, z1, r, g, b, a);
        vertex(buf, x1, y1, z2, r, g, b, a);
        vertex(buf, x1, y2, z2, r, g, b, a);
        vertex(buf, x1, y2, z1, r, g, b, a);

        vertex(buf, x2, y1, z1, r, g, b, a);
        vertex(buf, x2, y2, z1, r, g, b, a);
        vertex(buf, x2, y2, z2, r, g, b, a);
        vertex(buf, x2, y1, z2, r, g, b, a);

        vertex(buf, x1, y1, z1, r, g, b, a);
        vertex(buf, x2, y1, z1, r, g, b, a);
        vertex(buf, x2, y1, z2, r, g, b, a);
        vertex(buf, x1, y1, z2, r, g, b, a);

        vertex(buf, x1, y2, z1, r, g, b, a);
        vertex(buf, x1, y2, z2, r, g, b, a);
        vertex(buf, x2, y2, z2, r, g, b, a);
        vertex(buf, x2, y2, z1, r, g, b, a);

        vertex(buf, x1, y1, z1, r, g, b, a);
        vertex(buf, x1, y2, z1, r, g, b, a);
        vertex(buf, x2, y2, z1, r, g, b, a);
        vertex(buf, x2, y1, z1, r, g, b, a);

        vertex(buf, x1, y1, z2, r, g, b, a);
        vertex(buf, x2, y1, z2, r, g, b, a);
        vertex(buf, x2, y2, z2, r, g, b, a);
        vertex(buf, x1, y2, z2, r, g, b, a);
    }

    private static void vertex(BufferBuilder buf, float x, float y, float z, float r, float g, float b, float a) {
        // Position then colour matches the format the beam and effect batches are begun with;
        // adding texture data here would break those batches.
        buf.func_181662_b(x, y, z).func_181666_a(r, g, b, a).func_181675_d();
    }
}
