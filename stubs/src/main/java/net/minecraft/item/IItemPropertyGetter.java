// Stand-in for Minecraft 1.12.2's IItemPropertyGetter: a model property of a stack (e.g. "electric" on the elytra).
package net.minecraft.item;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public interface IItemPropertyGetter {
    /** apply */
    float func_185085_a(ItemStack stack, @Nullable World world, @Nullable EntityLivingBase entity);
}
