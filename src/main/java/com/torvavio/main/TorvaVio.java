/*
 * Serves as the mod's entry point, marked with @Mod and depending on IC2. It enables the universal
 * bucket in a static block, before any lifecycle handler runs. Forge then calls the construction,
 * pre-init, init and post-init handlers in that order. Each phase forwards to the side-specific
 * proxy and runs the setup that belongs to that phase: registries and ore generation in pre-init,
 * machine and crafting recipes in init.
 */
package com.torvavio.main;

import com.torvavio.init.BlockInit;
import com.torvavio.init.OreDict;
import com.torvavio.init.TesRegistry;
import com.torvavio.init.TilesInit;
import com.torvavio.objects.items.armor.ItemArmorMolecular;
import com.torvavio.proxy.CommonProxy;
import com.torvavio.recipes.Ic2RecipeRemoval;
import com.torvavio.recipes.Recipes;
import com.torvavio.recipes.alloy_melter.AlloyMelterRecipes;
import com.torvavio.recipes.assembler.AdvancedAssemblerRecipes;
import com.torvavio.recipes.breeding.BreederReactorRecipes;
import com.torvavio.recipes.centrifuge.AdvancedCentrifugeRecipes;
import com.torvavio.recipes.chemistry.ChemistryStationRecipes;
import com.torvavio.recipes.electrolyzer.ElectrolyzerRecipes;
import com.torvavio.recipes.forge_pe.PlasmaForgeRecipes;
import com.torvavio.recipes.molecular.MolecularAssemblerRecipes;
import com.torvavio.recipes.neutron.NeutronIrradiatorRecipes;
import com.torvavio.recipes.plasma_heater.PlasmaHeaterRecipes;
import com.torvavio.recipes.vat.LeachingVatRecipes;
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

@Mod(modid = "torvavio",
        version = "2.2.2",
        name = "IC2 Additions",
        dependencies = "required-after:ic2@[2.8.221-ex112,)",
        acceptedMinecraftVersions = "[1.12.2]")
public class TorvaVio {

    /**
     * Forge fills this field with the loaded mod instance; getInstance returns it.
     */
    @Mod.Instance
    public static TorvaVio instance;

    /**
     * Forge picks ClientProxy on the client and CommonProxy on a dedicated server, so the proxy
     * calls below run side-specific code.
     */
    @SidedProxy(clientSide = "com.torvavio.proxy.ClientProxy",
            serverSide = "com.torvavio.proxy.CommonProxy")
    public static CommonProxy proxy;

    static {
        FluidRegistry.enableUniversalBucket();
    }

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
        // Configuration is loaded first in this phase, so the registry, key, world generation and
        // ore dictionary steps that follow run after it.
        IC2AConfig.init(event);
        RegistryHandler.preInitRegistries(event);
        TorvaVioKeys.register();
        // The value 30 is the generator weight passed to GameRegistry, which sets the order among
        // registered generators.
        GameRegistry.registerWorldGenerator(new WorldOreGen(), 30);
        proxy.preinit(event);
        OreDict.registerOres();
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        proxy.init(event);
        // Dummy tile entities are built before any machine recipe initialisation in this handler.
        TesRegistry.buildDummies();
        BlockInit.registerOres();
        AdvancedAssemblerRecipes.init();
        MolecularAssemblerRecipes.init();
        BreederReactorRecipes.init();
        ChemistryStationRecipes.init();
        ElectrolyzerRecipes.init();
        NeutronIrradiatorRecipes.init();
        Recipes.replaceNanoRecipies();
        PlasmaHeaterRecipes.init();
        com.torvavio.recipes.plasma.PlasmaHeaterRecipes.init();
        PlasmaForgeRecipes.init();
        AlloyMelterRecipes.init();
        AdvancedCentrifugeRecipes.init();
        LeachingVatRecipes.init();
        Recipes.addCraftingRecipes();
        // IC2 centrifuge recipes are removed only after this mod's own advanced centrifuge and
        // crafting recipes are added.
        Ic2RecipeRemoval.removeCentrifugeRecipes();
        Recipes.addMachineRecipe();
        Recipes.addFurnaceRecipe();
        // Registers the class rather than an instance, so only static event handlers on
        // ItemArmorMolecular receive events.
        MinecraftForge.EVENT_BUS.register(ItemArmorMolecular.class);
        MinecraftForge.EVENT_BUS.register(new ElectricElytraHandler());
        // IC2 falls back to this manager for electric operations on items its own managers do not
        // handle.
        ElectricItem.registerBackupManager(new ElectricElytraManager());
    }

    @Mod.EventHandler
    public void postinit(FMLPostInitializationEvent event) {
        proxy.postinit(event);
    }
}
