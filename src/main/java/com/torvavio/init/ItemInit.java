/*
 * Builds every item of the mod. ITEMS is declared first because each item constructor adds its
 * item to it (ItemBase, DepletedRod, the guns ...); RegistryHandler registers that list. The
 * fields are built in declaration order, which is also the creative-tab order (ORDERED_ITEMS).
 * Depleted rods come before the fuel rods that take their stacks. The class must first load after
 * IC2AConfig.init: drills, packs and magazines read the config in their constructors.
 * Music discs are left out: the mod has no disc sounds.
 */
package com.torvavio.init;

import com.torvavio.objects.items.ItemBase;
import com.torvavio.objects.items.ItemBaseEpic;
import com.torvavio.objects.items.ItemBaseRadioactive;
import com.torvavio.objects.items.ItemBaseRare;
import com.torvavio.objects.items.ItemBaseUncommon;
import com.torvavio.objects.items.ItemCustomRTGPellet;
import com.torvavio.objects.items.ItemMobCard;
import com.torvavio.objects.items.ItemNightUpgrade;
import com.torvavio.objects.items.ItemSheathing;
import com.torvavio.objects.items.ItemTritiumRod;
import com.torvavio.objects.items.armor.ItemAdvancedEnergyPack;
import com.torvavio.objects.items.armor.ItemArmorMolecular;
import com.torvavio.objects.items.armor.ItemThermohazmatArmor;
import com.torvavio.objects.items.food.ItemSnus;
import com.torvavio.objects.items.reactor.DepletedRod;
import com.torvavio.objects.items.reactor.gold250fuel.IsotropeBaseReactorMOX;
import com.torvavio.objects.items.reactor.gold250fuel.IsotropeBaseReactorRod;
import com.torvavio.objects.items.tool.ItemAdvancedDrill;
import com.torvavio.objects.items.tool.ItemEnergyShield;
import com.torvavio.objects.items.tool.ItemMobExtractor;
import com.torvavio.objects.items.tool.ItemNanoDrill;
import com.torvavio.objects.items.tool.ItemQuantumDrill;
import com.torvavio.objects.items.tool.guns.ItemLaserAutomaticRifle;
import com.torvavio.objects.items.tool.guns.ItemLaserRifle;
import com.torvavio.objects.items.tool.guns.ItemLaserShotgun;
import com.torvavio.objects.items.tool.guns.ammo.ItemLaserAutomaticRifleMag;
import com.torvavio.objects.items.tool.guns.ammo.ItemLaserRifleMag;
import com.torvavio.objects.items.tool.guns.ammo.ItemLaserShotgunMag;
import com.torvavio.objects.items.upgrade.ItemPowerSaverUpgrade;

import ic2.api.item.IC2Items;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * Java runs the static initializers below top to bottom, once, the first time any code touches
 * ItemInit. During that run a constructor that reads a field declared further down sees null. If
 * any constructor throws, the whole initialization fails, and every later access to ItemInit fails
 * with it. Registry names are passed here as written; saved stacks are stored by registry name, so
 * renaming an entry cuts it off from stacks already saved in worlds.
 */
public final class ItemInit {

    /** Every item of the mod, in construction order; filled by the item constructors. */
    public static final List<Item> ITEMS = new ArrayList<>();

    /** Ticks in one real day (20 ticks a second), for the RTG pellet lifetimes. */
    private static final int DAY = 20 * 60 * 60 * 24;

    // ---- Weapons (magazines first: the guns look them up) ----
    public static final Item LASER_RIFLE_MAG = new ItemLaserRifleMag("laser_rifle_mag");
    /**
     * The three magazines are grouped ahead of the three guns. If a gun moved above its magazine,
     * any read of that magazine's field during the gun's construction would return null, because
     * the field would not yet be assigned.
     */
    public static final Item LASER_AUTO_RIFLE_MAG = new ItemLaserAutomaticRifleMag("automatic_laser_rifle_mag");
    public static final Item LASER_SHOTGUN_MAG = new ItemLaserShotgunMag("laser_shotgun_mag");
    /**
     * Each gun gets only its registry name here; no magazine item or sound is passed in.
     */
    public static final Item LASER_RIFLE = new ItemLaserRifle("laser_rifle");
    public static final Item LASER_AUTO_RIFLE = new ItemLaserAutomaticRifle("automatic_laser_rifle");
    /**
     * The shotgun is the last of the guns, so it sits right before the energy shield in the
     * creative tab.
     */
    public static final Item LASER_SHOTGUN = new ItemLaserShotgun("laser_shotgun");
    /** No config settings exist for the shield: 1,000,000 EU, 2048 EU/t, tier 3. */
    public static final Item ENERGY_SHIELD = new ItemEnergyShield("nano_shield", 1_000_000, 2048, 3);

    // ---- Tools ----
    public static final Item ADVANCED_DRILL = new ItemAdvancedDrill("advanced_drill");
    /**
     * Like the advanced drill, the nano and quantum drills take only a name. Their energy figures
     * are not fixed in this file, unlike the shield above.
     */
    public static final Item NANO_DRILL = new ItemNanoDrill("nano_drill");
    public static final Item QUANTUM_DRILL = new ItemQuantumDrill("quantum_drill");
    /**
     * The extractor is built before MOB_CARD; both take only a registry name.
     */
    public static final Item MOB_EXTRACTOR = new ItemMobExtractor("mob_extractor");
    /** ItemMobCard.create makes its stacks from this item. */
    public static final Item MOB_CARD = new ItemMobCard("mob_card");

