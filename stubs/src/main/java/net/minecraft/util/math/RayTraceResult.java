// Stand-in for Minecraft 1.12.2's RayTraceResult: what a ray hit (a block face) and where.
package net.minecraft.util.math;

import net.minecraft.util.EnumFacing;

public class RayTraceResult {
    private BlockPos blockPos;
    public RayTraceResult.Type field_72313_a; // typeOfHit
    public EnumFacing field_178784_b;         // sideHit
    public Vec3d field_72307_f;               // hitVec

    public RayTraceResult(Vec3d hitVec, EnumFacing side, BlockPos pos) {
        this(RayTraceResult.Type.BLOCK, hitVec, side, pos);
    }

    public RayTraceResult(Vec3d hitVec, EnumFacing side) {
        this(RayTraceResult.Type.BLOCK, hitVec, side, BlockPos.field_177992_a);
    }

    public RayTraceResult(RayTraceResult.Type type, Vec3d hitVec, EnumFacing side, BlockPos pos) {
        this.field_72313_a = type;
        this.blockPos = pos;
        this.field_178784_b = side;
        this.field_72307_f = new Vec3d(hitVec.field_72450_a, hitVec.field_72448_b, hitVec.field_72449_c);
    }

    /** getBlockPos */
    public BlockPos func_178782_a() {
        return blockPos;
    }

    @Override
    public String toString() {
        // This text ends without the entity part that Minecraft's own toString adds after the hit
        // position.
        return "HitResult{type=" + field_72313_a + ", blockpos=" + blockPos + ", f=" + field_178784_b
                + ", pos=" + field_72307_f + "}";
    }

    public enum Type {
        MISS,
        BLOCK,
        ENTITY
    }
}
