/*
 * Lists every IC2 tile-entity block type of the mod. IC2 registers the whole enum under IDENTITY
 * (torvavio:te) when it fires its final tile-entity block call, so all types share that one block
 * and tell themselves apart by item metadata: the id given here is the meta of the type's item
 * stack, which the default recipes in ic2a.cfg address as "torvavio:te:<meta>". Each constant is
 * named as its tile entity's TilesInit id, and IC2 finds a tile's type by its class.
 */
package com.torvavio.init;

import com.torvavio.tilentity.TileEntityAdvancedAssembler;
import com.torvavio.tilentity.TileEntityAdvancedCentrifuge;
import com.torvavio.tilentity.TileEntityAlloyMelter;
import com.torvavio.tilentity.TileEntityBarrel;
import com.torvavio.tilentity.TileEntityBreederReactor;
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

import ic2.core.block.ITeBlock;
import ic2.core.block.TeBlockRegistry;
import ic2.core.block.TileEntityBlock;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;

/**
 * Each constant pairs a tile class with a fixed item meta, and the ITeBlock methods below report
 * these two values together with settings that are the same for every constant.
 */
public enum TesRegistry implements ITeBlock {
    plasmatronmfe(TileEntityPlasmatronMFE.class, 1),
    auratonmfe(TileEntityAuratonMFE.class, 2),
    quantummfe(TileEntityQuantumMFE.class, 3),
    photonmfe(TileEntityPhotonMFE.class, 4),
    plasmatronm_chargepad(TileEntityChargepadPlasmatron.class, 5),
    auratonmfe_chargepad(TileEntityChargepadAuraton.class, 6),
    quantummfe_chargepad(TileEntityChargepadQuantum.class, 7),
    photonmfe_chargepad(TileEntityChargepadPhoton.class, 8),
    iv_transformer(TileEntityTransformerIV.class, 9),
    ov_transformer(TileEntityTransformerOV.class, 10),
    cv_transformer(TileEntityTransformerCV.class, 11),
    uv_transformer(TileEntityTransformerUV.class, 12),
    better_solar_panel(TileEntityBetterSolarPanel.class, 13),
    hybrid_solar_panel(TileEntityHybridSolarPanel.class, 14),
    ultimate_solar_panel(TileEntityUltimateSolarPanel.class, 15),
    quantum_solar_panel(TileEntityQuantumSolarPanel.class, 16),
    photonium_solar_panel(TileEntityPhotoniumSolarPanel.class, 17),
    molecular_assembler(TileEntityMolecularAssembler.class, 18),
    breeding_reactor(TileEntityBreederReactor.class, 19),
    advanced_assembler(TileEntityAdvancedAssembler.class, 20),
    chemistry_station(TileEntityChemistryStation.class, 21),
    neutron_irradiator(TileEntityNeutronIrradiator.class, 22),
    advanced_centrifuge(TileEntityAdvancedCentrifuge.class, 23),
    universal_energy_channel(TileEntityUniversalEnergyChannel.class, 24),
    disassembler(TileEntityDisassembler.class, 25),
    rt_gen(TileEntityCustomRTGen.class, 26),
    alloy_melter(TileEntityAlloyMelter.class, 27),
    radiation_absorber(TileEntityRadiationAbsorber.class, 28),
    electric_heater(TileEntityElectricHeatGenerator.class, 29),
    electric_spawner(TileEntityElectricSpawner.class, 30),
    testmfe(TileEntityTestMfe.class, 31),
    electrolyzer_new(TileEntityElectrolyzer.class, 32),
    digital_miner(TileEntityDigitalMiner.class, 33),
    leaching_vat(TileEntityLeachingVat.class, 34),
    bronze_barrel(TileEntityBronzeBarrel.class, 35),
    iron_barrel(TileEntityIronBarrel.class, 36),
    steel_barrel(TileEntitySteelBarrel.class, 37),
    barrel(TileEntityBarrel.class, 38),
    sphere_core(TileEntitySphereCore.class, 39),
    sphere_stabilizer(TileEntityStabilizer.class, 40),
    boiler_hatch(TileEntityBoilerHatch.class, 41),
    pe_forge(TileEntityPlasmaForgeHatch.class, 42),
    plasma_heater_hatch(TileEntityPlasmaHeaterHatch.class, 43),
    plasma_heater(TileEntityPlasmaHeater.class, 44),
    fusion_reactor_pe_cable(TileEntityPECable.class, 45),
    universal_fluid_channel(TileEntityUniversalFluidChannel.class, 46),
    universal_plasma_acceptor(TileEntityUniversalPlasmaAcceptor.class, 47),
    meteorite_miner_control(TileEntityMeteoriteMinerControl.class, 48),
    mfsu_two(TileEntityMFSUTWO.class, 49),
    deuterium_hatch(TileEntityDeuteriumTowerHatch.class, 60),
    steam_turbine(TileEntitySteamTurbineHatch.class, 63),
    deuterium_maker(TileEntityDeuteriumMaker.class, 64),
    deuterium_maker_3x3(TileEntityDeuteriumMaker3X3.class, 65),
    fusion_reactor_hatch(TileEntityFusionReactorHatch.class, 68);