    // ---- Armor ----
    public static final Item MOLECULAR_HELMET = new ItemArmorMolecular("molecular_helmet", EntityEquipmentSlot.HEAD);
    /**
     * One ItemArmorMolecular class builds all four molecular pieces, and only the
     * EntityEquipmentSlot differs. The set therefore appears head to feet in the creative tab.
     */
    public static final Item MOLECULAR_CHESTPLATE = new ItemArmorMolecular("molecular_chestplate", EntityEquipmentSlot.CHEST);
    public static final Item MOLECULAR_LEGGINGS = new ItemArmorMolecular("molecular_leggings", EntityEquipmentSlot.LEGS);
    public static final Item MOLECULAR_BOOTS = new ItemArmorMolecular("molecular_boots", EntityEquipmentSlot.FEET);
    /**
     * The thermo hazmat set repeats the head, chest, legs, feet pattern with its own class. Its
     * chest registry name is "thermo_hazmat_chest", not a name ending in "chestplate" like the
     * molecular one.
     */
    public static final Item THERMO_HAZMAT_HELMET = new ItemThermohazmatArmor("thermo_hazmat_helmet", EntityEquipmentSlot.HEAD);
    public static final Item THERMO_HAZMAT_CHEST = new ItemThermohazmatArmor("thermo_hazmat_chest", EntityEquipmentSlot.CHEST);
    public static final Item THERMO_HAZMAT_LEGGINGS = new ItemThermohazmatArmor("thermo_hazmat_leggings", EntityEquipmentSlot.LEGS);
    public static final Item THERMO_HAZMAT_BOOTS = new ItemThermohazmatArmor("thermo_hazmat_boots", EntityEquipmentSlot.FEET);
    /**
     * ADVANCED_PACK is the only armor entry built with no arguments, so neither its registry name
     * nor its slot is chosen here.
     */
    public static final Item ADVANCED_PACK = new ItemAdvancedEnergyPack();

    // ---- Upgrades ----
    /** Registry name "solar_panel_upgrade", fixed by the class. */
    public static final Item NIGHT_UPGRADE = new ItemNightUpgrade();
    /**
     * Unlike NIGHT_UPGRADE just above, this upgrade receives its registry name from this file.
     */
    public static final Item POWER_SAVER_UPGRADE = new ItemPowerSaverUpgrade("power_saver_upgrade");

    // ---- Components ----
    public static final Item ADVANCED_COIL = new ItemBase("advanced_coil");
    /**
     * Coil, circuit and motor each come in advanced, nano and quantum steps, and all three follow
     * one pattern: ItemBase for advanced, ItemBaseUncommon for nano, ItemBaseRare for quantum.
     * Between steps only the class and the name prefix change.
     */
    public static final Item NANO_COIL = new ItemBaseUncommon("nano_coil");
    public static final Item QUANTUM_COIL = new ItemBaseRare("quantum_coil");
    public static final Item HYBRID_CIRCUIT = new ItemBase("hybrid_circuit");
    public static final Item NANO_CIRCUIT = new ItemBaseUncommon("nano_circuit");
    public static final Item QUANTUM_CIRCUIT = new ItemBaseRare("quantum_circuit");
    public static final Item ADVANCED_ELECTRIC_MOTOR = new ItemBase("advanced_electric_motor");
    public static final Item NANO_ELECTRIC_MOTOR = new ItemBaseUncommon("nano_electric_motor");
    public static final Item QUANTUM_ELECTRIC_MOTOR = new ItemBaseRare("quantum_electric_motor");
    /**
     * Most of the remaining components are plain ItemBase. The exceptions are QUANTUM_CORE on
     * ItemBaseRare, LASER_EMITTER_MODULE on ItemBaseUncommon and the four crystals.
     */
    public static final Item SUPER_CONDUCTOR = new ItemBase("super_conductor");
    public static final Item MAGNETRON = new ItemBase("magnetron");
    public static final Item COOLING_CORE = new ItemBase("cooling_core");
    public static final Item QUANTUM_CORE = new ItemBaseRare("quantum_core");
    public static final Item MT_CORE = new ItemBase("mt_core");
    public static final Item BREEDER_CORE = new ItemBase("breeder_core");
    public static final Item BEAM_FOCUSING_LENS = new ItemBase("beam_focusing_lens");
    public static final Item CONTROL_UNIT = new ItemBase("control_unit");
    public static final Item COOLING_ASSEMBLER = new ItemBase("cooling_assembler");
    public static final Item ENERGY_CAPACITOR_CORE = new ItemBase("energy_capacitor_core");
    public static final Item ENERGY_COMPRESSION_CHAMBER = new ItemBase("energy_compression_chamber");
    public static final Item ENERGY_REGULATOR_BLOCK = new ItemBase("energy_regulator_block");
    /**
     * The laser emitter module is the one uncommon entry among the plain ItemBase parts around it.
     */
    public static final Item LASER_EMITTER_MODULE = new ItemBaseUncommon("laser_emitter_module");
    public static final Item RECOIL_STABILIZER_FRAME = new ItemBase("recoil_stabilizer_frame");
    /**
     * The four crystals climb through three classes. Plasmatron and auraton use ItemBaseUncommon,
     * quantum uses ItemBaseRare, and photon uses ItemBaseEpic, the only component here on the epic
     * class.
     */
    public static final Item PLASMATRON_CRYSTAL = new ItemBaseUncommon("plasmatron_crystal");
    public static final Item AURATON_CRYSTAL = new ItemBaseUncommon("auraton_crystal");
    public static final Item QUANTUM_CRYSTAL = new ItemBaseRare("quantum_crystal");
    public static final Item PHOTON_CRYSTAL = new ItemBaseEpic("photon_crystal");
    /** Fusion reactor sheathings; the hatch needs tier >= the plasma's minSheathingTier (1). */
    public static final Item CARBON_SHEATHING = new ItemSheathing("carbon_sheathing", 1, "Carbon");
    /**
     * Sheathing tiers step 1, 2, 3 from carbon to quantum. The third argument is the registry
     * prefix capitalised. Under the hatch rule above, a plasma needing tier 1 accepts all three
     * sheathings, and one needing tier 3 would accept only the quantum one.
     */
    public static final Item NANO_SHEATHING = new ItemSheathing("nano_sheathing", 2, "Nano");
    public static final Item QUANTUM_SHEATHING = new ItemSheathing("quantum_sheathing", 3, "Quantum");
    /**
     * The dust and the two slurries are plain ItemBase, not ItemSheathing, so they get no tier
     * value.
     */
    public static final Item CARBON_SHEATHING_DUST = new ItemBase("carbon_sheathing_dust");
    public static final Item COMPOSITE_SLURRY_SHEATHING = new ItemBase("composite_slurry_sheathing");
    public static final Item COLD_COMPOSITE_SLURRY_SHEATHING = new ItemBase("cold_composite_slurry_sheathing");

