/*
 * Mod entry point that Forge drives through its lifecycle events, with each handler calling the
 * mod's init and proxy classes in a fixed order. Construction registers tile entity ids. Pre-init
 * loads config, registries, key bindings, ore world generation and ore dictionary entries. Init
 * builds recipe tables and subscribes event handlers, and post-init only forwards to the proxy.
 */
package com.torvavio.main;

import com.torvavio.init.BlockInit;
import com.torvavio.init.OreDict;
import com.torvavio.init.TesRegistry;
import com.torvavio.init.TilesInit;
import com.torvavio.objects.items.armor.ItemArmorMolecular;
import com.torvavio.proxy.CommonProxy;
import com.torvavio.recipes.Recipes;
import com.torvavio.recipes.alloy_melter.AlloyMelterRecipes;
import com.torvavio.recipes.assembler.AdvancedAssemblerRecipes;
import com.torvavio.recipes.breeding.BreederReactorRecipes;
import com.torvavio.recipes.chemistry.ChemistryStationRecipes;
import com.torvavio.recipes.forge_pe.PlasmaForgeRecipes;
import com.torvavio.recipes.molecular.MolecularAssemblerRecipes;
import com.torvavio.recipes.neutron.NeutronIrradiatorRecipes;
import com.torvavio.recipes.plasma_heater.PlasmaHeaterRecipes;
import com.torvavio.util.TorvaVioKeys;
import com.torvavio.util.RegistryHandler;
import com.torvavio.util.config.IC2AConfig;
import com.torvavio.util.electric.ElectricElytraHandler;
import com.torvavio.util.electric.ElectricElytraManager;
import com.torvavio.world.gen.WorldOreGen;

import ic2.api.item.ElectricItem;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLConstructionEvent;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;

/**
 * required-after makes Forge load this mod only after IC2 of at least the listed build, so IC2 API
 * calls such as ElectricItem.registerBackupManager are usable during init.
 */
@Mod(modid = "torvavio", name = "IC2 Additions", version = "2.1.1", dependencies = "required-after:ic2@[2.8.221-ex112,)", acceptedMinecraftVersions = "[1.12.2]")

public class TorvaVio {
	
	static {
		// The universal bucket has to be switched on before Forge sets up its registries, so the
		// call sits in a static block that runs on class load, ahead of every event handler.
		FluidRegistry.enableUniversalBucket();
	}
	
	@Mod.Instance
	public static TorvaVio instance;
	
	/**
	 * Forge fills this with ClientProxy on a client and CommonProxy on a dedicated server.
	 */
	@SidedProxy(clientSide = "com.torvavio.proxy.ClientProxy", serverSide = "com.torvavio.proxy.CommonProxy")
	public static CommonProxy proxy;
	
	public static TorvaVio getInstance() {
		return instance;
	}
	
	@Mod.EventHandler
	public void preinit(FMLConstructionEvent event) {
		proxy.construct(event);
		TilesInit.init();
	}
	
	@Mod.EventHandler
	public void preinit(FMLPreInitializationEvent event) {	
        IC2AConfig.init(event);
		RegistryHandler.preInitRegistries(event);
		TorvaVioKeys.register();
		// Forge runs generators in ascending weight, so 30 puts this one after any generator
		// registered with a lower weight.
		GameRegistry.registerWorldGenerator(new WorldOreGen(), 30);
		proxy.preinit(event);
		OreDict.registerOres();
	}
	
	@Mod.EventHandler
	public void init(FMLInitializationEvent event) {
		proxy.init(event);
		TesRegistry.buildDummies();
		BlockInit.registerOres();
		AdvancedAssemblerRecipes.init();
		MolecularAssemblerRecipes.init();
		BreederReactorRecipes.init();
		ChemistryStationRecipes.init();
		NeutronIrradiatorRecipes.init();
		Recipes.replaceNanoRecipies();
		PlasmaHeaterRecipes.init();
		PlasmaForgeRecipes.init();
		AlloyMelterRecipes.init();
		AdvancedAssemblerRecipes.replaceRecipes();
		Recipes.addCraftingRecipes();
		Recipes.addMachineRecipe();
		Recipes.addFurnaceRecipe();
		// Registering the class rather than an instance subscribes only its static event methods.
		// The handler below is an instance, so its instance methods are subscribed.
		MinecraftForge.EVENT_BUS.register(ItemArmorMolecular.class);
		MinecraftForge.EVENT_BUS.register(new ElectricElytraHandler());
		ElectricItem.registerBackupManager(new ElectricElytraManager());
	}
	
	@Mod.EventHandler
	public void postinit(FMLPostInitializationEvent event) {
		proxy.postinit(event);
	}
	
	
}
