// Stand-in for Minecraft 1.12.2's Entity: position, motion, rotation, bounding box, fire, flags and death.
package net.minecraft.entity;

import java.util.Random;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public abstract class Entity {
    private static int nextEntityId;

    /** world */
    public World field_70170_p;
    /** posX, posY, posZ */
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    /** prevPosX, prevPosY, prevPosZ */
    public double field_70169_q;
    public double field_70167_r;
    public double field_70166_s;
    /** motionX, motionY, motionZ */
    public double field_70159_w;
    public double field_70181_x;
    public double field_70179_y;
    /** rotationYaw, rotationPitch (degrees) */
    public float field_70177_z;
    public float field_70125_A;
    /** onGround */
    public boolean field_70122_E;
    /** velocityChanged: the motion must be sent to the client */
    public boolean field_70133_I;
    /** isDead */
    public boolean field_70128_L;
    /** width, height */
    public float field_70130_N = 0.6F;
    public float field_70131_O = 1.8F;
    /** ticksExisted */
    public int field_70173_aa;
    /** rand */
    protected Random field_70146_Z = new Random();
    /** isImmuneToFire */
    protected boolean field_70178_ae;

    private final int entityId = nextEntityId++;
    private AxisAlignedBB boundingBox = new AxisAlignedBB(0, 0, 0, 0, 0, 0);
    private int fire;
    private byte flags;
    private String customName = "";
    private NBTTagCompound customEntityData;

    public Entity(World world) {
        this.field_70170_p = world;
        func_70107_b(0.0D, 0.0D, 0.0D);
    }

    /** getEntityId */
    public int func_145782_y() {
        return entityId;
    }

    /** getEntityWorld */
    public World func_130014_f_() {
        return field_70170_p;
    }

    // ---- position and size ----

    /** setSize */
    protected void func_70105_a(float width, float height) {
        this.field_70130_N = width;
        this.field_70131_O = height;
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
    }

    /** setPosition: also moves the bounding box (width around x/z, height up from y) */
    public void func_70107_b(double x, double y, double z) {
        this.field_70165_t = x;
        this.field_70163_u = y;
        this.field_70161_v = z;
        double hw = field_70130_N / 2.0F;
        this.boundingBox = new AxisAlignedBB(x - hw, y, z - hw, x + hw, y + field_70131_O, z + hw);
    }

    /** setLocationAndAngles */
    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        this.field_70169_q = x;
        this.field_70167_r = y;
        this.field_70166_s = z;
        this.field_70177_z = yaw;
        this.field_70125_A = pitch;
        func_70107_b(x, y, z);
    }

    /** setPositionAndUpdate */
    public void func_70634_a(double x, double y, double z) {
        func_70012_b(x, y, z, field_70177_z, field_70125_A);
    }

    /** getEntityBoundingBox */
    public AxisAlignedBB func_174813_aQ() {
        return boundingBox;
    }

    /** setEntityBoundingBox */
    public void func_174826_a(AxisAlignedBB box) {
        this.boundingBox = box;
    }

    /** getPosition */
    public BlockPos func_180425_c() {
        return new BlockPos(field_70165_t, field_70163_u + 0.5D, field_70161_v);
    }

    /** getPositionVector */
    public Vec3d func_174791_d() {
        return new Vec3d(field_70165_t, field_70163_u, field_70161_v);
    }

    /** getEyeHeight */
    public float func_70047_e() {
        return field_70131_O * 0.85F;
    }

    /** getPositionEyes */
    public Vec3d func_174824_e(float partialTicks) {
        return new Vec3d(field_70165_t, field_70163_u + func_70047_e(), field_70161_v);
    }

    /** getDistanceSq to a block position (its corner) */
    public double func_174818_b(BlockPos pos) {
        return pos.func_177954_c(field_70165_t, field_70163_u, field_70161_v);
    }

    /** getDistanceSq to a point */
    public double func_70092_e(double x, double y, double z) {
        double dx = field_70165_t - x, dy = field_70163_u - y, dz = field_70161_v - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** getDistanceSqToEntity */
    public double func_70068_e(Entity other) {
        return func_70092_e(other.field_70165_t, other.field_70163_u, other.field_70161_v);
    }

    /** getDistance to another entity */
    public float func_70032_d(Entity other) {
        return (float) Math.sqrt(func_70092_e(other.field_70165_t, other.field_70163_u, other.field_70161_v));
    }

    /** getLookVec */
    public Vec3d func_70040_Z() {
        return func_70676_i(1.0F);
    }

    /** getLook: the unit vector of the yaw and pitch (yaw 0 looks south, +z; pitch 90 looks down) */
    public Vec3d func_70676_i(float partialTicks) {
        double yaw = Math.toRadians(field_70177_z);
        double pitch = Math.toRadians(field_70125_A);
        double horizontal = Math.cos(pitch);
        return new Vec3d(-Math.sin(yaw) * horizontal, -Math.sin(pitch), Math.cos(yaw) * horizontal);
    }

    // ---- flags ----

    /** getFlag */
    protected boolean func_70083_f(int flag) {
        return (flags & (1 << flag)) != 0;
    }

    /** setFlag: 0 burning, 1 sneaking, 3 sprinting, 5 invisible, 7 elytra flying */
    protected void func_70052_a(int flag, boolean set) {
        if (set) flags |= (byte) (1 << flag);
        else flags &= (byte) ~(1 << flag);
    }

    /** isSneaking */
    public boolean func_70093_af() {
        return func_70083_f(1);
    }

    /** setSneaking */
    public void func_70095_a(boolean sneaking) {
        func_70052_a(1, sneaking);
    }

    /** isSprinting */
    public boolean func_70051_ag() {
        return func_70083_f(3);
    }

    /** setSprinting */
    public void func_70031_b(boolean sprinting) {
        func_70052_a(3, sprinting);
    }

    // ---- fire ----

    /** setFire: seconds of burning, never shortening a longer fire */
    public void func_70015_d(int seconds) {
        int ticks = seconds * 20;
        if (fire < ticks) fire = ticks;
    }

    /** isBurning */
    public boolean func_70027_ad() {
        return fire > 0 && !field_70178_ae;
    }

    /** extinguish */
    public void func_70066_B() {
        fire = 0;
    }

    /** isImmuneToFire */
    public boolean func_70045_F() {
        return field_70178_ae;
    }

    // ---- life ----

    /** setDead */
    public void func_70106_y() {
        this.field_70128_L = true;
    }

    /** isEntityAlive */
    public boolean func_70089_S() {
        return !field_70128_L;
    }

    /** canBeCollidedWith: whether a ray may hit it */
    public boolean func_70067_L() {
        return false;
    }

    /** attackEntityFrom: a plain entity takes no damage */
    public boolean func_70097_a(DamageSource source, float amount) {
        return false;
    }

    /** onUpdate: one tick; counts age, lets the fire burn down (no burn damage in the stand-in) and touches the blocks it stands in */
    public void func_70071_h_() {
        this.field_70169_q = field_70165_t;
        this.field_70167_r = field_70163_u;
        this.field_70166_s = field_70161_v;
        field_70173_aa++;
        if (fire > 0) {
            fire = field_70178_ae ? Math.max(0, fire - 4) : fire - 1;
        }
        func_145775_I();
    }

    /** doBlockCollisions: each block the bounding box is inside of is told (onEntityCollidedWithBlock) */
    protected void func_145775_I() {
        if (field_70170_p == null) return;
        AxisAlignedBB box = boundingBox;
        for (int x = (int) Math.floor(box.field_72340_a + 0.001D); x <= (int) Math.floor(box.field_72336_d - 0.001D); x++) {
            for (int y = (int) Math.floor(box.field_72338_b + 0.001D); y <= (int) Math.floor(box.field_72337_e - 0.001D); y++) {
                for (int z = (int) Math.floor(box.field_72339_c + 0.001D); z <= (int) Math.floor(box.field_72334_f - 0.001D); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    IBlockState state = field_70170_p.func_180495_p(pos);
                    state.func_177230_c().func_180634_a(field_70170_p, pos, state, this);
                }
            }
        }
    }

    // ---- names and data ----

    /** getName */
    public String func_70005_c_() {
        return func_145818_k_() ? customName : getClass().getSimpleName();
    }

    /** setCustomNameTag */
    public void func_96094_a(String name) {
        this.customName = name;
    }

    /** hasCustomName */
    public boolean func_145818_k_() {
        return !customName.isEmpty();
    }

    /** Forge: the entity's persistent extra NBT. */
    public NBTTagCompound getEntityData() {
        if (customEntityData == null) customEntityData = new NBTTagCompound();
        return customEntityData;
    }

    /** getArmorInventoryList: none for a plain entity */
    public Iterable<ItemStack> func_184193_aE() {
        return java.util.Collections.emptyList();
    }

    // ---- drops ----

    /** entityDropItem: spawns the stack as an item entity offsetY above the feet */
    public EntityItem func_70099_a(ItemStack stack, float offsetY) {
        if (stack.func_190926_b()) return null;
        EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u + offsetY, field_70161_v, stack);
        if (field_70170_p != null) field_70170_p.func_72838_d(item);
        return item;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + func_70005_c_() + "'/" + entityId + ", x=" + field_70165_t
                + ", y=" + field_70163_u + ", z=" + field_70161_v + "]";
    }
}