    // ---- Materials ----
    public static final Item SANARIUM_SHARD = new ItemBase("sanarium_shard");
    /**
     * The sanarium line steps up in class. The shard is ItemBase, sanarium and its alloy are
     * uncommon, and the two enrichted items that follow are rare.
     */
    public static final Item SANARIUM = new ItemBaseUncommon("sanarium");
    public static final Item SANARIUM_ALLOY = new ItemBaseUncommon("sanarium_alloy");
    public static final Item ENRICHTED_SANARIUM = new ItemBaseRare("enrichted_sanarium");
    public static final Item ENRICHTED_SANARIUM_ALLOY = new ItemBaseRare("enrichted_sanarium_alloy");
    /**
     * PHOTON and FULLERITE are the only epic entries among the materials.
     */
    public static final Item PHOTON = new ItemBaseEpic("photon");
    public static final Item FULLERITE = new ItemBaseEpic("fullerite");
    /**
     * Tritanium goes from the raw ingot and plate on ItemBase to the finished ingot and plate on
     * ItemBaseRare. The thermosil plate shares the rare class.
     */
    public static final Item RAW_TRITANIUM_INGOT = new ItemBase("raw_tritanium_ingot");
    public static final Item RAW_TRITANIUM_PLATE = new ItemBase("raw_tritanium_plate");
    public static final Item TRITANIUM_INGOT = new ItemBaseRare("tritanium_ingot");
    public static final Item TRITANIUM_PLATE = new ItemBaseRare("tritanium_plate");
    public static final Item THERMOSIL_PLATE = new ItemBaseRare("thermosil_plate");
    public static final Item IRRADIANT_REINFORCED_PLATE = new ItemBaseUncommon("irradiant_reinforced_plate");
    public static final Item IRRADIANT_GLASS_PANE = new ItemBase("irradiant_glass_pane");
    /**
     * The twelve crystallized items are plain ItemBase and are listed alphabetically by suffix,
     * from coal to uranium. The creative tab keeps that alphabetical order.
     */
    public static final Item CRYSTALLIZED_COAL = new ItemBase("crystallized_coal");
    public static final Item CRYSTALLIZED_COPPER = new ItemBase("crystallized_copper");
    public static final Item CRYSTALLIZED_DIAMOND = new ItemBase("crystallized_diamond");
    public static final Item CRYSTALLIZED_GOLD = new ItemBase("crystallized_gold");
    public static final Item CRYSTALLIZED_IRON = new ItemBase("crystallized_iron");
    public static final Item CRYSTALLIZED_LEAD = new ItemBase("crystallized_lead");
    public static final Item CRYSTALLIZED_QUARTZ = new ItemBase("crystallized_quartz");
    public static final Item CRYSTALLIZED_REDSTONE = new ItemBase("crystallized_redstone");
    public static final Item CRYSTALLIZED_SILVER = new ItemBase("crystallized_silver");
    public static final Item CRYSTALLIZED_THORIUM = new ItemBase("crystallized_thorium");
    public static final Item CRYSTALLIZED_TIN = new ItemBase("crystallized_tin");
    public static final Item CRYSTALLIZED_URANIUM = new ItemBase("crystallized_uranium");
    /**
     * CRUSHED_THORIUM is plain ItemBase, while PURIFIED_THORIUM after it is ItemBaseRadioactive,
     * so two steps of the same material use different classes.
     */
    public static final Item CRUSHED_THORIUM = new ItemBase("crushed_thorium");
    /**
     * ItemBaseRadioactive takes the registry name and two ints. Across this file the first int
     * runs from 5 to 30 and the second from 0 to 2. That pair, along with the name, is all that
     * tells one radioactive entry from another.
     */
    public static final Item PURIFIED_THORIUM = new ItemBaseRadioactive("purified_thorium", 5, 0);
    /**
     * URANIUM_INGOT gets 10 and 0, twice the first value of the purified thorium just above.
     */
    public static final Item URANIUM_INGOT = new ItemBaseRadioactive("uranium_ingot", 10, 0);

