// Stand-in for Minecraft 1.12.2's ItemFood: an item that restores hunger and saturation.
package net.minecraft.item;

public class ItemFood extends Item {
    private final int healAmount;
    private final float saturationModifier;

    public ItemFood(int amount, float saturation, boolean isWolfFood) {
        this.healAmount = amount;
        this.saturationModifier = saturation;
    }

    /** getHealAmount */
    public int func_150905_g(ItemStack stack) {
        return healAmount;
    }

    /** getSaturationModifier */
    public float func_150906_h(ItemStack stack) {
        return saturationModifier;
    }
}
