/*
 * Swaps the texture that LayerElytra reads from its static field while a player wearing the
 * electric stack is rendered, then puts it back. The static block finds the field by reflection,
 * takes its base and offset from Unsafe, and saves the value it holds. The Pre handler writes the
 * electric texture, and the Post handler writes the saved value back on every render, so each
 * player render starts from the original.
 */
package com.torvavio.util.electric;

import java.lang.reflect.Field;

import net.minecraft.client.renderer.entity.layers.LayerElytra;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.ReflectionHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import sun.misc.Unsafe;

@SideOnly(Side.CLIENT)
public class ElectricElytraWornRenderHandler {

    private static final ResourceLocation ELECTRIC_TEXTURE = new ResourceLocation("torvavio", "textures/armor/electric_elytra.png");

    /**
     * This must be initialised before the static block that uses it, because static initialisers
     * run in textual order.
     */
    private static final Unsafe UNSAFE = findUnsafe();
    private static final Object FIELD_BASE;
    private static final long FIELD_OFFSET;
    private static final ResourceLocation VANILLA_TEXTURE;

    static {
        Field field = ReflectionHelper.findField(LayerElytra.class, "TEXTURE_ELYTRA", "field_188355_a");
        FIELD_BASE = UNSAFE.staticFieldBase(field);
        FIELD_OFFSET = UNSAFE.staticFieldOffset(field);
        // The value is read once at class load, before either handler runs, so it holds whatever
        // the field held then.
        VANILLA_TEXTURE = (ResourceLocation) UNSAFE.getObject(FIELD_BASE, FIELD_OFFSET);
    }

    private static Unsafe findUnsafe() {
        try {
            // Any reflection failure is rethrown unchecked, which makes class initialisation fail.
            Field f = Unsafe.class.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            return (Unsafe) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @SubscribeEvent
    public void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        EntityPlayer player = event.getEntityPlayer();
        ItemStack chestStack = player.func_184582_a(EntityEquipmentSlot.CHEST);
        if (ElectricElytra.isElectric(chestStack)) {
            setTexture(ELECTRIC_TEXTURE);
        }
    }

    @SubscribeEvent
    public void onRenderPlayerPost(RenderPlayerEvent.Post event) {
        // The restore runs for every player, so Post needs no record of what Pre did.
        setTexture(VANILLA_TEXTURE);
    }

    private static void setTexture(ResourceLocation location) {
        // The value is written straight into the field's slot via the stored base and offset.
        UNSAFE.putObject(FIELD_BASE, FIELD_OFFSET, location);
    }

}