    // ---- Radioactive materials: isotopes, nuggets, fuels, waste ----
    public static final Item THORIUM_232 = new ItemBaseRadioactive("thorium_232", 10, 0);
    /**
     * The isotope values rise with the element. Thorium_232 has 10 and 0, the neptunium isotopes
     * 10 and 1, and plutonium_238 and americium_241 have 15 and 1. Curium_244 has 20 and 1,
     * berkelium_249 has 20 and 2, and californium_252 has 30 and 2, the highest pair in the file.
     */
    public static final Item NEPTUNIUM_237 = new ItemBaseRadioactive("neptunium_237", 10, 1);
    public static final Item NEPTUNIUM_239 = new ItemBaseRadioactive("neptunium_239", 10, 1);
    public static final Item PLUTONIUM_238 = new ItemBaseRadioactive("plutonium_238", 15, 1);
    public static final Item AMERICIUM_241 = new ItemBaseRadioactive("americium_241", 15, 1);
    public static final Item CURIUM_244 = new ItemBaseRadioactive("curium_244", 20, 1);
    public static final Item BERKELIUM_249 = new ItemBaseRadioactive("berkelium_249", 20, 2);
    public static final Item CALIFORNIUM_252 = new ItemBaseRadioactive("californium_252", 30, 2);
    /**
     * Each bare element item copies the pair of one isotope: americium matches americium_241,
     * curium matches curium_244, and berkeley matches berkelium_249.
     */
    public static final Item AMERICIUM = new ItemBaseRadioactive("americium", 15, 1);
    public static final Item CURIUM = new ItemBaseRadioactive("curium", 20, 1);
    public static final Item BERKELEY = new ItemBaseRadioactive("berkeley", 20, 2);
    /**
     * Plutonium fuel gets 15 and 1, the same pair as plutonium_238.
     */
    public static final Item PLUTONIUM_FUEL = new ItemBaseRadioactive("plutonium_fuel", 15, 1);
    /**
     * Radioactive waste gets 10 and 1, the same pair as the neptunium isotopes and the irradiant
     * and netherstar uranium items below.
     */
    public static final Item RADIOACTIVE_WASTE = new ItemBaseRadioactive("radioactive_waste", 10, 1);
    /**
     * GOLD_250 is the material item with 15 and 1. It is a different item from the gold250 reactor
     * rods and the gold250 pellet further down.
     */
    public static final Item GOLD_250 = new ItemBaseRadioactive("gold_250", 15, 1);
    /**
     * Enriched iridium gets 20 and 1, the highest pair among the non-isotope radioactive items in
     * this group.
     */
    public static final Item ENRICHED_IRIDIUM = new ItemBaseRadioactive("enriched_iridium", 20, 1);
    public static final Item IRRADIANT_URANIUM_INGOT = new ItemBaseRadioactive("irradiant_uranium_ingot", 10, 1);
    public static final Item IRRADIANT_PURIFIED_URANIUM = new ItemBaseRadioactive("irradiant_purified_uranium", 10, 1);
    public static final Item NETHERSTAR_URANIUM = new ItemBaseRadioactive("netherstar_uranium", 10, 1);
    /**
     * All fifteen nuggets use 5 and 0 whatever their isotope, the lowest pair in the file, shared
     * with PURIFIED_THORIUM. A californium nugget therefore gets the same values as a uranium one,
     * even though the full californium_252 isotope gets the highest pair.
     */
    public static final Item URANIUM_NUGGET = new ItemBaseRadioactive("uranium_nugget", 5, 0);
    public static final Item URANIUM_233_NUGGET = new ItemBaseRadioactive("uranium_233_nugget", 5, 0);
    public static final Item THORIUM_NUGGET = new ItemBaseRadioactive("thorium_nugget", 5, 0);
    public static final Item NEPTUNIUM_237_NUGGET = new ItemBaseRadioactive("neptunium_237_nugget", 5, 0);
    public static final Item NEPTUNIUM_239_NUGGET = new ItemBaseRadioactive("neptunium_239_nugget", 5, 0);
    public static final Item PLUTONIUM_238_NUGGET = new ItemBaseRadioactive("plutonium_238_nugget", 5, 0);
    /**
     * Plutonium has three nugget isotopes (238, 239, 240), while the isotope list above has only
     * plutonium_238.
     */
    public static final Item PLUTONIUM_239_NUGGET = new ItemBaseRadioactive("plutonium_239_nugget", 5, 0);
    public static final Item PLUTONIUM_240_NUGGET = new ItemBaseRadioactive("plutonium_240_nugget", 5, 0);
    public static final Item AMERICIUM_241_NUGGET = new ItemBaseRadioactive("americium_241_nugget", 5, 0);
    /**
     * Americium 242 and curium 242 exist only as nuggets; the full isotope list has neither.
     */
    public static final Item AMERICIUM_242_NUGGET = new ItemBaseRadioactive("americium_242_nugget", 5, 0);
    public static final Item CURIUM_242_NUGGET = new ItemBaseRadioactive("curium_242_nugget", 5, 0);
    public static final Item CURIUM_244_NUGGET = new ItemBaseRadioactive("curium_244_nugget", 5, 0);
    public static final Item BERKELIUM_249_NUGGET = new ItemBaseRadioactive("berkelium_249_nugget", 5, 0);
    public static final Item BERKELIUM_250_NUGGET = new ItemBaseRadioactive("berkelium_250_nugget", 5, 0);
    public static final Item CALIFORNIUM_252_NUGGET = new ItemBaseRadioactive("californium_252_nugget", 5, 0);

    // ---- Breeder reactor rods (IC2AConfig breeder recipes) ----
    public static final Item LITHIUM_ROD = new ItemBase("lithium_rod");
    /**
     * ItemTritiumRod is built with the same name-plus-two-ints shape as ItemBaseRadioactive. The
     * lithium rod before it and the tritium cell after it are plain ItemBase with no such values.
     */
    public static final Item TRITIUM_ROD = new ItemTritiumRod("tritium_rod", 10, 0);
    public static final Item TRITIUM_CELL = new ItemBase("tritium_cell");
    /**
     * The eight uranium, plutonium and neptunium breeder rods all share 20 and 1.
     */
    public static final Item URANIUM233_ROD = new ItemBaseRadioactive("uranium233_rod", 20, 1);
    public static final Item URANIUM235_ROD = new ItemBaseRadioactive("uranium235_rod", 20, 1);
    public static final Item URANIUM238_ROD = new ItemBaseRadioactive("uranium238_rod", 20, 1);
    public static final Item PLUTONIUM238_ROD = new ItemBaseRadioactive("plutonium238_rod", 20, 1);
    public static final Item PLUTONIUM239_ROD = new ItemBaseRadioactive("plutonium239_rod", 20, 1);
    public static final Item PLUTONIUM240_ROD = new ItemBaseRadioactive("plutonium240_rod", 20, 1);
    public static final Item NEPTUNIUM237_ROD = new ItemBaseRadioactive("neptunium237_rod", 20, 1);
    public static final Item NEPTUNIUM239_ROD = new ItemBaseRadioactive("neptunium239_rod", 20, 1);
    /**
     * The three thorium232 rods are ItemBaseRadioactive with 10 and 0. They are separate items,
     * with their own registry names, from the IsotropeBaseReactorRod thorium rods further down,
     * whose names have no "232".
     */
    public static final Item THORIUM232_FUEL_ROD = new ItemBaseRadioactive("thorium232_fuel_rod", 10, 0);
    public static final Item THORIUM232_DOUBLE_FUEL_ROD = new ItemBaseRadioactive("thorium232_double_fuel_rod", 10, 0);
    public static final Item THORIUM232_QUAD_FUEL_ROD = new ItemBaseRadioactive("thorium232_quad_fuel_rod", 10, 0);

