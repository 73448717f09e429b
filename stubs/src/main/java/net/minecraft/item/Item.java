// Stand-in for Minecraft 1.12.2's Item (with Forge's additions): the item's settings and the hooks with their defaults.
package net.minecraft.item;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Item extends IForgeRegistryEntry.Impl<Item> {
    /** BLOCK_TO_ITEM: filled as ItemBlocks are made */
    static final Map<Block, Item> BLOCK_TO_ITEM = new HashMap<Block, Item>();

    /** ATTACK_DAMAGE_MODIFIER: the id of a weapon's attack damage modifier */
    protected static final UUID field_111210_e = UUID.nameUUIDFromBytes("item.attack_damage".getBytes(StandardCharsets.UTF_8));

    private final Map<ResourceLocation, IItemPropertyGetter> properties = new HashMap<ResourceLocation, IItemPropertyGetter>();
    private CreativeTabs tabToDisplayOn;
    protected int field_77777_bU = 64;  // maxStackSize
    private int maxDamage;
    protected boolean field_77787_bX;   // hasSubtypes
    private String unlocalizedName;
    protected boolean canRepair = true;

    /** getItemFromBlock: the block's item, AIR when it has none */
    public static Item func_150898_a(Block block) {
        Item air = Items.field_190931_a; // loading Items gives the vanilla blocks their items first
        Item item = BLOCK_TO_ITEM.get(block);
        return item == null ? air : item;
    }

    // ---- settings ----

    /** setMaxStackSize */
    public Item func_77625_d(int maxStackSize) {
        this.field_77777_bU = maxStackSize;
        return this;
    }

    /** getItemStackLimit */
    public int func_77639_j() {
        return getItemStackLimit(ItemStack.field_190927_a);
    }

    /** Forge: getItemStackLimit for a stack */
    public int getItemStackLimit(ItemStack stack) {
        return field_77777_bU;
    }

    /** setHasSubtypes */
    public Item func_77627_a(boolean hasSubtypes) {
        this.field_77787_bX = hasSubtypes;
        return this;
    }

    /** setMaxDamage */
    public Item func_77656_e(int maxDamage) {
        this.maxDamage = maxDamage;
        if (maxDamage > 0) {
            this.func_77627_a(false);
        }
        return this;
    }

    /** getMaxDamage */
    public int func_77612_l() {
        return maxDamage;
    }

    /** isDamageable */
    public boolean func_77645_m() {
        return maxDamage > 0 && (!field_77787_bX || field_77777_bU == 1);
    }

    /** Forge: setNoRepair, the item cannot be repaired by combining */
    public Item setNoRepair() {
        canRepair = false;
        return this;
    }

    /** Forge: isRepairable */
    public boolean isRepairable() {
        return canRepair && func_77645_m();
    }

    /** setUnlocalizedName: read back with the "item." prefix */
    public Item func_77655_b(String name) {
        this.unlocalizedName = name;
        return this;
    }

    /** getUnlocalizedName */
    public String func_77658_a() {
        return "item." + unlocalizedName;
    }

    /** getUnlocalizedName for a stack */
    public String func_77667_c(ItemStack stack) {
        return "item." + unlocalizedName;
    }

    /** getUnlocalizedNameInefficiently */
    public String func_77657_g(ItemStack stack) {
        return func_77667_c(stack);
    }

    /** getItemStackDisplayName: the translated name */
    public String func_77653_i(ItemStack stack) {
        return I18n.func_74838_a(func_77657_g(stack) + ".name").trim();
    }

    /** setCreativeTab */
    public Item func_77637_a(CreativeTabs tab) {
        this.tabToDisplayOn = tab;
        return this;
    }

    /** getCreativeTab */
    @Nullable
    public CreativeTabs func_77640_w() {
        return tabToDisplayOn;
    }

    /** Forge: getCreativeTabs */
    public CreativeTabs[] getCreativeTabs() {
        return new CreativeTabs[] {func_77640_w()};
    }

    /** isInCreativeTab: the item's tab, or the search tab for any item that has a tab */
    protected boolean func_194125_a(CreativeTabs targetTab) {
        for (CreativeTabs tab : getCreativeTabs()) {
            if (tab == targetTab) return true;
        }
        CreativeTabs own = func_77640_w();
        return own != null && targetTab == CreativeTabs.field_78027_g;
    }

    /** addPropertyOverride */
    public final void func_185043_a(ResourceLocation key, IItemPropertyGetter getter) {
        properties.put(key, getter);
    }

    /** getPropertyGetter */
    @Nullable
    public IItemPropertyGetter func_185045_a(ResourceLocation key) {
        return properties.get(key);
    }

    // ---- hooks with their default behaviour ----

    /** getSubItems: the plain stack, when shown on the tab */
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        if (func_194125_a(tab)) {
            items.add(new ItemStack(this));
        }
    }

    /** onItemRightClick: PASS with the held stack */
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        return new ActionResult<ItemStack>(EnumActionResult.PASS, player.func_184586_b(hand));
    }

    /** onUpdate: each tick while in an inventory; nothing by default */
    public void func_77663_a(ItemStack stack, World world, Entity entity, int itemSlot, boolean isSelected) {
    }

    /** addInformation: no tooltip lines by default */
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
    }

    /** getRarity: RARE when enchanted, else COMMON */
    public EnumRarity func_77613_e(ItemStack stack) {
        return stack.func_77948_v() ? EnumRarity.RARE : EnumRarity.COMMON;
    }

    /** isEnchantable: a single damageable item */
    public boolean func_77616_k(ItemStack stack) {
        return func_77639_j() == 1 && func_77645_m();
    }

    /** getDestroySpeed: 1 for every block by default */
    public float func_150893_a(ItemStack stack, IBlockState state) {
        return 1.0F;
    }

    /** onBlockDestroyed: false by default */
    public boolean func_179218_a(ItemStack stack, World world, IBlockState state, BlockPos pos, EntityLivingBase entity) {
        return false;
    }

    /** hitEntity: false by default */
    public boolean func_77644_a(ItemStack stack, EntityLivingBase target, EntityLivingBase attacker) {
        return false;
    }

    /** getIsRepairable: no repair material by default */
    public boolean func_82789_a(ItemStack toRepair, ItemStack repair) {
        return false;
    }

    /**
     * rayTrace: the block the player looks at within 5 blocks, from the eyes along the look vector (liquids
     * counted when asked).
     */
    protected RayTraceResult func_77621_a(World world, EntityPlayer player, boolean useLiquids) {
        Vec3d eyes = player.func_174824_e(1.0F);
        Vec3d end = eyes.func_178787_e(player.func_70040_Z().func_186678_a(5.0D));
        return world.func_147447_a(eyes, end, useLiquids, !useLiquids, false);
    }

    /** getItemEnchantability */
    public int func_77619_b() {
        return 0;
    }

    // ---- Forge hooks ----

    /** Forge: getDamage, the stack's stored damage */
    public int getDamage(ItemStack stack) {
        return stack.itemDamage;
    }

    /** Forge: getMetadata of a stack */
    public int getMetadata(ItemStack stack) {
        return stack.itemDamage;
    }

    /** Forge: setDamage, never below zero */
    public void setDamage(ItemStack stack, int damage) {
        stack.itemDamage = Math.max(0, damage);
    }

    /** Forge: getMaxDamage of a stack */
    public int getMaxDamage(ItemStack stack) {
        return func_77612_l();
    }

    /** Forge: isDamaged */
    public boolean isDamaged(ItemStack stack) {
        return stack.func_77952_i() > 0;
    }

    /** Forge: showDurabilityBar, for a damaged stack */
    public boolean showDurabilityBar(ItemStack stack) {
        return stack.func_77951_h();
    }

    /** Forge: getDurabilityForDisplay, the fraction used */
    public double getDurabilityForDisplay(ItemStack stack) {
        return (double) stack.func_77952_i() / stack.func_77958_k();
    }

    /** Forge: canHarvestBlock, none by default */
    public boolean canHarvestBlock(IBlockState state, ItemStack stack) {
        return false;
    }

    /** Forge: getHarvestLevel, -1 (not a tool of the class) by default */
    public int getHarvestLevel(ItemStack stack, String toolClass, @Nullable EntityPlayer player, @Nullable IBlockState state) {
        return -1;
    }

    /** Forge: getToolClasses, none by default */
    public Set<String> getToolClasses(ItemStack stack) {
        return Collections.emptySet();
    }

    /** Forge: onBlockStartBreak, false (the break goes on) by default */
    public boolean onBlockStartBreak(ItemStack stack, BlockPos pos, EntityPlayer player) {
        return false;
    }

    /** Forge: getAttributeModifiers, none by default */
    public Multimap<String, AttributeModifier> getAttributeModifiers(EntityEquipmentSlot slot, ItemStack stack) {
        return HashMultimap.create();
    }

    /** Forge: initCapabilities, none by default */
    @Nullable
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable NBTTagCompound nbt) {
        return null;
    }

    /** Forge: onUsingTick, nothing by default */
    public void onUsingTick(ItemStack stack, EntityLivingBase player, int count) {
    }

    /** Forge: getArmorTexture, none by default */
    @Nullable
    public String getArmorTexture(ItemStack stack, Entity entity, EntityEquipmentSlot slot, String type) {
        return null;
    }

    @Override
    public String toString() {
        ResourceLocation name = getRegistryName();
        return name != null ? name.toString() : getClass().getSimpleName();
    }
}
