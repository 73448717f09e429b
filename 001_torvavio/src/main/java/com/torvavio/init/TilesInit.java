/*
 * Registers each tile entity class of the mod with Forge under a fixed id, one GameRegistry call
 * per class. The class keeps no state of its own. Its single static method has to run during mod
 * construction, before any block that makes these tile entities is placed or read back from a
 * save. The id strings are what saved worlds store to rebuild a tile entity, so this list is bound
 * to existing saves rather than to the class names.
 */
package com.torvavio.init;

import com.torvavio.tilentity.TileEntityAdvancedAssembler;
import com.torvavio.tilentity.TileEntityAlloyMelter;
import com.torvavio.tilentity.TileEntityBreederReactor;
import com.torvavio.tilentity.TileEntityCable;
import com.torvavio.tilentity.TileEntityChemistryStation;
import com.torvavio.tilentity.TileEntityCustomRTGen;
import com.torvavio.tilentity.TileEntityDeuteriumTowerHatch;
import com.torvavio.tilentity.TileEntityElectricHeatGenerator;
import com.torvavio.tilentity.TileEntityMolecularAssembler;
import com.torvavio.tilentity.TileEntityNeutronIrradiator;
import com.torvavio.tilentity.TileEntityPECable;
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
import com.torvavio.tilentity.energystorage.TileEntityPhotonMFE;
import com.torvavio.tilentity.energystorage.TileEntityPlasmatronMFE;
import com.torvavio.tilentity.energystorage.TileEntityQuantumMFE;
import com.torvavio.tilentity.forge_pe.TileEntityPlasmaForgeHatch;
import com.torvavio.tilentity.fusion_reactor.TileEntityFusionReactorHatch;
import com.torvavio.tilentity.solarpanels.TileEntityBetterSolarPanel;
import com.torvavio.tilentity.solarpanels.TileEntityHybridSolarPanel;
import com.torvavio.tilentity.solarpanels.TileEntityQuantumSolarPanel;
import com.torvavio.tilentity.solarpanels.TileEntityUltimateSolarPanel;
import com.torvavio.tilentity.steam_turbine.TileEntitySteamTurbineHatch;
import com.torvavio.tilentity.transformers.TileEntityTransformerCV;
import com.torvavio.tilentity.transformers.TileEntityTransformerIV;
import com.torvavio.tilentity.transformers.TileEntityTransformerOV;
import com.torvavio.tilentity.transformers.TileEntityTransformerUV;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.GameRegistry;

/**
 * Holds no fields; its one static method is called from the mod's construction handler.
 */
public class TilesInit {
	
