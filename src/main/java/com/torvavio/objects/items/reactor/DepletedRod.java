/*
 * Defines a depleted reactor rod that stays inert in a reactor: it takes no pulses, stores no
 * heat, passes heat through unchanged and reports no damage or durability bar. While it is in an
 * inventory, its tick applies IC2 radiation to any living holder without a complete hazmat suit. A
 * static player tick handler calls func_70015_d(2) once per tick for players carrying any IHot
 * item. A static tooltip handler adds hot and radioactive lines to matching stacks, and checks for
 * them first because this item's own tooltip method adds the same lines.
 */
package com.torvavio.objects.items.reactor;

import com.torvavio.init.TorvaVioCreativeTabs;
import com.torvavio.init.ItemInit;
import com.torvavio.interfaces.IHot;

import ic2.api.reactor.IReactor;
import ic2.core.IC2Potion;
import ic2.core.item.armor.ItemArmorHazmat;
import ic2.core.item.reactor.AbstractDamageableReactorComponent;
import ic2.core.item.type.IRadioactiveItemType;

import java.util.List;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class DepletedRod
    extends AbstractDamageableReactorComponent implements IRadioactiveItemType, IHot {
  /**
   * Multiplied by 20 when applied, so 100 becomes 2000 ticks, about 100 seconds at 20 ticks per
   * second. The amplifier 90 is passed as is.
   */
  private final int radiationDuration = 100;
  private final int radiationAmplifier = 90;

  public DepletedRod(String name) {
    // IC2's damageable base gets a null name and max use 0; the overrides below keep the rod from
    // showing a bar or reporting damage.
    super(null, 0);
    func_77655_b(name);
    setRegistryName(name);
    func_77637_a(TorvaVioCreativeTabs.tab);
    func_77656_e(0);
    ItemInit.ITEMS.add(this);
  }

  @Override
  public boolean acceptUraniumPulse(
      ItemStack stack,
      IReactor reactor,
      ItemStack pulsingStack,
      int youX,
      int youY,
      int pulseX,
      int pulseY,
      boolean heatrun) {
    return false;
  }

  @Override
  public boolean canStoreHeat(ItemStack stack, IReactor reactor, int x, int y) {
    return false;
  }

  @Override
  public int alterHeat(ItemStack stack, IReactor reactor, int x, int y, int heat) {
    // All heat offered to the rod is returned, so it absorbs none.
    return heat;
  }

  @Override
  public boolean showDurabilityBar(ItemStack stack) {
    return false;
  }

  @Override
  public boolean isDamaged(ItemStack stack) {
    return false;
  }

  @Override
  public boolean func_77645_m() {
    return false;
  }

  @Override
  public int getMaxDamage(ItemStack stack) {
    return 0;
  }

  @Override
  public double getDurabilityForDisplay(ItemStack stack) {
    return 1.0 - super.getDurabilityForDisplay(stack);
  }

  public int getRadiationDuration() {
    return radiationDuration;
  }

  public int getRadiationAmplifier() {
    return radiationAmplifier;
  }

  @Override
  public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean isCurrentItem) {
    // Effects apply only when func_72995_K is false, and only living entities can take the potion.
    if (world.field_72995_K) return;
    if (!(entity instanceof EntityLivingBase)) return;

    EntityLivingBase living = (EntityLivingBase) entity;
    // Holders with IC2's complete hazmat set are spared; anyone else has radiation reapplied on
    // every inventory tick while holding the rod.
    if (!ItemArmorHazmat.hasCompleteHazmat(living))
      IC2Potion.radiation.applyTo(living, radiationDuration * 20, radiationAmplifier);
  }

  @SubscribeEvent
  public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
    // Filtering to END makes the handler run once per tick instead of for both phases.
    if (e.phase != TickEvent.Phase.END) return;

    EntityPlayer player = e.player;
    if (player == null) return;
    if (player.field_70170_p.field_72995_K) return;
    // Players for which func_184812_l_ or func_175149_v is true are skipped.
    if (player.func_184812_l_() || player.func_175149_v()) return;

    // Only field_70462_a stacks are scanned, and the first IHot stack triggers the call and
    // returns, so five hot items act the same as one.
    for (ItemStack s : player.field_71071_by.field_70462_a)
      if (!s.func_190926_b() && s.func_77973_b() instanceof IHot) {
        player.func_70015_d(2);
        return;
      }
  }

  @SubscribeEvent
  @SideOnly(Side.CLIENT)
  public static void onItemTooltip(ItemTooltipEvent event) {
    ItemStack stack = event.getItemStack();
    if (stack.func_190926_b()) return;

    if (stack.func_77973_b() instanceof IHot) {
      String line = TextFormatting.GOLD + I18n.func_135052_a("tooltip.torvavio.hot");
      // The contains check leaves a single copy when the item's own tooltip method already added
      // this line, as DepletedRod's does.
      if (!event.getToolTip().contains(line)) event.getToolTip().add(line);
    }

    if (stack.func_77973_b() instanceof IRadioactiveItemType) {
      String line =
          TextFormatting.DARK_GREEN + I18n.func_135052_a("tooltip.torvavio.radioactive");
      if (!event.getToolTip().contains(line)) event.getToolTip().add(line);
    }
  }

  @Override
  @SideOnly(Side.CLIENT)
  public void func_77624_a(
      ItemStack stack, World world, List<String> tooltip, ITooltipFlag advanced) {
    // The type checks run on func_77973_b of the stack; for this class both are true, so both
    // lines are always added.
    if (stack.func_77973_b() instanceof IHot)
      tooltip.add(
          TextFormatting.GOLD + I18n.func_135052_a("tooltip.torvavio.hot"));
    if (stack.func_77973_b() instanceof IRadioactiveItemType)
      tooltip.add(
          TextFormatting.DARK_GREEN
              + I18n.func_135052_a("tooltip.torvavio.radioactive"));
  }
}
