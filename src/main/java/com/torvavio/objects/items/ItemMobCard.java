/*
 * A card that records one mob type. EventHandlerMobCapture drops one, made by create, when a
 * player kills a mob while holding an ItemMobExtractor; TileEntityElectricSpawner reads the mob
 * type back with getMobType and spawns that entity.
 */
package com.torvavio.objects.items;

import com.torvavio.init.ItemInit;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemMobCard extends ItemBase {

    /** NBT key holding the entity id, e.g. "minecraft:zombie". */
    public static final String NBT_MOB = "mob";

    /** NBT type id of a string tag. */
    private static final int TAG_STRING = 8;

    public ItemMobCard(String name) {
        super(name);
    }

    /**
     * A one-item card stack of ItemInit.MOB_CARD holding the given entity id.
     */
    public static ItemStack create(ResourceLocation mobId) {
        ItemStack card = new ItemStack(ItemInit.MOB_CARD);
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a(NBT_MOB, mobId.toString());
        card.func_77982_d(tag);
        return card;
    }

    /**
     * The entity id stored on a mob card, or null for an empty stack, any other item, or a card
     * without an id.
     */
    @Nullable
    public static ResourceLocation getMobType(ItemStack stack) {
        if (stack == null || stack.func_190926_b()) return null;
        if (!(stack.func_77973_b() instanceof ItemMobCard)) return null;
        NBTTagCompound tag = stack.func_77978_p();
        if (tag == null || !tag.func_150297_b(NBT_MOB, TAG_STRING)) return null;
        String id = tag.func_74779_i(NBT_MOB);
        return id.isEmpty() ? null : new ResourceLocation(id);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        ResourceLocation mob = getMobType(stack);
        tooltip.add(mob == null
                ? TextFormatting.GRAY + "Empty"
                : TextFormatting.AQUA + "Mob: " + mob);
    }
}
