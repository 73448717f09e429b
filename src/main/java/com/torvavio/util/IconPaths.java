/*
 * Maps item registry short names to the texture paths of their icons, so a name can be turned into
 * the path its icon is loaded from. The static block fills the table once, when the class is
 * initialized, by calling put for each pair. After that the table is only read, through resolve.
 * Names without an entry are returned unchanged, so an item whose texture path already equals its
 * registry name needs no row here. Several names share one path, so the mapping is many-to-one and
 * cannot be reversed to recover a registry name.
 */
package com.torvavio.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps registry short-names to their icon texture paths.
 */
public final class IconPaths {

    /**
     * The private constructor keeps the class from being instantiated; every member is static, so
     * callers use IconPaths.resolve directly.
     */
    private IconPaths() {}

    /**
     * This field must be declared above the static block, because Java runs static initializers in
     * source order. If the block came first, put would run while PATHS is still null and class
     * initialization would fail with a NullPointerException. All writes happen during class
     * initialization, which the JVM finishes before any other thread can use the class, so the
     * later unsynchronized reads from resolve see the full table.
     */
    private static final Map<String, String> PATHS = new HashMap<>();

    static {
        // Each row pairs one registry short name with one path, and the paths carry no file
        // extension. Rows are roughly alphabetical by key, but order has no effect on lookups. It
        // matters only if a key is repeated, since HashMap.put keeps the last value.
        put("absolute_cable",               "cables/absolute_cable");
        put("advanced_chainsaw",            "tool/advanced_chainsaw");
        put("advanced_coil",                "crafting/advanced_coil");
        // A key and its path need not share a name: advanced_drill resolves to
        // tool/advanced_drill_2, so renaming a texture file means editing the value, not the key.
        put("advanced_drill",               "tool/advanced_drill_2");
        put("advanced_electric_jetpack",    "armor/advanced_electric_jetpack");
        // This path has no folder segment, unlike rows that sit under armor, tool or crafting; the
        // other crystal rows further down are written the same way.
        put("auraton_crystal",              "energy_crystal_2");
        put("advanced_electric_motor",      "crafting/advanced_electric_motor");
        put("advanced_nano_boots",          "armor/advanced_nano_boots");
        put("advanced_nano_chestplate",     "armor/advanced_nano_chestplate");
        put("advanced_nano_helmet",         "armor/advanced_nano_helmet");
        put("advanced_nano_leggings",       "armor/advanced_nano_leggings");
        put("advanced_pack",                "armor/advanced_pack");
        put("advanced_saber_active",        "tool/advanced_saber_active");
        put("advanced_saber",               "tool/advanced_saber");
        put("advanced_vajra",               "tool/advanced_vajra");
        put("americium_pellet",             "radioactiveitems/americium_pellet");
        put("americium",                    "radioactiveitems/americium");
        put("automatic_laser_rifle_mag",    "tool/guns/mags/au_rifle_mag");
        put("automatic_laser_rifle",        "tool/guns/automatic_laser_rifle");
        put("beam_focusing_lens",           "tool/guns/guns_parts/beam_focusing_lens");
        put("berkeley",                     "radioactiveitems/berkeley");
        put("breeder_core",                 "reactor/breeder_core");
        put("californium_252",              "radioactiveitems/californium_252");
        put("californium_double_fuel_rod",  "reactor/dual_californium");
        put("californium_fuel_rod",         "reactor/californium");
        put("californium_ingot",            "radioactiveitems/californium_ingot");
        put("californium_pellet",           "radioactiveitems/californium_pellet");
        put("californium_quad_fuel_rod",    "reactor/quad_californium");
        put("carbon_rotor_model",           "rotors/carbon_rotor_model");
        put("carbon_sheathing_dust",        "dust/carbon_sheathing_dust");
        put("carbon_sheathing",             "specialitems/carbon_fibre_sheathing");
        put("codex",                        "specialitems/codex");
        put("cold_composite_slurry_sheathing",  "crafting/cold_composite_slurry_sheathing");
        put("composite_slurry_sheathing",       "crafting/composite_slurry_sheathing");
        put("control_unit",                 "tool/guns/guns_parts/control_unit");
        put("cooling_assembler",            "tool/guns/guns_parts/cooling_assembler");
        put("cooling_core",                 "crafting/cooling_core");
        put("crushed_thorium",              "crushed/thorium");
        put("curium",                       "radioactiveitems/curium");
        put("depleted_californium",         "reactor/depleted_californium");
        put("depleted_dual_californium",    "reactor/depleted_dual_californium");
        put("depleted_dual_neptunium",      "reactor/depleted_dual_neptunium");
        put("depleted_dual_plutonium",      "reactor/depleted_dual_plutonium");
        put("depleted_dual_thorium",        "reactor/depleted_dual_thorium");
        put("depleted_neptunium",           "reactor/depleted_neptunium");
        put("depleted_plutonium",           "reactor/depleted_plutonium");
        put("depleted_quad_californium",    "reactor/depleted_quad_californium");
        put("depleted_quad_neptunium",      "reactor/depleted_quad_neptunium");
        put("depleted_quad_plutonium",      "reactor/depleted_quad_plutonium");
        put("depleted_quad_thorium",        "reactor/depleted_quad_thorium");
        put("depleted_thorium",             "reactor/depleted_thorium");
        put("duritanium_ingot",             "explosiveitems/duritanium_ingot");
        put("duritanium_plate",             "explosiveitems/duritanium_plate");
        put("electric_elytra",              "armor/electric_elytra");
        put("energy_capacitor_core",        "tool/guns/guns_parts/energy_capacitor_core");
        put("energy_compression_chamber",   "tool/guns/guns_parts/energy_compression_chamber");
        put("energy_regulator_block",       "tool/guns/guns_parts/energy_regulator_block");
        put("engine_booster",               "crafting/jetpack_booster");
        put("enriched_iridium",             "radioactiveitems/enriched_iridium");
        put("enriched_sannarium_pellet",    "radioactiveitems/enriched_sannarium_pellet");
        put("giant_rotor",                  "rotors/giant_rotor");
        // Gold250 rods use their own reactor/gold250 subfolder and reuse the plain rod file names.
        // For example, gold250_mox_rod resolves to reactor/gold250/mox, while neptunium_fuel_rod
        // resolves to reactor/neptunium without the subfolder.
        put("gold250_californium_dual_rod", "reactor/gold250/dual_californium");
        put("gold250_californium_quad_rod", "reactor/gold250/quad_californium");
        put("gold250_californium_rod",      "reactor/gold250/californium");
        put("gold_250_crushed",             "crushed/gold250");
        put("gold250_mox_dual_rod",         "reactor/gold250/dual_mox");
        put("gold250_mox_quad_rod",         "reactor/gold250/quad_mox");
        put("gold250_mox_rod",              "reactor/gold250/mox");
        put("gold250_neptunium_dual_rod",   "reactor/gold250/dual_neptunium");
        put("gold250_neptunium_quad_rod",   "reactor/gold250/quad_neptunium");
        put("gold250_neptunium_rod",        "reactor/gold250/neptunium");
        put("gold250_pellet",               "radioactiveitems/gold250_pellet");
        put("gold250_plutonium_dual_rod",   "reactor/gold250/dual_plutonium");
        put("gold250_plutonium_quad_rod",   "reactor/gold250/quad_plutonium");
        put("gold250_plutonium_rod",        "reactor/gold250/plutonium");
        put("gold_250",                     "radioactiveitems/gold250_ingot");
        put("gold250_thorium_dual_rod",     "reactor/gold250/dual_thorium");
        put("gold250_thorium_quad_rod",     "reactor/gold250/quad_thorium");
        put("gold250_thorium_rod",          "reactor/gold250/thorium");
        put("gold250_uranium_dual_rod",     "reactor/gold250/dual_uranium");
        put("gold250_uranium_quad_rod",     "reactor/gold250/quad_uranium");
        put("gold250_uranium_rod",          "reactor/gold250/uranium");
        put("gravitation_engine",           "crafting/gravitational_module");
        put("gravitool",                    "tool/hybrid_multitool_hoe");
        put("hybrid_circuit",               "crafting/hybrid_circuit");
        put("industrial_iridium",           "crafting/industrial_iridium");
        put("iridium_rotor_blade",          "crafting/iridium_rotor_blade");
        put("iridium_rotor_model",          "rotors/iridium_rotor_model");
        put("iridium_rotor",                "rotors/iridium_rotor");
        put("irradiant_purified_uranium",   "crafting/irradiant_purified_uranium");
        put("laser_emitter_module",         "tool/guns/guns_parts/laser_emitter_module");
        put("laser_rifle_mag",              "tool/guns/mags/rifle_mag");
        put("laser_rifle",                  "tool/guns/laser_rifle");
        put("laser_shotgun_mag",            "tool/guns/mags/shotgun_mag");
        put("laser_shotgun",                "tool/guns/laser_shotgun");
        put("lithium_rod",                  "reactor/lithium");
        put("magnetron",                    "crafting/hv_magnetron");
        put("nano_circuit",                 "crafting/nano_circuit");
        put("nano_coil",                    "crafting/nano_coil");
        // nano_drill resolves to tool/advanced_drill_3, so the three drill tiers share one
        // file-name stem and differ only by suffix.
        put("nano_drill",                   "tool/advanced_drill_3");
        put("nano_electric_motor",          "crafting/nano_electric_motor");
        put("nano_new_boots",               "armor/nano_boots");
        put("nano_new_chestplate",          "armor/nano_chestplate");
        put("nano_new_helmet",              "armor/nano_helmet");
        put("nano_new_leggings",            "armor/nano_leggings");
        put("nano_sheathing",               "specialitems/nano_sheathing");
        // Both shield keys resolve to tool/nano_shield, so the blocking and non-blocking names
        // show the same icon; giving the blocking state its own look means changing this value.
        put("nano_shield_blocking",         "tool/nano_shield");
        put("nano_shield",                  "tool/nano_shield");
        put("neptunium_237",                "radioactiveitems/neptunium_237");
        put("neptunium_239",                "radioactiveitems/neptunium_239");
        // neptunium_double_fuel_rod and neptunium_dual_rod are separate keys for the same
        // reactor/dual_neptunium path. The quad and single neptunium rods are paired the same way,
        // and similar pairs follow for plutonium and thorium. Removing one alias makes that name
        // fall through resolve and come back as itself.
        put("neptunium_double_fuel_rod",    "reactor/dual_neptunium");
        put("neptunium_dual_rod",           "reactor/dual_neptunium");
        put("neptunium_fuel_rod",           "reactor/neptunium");
        put("neptunium_ingot",              "radioactiveitems/neptunium_ingot");
        put("neptunium_pellet",             "radioactiveitems/neptunium_pellet");
        put("neptunium_quad_fuel_rod",      "reactor/quad_neptunium");
        put("neptunium_quad_rod",           "reactor/quad_neptunium");
        put("neptunium_rod",                "reactor/neptunium");
        put("photonium_rotor_blade",        "crafting/photonium_rotor_blade");
        put("photonium_rotor_model",        "rotors/photonium_rotor_model");
        put("photonium_rotor",              "rotors/photonium_rotor");
        put("photon_crystal",           "energy_crystal_4");
        put("plasmatron_crystal",       "energy_crystal_1");
        put("plutonium_double_fuel_rod",    "reactor/dual_plutonium");
        put("plutonium_double_rod",         "reactor/dual_plutonium");
        put("plutonium_fuel",               "radioactiveitems/plutonium");
        put("plutonium_fuel_rod",           "reactor/plutonium");
        put("plutonium_pellet",             "radioactiveitems/plutoniumpellet");
        put("plutonium_quad_fuel_rod",      "reactor/quad_plutonium");
        put("plutonium_quad_rod",           "reactor/quad_plutonium");
        put("plutonium_rod",                "reactor/plutonium");
        put("purified_thorium",             "purified/purified_thorium");
        put("quantum_circuit",              "crafting/quantum_circuit");
        put("quantum_coil",                 "crafting/quantum_coil");
        put("quantum_crystal",          "energy_crystal_3");
        put("quantum_drill",                "tool/advanced_drill_1");
        put("quantum_electric_motor",       "crafting/quantum_electric_motor");
        put("quantum_pack",                 "armor/quantum_pack");
        put("quantum_saber_active",         "tool/quantum_saber_active");
        put("quantum_saber",                "tool/quantum_saber");
        put("quantum_sheathing",            "specialitems/quantum_sheathing");
        put("radioactive_waste",            "radioactiveitems/nuclear_waste");
        put("raw_tritanium_ingot",          "explosiveitems/raw_tritanium_ingot");
        put("raw_tritanium_plate",          "explosiveitems/raw_tritanium_plate");
        put("recoil_stabilizer_frame",      "tool/guns/guns_parts/recoil_stabilizer_frame");
        put("seraphim_mk2_boots",           "armor/seraphim_mk2_boots");
        put("seraphim_mk2_chestplate",      "armor/seraphim_mk2_chestplate");
        put("seraphim_mk2_helmet",          "armor/seraphim_mk2_helmet");
        put("seraphim_mk2_leggings",        "armor/seraphim_mk2_leggings");
        put("super_conduct_cable",          "cables/conduct_cable");
        put("super_conductor_cover",        "crafting/superconductor_protector");
        put("super_conductor",              "crafting/superconductor");
        put("thermosil_plate",              "crafting/thermosil_plate");
        put("thorium232_double_fuel_rod",   "reactor/dual_thorium");
        put("thorium232_fuel_rod",          "reactor/thorium");
        put("thorium232_quad_fuel_rod",     "reactor/quad_thorium");
        put("thorium_232",                  "radioactiveitems/thorium_232");
        put("thorium_double_fuel_rod",      "reactor/dual_thorium");
        // thorium_fuel and thorium_232 both resolve to radioactiveitems/thorium_232, while the key
        // thorium maps to a different file, radioactiveitems/thorium.
        put("thorium_fuel",                 "radioactiveitems/thorium_232");
        put("thorium_fuel_rod",             "reactor/thorium");
        put("thorium_quad_fuel_rod",        "reactor/quad_thorium");
        put("thorium",                      "radioactiveitems/thorium");
        put("tritanium_ingot",              "explosiveitems/tritanium_ingot");
        put("tritanium_plate",              "crafting/tritanium_plate");
        put("tritium_rod",                  "reactor/tritium");
        put("ultimate_pack",                "armor/ultimate_pack");
        put("ultra_conduct_cable",          "cables/ultra_conduct_cable");
        put("unreal_pack",                  "armor/unreal_pack");
        put("uranium_233",                  "radioactiveitems/uranium_233");
        put("uranium238pellet",             "radioactiveitems/uranium238pellet");
        put("vajra_core",                   "crafting/vajracore");
        put("vajra",                        "tool/vajra");

        // Some keys in these rows shorten chestplate to chest while the path does not. For
        // example, fire_proximity_chest resolves to armor/fire_proximity_chestplate, but
        // thermo_hazmat_chest keeps chest in its path too. The prototype_quant keys map to the
        // plain armor/quantum files.
        put("fire_proximity_helmet", "armor/fire_proximity_helmet");
        put("fire_proximity_chest", "armor/fire_proximity_chestplate");
        put("fire_proximity_leggings", "armor/fire_proximity_leggings");
        put("fire_proximity_boots", "armor/fire_proximity_boots");
        put("thermo_hazmat_helmet", "armor/thermo_hazmat_helmet");
        put("thermo_hazmat_chest", "armor/thermo_hazmat_chest");
        put("thermo_hazmat_leggings", "armor/thermo_hazmat_leggings");
        put("thermo_hazmat_boots", "armor/thermo_hazmat_boots");
        put("prototype_quant_helmet", "armor/quantum_helmet");
        put("prototype_quant_chest", "armor/quantum_chestplate");
        put("prototype_quant_leggings", "armor/quantum_leggings");
        put("prototype_quant_boots", "armor/quantum_boots");
        put("advanced_quantum_helmet", "armor/advanced_quantum_helmet");
        put("advanced_quantum_chestplate", "armor/advanced_quantum_chestplate");
        put("advanced_quantum_leggings", "armor/advanced_quantum_leggings");
        put("advanced_quantum_boots", "armor/advanced_quantum_boots");
        put("molecular_helmet", "armor/molecular_helmet");
        put("molecular_chestplate", "armor/molecular_chestplate");
        put("molecular_leggings", "armor/molecular_leggings");
        put("molecular_boots", "armor/molecular_boots");
    }

    /** Returns the icon path for a given registry name, or the name itself if unmapped. */
    public static String resolve(String registryName) {
        // HashMap.get returns null both for a missing key and for a null argument, since no null
        // key is ever stored, so both cases take the fallback below.
        String mapped = PATHS.get(registryName);
        // Unmapped names come back as given: resolve("nano_drill") gives tool/advanced_drill_3,
        // while resolve("some_new_item") gives some_new_item, which must then work as a path on
        // its own. A null argument returns null.
        return mapped != null ? mapped : registryName;
    }

    /**
     * Only the static block calls this wrapper. A second call with the same registry name silently
     * replaces the earlier path instead of failing, so a repeated key would take the value of its
     * last row.
     */
    private static void put(String registryName, String assetPath) {
        PATHS.put(registryName, assetPath);
    }
}
