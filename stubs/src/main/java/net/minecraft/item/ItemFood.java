// Stand-in for Minecraft 1.12.2's ItemFood: an item that restores hunger and saturation.
package net.minecraft.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class ItemFood extends Item {
    private final int healAmount;
    private final float saturationModifier;

    public ItemFood(int amount, float saturation, boolean isWolfFood) {
        this.healAmount = amount;
        this.saturationModifier = saturation;
    }

    /** onItemUseFinish: a player eating it gains its hunger and saturation; one item is used up */
    public ItemStack func_77654_b(ItemStack stack, World world, EntityLivingBase entity) {
        if (entity instanceof EntityPlayer) {
            ((EntityPlayer) entity).func_71024_bL().func_151686_a(this, stack);
        }
        stack.func_190918_g(1);
        return stack;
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