    // ---- Depleted rods (built before the fuel rods that hand out their stacks) ----
    public static final Item DEPLETED_THORIUM = new DepletedRod("depleted_thorium");
    /**
     * Each isotope gets single, dual and quad depleted rods. The registry names put dual or quad
     * before the element, while the field names put DUAL or QUAD after it.
     */
    public static final Item DEPLETED_THORIUM_DUAL = new DepletedRod("depleted_dual_thorium");
    public static final Item DEPLETED_THORIUM_QUAD = new DepletedRod("depleted_quad_thorium");
    public static final Item DEPLETED_PLUTONIUM = new DepletedRod("depleted_plutonium");
    public static final Item DEPLETED_PLUTONIUM_DUAL = new DepletedRod("depleted_dual_plutonium");
    public static final Item DEPLETED_PLUTONIUM_QUAD = new DepletedRod("depleted_quad_plutonium");
    public static final Item DEPLETED_NEPTUNIUM = new DepletedRod("depleted_neptunium");
    public static final Item DEPLETED_NEPTUNIUM_DUAL = new DepletedRod("depleted_dual_neptunium");
    public static final Item DEPLETED_NEPTUNIUM_QUAD = new DepletedRod("depleted_quad_neptunium");
    public static final Item DEPLETED_AMERICIUM = new DepletedRod("depleted_americium");
    public static final Item DEPLETED_AMERICIUM_DUAL = new DepletedRod("depleted_dual_americium");
    public static final Item DEPLETED_AMERICIUM_QUAD = new DepletedRod("depleted_quad_americium");
    public static final Item DEPLETED_CURIUM = new DepletedRod("depleted_curium");
    public static final Item DEPLETED_CURIUM_DUAL = new DepletedRod("depleted_dual_curium");
    public static final Item DEPLETED_CURIUM_QUAD = new DepletedRod("depleted_quad_curium");
    public static final Item DEPLETED_BERKELIUM = new DepletedRod("depleted_berkelium");
    public static final Item DEPLETED_BERKELIUM_DUAL = new DepletedRod("depleted_dual_berkelium");
    public static final Item DEPLETED_BERKELIUM_QUAD = new DepletedRod("depleted_quad_berkelium");
    public static final Item DEPLETED_CALIFORNIUM = new DepletedRod("depleted_californium");
    public static final Item DEPLETED_CALIFORNIUM_DUAL = new DepletedRod("depleted_dual_californium");
    public static final Item DEPLETED_CALIFORNIUM_QUAD = new DepletedRod("depleted_quad_californium");
    /**
     * The MOX depleted rods are used only by the gold250 MOX rods below. No depleted uranium rods
     * are built here, because the gold250 uranium rods take IC2's own.
     */
    public static final Item DEPLETED_MOX = new DepletedRod("depleted_mox");
    public static final Item DEPLETED_MOX_DUAL = new DepletedRod("depleted_dual_mox");
    public static final Item DEPLETED_MOX_QUAD = new DepletedRod("depleted_quad_mox");

