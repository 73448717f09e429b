/*
 * Pure static math for the station's six-arm animation. equip and remove take an arm and a time in
 * seconds and return a Frame with the hand position and, while a piece is moving, the piece
 * position and scale. Piece arms 0..3 start at staggered START times; remove runs them in reverse
 * order, and its timing helpers mirror the phase boundaries inside equip and remove. Helper arms
 * 4..5 only rise to a HOLD point and return. A sampled hand position is then passed to pose, which
 * builds the shoulder, elbow and hand joints by two-bone IK.
 */
package com.torvavio.tilentity.equip_station;

import net.minecraft.util.math.Vec3d;

/**
 * Animation math of the equip station's arms. Coordinates are in model
 * pixels (1 px = 1/16 block), times in seconds.
 */
public final class EquipStationAnim {

    private EquipStationAnim() {}

    // ---- scene constants ---------------------------------------------------

    /** Number of arms. */
    public static final int ARMS = 6;
    /** Arms 0..3 carry pieces; arms 4..5 are helpers. */
    public static final int PIECES = 4;
    /** Arm segment length (model pixels). */
    public static final double L = 24.0;
    /** Full loop length in ticks (5.8 s). */
    public static final int DURATION_TICKS = 116;

    /**
     * Mount x and z per arm, six entries matching ARMS; out subtracts 2 from z, so directions
     * radiate from z = 2, where the fit points lie.
     */
    private static final double[] BX = {-16, 16, -16, 16, 0, 0};
    private static final double[] BZ = {16, 16, -12, -12, 19, -15};
    /**
     * Start times of piece arms 0..3, 0.8 s apart; only four entries, so helper arms must never
     * index it.
     */
    private static final double[] START = {0.2, 1.0, 1.8, 2.6};
    private static final double MOUNT_Y = 1.5;
    /** Height of an arm's resting hand position above its slot. */
    private static final double SLOT_HAND_Y = 2.5;
    /** Height at which a piece rests on its slot. */
    private static final double SLOT_PIECE_Y = 5.0;

    /**
     * Fit points of pieces 0..3, stacked upwards at x = 0, z = 2.
     */
    private static final double[][] ANC = {
        {0, 6, 2}, {0, 12, 2}, {0, 22, 2}, {0, 31, 2}
    };
    /**
     * Hold points of helper arms 4 and 5, indexed by arm minus PIECES.
     */
    private static final double[][] HOLD = {
        {-7, 24, 10}, {7, 22, -6}
    };

    // ---- phase timing -------------------------------------------------------

    /** Smoothstep easing for x in 0..1. */
    public static double ease(double x) {
        // Maps 0 to 0, 0.5 to 0.5 and 1 to 1 with zero slope at both ends; the input is not
        // clamped, so callers keep it within 0..1.
        return x * x * (3.0 - 2.0 * x);
    }

    private static double c01(double x) {
        return Math.max(0, Math.min(1, x));
    }

    private static Vec3d lerp(final Vec3d a, final Vec3d b, final double t) {
        return new Vec3d(
                a.field_72450_a + (b.field_72450_a - a.field_72450_a) * t,
                a.field_72448_b + (b.field_72448_b - a.field_72448_b) * t,
                a.field_72449_c + (b.field_72449_c - a.field_72449_c) * t);
    }

    /** Shoulder position of the given arm. */
    public static Vec3d mount(int arm) {
        return new Vec3d(BX[arm], MOUNT_Y, BZ[arm]);
    }

    /** Horizontal unit vector from the platform to the arm's mount. */
    public static Vec3d out(int arm) {
        // Arm 0 gives (-16, 0, 14) normalised, about (-0.753, 0, 0.659).
        return new Vec3d(BX[arm], 0, BZ[arm] - 2).func_72432_b();
    }

    // ---- equip fit points ---------------------------------------------------

    /** Point at which the given piece is fitted. */
    public static Vec3d anchor(int piece) {
        return new Vec3d(ANC[piece][0], ANC[piece][1], ANC[piece][2]);
    }

    /** Time at which the piece reaches its fit point while equipping. */
    public static double equipFitTime(int p) {
        // Matches the end of the second equip phase (lt < 1.8); piece 0 gives 2.0 s.
        return START[p] + 1.8;
    }

