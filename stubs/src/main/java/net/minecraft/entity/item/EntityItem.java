// Stand-in for Minecraft 1.12.2's EntityItem: an item stack lying in the world.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class EntityItem extends Entity {
    private ItemStack item;

    public EntityItem(World world, double x, double y, double z, ItemStack stack) {
        super(world);
        func_70105_a(0.25F, 0.25F);
        // Unlike Minecraft, this stub gives the item no random spin or starting motion.
        func_70107_b(x, y, z);
        this.item = stack;
    }

    public EntityItem(World world) {
        this(world, 0.0D, 0.0D, 0.0D, net.minecraft.item.ItemStack.field_190927_a);
    }

    /** getItem */
    public ItemStack func_92059_d() {
        return item;
    }

    /** setItem */
    public void func_92058_a(ItemStack stack) {
        this.item = stack;
    }
}
