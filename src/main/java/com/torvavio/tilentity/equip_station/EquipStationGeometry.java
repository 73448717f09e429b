/*
 * Describes the fixed shape of a multiblock that spans cells dx -2..2, dy 0..2 and dz -1..1 around
 * a core cell. Collision boxes are kept in pixels, centred on the core cell's x/z centre. They are
 * rotated by quarter turns according to the facing. They can be served as one set relative to the
 * core, or clipped per cell and shifted into that cell's block-local coordinates. A ray trace
 * picks the nearest hit among such boxes, and a zone box bounds the animation area.
 */
package com.torvavio.tilentity.equip_station;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;

/**
 * Static shape of the equip station in the four rotations, expressed as
 * cell-local boxes relative to the core cell.
 */
public final class EquipStationGeometry {

    private EquipStationGeometry() {}

    // Collision boxes in model pixels relative to the core cell.
    private static final double S = 1.0 / 16.0;
    /**
     * Each row holds x0, y0, z0, x1, y1, z1 in pixels, with x and z measured from the centre of
     * the core cell.
     */
    private static final double[][] COLL = {
        {-36, 0, -24, 36, 3, 24}, // base
        {-24, 3, -.5, -20, 47, 4.5}, {20, 3, -.5, 24, 47, 4.5}, // side walls
        {-20, 43, -.5, 20, 47, 4.5}, // top crossbar
        {-20, 3, -.5, -16, 12, 4.5}, {16, 3, -.5, 20, 12, 4.5}, // lower bars
        {-18, 36, -.5, -12, 43, 4.5}, {12, 36, -.5, 18, 43, 4.5} // upper braces
    };

    /**
     * Already in blocks; it spans 3 blocks in height.
     */
    private static final double[] ZONE = {-8 * S, 0, -6 * S, 8 * S, 3, 10 * S};

    public static final int MIN_DX = -2, MAX_DX = 2, MIN_DY = 0, MAX_DY = 2, MIN_DZ = -1, MAX_DZ = 1;

    /** 0..3 for SOUTH, WEST, NORTH, EAST. */
    public static int rotation(EnumFacing facing) {
        // A null facing is treated like SOUTH.
        if (facing == null) return 0;
        switch (facing) {
            case WEST:
                return 1;
            case NORTH:
                return 2;
            case EAST:
                return 3;
            default:
                return 0;
        }
    }

    /** Rotate a horizontal offset about the y axis by k quarter turns. */
    public static double[] rotate(int k, double x, double z) {
        // k & 3 wraps any k, so -1 acts as 3; rotate(1, 1, 0) gives (0, 1).
        switch (k & 3) {
            case 1:
                return new double[] {-z, x};
            case 2:
                return new double[] {-x, -z};
            case 3:
                return new double[] {z, -x};
            default:
                return new double[] {x, z};
        }
    }

    public static int[] rotateCell(int k, int dx, int dz) {
        double[] r = rotate(k, dx, dz);
        return new int[] {(int) Math.round(r[0]), (int) Math.round(r[1])};
    }

    public static boolean isCore(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0;
    }

    /**
     * Collision boxes owned by one cell: the station's boxes clipped to the
     * cell cube and translated to cell-local coordinates.
     */
    public static List<AxisAlignedBB> cellCollision(int k, int dx, int dy, int dz) {
        List<AxisAlignedBB> out = new ArrayList<AxisAlignedBB>();
        // In the centre-based frame, cell dx covers dx - 0.5 to dx + 0.5, while y starts at the
        // cell's own floor.
        double cx0 = dx - 0.5, cx1 = dx + 0.5, cy0 = dy, cy1 = dy + 1, cz0 = dz - 0.5, cz1 = dz + 0.5;
        for (double[] c : COLL) {
            double x0 = Math.max(c[0] * S, cx0), x1 = Math.min(c[3] * S, cx1);
            double y0 = Math.max(c[1] * S, cy0), y1 = Math.min(c[4] * S, cy1);
            double z0 = Math.max(c[2] * S, cz0), z1 = Math.min(c[5] * S, cz1);
            // Boxes that do not overlap this cell, or leave only a sliver, are skipped. The base,
            // for example, spans x -2.25..2.25, so cell dx = 2 keeps only 1.5..2.25.
            if (x1 - x0 < 1e-6 || y1 - y0 < 1e-6 || z1 - z0 < 1e-6) continue;
            out.add(toCell(k, dx, dy, dz, x0, y0, z0, x1, y1, z1));
        }
        return out;
    }

    /** All boxes of the station relative to the core cell. */
    public static List<AxisAlignedBB> shapes(int k) {
        List<AxisAlignedBB> out = new ArrayList<AxisAlignedBB>();
        for (double[] c : COLL) {
            out.add(toCell(k, 0, 0, 0, c[0] * S, c[1] * S, c[2] * S, c[3] * S, c[4] * S, c[5] * S));
        }
        return out;
    }

    /** Per-box ray trace returning the nearest hit in absolute coordinates. */
    public static RayTraceResult trace(List<AxisAlignedBB> boxes, BlockPos pos, Vec3d start, Vec3d end) {
        RayTraceResult best = null;
        double bestDist = Double.MAX_VALUE;
        // Shifts the ray into pos-relative coordinates, the frame the boxes use.
        Vec3d s = start.func_178786_a(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        Vec3d e = end.func_178786_a(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        for (AxisAlignedBB box : boxes) {
            RayTraceResult r = box.func_72327_a(s, e);
            if (r == null) continue;
            // Squared distance is enough for picking the nearest hit.
            double d = r.field_72307_f.func_72436_e(s);
            if (d < bestDist) {
                bestDist = d;
                // The hit point is shifted back to world coordinates and reported against pos with
                // the box's hit side.
                best = new RayTraceResult(
                        r.field_72307_f.func_72441_c(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()),
                        r.field_178784_b,
                        pos);
            }
        }
        return best;
    }

    /** The animation zone relative to the core cell. */
    public static AxisAlignedBB zone(int k) {
        return toCell(k, 0, 0, 0, ZONE[0], ZONE[1], ZONE[2], ZONE[3], ZONE[4], ZONE[5]);
    }

    private static AxisAlignedBB toCell(
            int k, int dx, int dy, int dz, double x0, double y0, double z0, double x1, double y1, double z1) {
        // Clipping happened in the unrotated frame, so the cell offset is rotated the same way as
        // the corners. Subtracting it makes the box local to the rotated cell, and the 0.5 moves
        // the origin from the cell centre to its corner.
        double[] cell = rotate(k, dx, dz);
        double[] a = rotate(k, x0, z0);
        double[] b = rotate(k, x1, z1);
        double ax = 0.5 + a[0] - cell[0], az = 0.5 + a[1] - cell[1];
        double bx = 0.5 + b[0] - cell[0], bz = 0.5 + b[1] - cell[1];
        // Rotation can swap corner order; with k = 2, x0 = -1 and x1 = 1 become 1 and -1, so min
        // and max are taken.
        return new AxisAlignedBB(
                Math.min(ax, bx), y0 - dy, Math.min(az, bz), Math.max(ax, bx), y1 - dy, Math.max(az, bz));
    }
}