    /** Time at which the arm grabs its piece while removing. */
    public static double removeGrabTime(int p) {
        // Removal offsets each arm by 2.8 - START, so piece 3 starts at 0.2 s and piece 0 at 2.6
        // s; the grab lands when the 0.8 s reach phase ends.
        return (2.8 - START[p]) + 0.8;
    }

    /** Time at which the removed piece is set down on its slot. */
    public static double removeDropTime(int p) {
        // Matches the end of the carry phase in remove; piece 0 gives 2.6 + 1.9 = 4.5 s.
        return (2.8 - START[p]) + 1.9;
    }

    /** Whole ticks a duration in seconds lasts. */
    public static int ticks(double seconds) {
        // 20 ticks per second with rounding, so 2.0 s gives 40 ticks, and DURATION_TICKS is 5.8 s
        // times 20.
        return (int) Math.round(seconds * 20.0);
    }

    // ---- frame sampling -----------------------------------------------------

    /**
     * Positions sampled for one arm at one time; {@code piece} is null while
     * no piece is moving.
     */
    public static final class Frame {
        /** Position of the carried piece, or null. */
        public Vec3d piece;
        /** Position of the arm's hand, or null while the arm rests. */
        public Vec3d hand;
        /** Scale of the carried piece. */
        public double pieceScale = 1.0;
    }

    /** Frame of an arm during the equip sequence. */
    public static Frame equip(int a, double t) {
        Frame f = new Frame();
        final Vec3d out = out(a);
        final Vec3d slotH = new Vec3d(BX[a], SLOT_HAND_Y, BZ[a]);
        // Helpers return before START is read, which has no entries for them.
        if (a >= PIECES) {
            f.hand = helper(a, t, slotH);
            return f;
        }
        final double lt = t - START[a];
        final Vec3d fit = anchor(a);
        // Hover point: 12 px outward from the fit point along out, at the same height.
        final Vec3d hov = new Vec3d(fit.field_72450_a + out.field_72450_a * 12, fit.field_72448_b,
                fit.field_72449_c + out.field_72449_c * 12);
        final Vec3d slot = new Vec3d(BX[a], SLOT_PIECE_Y, BZ[a]);
        // Before the arm's start, both hand and piece stay null.
        if (lt < 0) {
            return f;
        } else if (lt < 1.1) {
            // piece flies from its slot to the hover point while growing
            Vec3d c = lerp(slot, hov, ease(lt / 1.1));
            f.piece = c;
            // The piece grows from 0.15 to full size in the first 0.5 s and then stays at 1.
            f.pieceScale = 0.15 + 0.85 * c01(lt / 0.5);
            // The hand trails 6 px outward of the piece.
            f.hand = c.func_178787_e(out.func_186678_a(6));
        } else if (lt < 1.8) {
            Vec3d c = lerp(hov, fit, ease((lt - 1.1) / 0.7));
            f.piece = c;
            f.hand = c.func_178787_e(out.func_186678_a(6));
        } else if (lt < 2.6) {
            // hand returns alone to its rest position
            f.hand = lerp(fit.func_178787_e(out.func_186678_a(6)), slotH, ease((lt - 1.8) / 0.8));
        }
        // From lt = 2.6 on, nothing is set and the arm rests; arm 3 (START 2.6) reaches this at
        // 5.2 s.
        return f;
    }

