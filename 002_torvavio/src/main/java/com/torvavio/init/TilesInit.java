/*
 * Pairs 36 tile entity classes with ids in the torvavio namespace through Forge's GameRegistry.
 * They cover solar panels, processing machines, multiblock hatches, channels, energy storage
 * blocks, charge pads, transformers and cables. All the work happens in the single static init
 * method. The class keeps no state, so it matters only for the mapping it leaves in the registry.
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
import com.torvavio.tilentity.solarpanels.TileEntityBetterSolarPanel;
import com.torvavio.tilentity.solarpanels.TileEntityHybridSolarPanel;
import com.torvavio.tilentity.solarpanels.TileEntityQuantumSolarPanel;
import com.torvavio.tilentity.solarpanels.TileEntityUltimateSolarPanel;
import com.torvavio.tilentity.steam_turbine.TileEntitySteamTurbineHatch;
import com.torvavio.tilentity.thermonuclear_reactor.TileEntityThermonuclearHatch;
import com.torvavio.tilentity.transformers.TileEntityTransformerCV;
import com.torvavio.tilentity.transformers.TileEntityTransformerIV;
import com.torvavio.tilentity.transformers.TileEntityTransformerOV;
import com.torvavio.tilentity.transformers.TileEntityTransformerUV;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.GameRegistry;

/**
 * Binds each tile entity class to a fixed torvavio id. The id path is written into saved chunk
 * data and used to recreate the tile on load, so changing any path here orphans blocks already
 * placed in existing worlds.
 */