    /**
     * One identifier for all constants: getIdentifier returns it for every type, and getBlock uses
     * it to look up the single shared block.
     */
    public static final ResourceLocation IDENTITY = new ResourceLocation("torvavio", "te");

    /**
     * teClass and itemMeta are fixed per constant, while dummyTe stays null until buildDummies
     * assigns it and may be replaced by a later call.
     */
    private final Class<? extends TileEntityBlock> teClass;
    private final int itemMeta;
    private TileEntityBlock dummyTe;

    /**
     * Only stores the two arguments; nothing here checks that ids are unique or that the class can
     * be instantiated.
     */
    TesRegistry(Class<? extends TileEntityBlock> teClass, int itemMeta) {
        this.teClass = teClass;
        this.itemMeta = itemMeta;
    }

    /**
     * Builds one tile of every type, so the creative menu can read a dummy's Energy capacity and
     * the GUI parser a dummy's slots. Calling it again replaces the dummies with new ones.
     */
    public static void buildDummies() {
        // Walks the constants in declaration order, so a failure partway leaves the earlier types
        // with fresh dummies and the later ones with whatever they held before.
        for (TesRegistry type : values()) {
            try {
                // Class.newInstance needs an accessible no-argument constructor on every tile
                // class. An exception thrown inside that constructor propagates as it is, without
                // being wrapped by the catch below.
                type.dummyTe = type.teClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                // Stops at the first type that cannot be built and names it in the message, so the
                // remaining types get no new dummy.
                throw new RuntimeException("Cannot build the dummy tile of " + type.getName(), e);
            }
        }
    }

    /** The block every type of IDENTITY shares, so multiblock checks also test the tile class. */
    public Block getBlock() {
        // Looked up again on each call rather than stored. Because every constant passes the same
        // IDENTITY, each one gets the same block back.
        return TeBlockRegistry.get(IDENTITY);
    }

    @Override
    public String getName() {
        // The declared constant name exactly as written, for example "mfsu_two", so renaming a
        // constant changes the name the type reports.
        return name();
    }

    @Override
    public int getId() {
        // Returns the stored meta, not ordinal(), so reordering constants keeps every id. For
        // example, deuterium_hatch is the 50th constant (ordinal 49) but returns 60. Changing a
        // number here changes the meta that existing stacks and the "torvavio:te:<meta>" recipes
        // point to.
        return itemMeta;
    }

    @Override
    public ResourceLocation getIdentifier() {
        // The same identifier for all constants, which is how they end up as one registered group.
        return IDENTITY;
    }

    @Override
    public boolean hasItem() {
        // Every type reports an item, and that item's stack is what carries the meta from getId.
        return true;
    }

    @Override
    public Class<? extends TileEntityBlock> getTeClass() {
        // This is also the class that buildDummies instantiates for the type's dummy.
        return teClass;
    }

    @Override
    public boolean hasActive() {
        // Answered the same for every type, whatever its tile class.
        return true;
    }

    @Override
    public Set<EnumFacing> getSupportedFacings() {
        // Only the four horizontal facings are offered; UP and DOWN are never in the set. A new
        // EnumSet is built on each call, so a caller that changes the returned set affects no
        // other call.
        return EnumSet.of(EnumFacing.NORTH, EnumFacing.SOUTH, EnumFacing.WEST, EnumFacing.EAST);
    }

    @Override
    public TileEntityBlock getDummyTe() {
        // Null until buildDummies has run. After that, this is the one instance from the latest
        // call, shared by every reader of this type rather than built per placed block.
        return dummyTe;
    }
}
