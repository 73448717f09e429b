/*
 * Registers every tile entity class of the mod with Forge, binding each class to a fixed registry
 * name under the shared "torvavio" namespace. The single static method does all the work in
 * one pass and keeps no state. It has to run before any world holding these blocks is loaded,
 * because the game uses these names to rebuild each tile entity from its saved data. The order of
 * the calls carries no meaning, but each name must be unique and must stay unchanged once worlds
 * exist, or saved tiles can no longer be matched to a class.
 */
package com.torvavio.init;

import com.torvavio.tilentity.TileEntityAdvancedAssembler;
import com.torvavio.tilentity.TileEntityAdvancedCentrifuge;
import com.torvavio.tilentity.TileEntityAlloyMelter;
import com.torvavio.tilentity.TileEntityBarrel;
import com.torvavio.tilentity.TileEntityBreederReactor;
import com.torvavio.tilentity.TileEntityCable;
import com.torvavio.tilentity.TileEntityChemistryStation;
import com.torvavio.tilentity.TileEntityCustomRTGen;
import com.torvavio.tilentity.TileEntityDeuteriumMaker;
import com.torvavio.tilentity.TileEntityDeuteriumMaker3X3;
import com.torvavio.tilentity.TileEntityDeuteriumTowerHatch;
import com.torvavio.tilentity.TileEntityDigitalMiner;
import com.torvavio.tilentity.TileEntityDisassembler;
import com.torvavio.tilentity.TileEntityElectricHeatGenerator;
import com.torvavio.tilentity.TileEntityElectricSpawner;
import com.torvavio.tilentity.TileEntityElectrolyzer;
import com.torvavio.tilentity.TileEntityLeachingVat;
import com.torvavio.tilentity.TileEntityMolecularAssembler;
import com.torvavio.tilentity.TileEntityNeutronIrradiator;
import com.torvavio.tilentity.TileEntityPECable;
import com.torvavio.tilentity.TileEntityPlasmaHeater;
import com.torvavio.tilentity.TileEntityPlasmaHeaterHatch;
import com.torvavio.tilentity.TileEntityRadiationAbsorber;
import com.torvavio.tilentity.TileEntityUniversalEnergyChannel;
import com.torvavio.tilentity.TileEntityUniversalFluidChannel;
import com.torvavio.tilentity.TileEntityUniversalPlasmaAcceptor;
import com.torvavio.tilentity.boiler_pe.TileEntityBoilerHatch;
import com.torvavio.tilentity.chargerpads.TileEntityChargepadAuraton;
import com.torvavio.tilentity.chargerpads.TileEntityChargepadPhoton;
import com.torvavio.tilentity.chargerpads.TileEntityChargepadPlasmatron;
import com.torvavio.tilentity.chargerpads.TileEntityChargepadQuantum;
import com.torvavio.tilentity.energystorage.TileEntityAuratonMFE;
import com.torvavio.tilentity.energystorage.TileEntityMFSUTWO;
import com.torvavio.tilentity.energystorage.TileEntityPhotonMFE;
import com.torvavio.tilentity.energystorage.TileEntityPlasmatronMFE;
import com.torvavio.tilentity.energystorage.TileEntityQuantumMFE;
import com.torvavio.tilentity.energystorage.TileEntityTestMfe;
import com.torvavio.tilentity.forge_pe.TileEntityPlasmaForgeHatch;
import com.torvavio.tilentity.fusion_reactor.TileEntityFusionReactorHatch;
import com.torvavio.tilentity.meteorite_miner.TileEntityMeteoriteMinerControl;
import com.torvavio.tilentity.solarpanels.TileEntityBetterSolarPanel;
import com.torvavio.tilentity.solarpanels.TileEntityHybridSolarPanel;
import com.torvavio.tilentity.solarpanels.TileEntityPhotoniumSolarPanel;
import com.torvavio.tilentity.solarpanels.TileEntityQuantumSolarPanel;
import com.torvavio.tilentity.solarpanels.TileEntityUltimateSolarPanel;
import com.torvavio.tilentity.sphere.TileEntitySphereCore;
import com.torvavio.tilentity.sphere.TileEntityStabilizer;
import com.torvavio.tilentity.steam_turbine.TileEntitySteamTurbineHatch;
import com.torvavio.tilentity.tank.TileEntityBronzeBarrel;
import com.torvavio.tilentity.tank.TileEntityIronBarrel;
import com.torvavio.tilentity.tank.TileEntitySteelBarrel;
import com.torvavio.tilentity.transformers.TileEntityTransformerCV;
import com.torvavio.tilentity.transformers.TileEntityTransformerIV;
import com.torvavio.tilentity.transformers.TileEntityTransformerOV;
import com.torvavio.tilentity.transformers.TileEntityTransformerUV;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.GameRegistry;