    /** Frame of an arm during the remove sequence. */
    public static Frame remove(int a, double t) {
        Frame f = new Frame();
        final Vec3d out = out(a);
        final Vec3d slotH = new Vec3d(BX[a], SLOT_HAND_Y, BZ[a]);
        if (a >= PIECES) {
            f.hand = helper(a, t, slotH);
            return f;
        }
        // Mirrored offset, so the last piece fitted is the first removed.
        final double lt = t - (2.8 - START[a]);
        final Vec3d fit = anchor(a);
        final Vec3d hov = new Vec3d(fit.field_72450_a + out.field_72450_a * 12, fit.field_72448_b,
                fit.field_72449_c + out.field_72449_c * 12);
        final Vec3d slot = new Vec3d(BX[a], SLOT_PIECE_Y, BZ[a]);
        if (lt < 0) {
            return f;
        } else if (lt < 0.8) {
            // Reach phase: the empty hand moves from rest to 6 px outside the fit point.
            f.hand = lerp(slotH, fit.func_178787_e(out.func_186678_a(6)), ease(lt / 0.8));
        } else if (lt < 1.9) {
            double u = ease((lt - 0.8) / 1.1);
            // piece moves from its fit point to the hover point, then to its slot
            Vec3d c = u < 0.4 ? lerp(fit, hov, u / 0.4) : lerp(hov, slot, (u - 0.4) / 0.6);
            f.piece = c;
            // c01 keeps the scale at 1 until lt = 1.4, then it shrinks to 0.15 by lt = 1.9.
            f.pieceScale = 1.0 - 0.85 * c01((lt - 1.4) / 0.5);
            f.hand = c.func_178787_e(out.func_186678_a(6));
        } else if (lt < 2.6) {
            // After the drop, the hand returns from above the slot to rest in 0.7 s.
            f.hand = lerp(slot.func_178787_e(out.func_186678_a(6)), slotH, ease((lt - 1.9) / 0.7));
        }
        return f;
    }

    /** Hand position of a helper arm, or null while it rests. */
    private static Vec3d helper(int a, double t, final Vec3d slotH) {
        // Rise over 0..1 s, hold until 4.8 s, lower until 5.6 s; outside that range the helper
        // rests.
        if (t < 0 || t >= 5.6) return null;
        final Vec3d hold = new Vec3d(HOLD[a - PIECES][0], HOLD[a - PIECES][1], HOLD[a - PIECES][2]);
        if (t < 1.0) return lerp(slotH, hold, ease(t));
        if (t < 4.8) return hold;
        return lerp(hold, slotH, ease((t - 4.8) / 0.8));
    }

    // ---- two-bone IK --------------------------------------------------------

    public static final class Pose {
        public Vec3d shoulder, elbow, hand, pole;
    }

    /**
     * Two-bone pose reaching for the target; the elbow is bent towards the
     * outward and upward direction of the arm.
     */
    public static Pose pose(int a, Vec3d target) {
        final Vec3d b = mount(a);
        final Vec3d out = out(a);
        final Vec3d d = target.func_178788_d(b);
        // The reach is clamped to 1..47.5 px, just under two segment lengths (48).
        double len = Math.min(47.5, Math.max(1.0, d.func_72433_c()));
        // A target at the shoulder has no direction, so straight up is used.
        Vec3d dir = d.func_72433_c() < 1e-6 ? new Vec3d(0, 1, 0) : d.func_72432_b();
        // The hand sits at the clamped distance along dir, so it can fall short of a target out of
        // reach.
        Vec3d t = b.func_178787_e(dir.func_186678_a(len));
        double half = len / 2;
        // Both bones get length ls, because the elbow sits above the midpoint. With len 26, ls =
        // 24 and hh = sqrt(576 - 169) ≈ 20.2. With len 47.5, ls = 24 and hh ≈ 3.46.
        double ls = Math.max(len * 0.505, L * Math.min(1, len / 26));
        // Guards the square root against rounding below zero.
        double hh = Math.sqrt(Math.max(0, ls * ls - half * half));
        Vec3d pole = new Vec3d(out.field_72450_a * 0.6, .8, out.field_72449_c * 0.6);
        // Removes the pole's component along dir, so the elbow offset is perpendicular to the
        // reach line.
        pole = pole.func_178788_d(dir.func_186678_a(pole.func_72430_b(dir)));
        // If the pole was parallel to dir, nothing is left, and +z is used instead.
        pole = pole.func_189985_c() < 1e-4 ? new Vec3d(0, 0, 1) : pole.func_72432_b();
        Vec3d e = b.func_178787_e(dir.func_186678_a(half)).func_178787_e(pole.func_186678_a(hh));

        Pose p = new Pose();
        p.shoulder = b;
        p.elbow = e;
        p.hand = t;
        p.pole = pole;
        return p;
    }
}