    // ---- Fuel rods: IsotropeBaseReactorRod(name, cells, duration, EU per pulse, depleted 1/2/4) ----
    public static final Item THORIUM_FUEL_ROD = new IsotropeBaseReactorRod("thorium_fuel_rod", 1, 50000, 0.5F,
            new ItemStack(DEPLETED_THORIUM), new ItemStack(DEPLETED_THORIUM_DUAL), new ItemStack(DEPLETED_THORIUM_QUAD));
    /**
     * The second argument is the cell count: 1, 2 or 4. It is the only argument that differs
     * between the single, double and quad rods of one isotope, and all three sizes get the same
     * three depleted stacks.
     */
    public static final Item THORIUM_DOUBLE_FUEL_ROD = new IsotropeBaseReactorRod("thorium_double_fuel_rod", 2, 50000, 0.5F,
            new ItemStack(DEPLETED_THORIUM), new ItemStack(DEPLETED_THORIUM_DUAL), new ItemStack(DEPLETED_THORIUM_QUAD));
    public static final Item THORIUM_QUAD_FUEL_ROD = new IsotropeBaseReactorRod("thorium_quad_fuel_rod", 4, 50000, 0.5F,
            new ItemStack(DEPLETED_THORIUM), new ItemStack(DEPLETED_THORIUM_DUAL), new ItemStack(DEPLETED_THORIUM_QUAD));
    /**
     * Duration and EU per pulse trade off. Plutonium gives 20000 × 1.5 = 30000 per cell. Neptunium
     * 25000 × 1.2, americium 15000 × 2.0, curium 12000 × 2.5 and berkelium 10000 × 3.0 also give
     * 30000, against 25000 for thorium and 32000 for californium.
     */
    public static final Item PLUTONIUM_FUEL_ROD = new IsotropeBaseReactorRod("plutonium_fuel_rod", 1, 20000, 1.5F,
            new ItemStack(DEPLETED_PLUTONIUM), new ItemStack(DEPLETED_PLUTONIUM_DUAL), new ItemStack(DEPLETED_PLUTONIUM_QUAD));
    public static final Item PLUTONIUM_DOUBLE_FUEL_ROD = new IsotropeBaseReactorRod("plutonium_double_fuel_rod", 2, 20000, 1.5F,
            new ItemStack(DEPLETED_PLUTONIUM), new ItemStack(DEPLETED_PLUTONIUM_DUAL), new ItemStack(DEPLETED_PLUTONIUM_QUAD));
    public static final Item PLUTONIUM_QUAD_FUEL_ROD = new IsotropeBaseReactorRod("plutonium_quad_fuel_rod", 4, 20000, 1.5F,
            new ItemStack(DEPLETED_PLUTONIUM), new ItemStack(DEPLETED_PLUTONIUM_DUAL), new ItemStack(DEPLETED_PLUTONIUM_QUAD));
    /**
     * Neptunium is declared after plutonium even though it pulses less, so the creative tab shows
     * the plutonium rods first.
     */
    public static final Item NEPTUNIUM_FUEL_ROD = new IsotropeBaseReactorRod("neptunium_fuel_rod", 1, 25000, 1.2F,
            new ItemStack(DEPLETED_NEPTUNIUM), new ItemStack(DEPLETED_NEPTUNIUM_DUAL), new ItemStack(DEPLETED_NEPTUNIUM_QUAD));
    public static final Item NEPTUNIUM_DOUBLE_FUEL_ROD = new IsotropeBaseReactorRod("neptunium_double_fuel_rod", 2, 25000, 1.2F,
            new ItemStack(DEPLETED_NEPTUNIUM), new ItemStack(DEPLETED_NEPTUNIUM_DUAL), new ItemStack(DEPLETED_NEPTUNIUM_QUAD));
    public static final Item NEPTUNIUM_QUAD_FUEL_ROD = new IsotropeBaseReactorRod("neptunium_quad_fuel_rod", 4, 25000, 1.2F,
            new ItemStack(DEPLETED_NEPTUNIUM), new ItemStack(DEPLETED_NEPTUNIUM_DUAL), new ItemStack(DEPLETED_NEPTUNIUM_QUAD));
    /**
     * Americium halves nothing and doubles nothing exactly: against plutonium it lasts 15000
     * instead of 20000 and pulses 2.0 instead of 1.5.
     */
    public static final Item AMERICIUM_FUEL_ROD = new IsotropeBaseReactorRod("americium_fuel_rod", 1, 15000, 2.0F,
            new ItemStack(DEPLETED_AMERICIUM), new ItemStack(DEPLETED_AMERICIUM_DUAL), new ItemStack(DEPLETED_AMERICIUM_QUAD));
    public static final Item AMERICIUM_DOUBLE_FUEL_ROD = new IsotropeBaseReactorRod("americium_double_fuel_rod", 2, 15000, 2.0F,
            new ItemStack(DEPLETED_AMERICIUM), new ItemStack(DEPLETED_AMERICIUM_DUAL), new ItemStack(DEPLETED_AMERICIUM_QUAD));
    public static final Item AMERICIUM_QUAD_FUEL_ROD = new IsotropeBaseReactorRod("americium_quad_fuel_rod", 4, 15000, 2.0F,
            new ItemStack(DEPLETED_AMERICIUM), new ItemStack(DEPLETED_AMERICIUM_DUAL), new ItemStack(DEPLETED_AMERICIUM_QUAD));
    /**
     * Curium follows the same pattern with 12000 and 2.5.
     */
    public static final Item CURIUM_FUEL_ROD = new IsotropeBaseReactorRod("curium_fuel_rod", 1, 12000, 2.5F,
            new ItemStack(DEPLETED_CURIUM), new ItemStack(DEPLETED_CURIUM_DUAL), new ItemStack(DEPLETED_CURIUM_QUAD));
    public static final Item CURIUM_DOUBLE_FUEL_ROD = new IsotropeBaseReactorRod("curium_double_fuel_rod", 2, 12000, 2.5F,
            new ItemStack(DEPLETED_CURIUM), new ItemStack(DEPLETED_CURIUM_DUAL), new ItemStack(DEPLETED_CURIUM_QUAD));
    public static final Item CURIUM_QUAD_FUEL_ROD = new IsotropeBaseReactorRod("curium_quad_fuel_rod", 4, 12000, 2.5F,
            new ItemStack(DEPLETED_CURIUM), new ItemStack(DEPLETED_CURIUM_DUAL), new ItemStack(DEPLETED_CURIUM_QUAD));
    /**
     * Berkelium follows the same pattern with 10000 and 3.0.
     */
    public static final Item BERKELIUM_FUEL_ROD = new IsotropeBaseReactorRod("berkelium_fuel_rod", 1, 10000, 3.0F,
            new ItemStack(DEPLETED_BERKELIUM), new ItemStack(DEPLETED_BERKELIUM_DUAL), new ItemStack(DEPLETED_BERKELIUM_QUAD));
    public static final Item BERKELIUM_DOUBLE_FUEL_ROD = new IsotropeBaseReactorRod("berkelium_double_fuel_rod", 2, 10000, 3.0F,
            new ItemStack(DEPLETED_BERKELIUM), new ItemStack(DEPLETED_BERKELIUM_DUAL), new ItemStack(DEPLETED_BERKELIUM_QUAD));
    public static final Item BERKELIUM_QUAD_FUEL_ROD = new IsotropeBaseReactorRod("berkelium_quad_fuel_rod", 4, 10000, 3.0F,
            new ItemStack(DEPLETED_BERKELIUM), new ItemStack(DEPLETED_BERKELIUM_DUAL), new ItemStack(DEPLETED_BERKELIUM_QUAD));
    /**
     * Californium has the shortest duration, 8000, and the highest EU per pulse, 4.0, of the plain
     * isotope rods.
     */
    public static final Item CALIFORNIUM_FUEL_ROD = new IsotropeBaseReactorRod("californium_fuel_rod", 1, 8000, 4.0F,
            new ItemStack(DEPLETED_CALIFORNIUM), new ItemStack(DEPLETED_CALIFORNIUM_DUAL), new ItemStack(DEPLETED_CALIFORNIUM_QUAD));
    public static final Item CALIFORNIUM_DOUBLE_FUEL_ROD = new IsotropeBaseReactorRod("californium_double_fuel_rod", 2, 8000, 4.0F,
            new ItemStack(DEPLETED_CALIFORNIUM), new ItemStack(DEPLETED_CALIFORNIUM_DUAL), new ItemStack(DEPLETED_CALIFORNIUM_QUAD));
    public static final Item CALIFORNIUM_QUAD_FUEL_ROD = new IsotropeBaseReactorRod("californium_quad_fuel_rod", 4, 8000, 4.0F,
            new ItemStack(DEPLETED_CALIFORNIUM), new ItemStack(DEPLETED_CALIFORNIUM_DUAL), new ItemStack(DEPLETED_CALIFORNIUM_QUAD));