/**
 * Static-only holder; nothing here needs an instance or any field.
 */
public class TilesInit {
	/**
	 * Each call pairs one class with one name, and that name string is what gets written into
	 * saved chunks as the tile's id. Renaming an entry after worlds exist makes the game skip the
	 * stored tile data of every block already placed. A new tile needs its own call here with a
	 * fresh, lowercase, underscore-separated name in the same namespace.
	 */
	public static void init() {

		// The five solar panel tiers come first, each with a distinct class and a distinct stored
		// name.
		GameRegistry.registerTileEntity(TileEntityBetterSolarPanel.class,
				new ResourceLocation("torvavio", "better_solar_panel"));
		GameRegistry.registerTileEntity(TileEntityHybridSolarPanel.class,
				new ResourceLocation("torvavio", "hybrid_solar_panel"));
		GameRegistry.registerTileEntity(TileEntityUltimateSolarPanel.class,
				new ResourceLocation("torvavio", "ultimate_solar_panel"));
		GameRegistry.registerTileEntity(TileEntityQuantumSolarPanel.class,
				new ResourceLocation("torvavio", "quantum_solar_panel"));
		GameRegistry.registerTileEntity(TileEntityPhotoniumSolarPanel.class,
				new ResourceLocation("torvavio", "photonium_solar_panel"));
		GameRegistry.registerTileEntity(TileEntityMolecularAssembler.class,
				new ResourceLocation("torvavio", "molecular_assembler"));
		// The stored id is "breeding_reactor" although the class is TileEntityBreederReactor;
		// names need not mirror class names, and this exact string is what saved worlds contain.
		GameRegistry.registerTileEntity(TileEntityBreederReactor.class,
				new ResourceLocation("torvavio", "breeding_reactor"));
		GameRegistry.registerTileEntity(TileEntityAdvancedAssembler.class,
				new ResourceLocation("torvavio", "advanced_assembler"));
		GameRegistry.registerTileEntity(TileEntityChemistryStation.class,
				new ResourceLocation("torvavio", "chemistry_station"));
		GameRegistry.registerTileEntity(TileEntityNeutronIrradiator.class,
				new ResourceLocation("torvavio", "neutron_irradiator"));
		GameRegistry.registerTileEntity(TileEntityDigitalMiner.class,
				new ResourceLocation("torvavio", "digital_miner"));
		// Short id "rt_gen" belongs to TileEntityCustomRTGen and has to be kept verbatim for the
		// same reason.
		GameRegistry.registerTileEntity(TileEntityCustomRTGen.class,
				new ResourceLocation("torvavio", "rt_gen"));
		GameRegistry.registerTileEntity(TileEntityRadiationAbsorber.class,
				new ResourceLocation("torvavio", "radiation_absorber"));
		GameRegistry.registerTileEntity(TileEntityAlloyMelter.class,
				new ResourceLocation("torvavio", "alloy_melter"));
		// Same call split over several lines; the layout has no effect on the registration.
		GameRegistry
				.registerTileEntity(TileEntityElectricHeatGenerator.class,
						new ResourceLocation("torvavio", "electric_heater"));
		// Electric spawner, registered on its own like the machines above.
		GameRegistry.registerTileEntity(TileEntityElectricSpawner.class,
				new ResourceLocation("torvavio", "electric_spawner"));
		// The three barrel tiers are separate classes with separate names, so each tier keeps its
		// own saved tile data; adding a tier means adding a class and a name here.
		GameRegistry.registerTileEntity(TileEntityBronzeBarrel.class,
				new ResourceLocation("torvavio", "bronze_barrel"));
		GameRegistry.registerTileEntity(TileEntityIronBarrel.class,
				new ResourceLocation("torvavio", "iron_barrel"));
		GameRegistry.registerTileEntity(TileEntitySteelBarrel.class,
				new ResourceLocation("torvavio", "steel_barrel"));
		GameRegistry.registerTileEntity(TileEntityAdvancedCentrifuge.class,
				new ResourceLocation("torvavio", "advanced_centrifuge"));
		// The stored id is "electrolyzer_new", not "electrolyzer"; blocks saved with this tile
		// expect exactly this string.
		GameRegistry.registerTileEntity(TileEntityElectrolyzer.class,
				new ResourceLocation("torvavio", "electrolyzer_new"));
		// The sphere core and its stabilizer are two distinct tiles, registered back to back.
		GameRegistry.registerTileEntity(TileEntitySphereCore.class,
				new ResourceLocation("torvavio", "sphere_core"));
		GameRegistry.registerTileEntity(TileEntityStabilizer.class,
				new ResourceLocation("torvavio", "sphere_stabilizer"));

		// Fusion Reactor
		GameRegistry.registerTileEntity(TileEntityFusionReactorHatch.class,
				new ResourceLocation("torvavio", "fusion_reactor_hatch"));

		// Boiler
		GameRegistry.registerTileEntity(TileEntityBoilerHatch.class,
				new ResourceLocation("torvavio", "boiler_hatch"));

		// Steam Turbine
		GameRegistry.registerTileEntity(TileEntitySteamTurbineHatch.class,
				new ResourceLocation("torvavio", "steam_turbine"));

		// PE Forge
		GameRegistry.registerTileEntity(TileEntityPlasmaForgeHatch.class,
				new ResourceLocation("torvavio", "pe_forge"));

		// Deuterium Tower
		GameRegistry.registerTileEntity(TileEntityDeuteriumTowerHatch.class,
				new ResourceLocation("torvavio", "deuterium_hatch"));

		// Plasma Heater
		GameRegistry.registerTileEntity(TileEntityPlasmaHeaterHatch.class,
				new ResourceLocation("torvavio", "plasma_heater_hatch"));

		// PE Cable
		GameRegistry.registerTileEntity(TileEntityPECable.class,
				new ResourceLocation("torvavio", "fusion_reactor_pe_cable"));

		/**
		 * Universal Inserters
		 */
		GameRegistry.registerTileEntity(TileEntityUniversalFluidChannel.class,
				new ResourceLocation("torvavio", "universal_fluid_channel"));

		// Universal energy channel, registered like the fluid channel above it under its own name.
		GameRegistry
				.registerTileEntity(TileEntityUniversalEnergyChannel.class,
						new ResourceLocation("torvavio",
								"universal_energy_channel"));

		// Universal plasma acceptor, the third of the channel-style tiles.
		GameRegistry
				.registerTileEntity(TileEntityUniversalPlasmaAcceptor.class,
						new ResourceLocation("torvavio",
								"universal_plasma_acceptor"));

		/**
		 * MFE Tiles
		 */
		GameRegistry.registerTileEntity(TileEntityPlasmatronMFE.class,
				new ResourceLocation("torvavio", "plasmatronmfe"));

		// Each MFE tier has its own class and a name formed from the tier word plus "mfe" with no
		// separator.
		GameRegistry.registerTileEntity(TileEntityAuratonMFE.class,
				new ResourceLocation("torvavio", "auratonmfe"));

		GameRegistry.registerTileEntity(TileEntityQuantumMFE.class,
				new ResourceLocation("torvavio", "quantummfe"));

		GameRegistry.registerTileEntity(TileEntityPhotonMFE.class,
				new ResourceLocation("torvavio", "photonmfe"));

		/**
		 * MFE Chargepads
		 */
		GameRegistry.registerTileEntity(TileEntityChargepadPlasmatron.class,
				new ResourceLocation("torvavio", "plasmatronm_chargepad"));
		// Chargepad ids add "_chargepad" to a tier name; the plasmatron one above is
		// "plasmatronm_chargepad" and, like every id here, must be kept exactly as written.
		GameRegistry.registerTileEntity(TileEntityChargepadAuraton.class,
				new ResourceLocation("torvavio", "auratonmfe_chargepad"));
		GameRegistry.registerTileEntity(TileEntityChargepadQuantum.class,
				new ResourceLocation("torvavio", "quantummfe_chargepad"));
		GameRegistry.registerTileEntity(TileEntityChargepadPhoton.class,
				new ResourceLocation("torvavio", "photonmfe_chargepad"));

		/**
		 * Transformer Tiles
		 */
		GameRegistry.registerTileEntity(TileEntityTransformerIV.class,
				new ResourceLocation("torvavio", "iv_transformer"));

		// Transformer ids are the tier letters followed by "_transformer"; this one is
		// "ov_transformer".
		GameRegistry.registerTileEntity(TileEntityTransformerOV.class,
				new ResourceLocation("torvavio", "ov_transformer"));

		// Same pattern, "cv_transformer".
		GameRegistry.registerTileEntity(TileEntityTransformerCV.class,
				new ResourceLocation("torvavio", "cv_transformer"));

		// Same pattern, "uv_transformer".
		GameRegistry.registerTileEntity(TileEntityTransformerUV.class,
				new ResourceLocation("torvavio", "uv_transformer"));
		
		
		// The plain "cable" id belongs to TileEntityCable, a different class from
		// TileEntityPECable, which uses "fusion_reactor_pe_cable"; the two names must not be
		// swapped.
		GameRegistry.registerTileEntity(TileEntityCable.class, 
				new ResourceLocation("torvavio","cable"));
		
		
		// Control tile of the meteorite miner, registered under "meteorite_miner_control".
		GameRegistry.registerTileEntity(TileEntityMeteoriteMinerControl.class, 
				new ResourceLocation("torvavio","meteorite_miner_control"));
		
		// New entries can be appended after the leaching vat, since order does not matter.
		GameRegistry.registerTileEntity(TileEntityLeachingVat.class, 
				new ResourceLocation("torvavio","leaching_vat"));
		GameRegistry.registerTileEntity(TileEntityDisassembler.class,
				new ResourceLocation("torvavio", "disassembler"));

		// Tiles no earlier copy registered, under the ids TesRegistry gives them.
		GameRegistry.registerTileEntity(TileEntityPlasmaHeater.class,
				new ResourceLocation("torvavio", "plasma_heater"));
		GameRegistry.registerTileEntity(TileEntityDeuteriumMaker.class,
				new ResourceLocation("torvavio", "deuterium_maker"));
		GameRegistry.registerTileEntity(TileEntityDeuteriumMaker3X3.class,
				new ResourceLocation("torvavio", "deuterium_maker_3x3"));
		GameRegistry.registerTileEntity(TileEntityBarrel.class,
				new ResourceLocation("torvavio", "barrel"));
		GameRegistry.registerTileEntity(TileEntityMFSUTWO.class,
				new ResourceLocation("torvavio", "mfsu_two"));
		GameRegistry.registerTileEntity(TileEntityTestMfe.class,
				new ResourceLocation("torvavio", "testmfe"));
	}
}
