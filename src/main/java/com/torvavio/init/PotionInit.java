/*
 * Creates the mod's radiation-resistance potion effect and its vodka potion type as statics with
 * registry names already set. Each is then registered by its own handler for Forge's matching
 * registry event, since every event fires for one registry type only.
 */
package com.torvavio.init;

import com.torvavio.objects.potions.PotionPerepelka;
import com.torvavio.objects.potions.RadiationResistance;

import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionType;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "torvavio")
public final class PotionInit {
    /**
     * The translation key and registry name are chained onto the constructor so the final field is
     * complete in a single expression.
     */
    public static final Potion RADIATION_RESISTANCE =
            new RadiationResistance()
                    .func_76390_b("potion.torvavio.radiation_resistance")
                    .setRegistryName("torvavio", "radiation_resistance");

    public static final PotionType VODKA_PEREPELKA =
            new PotionPerepelka()
                    .setRegistryName("torvavio", "vodka_perepelka");

    /**
     * Static holder only; never instantiated.
     */
    private PotionInit() {}

    @SubscribeEvent
    public static void onRegisterPotions(RegistryEvent.Register<Potion> event) {
        event.getRegistry().register(RADIATION_RESISTANCE);
    }

    @SubscribeEvent
    public static void onRegisterPotionTypes(RegistryEvent.Register<PotionType> event) {
        // Registering the same PotionType object twice would fail, so it belongs only in this
        // handler.
        event.getRegistry().register(VODKA_PEREPELKA);

    }
}