    // ---- Gold-250 rods: longer-lived, stronger variants; MOX output grows with reactor heat ----
    public static final Item GOLD250_URANIUM_ROD = new IsotropeBaseReactorRod("gold250_uranium_rod", 1, 30000, 1.25F,
            IC2Items.getItem("nuclear", "depleted_uranium"), IC2Items.getItem("nuclear", "depleted_dual_uranium"),
            IC2Items.getItem("nuclear", "depleted_quad_uranium"));
    /**
     * The gold250 uranium rods take IC2's own depleted uranium stacks. IC2Items.getItem looks them
     * up when ItemInit initializes, so IC2's nuclear items must be available before this class
     * first loads.
     */
    public static final Item GOLD250_URANIUM_DUAL_ROD = new IsotropeBaseReactorRod("gold250_uranium_dual_rod", 2, 30000, 1.25F,
            IC2Items.getItem("nuclear", "depleted_uranium"), IC2Items.getItem("nuclear", "depleted_dual_uranium"),
            IC2Items.getItem("nuclear", "depleted_quad_uranium"));
    /**
     * The quad uranium rod gets the same three IC2 stacks as the single and dual ones.
     */
    public static final Item GOLD250_URANIUM_QUAD_ROD = new IsotropeBaseReactorRod("gold250_uranium_quad_rod", 4, 30000, 1.25F,
            IC2Items.getItem("nuclear", "depleted_uranium"), IC2Items.getItem("nuclear", "depleted_dual_uranium"),
            IC2Items.getItem("nuclear", "depleted_quad_uranium"));
    /**
     * Gold250 thorium lasts 75000, 1.5 times the plain rod's 50000, and pulses 0.75 against 0.5,
     * also 1.5 times. It reuses the plain thorium depleted rods.
     */
    public static final Item GOLD250_THORIUM_ROD = new IsotropeBaseReactorRod("gold250_thorium_rod", 1, 75000, 0.75F,
            new ItemStack(DEPLETED_THORIUM), new ItemStack(DEPLETED_THORIUM_DUAL), new ItemStack(DEPLETED_THORIUM_QUAD));
    public static final Item GOLD250_THORIUM_DUAL_ROD = new IsotropeBaseReactorRod("gold250_thorium_dual_rod", 2, 75000, 0.75F,
            new ItemStack(DEPLETED_THORIUM), new ItemStack(DEPLETED_THORIUM_DUAL), new ItemStack(DEPLETED_THORIUM_QUAD));
    public static final Item GOLD250_THORIUM_QUAD_ROD = new IsotropeBaseReactorRod("gold250_thorium_quad_rod", 4, 75000, 0.75F,
            new ItemStack(DEPLETED_THORIUM), new ItemStack(DEPLETED_THORIUM_DUAL), new ItemStack(DEPLETED_THORIUM_QUAD));
    /**
     * Each gold250 rod that has a plain counterpart lasts 1.5 times as long: plutonium 30000
     * against 20000, neptunium 37500 against 25000, californium 12000 against 8000. EU per pulse
     * rises less for most of them: 1.5 to 2.0 for plutonium, 1.2 to 1.5 for neptunium, 4.0 to 5.0
     * for californium.
     */
    public static final Item GOLD250_PLUTONIUM_ROD = new IsotropeBaseReactorRod("gold250_plutonium_rod", 1, 30000, 2.0F,
            new ItemStack(DEPLETED_PLUTONIUM), new ItemStack(DEPLETED_PLUTONIUM_DUAL), new ItemStack(DEPLETED_PLUTONIUM_QUAD));
    public static final Item GOLD250_PLUTONIUM_DUAL_ROD = new IsotropeBaseReactorRod("gold250_plutonium_dual_rod", 2, 30000, 2.0F,
            new ItemStack(DEPLETED_PLUTONIUM), new ItemStack(DEPLETED_PLUTONIUM_DUAL), new ItemStack(DEPLETED_PLUTONIUM_QUAD));
    public static final Item GOLD250_PLUTONIUM_QUAD_ROD = new IsotropeBaseReactorRod("gold250_plutonium_quad_rod", 4, 30000, 2.0F,
            new ItemStack(DEPLETED_PLUTONIUM), new ItemStack(DEPLETED_PLUTONIUM_DUAL), new ItemStack(DEPLETED_PLUTONIUM_QUAD));
    /**
     * No gold250 variants exist for americium, curium or berkelium; the gold250 set covers
     * uranium, thorium, plutonium, neptunium, californium and MOX.
     */
    public static final Item GOLD250_NEPTUNIUM_ROD = new IsotropeBaseReactorRod("gold250_neptunium_rod", 1, 37500, 1.5F,
            new ItemStack(DEPLETED_NEPTUNIUM), new ItemStack(DEPLETED_NEPTUNIUM_DUAL), new ItemStack(DEPLETED_NEPTUNIUM_QUAD));
    public static final Item GOLD250_NEPTUNIUM_DUAL_ROD = new IsotropeBaseReactorRod("gold250_neptunium_dual_rod", 2, 37500, 1.5F,
            new ItemStack(DEPLETED_NEPTUNIUM), new ItemStack(DEPLETED_NEPTUNIUM_DUAL), new ItemStack(DEPLETED_NEPTUNIUM_QUAD));
    public static final Item GOLD250_NEPTUNIUM_QUAD_ROD = new IsotropeBaseReactorRod("gold250_neptunium_quad_rod", 4, 37500, 1.5F,
            new ItemStack(DEPLETED_NEPTUNIUM), new ItemStack(DEPLETED_NEPTUNIUM_DUAL), new ItemStack(DEPLETED_NEPTUNIUM_QUAD));
    /**
     * At 12000 × 5.0 = 60000 per cell, gold250 californium ties gold250 plutonium (30000 × 2.0)
     * for the largest duration-times-EU product among the single-float rods.
     */
    public static final Item GOLD250_CALIFORNIUM_ROD = new IsotropeBaseReactorRod("gold250_californium_rod", 1, 12000, 5.0F,
            new ItemStack(DEPLETED_CALIFORNIUM), new ItemStack(DEPLETED_CALIFORNIUM_DUAL), new ItemStack(DEPLETED_CALIFORNIUM_QUAD));
    public static final Item GOLD250_CALIFORNIUM_DUAL_ROD = new IsotropeBaseReactorRod("gold250_californium_dual_rod", 2, 12000, 5.0F,
            new ItemStack(DEPLETED_CALIFORNIUM), new ItemStack(DEPLETED_CALIFORNIUM_DUAL), new ItemStack(DEPLETED_CALIFORNIUM_QUAD));
    public static final Item GOLD250_CALIFORNIUM_QUAD_ROD = new IsotropeBaseReactorRod("gold250_californium_quad_rod", 4, 12000, 5.0F,
            new ItemStack(DEPLETED_CALIFORNIUM), new ItemStack(DEPLETED_CALIFORNIUM_DUAL), new ItemStack(DEPLETED_CALIFORNIUM_QUAD));
    /**
     * IsotropeBaseReactorMOX takes two floats, 1.0 and 4.0, where the other rods take one, and all
     * three sizes use the same values. Its duration of 10000 is the shortest of the gold250 rods.
     */
    public static final Item GOLD250_MOX_ROD = new IsotropeBaseReactorMOX("gold250_mox_rod", 1, 10000, 1.0F, 4.0F,
            new ItemStack(DEPLETED_MOX), new ItemStack(DEPLETED_MOX_DUAL), new ItemStack(DEPLETED_MOX_QUAD));
    public static final Item GOLD250_MOX_DUAL_ROD = new IsotropeBaseReactorMOX("gold250_mox_dual_rod", 2, 10000, 1.0F, 4.0F,
            new ItemStack(DEPLETED_MOX), new ItemStack(DEPLETED_MOX_DUAL), new ItemStack(DEPLETED_MOX_QUAD));
    /**
     * The quad MOX rod passes the same three MOX depleted stacks as the single and dual rods.
     */
    public static final Item GOLD250_MOX_QUAD_ROD = new IsotropeBaseReactorMOX("gold250_mox_quad_rod", 4, 10000, 1.0F, 4.0F,
            new ItemStack(DEPLETED_MOX), new ItemStack(DEPLETED_MOX_DUAL), new ItemStack(DEPLETED_MOX_QUAD));

