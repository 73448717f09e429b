/*
 * Builds the radiation resistance potion and the vodka perepelka potion type as constants, and
 * hands each to Forge in the registry event for its kind. The annotation subscribes the static
 * handlers to the event bus, and the private constructor means the class is never instantiated.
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
	 * Sets the translation key and then the registry name in one chain; the cast restores the
	 * field type after the chained setters.
	 */
	public static final Potion RADIATION_RESISTANCE = (Potion) new RadiationResistance()
			.func_76390_b("potion.torvavio.radiation_resistance").setRegistryName("torvavio", "radiation_resistance");

	public static final PotionType VODKA_PEREPELKA = (PotionType) new PotionPerepelka()
			.setRegistryName("torvavio", "vodka_perepelka");

	/**
	 * Forge calls this when the Potion registry opens. The entry is named
	 * torvavio:radiation_resistance.
	 */
	@SubscribeEvent
	public static void onRegisterPotions(final RegistryEvent.Register<Potion> event) {
		event.getRegistry().register(PotionInit.RADIATION_RESISTANCE);
	}

	@SubscribeEvent
	public static void onRegisterPotionTypes(final RegistryEvent.Register<PotionType> event) {
		// Registered under torvavio:vodka_perepelka when the PotionType registry opens.
		event.getRegistry().register(PotionInit.VODKA_PEREPELKA);
	}

	private PotionInit() {
	}

}
