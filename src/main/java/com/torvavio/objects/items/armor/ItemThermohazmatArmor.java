/*
 * Defines a four-piece armor set whose pieces all share one armor material and add themselves to
 * ItemInit.ITEMS when built. The static handlers, found through the class's event bus
 * subscription, each start with hasFullSet on the affected entity, and act only when four counted
 * stacks are this armor. On each living update, a full-set wearer has func_70066_B called whenever
 * func_70027_ad is true. On each attack, the event is cancelled for sources where func_76347_k is
 * true or that are one of the two listed DamageSource constants. As an IC2 hazmat-like item, each
 * piece adds protection but never fully protects on its own.
 */
package com.torvavio.objects.items.armor;

import com.torvavio.init.TorvaVioCreativeTabs;
import com.torvavio.init.ItemInit;

import ic2.api.item.IHazmatLike;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.util.EnumHelper;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@Mod.EventBusSubscriber(modid = "torvavio")
public class ItemThermohazmatArmor extends ItemArmor implements IHazmatLike {
  /**
   * Forge's addArmorMaterial gets durability factor 5, slot-indexed reduction amounts {1, 2, 3,
   * 1}, enchantability 12 and toughness 0.
   */
  public static final ItemArmor.ArmorMaterial THERMO_HAZMAT =
      EnumHelper.addArmorMaterial(
          "THERMO_HAZMAT",
          "torvavio:thermo_hazmat",
          5,
          new int[] {1, 2, 3, 1},
          12,
          SoundEvents.field_187725_r,
          0.0F);

  /**
   * The registry name must be set here, because registerModels and func_77658_a both read
   * getRegistryName and would fail on null.
   */
  public ItemThermohazmatArmor(String name, EntityEquipmentSlot equipSlot) {
    super(THERMO_HAZMAT, 0, equipSlot);
    setRegistryName(name);
    func_77655_b(name);
    func_77637_a(TorvaVioCreativeTabs.tab);

    ItemInit.ITEMS.add(this);
  }

  @SideOnly(Side.CLIENT)
  public void registerModels() {
    ModelLoader.setCustomModelResourceLocation(
        this, 0, new ModelResourceLocation(getRegistryName(), "inventory"));
  }

  @Override
  public String getArmorTexture(ItemStack stack, Entity entity, EntityEquipmentSlot slot, String type) {
    // Leggings use layer 2 and every other slot uses layer 1, so LEGS gives
    // "torvavio:textures/armor/thermo_hazmat_2.png".
    return "torvavio:textures/armor/thermo_hazmat_"
        + (slot == EntityEquipmentSlot.LEGS ? "2" : "1")
        + ".png";
  }

  @Override
  public String func_77658_a() {
    // Both stack-aware overrides below return this same key, so the stack never changes the name.
    return "item.torvavio." + getRegistryName().func_110623_a();
  }

  @Override
  public String func_77667_c(ItemStack stack) {
    return func_77658_a();
  }

  @Override
  public String func_77657_g(ItemStack stack) {
    return func_77658_a();
  }

  @Override
  @SideOnly(Side.CLIENT)
  public void func_77624_a(
      ItemStack stack, @Nullable World worldIn, List<String> tooltip, ITooltipFlag flagIn) {
    tooltip.add(
        TextFormatting.GOLD
            + I18n.func_135052_a("tooltip.torvavio.thermohazmat_set", new Object[0]));
    tooltip.add(
        "  "
            + TextFormatting.GREEN
            + I18n.func_135052_a(
                "tooltip.torvavio.radiation_protection", new Object[0]));
    tooltip.add(
        "  "
            + TextFormatting.RED
            + I18n.func_135052_a(
                "tooltip.torvavio.fire_prox.protects_fire", new Object[0]));
  }

  /**
   * A null entity counts as no set. Only non-empty stacks holding this class are counted, and
   * exactly four are needed, so three pieces plus one other item gives false.
   */
  public static boolean hasFullSet(EntityLivingBase e) {
    if (e == null) return false;

    int count = 0;
    for (ItemStack s : e.func_184193_aE())
      if (!s.func_190926_b() && s.func_77973_b() instanceof ItemThermohazmatArmor) count++;
    return count == 4;
  }

  @SubscribeEvent
  public static void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
    if (hasFullSet(event.getEntityLiving()))
      if (event.getEntityLiving().func_70027_ad()) event.getEntityLiving().func_70066_B();
  }

  @SubscribeEvent
  public static void onLivingAttack(LivingAttackEvent event) {
    if (!hasFullSet(event.getEntityLiving())) return;

    DamageSource src = event.getSource();
    // Cancelling the attack event stops it before it is applied to the wearer.
    if (src.func_76347_k() || src == DamageSource.field_190095_e || src == DamageSource.field_76371_c)
      event.setCanceled(true);
  }

  /**
   * Each piece counts toward hazmat protection.
   */
  @Override
  public boolean addsProtection(EntityLivingBase entity, EntityEquipmentSlot slot, ItemStack stack) {
    return true;
  }

  /**
   * No single piece claims full protection by itself.
   */
  @Override
  public boolean fullyProtects(EntityLivingBase entity, EntityEquipmentSlot slot, ItemStack stack) {
    return false;
  }
}