    // ---- RTG pellets: ItemCustomRTGPellet(name, radiation s, amplifier, ticks, EU/t) ----
    public static final Item URANIUM238_PELLET = new ItemCustomRTGPellet("uranium238pellet", 5, 0, 7 * DAY, 1.0);
    /**
     * DAY is 1,728,000 ticks, so 3 * DAY is 5,184,000 ticks. At 4.0 EU/t that comes to 20,736,000
     * EU over the pellet's life, against 12,096,000 for the uranium pellet (7 days at 1.0).
     */
    public static final Item PLUTONIUM_PELLET = new ItemCustomRTGPellet("plutonium_pellet", 10, 1, 3 * DAY, 4.0);
    /**
     * Ten days at 2.0 EU/t: 17,280,000 ticks × 2 = 34,560,000 EU.
     */
    public static final Item AMERICIUM_PELLET = new ItemCustomRTGPellet("americium_pellet", 10, 1, 10 * DAY, 2.0);
    /**
     * Two days at 3.0 EU/t: 3,456,000 × 3 = 10,368,000 EU, the smallest total among the pellets.
     */
    public static final Item NEPTUNIUM_PELLET = new ItemCustomRTGPellet("neptunium_pellet", 10, 1, 2 * DAY, 3.0);
    /**
     * One day at 16.0 EU/t gives 27,648,000 EU. That is the same total as the gold250 pellet
     * below, which runs half as long at twice the rate.
     */
    public static final Item CALIFORNIUM_PELLET = new ItemCustomRTGPellet("californium_pellet", 20, 2, DAY, 16.0);
    /**
     * DAY / 2 is exactly 864,000 because DAY is even, and 864,000 × 32 = 27,648,000 EU.
     */
    public static final Item GOLD250_PELLET = new ItemCustomRTGPellet("gold250_pellet", 15, 1, DAY / 2, 32.0);
    /**
     * 30 * DAY is 51,840,000 ticks, well inside int range. Because the product is computed as an
     * int, any count above 1242 days would overflow. At 8.0 EU/t this pellet totals 414,720,000
     * EU, by far the largest pellet total.
     */
    public static final Item ENRICHED_SANNARIUM_PELLET = new ItemCustomRTGPellet("enriched_sannarium_pellet", 5, 0, 30 * DAY, 8.0);

    // ---- Food ----
    public static final Item SNUS = new ItemSnus("snus");

    /**
     * Creative-tab order: the items in the order they were built above. Read-only.
     */
    public static final List<Item> ORDERED_ITEMS = Collections.unmodifiableList(new ArrayList<>(ITEMS));

    /**
     * Static holder only; never instantiated.
     */
    private ItemInit() {}
}
