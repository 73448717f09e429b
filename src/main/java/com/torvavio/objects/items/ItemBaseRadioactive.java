/*
 * A plain mod item that irradiates whoever carries it. Names, tab and the ItemInit.ITEMS entry
 * come from ItemBase; the radiation is IC2's, applied each inventory tick to a holder without a
 * complete hazmat suit, as DepletedRod does.
 */
package com.torvavio.objects.items;

import ic2.core.IC2Potion;
import ic2.core.item.armor.ItemArmorHazmat;
import ic2.core.item.type.IRadioactiveItemType;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemBaseRadioactive extends ItemBase implements IRadioactiveItemType {

    /**
     * Duration in seconds (applied as ticks × 20) and amplifier of IC2's radiation effect.
     */
    private final int radiationDuration;
    private final int radiationAmplifier;

    public ItemBaseRadioactive(String name, int radiationDuration, int radiationAmplifier) {
        super(name);
        this.radiationDuration = radiationDuration;
        this.radiationAmplifier = radiationAmplifier;
    }

    @Override
    public int getRadiationDuration() {
        return radiationDuration;
    }

    @Override
    public int getRadiationAmplifier() {
        return radiationAmplifier;
    }

    /**
     * Server side only: every tick the stack sits in a living entity's inventory, that entity gets
     * IC2 radiation unless it wears complete hazmat. A duration of 0 makes the item harmless.
     */
    @Override
    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean isCurrentItem) {
        if (world.field_72995_K) return;
        if (radiationDuration <= 0) return;
        if (!(entity instanceof EntityLivingBase)) return;

        EntityLivingBase living = (EntityLivingBase) entity;
        if (!ItemArmorHazmat.hasCompleteHazmat(living))
            IC2Potion.radiation.applyTo(living, radiationDuration * 20, radiationAmplifier);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        super.func_77624_a(stack, world, tooltip, flag);
        // Same string as DepletedRod's tooltip handler adds, which checks for it before adding.
        tooltip.add(TextFormatting.DARK_GREEN + I18n.func_135052_a("tooltip.torvavio.radioactive"));
    }
}
