// Stand-in for Minecraft 1.12.2's Vec3d: an immutable double vector with the usual math.
package net.minecraft.util.math;

public class Vec3d {
    /** ZERO */
    public static final Vec3d field_186680_a = new Vec3d(0.0D, 0.0D, 0.0D);

    public final double field_72450_a; // x
    public final double field_72448_b; // y
    public final double field_72449_c; // z

    public Vec3d(double x, double y, double z) {
        this.field_72450_a = x == -0.0D ? 0.0D : x;
        this.field_72448_b = y == -0.0D ? 0.0D : y;
        this.field_72449_c = z == -0.0D ? 0.0D : z;
    }

    public Vec3d(Vec3i v) {
        this(v.func_177958_n(), v.func_177956_o(), v.func_177952_p());
    }

    /** subtract (vector) */
    public Vec3d func_178788_d(Vec3d v) {
        return func_178786_a(v.field_72450_a, v.field_72448_b, v.field_72449_c);
    }

    /** subtract */
    public Vec3d func_178786_a(double x, double y, double z) {
        return func_72441_c(-x, -y, -z);
    }

    /** add (vector) */
    public Vec3d func_178787_e(Vec3d v) {
        return func_72441_c(v.field_72450_a, v.field_72448_b, v.field_72449_c);
    }

    /** add */
    public Vec3d func_72441_c(double x, double y, double z) {
        return new Vec3d(field_72450_a + x, field_72448_b + y, field_72449_c + z);
    }

    /** normalize: the zero vector for a very short one */
    public Vec3d func_72432_b() {
        double len = Math.sqrt(func_189985_c());
        return len < 1.0E-4D ? field_186680_a : new Vec3d(field_72450_a / len, field_72448_b / len, field_72449_c / len);
    }

    /** dotProduct */
    public double func_72430_b(Vec3d v) {
        return field_72450_a * v.field_72450_a + field_72448_b * v.field_72448_b + field_72449_c * v.field_72449_c;
    }

    /** squareDistanceTo */
    public double func_72436_e(Vec3d v) {
        double dx = v.field_72450_a - field_72450_a;
        double dy = v.field_72448_b - field_72448_b;
        double dz = v.field_72449_c - field_72449_c;
        return dx * dx + dy * dy + dz * dz;
    }

    /** scale */
    public Vec3d func_186678_a(double f) {
        return new Vec3d(field_72450_a * f, field_72448_b * f, field_72449_c * f);
    }

    /** lengthVector */
    public double func_72433_c() {
        return Math.sqrt(func_189985_c());
    }

    /** lengthSquared */
    public double func_189985_c() {
        return field_72450_a * field_72450_a + field_72448_b * field_72448_b + field_72449_c * field_72449_c;
    }

    /**
     * getIntermediateWithXValue: the point of the segment this..to where x equals the value, or null when the
     * segment does not reach it. The Y and Z variants follow.
     */
    public Vec3d func_72429_b(Vec3d to, double x) {
        double dx = to.field_72450_a - field_72450_a;
        if (dx * dx < 1.0E-7D) return null;
        double t = (x - field_72450_a) / dx;
        return t >= 0.0D && t <= 1.0D ? lerp(to, t) : null;
    }

    /** getIntermediateWithYValue */
    public Vec3d func_72435_c(Vec3d to, double y) {
        double dy = to.field_72448_b - field_72448_b;
        if (dy * dy < 1.0E-7D) return null;
        double t = (y - field_72448_b) / dy;
        return t >= 0.0D && t <= 1.0D ? lerp(to, t) : null;
    }

    /** getIntermediateWithZValue */
    public Vec3d func_72434_d(Vec3d to, double z) {
        double dz = to.field_72449_c - field_72449_c;
        if (dz * dz < 1.0E-7D) return null;
        double t = (z - field_72449_c) / dz;
        return t >= 0.0D && t <= 1.0D ? lerp(to, t) : null;
    }

    private Vec3d lerp(Vec3d to, double t) {
        return new Vec3d(field_72450_a + (to.field_72450_a - field_72450_a) * t,
                field_72448_b + (to.field_72448_b - field_72448_b) * t,
                field_72449_c + (to.field_72449_c - field_72449_c) * t);
    }

    /** rotatePitch: about the X axis */
    public Vec3d func_178789_a(float pitch) {
        // Exact Math.cos and Math.sin are used here and in rotateYaw, while Minecraft takes both
        // from MathHelper's float lookup table, so rotated vectors can differ slightly from the
        // game's.
        double c = Math.cos(pitch), s = Math.sin(pitch);
        return new Vec3d(field_72450_a, field_72448_b * c + field_72449_c * s, field_72449_c * c - field_72448_b * s);
    }

    /** rotateYaw: about the Y axis */
    public Vec3d func_178785_b(float yaw) {
        double c = Math.cos(yaw), s = Math.sin(yaw);
        return new Vec3d(field_72450_a * c + field_72449_c * s, field_72448_b, field_72449_c * c - field_72450_a * s);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Vec3d)) return false;
        Vec3d v = (Vec3d) o;
        return Double.compare(v.field_72450_a, field_72450_a) == 0 && Double.compare(v.field_72448_b, field_72448_b) == 0
                && Double.compare(v.field_72449_c, field_72449_c) == 0;
    }

    @Override
    public int hashCode() {
        long h = Double.doubleToLongBits(field_72450_a);
        h = 31 * h + Double.doubleToLongBits(field_72448_b);
        h = 31 * h + Double.doubleToLongBits(field_72449_c);
        return (int) (h ^ (h >>> 32));
    }

    @Override
    public String toString() {
        return "(" + field_72450_a + ", " + field_72448_b + ", " + field_72449_c + ")";
    }
}