	/**
	 * Runs from the construction event, ahead of pre-init, so every id is in place before any
	 * block or world is loaded. Each class and each id should appear once, all under the mod's own
	 * "torvavio" namespace.
	 */
	public static void init() 
	{
		// Solar panel tile entities come first. Each ResourceLocation joins the "torvavio"
		// namespace with a path, giving ids such as torvavio:better_solar_panel that Forge writes
		// into chunk data with each placed panel.
		GameRegistry.registerTileEntity(TileEntityBetterSolarPanel.class, new ResourceLocation("torvavio", "better_solar_panel"));
		GameRegistry.registerTileEntity(TileEntityHybridSolarPanel.class, new ResourceLocation("torvavio", "hybrid_solar_panel"));
		GameRegistry.registerTileEntity(TileEntityUltimateSolarPanel.class, new ResourceLocation("torvavio", "ultimate_solar_panel"));
		GameRegistry.registerTileEntity(TileEntityQuantumSolarPanel.class, new ResourceLocation("torvavio", "quantum_solar_panel"));

		// Single-block machines. An id need not follow its class name: TileEntityBreederReactor is
		// saved as torvavio:breeding_reactor and TileEntityElectricHeatGenerator as
		// torvavio:electric_heater. Changing either string would leave machines already saved
		// under the old id without their tile entity on load.
		GameRegistry.registerTileEntity(TileEntityMolecularAssembler.class, new ResourceLocation("torvavio", "molecular_assembler"));
		GameRegistry.registerTileEntity(TileEntityBreederReactor.class, new ResourceLocation("torvavio", "breeding_reactor"));
		GameRegistry.registerTileEntity(TileEntityAdvancedAssembler.class, new ResourceLocation("torvavio", "advanced_assembler"));
		GameRegistry.registerTileEntity(TileEntityChemistryStation.class, new ResourceLocation("torvavio", "chemistry_station"));
		GameRegistry.registerTileEntity(TileEntityNeutronIrradiator.class, new ResourceLocation("torvavio", "neutron_irradiator"));
		GameRegistry.registerTileEntity(TileEntityCustomRTGen.class, new ResourceLocation("torvavio", "rt_gen"));
		GameRegistry.registerTileEntity(TileEntityRadiationAbsorber.class, new ResourceLocation("torvavio", "radiation_absorber"));
		GameRegistry.registerTileEntity(TileEntityAlloyMelter.class, new ResourceLocation("torvavio", "alloy_melter"));
		GameRegistry.registerTileEntity(TileEntityElectricHeatGenerator.class, new ResourceLocation("torvavio", "electric_heater"));
		// Hatch classes, several of them from their own subpackages. TileEntitySteamTurbineHatch
		// is saved as torvavio:steam_turbine and TileEntityPlasmaForgeHatch as torvavio:pe_forge,
		// so the id alone does not mark these as hatches.
		GameRegistry.registerTileEntity(TileEntityFusionReactorHatch.class, new ResourceLocation("torvavio", "fusion_reactor_hatch"));
		GameRegistry.registerTileEntity(TileEntityBoilerHatch.class, new ResourceLocation("torvavio", "boiler_hatch"));
		GameRegistry.registerTileEntity(TileEntitySteamTurbineHatch.class, new ResourceLocation("torvavio", "steam_turbine"));
		GameRegistry.registerTileEntity(TileEntityPlasmaForgeHatch.class, new ResourceLocation("torvavio", "pe_forge"));
		GameRegistry.registerTileEntity(TileEntityDeuteriumTowerHatch.class, new ResourceLocation("torvavio", "deuterium_hatch"));
		GameRegistry.registerTileEntity(TileEntityPlasmaHeaterHatch.class, new ResourceLocation("torvavio", "plasma_heater_hatch"));
		// Transport tile entities. TileEntityPECable uses the id torvavio:fusion_reactor_pe_cable,
		// while the universal channel and acceptor classes keep ids that repeat their class names
		// in snake case.
		GameRegistry.registerTileEntity(TileEntityPECable.class, new ResourceLocation("torvavio", "fusion_reactor_pe_cable"));
		GameRegistry.registerTileEntity(TileEntityUniversalFluidChannel.class, new ResourceLocation("torvavio", "universal_fluid_channel"));
		GameRegistry.registerTileEntity(TileEntityUniversalEnergyChannel.class, new ResourceLocation("torvavio", "universal_energy_channel"));
		GameRegistry.registerTileEntity(TileEntityUniversalPlasmaAcceptor.class, new ResourceLocation("torvavio", "universal_plasma_acceptor"));
		
		// Classes from the energystorage package. These ids drop the underscore, so the Plasmatron
		// one is torvavio:plasmatronmfe rather than plasmatron_mfe.
		GameRegistry.registerTileEntity(TileEntityPlasmatronMFE.class, new ResourceLocation("torvavio", "plasmatronmfe"));
		GameRegistry.registerTileEntity(TileEntityAuratonMFE.class, new ResourceLocation("torvavio", "auratonmfe"));
		GameRegistry.registerTileEntity(TileEntityQuantumMFE.class, new ResourceLocation("torvavio", "quantummfe"));
		GameRegistry.registerTileEntity(TileEntityPhotonMFE.class, new ResourceLocation("torvavio", "photonmfe"));
		
		// Charge pads take a storage-style path plus _chargepad. The Plasmatron pad's path is
		// plasmatronm_chargepad, and saves hold the string exactly as written here.
		GameRegistry.registerTileEntity(TileEntityChargepadPlasmatron.class, new ResourceLocation("torvavio", "plasmatronm_chargepad"));
		GameRegistry.registerTileEntity(TileEntityChargepadAuraton.class, new ResourceLocation("torvavio", "auratonmfe_chargepad"));
		GameRegistry.registerTileEntity(TileEntityChargepadQuantum.class, new ResourceLocation("torvavio", "quantummfe_chargepad"));
		GameRegistry.registerTileEntity(TileEntityChargepadPhoton.class, new ResourceLocation("torvavio", "photonmfe_chargepad"));
		
		// Transformer tiers IV, OV, CV and UV, each saved under its lower-cased tier code followed
		// by _transformer.
		GameRegistry.registerTileEntity(TileEntityTransformerIV.class, new ResourceLocation("torvavio", "iv_transformer"));
		GameRegistry.registerTileEntity(TileEntityTransformerOV.class, new ResourceLocation("torvavio", "ov_transformer"));
		GameRegistry.registerTileEntity(TileEntityTransformerCV.class, new ResourceLocation("torvavio", "cv_transformer"));
		GameRegistry.registerTileEntity(TileEntityTransformerUV.class, new ResourceLocation("torvavio", "uv_transformer"));
		
		// The plain cable comes last, under the short id torvavio:cable. A tile entity class left
		// out of this list has no id to be saved under.
		GameRegistry.registerTileEntity(TileEntityCable.class, new ResourceLocation("torvavio", "cable"));
		
	}
}
