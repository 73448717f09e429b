// Stand-in for Minecraft 1.12.2's FoodStats: a player's hunger (0-20) and saturation.
package net.minecraft.util;

import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemStack;

public class FoodStats {
    private int foodLevel = 20;
    private float foodSaturationLevel = 5.0F;

    /** addStats: hunger up to 20, saturation by food * modifier * 2, never above the hunger */
    public void func_75122_a(int foodLevelIn, float foodSaturationModifier) {
        this.foodLevel = Math.min(foodLevelIn + this.foodLevel, 20);
        this.foodSaturationLevel = Math.min(this.foodSaturationLevel + foodLevelIn * foodSaturationModifier * 2.0F,
                this.foodLevel);
    }

    /** addStats of an eaten food item */
    public void func_151686_a(ItemFood food, ItemStack stack) {
        func_75122_a(food.func_150905_g(stack), food.func_150906_h(stack));
    }

    /** getFoodLevel */
    public int func_75116_a() {
        return foodLevel;
    }

    /** setFoodLevel */
    public void func_75114_a(int foodLevelIn) {
        this.foodLevel = foodLevelIn;
    }

    /** getSaturationLevel */
    public float func_75115_e() {
        return foodSaturationLevel;
    }
}