public class TilesInit {
    /**
     * Has to run before a world is loaded or any of these tiles is created, since saved ids are
     * resolved through this mapping; every path must stay unique within the torvavio
     * namespace.
     */
    public static void init() {
        // The four solar panel tiles come first. Each path is chosen by hand here and is not
        // derived from the class name, so look up an existing id here rather than inferring it.
        GameRegistry.registerTileEntity(TileEntityBetterSolarPanel.class, new ResourceLocation("torvavio", "better_solar_panel"));
        GameRegistry.registerTileEntity(TileEntityHybridSolarPanel.class, new ResourceLocation("torvavio", "hybrid_solar_panel"));
        GameRegistry.registerTileEntity(TileEntityUltimateSolarPanel.class, new ResourceLocation("torvavio", "ultimate_solar_panel"));
        GameRegistry.registerTileEntity(TileEntityQuantumSolarPanel.class, new ResourceLocation("torvavio", "quantum_solar_panel"));
        GameRegistry.registerTileEntity(TileEntityMolecularAssembler.class, new ResourceLocation("torvavio", "molecular_assembler"));
        // An example of a path that does not follow its class: TileEntityBreederReactor is stored
        // under breeding_reactor. Renaming the class is harmless, but renaming this path breaks
        // existing saves.
        GameRegistry.registerTileEntity(TileEntityBreederReactor.class, new ResourceLocation("torvavio", "breeding_reactor"));
        GameRegistry.registerTileEntity(TileEntityAdvancedAssembler.class, new ResourceLocation("torvavio", "advanced_assembler"));
        GameRegistry.registerTileEntity(TileEntityChemistryStation.class, new ResourceLocation("torvavio", "chemistry_station"));
        GameRegistry.registerTileEntity(TileEntityNeutronIrradiator.class, new ResourceLocation("torvavio", "neutron_irradiator"));
        // Saved tiles are matched by their full path string, so the order of these calls does not
        // affect saved data. A new tile can be added at any point as long as its path is new.
        GameRegistry.registerTileEntity(TileEntityCustomRTGen.class, new ResourceLocation("torvavio", "rt_gen"));
        GameRegistry.registerTileEntity(TileEntityRadiationAbsorber.class, new ResourceLocation("torvavio", "radiation_absorber"));
        GameRegistry.registerTileEntity(TileEntityAlloyMelter.class, new ResourceLocation("torvavio", "alloy_melter"));
        GameRegistry.registerTileEntity(TileEntityElectricHeatGenerator.class, new ResourceLocation("torvavio", "electric_heater"));
        // From here to plasma_heater_hatch the registered classes are hatch tiles. Several paths
        // drop the word hatch, such as steam_turbine and pe_forge, and must be kept exactly as
        // written.
        GameRegistry.registerTileEntity(TileEntityThermonuclearHatch.class, new ResourceLocation("torvavio", "thermonuclear_hatch"));
        GameRegistry.registerTileEntity(TileEntityBoilerHatch.class, new ResourceLocation("torvavio", "boiler_hatch"));
        GameRegistry.registerTileEntity(TileEntitySteamTurbineHatch.class, new ResourceLocation("torvavio", "steam_turbine"));
        GameRegistry.registerTileEntity(TileEntityPlasmaForgeHatch.class, new ResourceLocation("torvavio", "pe_forge"));
        GameRegistry.registerTileEntity(TileEntityDeuteriumTowerHatch.class, new ResourceLocation("torvavio", "deuterium_hatch"));
        GameRegistry.registerTileEntity(TileEntityPlasmaHeaterHatch.class, new ResourceLocation("torvavio", "plasma_heater_hatch"));
        // The PE cable has its own path, thermonuclear_pe_cable, distinct from the plain cable
        // registered last, so the two cable classes never share a saved id.
        GameRegistry.registerTileEntity(TileEntityPECable.class, new ResourceLocation("torvavio", "thermonuclear_pe_cable"));
        // The channel and acceptor tiles use paths that match their class names in lowercase with
        // underscores.
        GameRegistry.registerTileEntity(TileEntityUniversalFluidChannel.class, new ResourceLocation("torvavio", "universal_fluid_channel"));
        GameRegistry.registerTileEntity(TileEntityUniversalEnergyChannel.class, new ResourceLocation("torvavio", "universal_energy_channel"));
        GameRegistry.registerTileEntity(TileEntityUniversalPlasmaAcceptor.class, new ResourceLocation("torvavio", "universal_plasma_acceptor"));
        // The four storage tiles use run-together paths with no separator, for example
        // TileEntityPlasmatronMFE under plasmatronmfe.
        GameRegistry.registerTileEntity(TileEntityPlasmatronMFE.class, new ResourceLocation("torvavio", "plasmatronmfe"));
        GameRegistry.registerTileEntity(TileEntityAuratonMFE.class, new ResourceLocation("torvavio", "auratonmfe"));
        GameRegistry.registerTileEntity(TileEntityQuantumMFE.class, new ResourceLocation("torvavio", "quantummfe"));
        GameRegistry.registerTileEntity(TileEntityPhotonMFE.class, new ResourceLocation("torvavio", "photonmfe"));
        // Each charge pad path joins a prefix with _chargepad. These resemble the storage paths
        // above but are separate ids, so a pad and its storage tile never share one.
        GameRegistry.registerTileEntity(TileEntityChargepadPlasmatron.class, new ResourceLocation("torvavio", "plasmatronm_chargepad"));
        GameRegistry.registerTileEntity(TileEntityChargepadAuraton.class, new ResourceLocation("torvavio", "auratonmfe_chargepad"));
        GameRegistry.registerTileEntity(TileEntityChargepadQuantum.class, new ResourceLocation("torvavio", "quantummfe_chargepad"));
        GameRegistry.registerTileEntity(TileEntityChargepadPhoton.class, new ResourceLocation("torvavio", "photonmfe_chargepad"));
        // Transformer paths put the class suffix letters first, so TileEntityTransformerIV is
        // stored as iv_transformer.
        GameRegistry.registerTileEntity(TileEntityTransformerIV.class, new ResourceLocation("torvavio", "iv_transformer"));
        GameRegistry.registerTileEntity(TileEntityTransformerOV.class, new ResourceLocation("torvavio", "ov_transformer"));
        GameRegistry.registerTileEntity(TileEntityTransformerCV.class, new ResourceLocation("torvavio", "cv_transformer"));
        GameRegistry.registerTileEntity(TileEntityTransformerUV.class, new ResourceLocation("torvavio", "uv_transformer"));
        // Registered last under the bare path cable, so any other cable type needs a distinct path
        // to avoid clashing with this one.
        GameRegistry.registerTileEntity(TileEntityCable.class, new ResourceLocation("torvavio", "cable"));

    }
}
