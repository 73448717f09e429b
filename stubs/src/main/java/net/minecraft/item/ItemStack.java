// Stand-in for Minecraft 1.12.2's ItemStack: item, count, damage/metadata and NBT tag, with copy, equality and NBT I/O.
package net.minecraft.item;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.init.Items;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack field_190927_a = new ItemStack((Item) null);

    private final Item item;
    private int stackSize;
    int itemDamage;
    private NBTTagCompound stackTagCompound;
    private boolean isEmpty;

    public ItemStack(Block block) {
        this(block, 1);
    }

    public ItemStack(Block block, int amount) {
        this(block, amount, 0);
    }

    public ItemStack(Block block, int amount, int meta) {
        this(Item.func_150898_a(block), amount, meta);
    }

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int amount) {
        this(item, amount, 0);
    }

    public ItemStack(Item item, int amount, int meta) {
        this.item = item;
        this.stackSize = amount;
        this.itemDamage = Math.max(0, meta);
        updateEmptyState();
    }

    /** Reads a stack written by func_77955_b: "id", "Count", "Damage" and the optional "tag". */
    public ItemStack(NBTTagCompound nbt) {
        ResourceLocation id = new ResourceLocation(nbt.func_74779_i("id"));
        Item found = ForgeRegistries.ITEMS.getValue(id);
        this.item = found == null ? Items.field_190931_a : found;
        this.stackSize = nbt.func_74771_c("Count");
        this.itemDamage = Math.max(0, nbt.func_74765_d("Damage"));
        if (nbt.func_150297_b("tag", 10)) {
            this.stackTagCompound = nbt.func_74775_l("tag").func_74737_b();
        }
        updateEmptyState();
    }

    private void updateEmptyState() {
        this.isEmpty = func_190926_b();
    }

    /** isEmpty */
    public boolean func_190926_b() {
        if (this == field_190927_a) return true;
        if (item == null || item == Items.field_190931_a) return true;
        if (stackSize <= 0) return true;
        return itemDamage < -32768 || itemDamage > 65535;
    }

    /** getItem: AIR for an empty stack */
    public Item func_77973_b() {
        return isEmpty ? Items.field_190931_a : item;
    }

    /** getCount: 0 for an empty stack */
    public int func_190916_E() {
        return isEmpty ? 0 : stackSize;
    }

    /** setCount */
    public void func_190920_e(int size) {
        this.stackSize = size;
        updateEmptyState();
    }

    /** grow */
    public void func_190917_f(int quantity) {
        func_190920_e(stackSize + quantity);
    }

    /** shrink */
    public void func_190918_g(int quantity) {
        func_190917_f(-quantity);
    }

    /** splitStack: takes up to the amount off this stack into a new one */
    public ItemStack func_77979_a(int amount) {
        int i = Math.min(amount, stackSize);
        ItemStack split = func_77946_l();
        split.func_190920_e(i);
        func_190918_g(i);
        return split;
    }

    /** copy: count, damage and a copy of the tag */
    public ItemStack func_77946_l() {
        if (isEmpty) return field_190927_a;
        ItemStack copy = new ItemStack(item, stackSize, itemDamage);
        if (stackTagCompound != null) copy.stackTagCompound = stackTagCompound.func_74737_b();
        return copy;
    }

    /** getItemDamage */
    public int func_77952_i() {
        return func_77973_b().getDamage(this);
    }

    /** getMetadata */
    public int func_77960_j() {
        return func_77973_b().getMetadata(this);
    }

    /** setItemDamage */
    public void func_77964_b(int meta) {
        func_77973_b().setDamage(this, meta);
    }

    /** getMaxDamage */
    public int func_77958_k() {
        return func_77973_b().getMaxDamage(this);
    }

    /** isItemStackDamageable: the item takes damage and the stack is not marked Unbreakable */
    public boolean func_77984_f() {
        if (isEmpty || func_77973_b().getMaxDamage(this) <= 0) return false;
        return stackTagCompound == null || !stackTagCompound.func_74767_n("Unbreakable");
    }

    /** isItemDamaged */
    public boolean func_77951_h() {
        return func_77984_f() && func_77973_b().isDamaged(this);
    }

    /** getMaxStackSize */
    public int func_77976_d() {
        return func_77973_b().getItemStackLimit(this);
    }

    /** isStackable */
    public boolean func_77985_e() {
        return func_77976_d() > 1 && (!func_77984_f() || !func_77951_h());
    }

    /** hasTagCompound */
    public boolean func_77942_o() {
        return !isEmpty && stackTagCompound != null;
    }

    /** getTagCompound: may be null */
    @Nullable
    public NBTTagCompound func_77978_p() {
        return stackTagCompound;
    }

    /** setTagCompound */
    public void func_77982_d(@Nullable NBTTagCompound nbt) {
        this.stackTagCompound = nbt;
    }

    /** isItemEnchanted: an "ench" list with entries */
    public boolean func_77948_v() {
        return stackTagCompound != null && stackTagCompound.func_150295_c("ench", 10).func_74745_c() > 0;
    }

    /** getDisplayName: the custom name from display.Name, else the item's name for this stack */
    public String func_82833_r() {
        NBTTagCompound display = stackTagCompound == null ? null : stackTagCompound.func_74775_l("display");
        if (display != null && display.func_150297_b("Name", 8)) {
            return display.func_74779_i("Name");
        }
        return func_77973_b().func_77653_i(this);
    }

    /** setStackDisplayName: stores display.Name */
    public ItemStack func_151001_c(String displayName) {
        if (stackTagCompound == null) stackTagCompound = new NBTTagCompound();
        if (!stackTagCompound.func_150297_b("display", 10)) {
            stackTagCompound.func_74782_a("display", new NBTTagCompound());
        }
        stackTagCompound.func_74775_l("display").func_74778_a("Name", displayName);
        return this;
    }

    /** writeToNBT: "id", "Count", "Damage" and the tag when there is one */
    public NBTTagCompound func_77955_b(NBTTagCompound nbt) {
        ResourceLocation id = func_77973_b().getRegistryName();
        nbt.func_74778_a("id", id == null ? "minecraft:air" : id.toString());
        nbt.func_74774_a("Count", (byte) stackSize);
        nbt.func_74777_a("Damage", (short) itemDamage);
        if (stackTagCompound != null) nbt.func_74782_a("tag", stackTagCompound.func_74737_b());
        return nbt;
    }

    /** isItemEqual: same item and damage (count and tag ignored) */
    public boolean func_77969_a(ItemStack other) {
        return !other.func_190926_b() && item == other.item && itemDamage == other.itemDamage;
    }

    /** isItemEqualIgnoreDurability: same item, and same damage unless the item is damageable */
    public boolean func_185136_b(ItemStack other) {
        if (!func_77984_f()) return func_77969_a(other);
        return !other.func_190926_b() && item == other.item;
    }

    private boolean isItemStackEqual(ItemStack other) {
        if (stackSize != other.stackSize) return false;
        if (func_77973_b() != other.func_77973_b()) return false;
        if (itemDamage != other.itemDamage) return false;
        return func_77970_a(this, other);
    }

    /** areItemStacksEqual: item, count, damage and tag */
    public static boolean func_77989_b(ItemStack a, ItemStack b) {
        if (a.func_190926_b() && b.func_190926_b()) return true;
        return !a.func_190926_b() && !b.func_190926_b() && a.isItemStackEqual(b);
    }

    /** areItemsEqual: item and damage */
    public static boolean func_179545_c(ItemStack a, ItemStack b) {
        if (a == b) return true;
        return !a.func_190926_b() && !b.func_190926_b() && a.func_77969_a(b);
    }

    /** areItemStackTagsEqual: both without tag, or equal tags */
    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        if (a.func_190926_b() && b.func_190926_b()) return true;
        if (a.func_190926_b() || b.func_190926_b()) return false;
        if (a.stackTagCompound == null) return b.stackTagCompound == null;
        return a.stackTagCompound.equals(b.stackTagCompound);
    }

    @Override
    public String toString() {
        return stackSize + "x" + func_77973_b().func_77658_a() + "@" + itemDamage;
    }
}
