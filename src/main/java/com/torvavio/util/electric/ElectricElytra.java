/*
 * Builds and inspects item stacks marked electric by a boolean NBT tag, with an energy charge
 * stored as a double in the same NBT compound. Every write goes through setCharge, which clamps
 * the value to 0..MAX_CHARGE. The createStack variants set the marker, the charge and a translated
 * display name; the handlers then use isElectric and getCharge to read the stack back.
 */
package com.torvavio.util.electric;

import ic2.core.util.StackUtil;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.translation.I18n;

public final class ElectricElytra {

    public static final String TAG_ELECTRIC = "ic2aElectric";
    public static final String TAG_CHARGE = "ic2aCharge";

    /**
     * This is the ceiling setCharge enforces, and createFullStack uses it as the starting charge.
     */
    public static final double MAX_CHARGE = 1_000_000;
    public static final double TRANSFER_LIMIT = 512;
    public static final int TIER = 3;

    public static final double EU_PER_TICK = 20;
    public static final double BOOST_EU_PER_TICK = 40;
    public static final double BOOST_ACCEL = 0.08;
    public static final double BOOST_MAX_SPEED = 2.5;

    private ElectricElytra() {
    }

    public static ItemStack createStack() {
        return createStack(0);
    }

    public static ItemStack createStack(double charge) {
        ItemStack stack = new ItemStack(Items.field_185160_cR);
        // The marker is written before setCharge so that isElectric recognises the stack; both
        // values live in the same compound.
        StackUtil.getOrCreateNbtData(stack).func_74757_a(TAG_ELECTRIC, true);
        setCharge(stack, charge);
        stack.func_151001_c(I18n.func_74838_a("torvavio.item.electric_elytra.name"));
        return stack;
    }

    public static ItemStack createFullStack() {
        return createStack(MAX_CHARGE);
    }

    public static boolean isElectric(ItemStack stack) {
        return !stack.func_190926_b()
            && stack.func_77973_b() == Items.field_185160_cR
            && stack.func_77942_o()
            && stack.func_77978_p().func_74767_n(TAG_ELECTRIC);
    }

    public static double getCharge(ItemStack stack) {
        // A stack with no NBT reports 0 instead of reading from a missing compound.
        return stack.func_77942_o() ? stack.func_77978_p().func_74769_h(TAG_CHARGE) : 0;
    }

    public static void setCharge(ItemStack stack, double charge) {
        // This clamps -5 to 0 and 1,200,000 to 1,000,000, so a caller that subtracts a cost can
        // never store a negative charge.
        double corrected = Math.max(0, Math.min(MAX_CHARGE, charge));
        StackUtil.getOrCreateNbtData(stack).func_74780_a(TAG_CHARGE, corrected);
    }

    public static String getToolTip(ItemStack stack) {
        // A charge of 12345.6 prints as "12,346 / 1,000,000 EU", with digit grouping taken from
        // the default locale.
        return String.format("%,.0f / %,.0f EU", getCharge(stack), MAX_CHARGE);
    }

}
