/*
 * Holds the mod's tunable numbers, flags, HUD options and raw recipe lines as public static
 * fields, filled from a Forge Configuration file named ic2a.cfg in the mod configuration
 * directory. init must run first, with the pre-initialization event: it builds and loads the
 * Configuration, calls loadValues to read every property (creating any that are missing with their
 * defaults), and saves the file only when something was added or changed. reload repeats the same
 * read against the Configuration already in memory and does nothing before init. Until init has
 * run, every field holds its Java default: 0, 0.0, false, or null for the String and String[]
 * fields.
 */
package com.torvavio.util.config;

import java.io.File;

import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

public class IC2AConfig {

    /**
     * The one Configuration shared by init, reload and loadValues. It is null until init runs,
     * which is what reload tests before doing anything. loadValues uses it without a null check,
     * and since that method is private it is reached only through init or reload.
     */
    private static Configuration config;

    /**
     * Read from the 01_general category and true when the key is absent, so a fresh file enables
     * the message.
     */
    public static boolean enableWelcomeMessage;

    /**
     * Solar panel settings from 02_solar_panels. The EU/t values come from getFloat and are
     * widened into these doubles, so a whole default such as 8.0F stays exact while a file value
     * like 0.1 arrives as 0.10000000149011612. Tiers are clamped to 1..14 and storage to
     * 1..Integer.MAX_VALUE.
     */
    public static double betterSolarEu;
    public static int betterSolarTier;
    public static int betterSolarStorage;
    public static double hybridSolarEu;
    public static int hybridSolarTier;
    public static int hybridSolarStorage;
    public static double ultimateSolarEu;
    public static int ultimateSolarTier;
    public static int ultimateSolarStorage;
    public static double quantumSolarEu;
    public static int quantumSolarTier;
    public static int quantumSolarStorage;
    public static double photoniumSolarEu;
    public static int photoniumSolarTier;
    public static int photoniumSolarStorage;

    /**
     * Energy storage block settings from 03_energy_storage. Their file keys omit the Mfe part of
     * these field names (plasmatronTier, not plasmatronMfeTier), so searching ic2a.cfg needs the
     * key strings passed in loadValues.
     */
    public static int plasmatronMfeTier;
    public static int plasmatronMfeOutput;
    public static int plasmatronMfeStorage;

    public static int auratonMfeTier;
    public static int auratonMfeOutput;
    public static int auratonMfeStorage;

    public static int quantumMfeTier;
    public static int quantumMfeOutput;
    public static int quantumMfeStorage;

    public static int photonMfeTier;
    public static int photonMfeOutput;
    public static int photonMfeStorage;

    /**
     * Drill settings from 04_tools. Efficiency and energy cost come from getFloat and are widened
     * into doubles; charge, transfer, tier and damage are plain ints.
     */
    public static int advDrillMaxCharge;
    public static int advDrillTransfer;
    public static int advDrillTier;
    public static int advDrillAttackDamage;
    public static double advDrillEfficiency;
    public static double advDrillEnergyCost;

    public static int nanoDrillMaxCharge;
    public static int nanoDrillTransfer;
    public static int nanoDrillTier;
    public static int nanoDrillAttackDamage;
    public static double nanoDrillEfficiency;
    public static double nanoDrillEnergyCost;

    public static int quantumDrillMaxCharge;
    public static int quantumDrillTransfer;
    public static int quantumDrillTier;
    public static int quantumDrillAttackDamage;
    public static double quantumDrillEfficiency;
    public static double quantumDrillEnergyCost;

    /**
     * Sabers read no efficiency or energy-cost entries, only charge, transfer, tier and the active
     * damage value.
     */
    public static int advSaberMaxCharge;
    public static int advSaberTransfer;
    public static int advSaberTier;
    public static int advSaberActiveDmg;

    public static int quantumSaberMaxCharge;
    public static int quantumSaberTransfer;
    public static int quantumSaberTier;
    public static int quantumSaberActiveDmg;

    /**
     * Both vajras default to an efficiency of 20000, far above the drills' 16 to 20 but still
     * inside the 1..100000 range that every tool speed shares.
     */
    public static int vajraMaxCharge;
    public static int vajraTransfer;
    public static int vajraTier;
    public static int vajraAttackDamage;
    public static double vajraEfficiency;

    public static int advVajraMaxCharge;
    public static int advVajraTransfer;
    public static int advVajraTier;
    public static int advVajraAttackDamage;
    public static double advVajraEfficiency;

    /**
     * Laser weapon settings from 05_weapons. Damage and range are read with getFloat and kept as
     * float, unlike the solar, tool and armor floats that are widened into doubles.
     */
    public static int laserRifleMaxCharge;
    public static int laserRifleTier;
    public static int laserRifleTransfer;
    public static int laserRifleEuPerShot;
    public static int laserRifleCooldown;
    public static float laserRifleDamage;
    public static float laserRifleRange;

    /**
     * autoRifleFireDelay has a floor of 0 and a default of 0, while every EU value for the weapons
     * has a floor of 1.
     */
    public static int autoRifleMaxCharge;
    public static int autoRifleTier;
    public static int autoRifleTransfer;
    public static int autoRifleEuPerShot;
    public static int autoRifleFireDelay;
    public static float autoRifleDamage;
    public static float autoRifleRange;

    /**
     * The shotgun is configured per pellet: at defaults 8 pellets at 200 EU each total 1600 EU,
     * and the 9600 EU max charge is exactly six times that.
     */
    public static int shotgunMaxCharge;
    public static int shotgunTier;
    public static int shotgunTransfer;
    public static int shotgunPellets;
    public static int shotgunEuPerPellet;
    public static int shotgunCooldown;
    public static float shotgunDamagePerPellet;
    public static float shotgunRange;
    public static float shotgunSpread;

    /**
     * Armor and energy pack settings from 06_armor. Each suit has its own charge, transfer, tier
     * and EU-per-damage values; only nano, adv nano, seraphim and molecular also read an
     * absorption ratio, and the set-bonus flags exist only for the suits that declare them. The
     * nano armor keys drop the Armor part of the field names, e.g. nanoMaxCharge.
     */
    public static int nanoArmorMaxCharge;
    public static int nanoArmorTransfer;
    public static int nanoArmorTier;
    public static int nanoArmorEnergyPerDmg;
    public static double nanoArmorAbsorption;
    public static int advNanoMaxCharge;
    public static int advNanoTransfer;
    public static int advNanoTier;
    public static int advNanoEnergyPerDmg;
    public static double advNanoAbsorption;
    public static int seraphimMaxCharge;
    public static int seraphimTransfer;
    public static int seraphimTier;
    public static int seraphimEnergyPerDmg;
    public static double seraphimAbsorption;
    public static boolean seraphimFireImmune;
    public static boolean seraphimFallCancel;
    public static boolean seraphimStrength;
    public static int seraphimStrengthLevel;
    public static int protoQuantMaxCharge;
    public static int protoQuantTransfer;
    public static int protoQuantTier;
    public static int protoQuantEnergyPerDmg;
    public static boolean protoQuantFireImmune;
    public static boolean protoQuantHaste;
    public static boolean protoQuantStrength;
    public static int protoQuantHasteLevel;
    public static int protoQuantStrengthLevel;
    public static int advQuantMaxCharge;
    public static int advQuantTransfer;
    public static int advQuantTier;
    public static int advQuantEnergyPerDmg;
    public static boolean advQuantFireImmune;
    public static boolean advQuantHaste;
    public static boolean advQuantStrength;
    public static int advQuantHasteLevel;
    public static int advQuantStrengthLevel;
    public static int molecularMaxCharge;
    public static int molecularTransfer;
    public static int molecularTier;
    public static int molecularEnergyPerDmg;
    public static double molecularAbsorption;
    public static boolean molecularFireImmune;
    /**
     * The jetpack and the three packs carry just charge, transfer and tier, with no absorption or
     * set-bonus entries.
     */
    public static int advJetpackMaxCharge;
    public static int advJetpackTransfer;
    public static int advJetpackTier;
    public static int advPackMaxCharge;
    public static int advPackTransfer;
    public static int advPackTier;
    public static int ultimatePackMaxCharge;
    public static int ultimatePackTransfer;
    public static int ultimatePackTier;
    public static int unrealPackMaxCharge;
    public static int unrealPackTransfer;
    public static int unrealPackTier;

    /**
     * Raw recipe lines, one String per entry, exactly as returned by getStringList. No parsing or
     * validation happens in this class, so a malformed line is stored unchanged and whatever
     * consumes these arrays has to handle it. All are null until init has run.
     */
    public static String[] molecularRecipes;
    public static String[] breederRecipes;
    public static String[] advancedAssemblerRecipes;
    public static String[] chemistryRecipes;

    /**
     * Electrolyzer lines come from their own 13_electrolyzer category and use a fluid-only format
     * unlike the item recipe lists above.
     */
    public static String[] electrolyzerRecipes;

    /**
     * Wind rotor settings from 11_wind_rotors; efficiency stays a float. Min and max wind are
     * clamped independently (0..1000 and 0..10000), so nothing here keeps the minimum below the
     * maximum.
     */
    public static int iridiumRotorDurability;
    public static int iridiumRotorRadius;
    public static int iridiumRotorMinWind;
    public static int iridiumRotorMaxWind;
    public static float iridiumRotorEfficiency;

    public static int photoniumRotorDurability;
    public static int photoniumRotorRadius;
    public static int photoniumRotorMinWind;
    public static int photoniumRotorMaxWind;
    public static float photoniumRotorEfficiency;

    public static int giantRotorDurability;
    public static int giantRotorRadius;
    public static int giantRotorMinWind;
    public static int giantRotorMaxWind;
    public static float giantRotorEfficiency;

    /**
     * HUD settings from 12_armor_energy_hud. armorHudPosition holds whatever text getString
     * returns; the three allowed names are handed to Configuration with it, but this class never
     * compares the result against them.
     */
    public static boolean armorHudEnabled;
    public static String armorHudPosition;
    public static boolean armorHudWhiteFill;
    public static float armorHudScale;
    public static boolean toolHudEnabled;

    /**
     * Must be called with the pre-initialization event before any field is read. load reads the
     * existing file, or starts with nothing when there is none; loadValues then creates every
     * missing property with its default, which marks the Configuration as changed, so the first
     * run writes a complete ic2a.cfg while a file that already has every key is left as it is.
     * Calling init again replaces the shared Configuration.
     */
    public static void init(FMLPreInitializationEvent event) {
        // The file lives directly in the directory Forge supplies for mod configs, under a fixed
        // name; every category below is stored in that one file.
        config = new Configuration(new File(event.getModConfigurationDirectory(), "ic2a.cfg"));
        config.load();
        loadValues();
        // Saving only on change avoids rewriting the file at each start when it already holds
        // every key and nothing differs.
        if (config.hasChanged()) {
            config.save();
        }
    }

    /**
     * Runs loadValues again on the Configuration held in memory. It never calls load, so edits
     * made to ic2a.cfg on disk after init are not read here; the fields are refreshed from
     * whatever the Configuration object currently holds. Before init, config is null and the
     * method returns without touching any field.
     */
    public static void reload() {
        if (config != null) {
            loadValues();
            // Same rule as in init: the file is written only if the repeated read added or altered
            // a property.
            if (config.hasChanged()) {
                config.save();
            }
        }
    }

    /**
     * Reads all settings in a fixed order, category by category. Each getInt, getFloat,
     * getBoolean, getString or getStringList call both registers the property with its comment,
     * range and default and returns its current value. getInt and getFloat clamp to the given
     * range, so a tier of 20 in the file yields 14 and a storage of 0 yields 1. The key is the
     * first argument, not the field name: renaming a field is harmless, but changing a key makes
     * existing files fall back to the default for that setting.
     */
    private static void loadValues() {
        // The numeric prefixes 01_ to 13_ exist because Forge keeps categories sorted by name when
        // it writes the file, so they fix the order in which the sections appear in ic2a.cfg.
        String CAT_GENERAL = "01_general";
        config.setCategoryComment(CAT_GENERAL, "General mod settings");
        enableWelcomeMessage = config.getBoolean(
                "enableWelcomeMessage", CAT_GENERAL, true, "Enable or disable the welcome message on player login");

        String CAT_SOLAR = "02_solar_panels";
        config.setCategoryComment(CAT_SOLAR, "Solar panel EU output, tier, and storage settings");
        // The EU/t floor is 0, so a panel can be set to produce nothing, while tier and storage
        // floors are 1; the ceiling of 1000000 caps each panel.
        betterSolarEu = config.getFloat(
                "betterSolarEu", CAT_SOLAR, 8.0F, 0.0F, 1000000.0F, "Better Solar: EU/t at full sun");
        betterSolarTier = config.getInt("betterSolarTier", CAT_SOLAR, 2, 1, 14, "Better Solar: tier");
        betterSolarStorage =
                config.getInt("betterSolarStorage", CAT_SOLAR, 16000, 1, Integer.MAX_VALUE, "Better Solar: storage EU");
        hybridSolarEu = config.getFloat(
                "hybridSolarEu", CAT_SOLAR, 32.0F, 0.0F, 1000000.0F, "Hybrid Solar: EU/t at full sun");
        hybridSolarTier = config.getInt("hybridSolarTier", CAT_SOLAR, 3, 1, 14, "Hybrid Solar: tier");
        hybridSolarStorage =
                config.getInt("hybridSolarStorage", CAT_SOLAR, 64000, 1, Integer.MAX_VALUE, "Hybrid Solar: storage EU");
        // Storage defaults are 2000 times the EU/t default for the first two panels (8 to 16000,
        // 32 to 64000) and 1000 times for the rest (256 to 256000, 2048 to 2048000, 8192 to
        // 8192000); nothing here ties the two values together.
        ultimateSolarEu = config.getFloat(
                "ultimateSolarEu", CAT_SOLAR, 256.0F, 0.0F, 1000000.0F, "Ultimate Solar: EU/t at full sun");
        ultimateSolarTier = config.getInt("ultimateSolarTier", CAT_SOLAR, 4, 1, 14, "Ultimate Solar: tier");
        ultimateSolarStorage = config.getInt(
                "ultimateSolarStorage", CAT_SOLAR, 256000, 1, Integer.MAX_VALUE, "Ultimate Solar: storage EU");
        quantumSolarEu = config.getFloat(
                "quantumSolarEu", CAT_SOLAR, 2048.0F, 0.0F, 1000000.0F, "Quantum Solar: EU/t at full sun");
        quantumSolarTier = config.getInt("quantumSolarTier", CAT_SOLAR, 5, 1, 14, "Quantum Solar: tier");
        quantumSolarStorage = config.getInt(
                "quantumSolarStorage", CAT_SOLAR, 2048000, 1, Integer.MAX_VALUE, "Quantum Solar: storage EU");
        photoniumSolarEu = config.getFloat(
                "photoniumSolarEu", CAT_SOLAR, 8192.0F, 0.0F, 1000000.0F, "Photonium Solar: EU/t at full sun");
        photoniumSolarTier = config.getInt("photoniumSolarTier", CAT_SOLAR, 6, 1, 14, "Photonium Solar: tier");
        photoniumSolarStorage = config.getInt(
                "photoniumSolarStorage", CAT_SOLAR, 8192000, 1, Integer.MAX_VALUE, "Photonium Solar: storage EU");

        // quantumTier and the other short keys here live only in 03_energy_storage, so they cannot
        // collide with quantumDrillTier or any armor key, which sit in other categories.
        String CAT_MFE = "03_energy_storage";
        config.setCategoryComment(CAT_MFE, "MFE tier, output, and capacity");
        plasmatronMfeTier = config.getInt("plasmatronTier", CAT_MFE, 5, 1, 14, "Plasmatron: tier");
        plasmatronMfeOutput = config.getInt("plasmatronOutput", CAT_MFE, 8192, 1, Integer.MAX_VALUE, "Plasmatron: EU/t output");
        plasmatronMfeStorage = config.getInt("plasmatronStorage", CAT_MFE, 160000000, 1, Integer.MAX_VALUE, "Plasmatron: storage EU");
        auratonMfeTier = config.getInt("auratonTier", CAT_MFE, 6, 1, 14, "Auraton: tier");
        auratonMfeOutput = config.getInt("auratonOutput", CAT_MFE, 32768, 1, Integer.MAX_VALUE, "Auraton: EU/t output");
        auratonMfeStorage = config.getInt("auratonStorage", CAT_MFE, 640000000, 1, Integer.MAX_VALUE, "Auraton: storage EU");
        quantumMfeTier = config.getInt("quantumTier", CAT_MFE, 7, 1, 14, "Quantum: tier");
        quantumMfeOutput = config.getInt("quantumOutput", CAT_MFE, 131072, 1, Integer.MAX_VALUE, "Quantum: EU/t output");
        // Storage defaults rise from 160 million to 2.14 billion; photonStorage's 2140000000 sits
        // 7,483,647 below Integer.MAX_VALUE (2,147,483,647), the ceiling shared by every int
        // capacity, since these are read as int.
        quantumMfeStorage = config.getInt("quantumStorage", CAT_MFE, 1440000000, 1, Integer.MAX_VALUE, "Quantum: storage EU");
        photonMfeTier = config.getInt("photonTier", CAT_MFE, 8, 1, 14, "Photon: tier");
        photonMfeOutput = config.getInt("photonOutput", CAT_MFE, 524288, 1, Integer.MAX_VALUE, "Photon: EU/t output");
        photonMfeStorage = config.getInt("photonStorage", CAT_MFE, 2140000000, 1, Integer.MAX_VALUE, "Photon: storage EU");

        String CAT_TOOLS = "04_tools";
        config.setCategoryComment(CAT_TOOLS, "Drills, sabers, and vajras");
        // Each tool's six values are read by independent calls, so the order inside a tool
        // (efficiency before damage here, unlike the field order) has no effect on the result.
        advDrillMaxCharge = config.getInt("advDrillMaxCharge", CAT_TOOLS, 200000, 1, Integer.MAX_VALUE, "Advanced Drill: max EU");
        advDrillTransfer = config.getInt("advDrillTransfer", CAT_TOOLS, 3200, 1, Integer.MAX_VALUE, "Advanced Drill: transfer EU/t");
        advDrillTier = config.getInt("advDrillTier", CAT_TOOLS, 3, 1, 14, "Advanced Drill: tier");
        // Tool speeds share a 1.0 floor, so a file value of 0 or below comes back as 1.0 rather
        // than 0.
        advDrillEfficiency = config.getFloat("advDrillEfficiency", CAT_TOOLS, 16.0F, 1.0F, 100000.0F, "Advanced Drill: speed");
        // Attack damage is an int in 0..1000; 0 is allowed.
        advDrillAttackDamage = config.getInt("advDrillAttackDamage", CAT_TOOLS, 30, 0, 1000, "Advanced Drill: damage");
        // EU per operation may be 0, unlike max charge and transfer whose floor is 1.
        advDrillEnergyCost = config.getFloat("advDrillEnergyCost", CAT_TOOLS, 120.0F, 0.0F, 100000.0F, "Advanced Drill: EU/op");
        nanoDrillMaxCharge = config.getInt("nanoDrillMaxCharge", CAT_TOOLS, 600000, 1, Integer.MAX_VALUE, "Nano Drill: max EU");
        nanoDrillTransfer = config.getInt("nanoDrillTransfer", CAT_TOOLS, 6400, 1, Integer.MAX_VALUE, "Nano Drill: transfer EU/t");
        nanoDrillTier = config.getInt("nanoDrillTier", CAT_TOOLS, 4, 1, 14, "Nano Drill: tier");
        nanoDrillEfficiency = config.getFloat("nanoDrillEfficiency", CAT_TOOLS, 20.0F, 1.0F, 100000.0F, "Nano Drill: speed");
        nanoDrillAttackDamage = config.getInt("nanoDrillAttackDamage", CAT_TOOLS, 45, 0, 1000, "Nano Drill: damage");
        nanoDrillEnergyCost = config.getFloat("nanoDrillEnergyCost", CAT_TOOLS, 160.0F, 0.0F, 100000.0F, "Nano Drill: EU/op");
        quantumDrillMaxCharge = config.getInt("quantumDrillMaxCharge", CAT_TOOLS, 1200000, 1, Integer.MAX_VALUE, "Quantum Drill: max EU");
        quantumDrillTransfer = config.getInt("quantumDrillTransfer", CAT_TOOLS, 6400, 1, Integer.MAX_VALUE, "Quantum Drill: transfer EU/t");
        quantumDrillTier = config.getInt("quantumDrillTier", CAT_TOOLS, 5, 1, 14, "Quantum Drill: tier");
        quantumDrillEfficiency = config.getFloat("quantumDrillEfficiency", CAT_TOOLS, 20.0F, 1.0F, 100000.0F, "Quantum Drill: speed");
        quantumDrillAttackDamage = config.getInt("quantumDrillAttackDamage", CAT_TOOLS, 45, 0, 1000, "Quantum Drill: damage");
        quantumDrillEnergyCost = config.getFloat("quantumDrillEnergyCost", CAT_TOOLS, 160.0F, 0.0F, 100000.0F, "Quantum Drill: EU/op");
        // Saber transfer defaults (50000 and 100000) are far above the drills' 3200 to 6400, under
        // the same 1..Integer.MAX_VALUE range.
        advSaberMaxCharge = config.getInt("advSaberMaxCharge", CAT_TOOLS, 500000, 1, Integer.MAX_VALUE, "Adv Saber: max EU");
        advSaberTransfer = config.getInt("advSaberTransfer", CAT_TOOLS, 50000, 1, Integer.MAX_VALUE, "Adv Saber: transfer");
        advSaberTier = config.getInt("advSaberTier", CAT_TOOLS, 4, 1, 14, "Adv Saber: tier");
        advSaberActiveDmg = config.getInt("advSaberActiveDmg", CAT_TOOLS, 35, 0, 1000, "Adv Saber: active damage");
        quantumSaberMaxCharge = config.getInt("quantumSaberMaxCharge", CAT_TOOLS, 3000000, 1, Integer.MAX_VALUE, "Quantum Saber: max EU");
        quantumSaberTransfer = config.getInt("quantumSaberTransfer", CAT_TOOLS, 100000, 1, Integer.MAX_VALUE, "Quantum Saber: transfer");
        quantumSaberTier = config.getInt("quantumSaberTier", CAT_TOOLS, 6, 1, 14, "Quantum Saber: tier");
        quantumSaberActiveDmg = config.getInt("quantumSaberActiveDmg", CAT_TOOLS, 55, 0, 1000, "Quantum Saber: active damage");
        // The plain vajra and the advanced one share transfer, tier, damage and efficiency
        // defaults and differ only in max charge, 10 million against 100 million.
        vajraMaxCharge = config.getInt("vajraMaxCharge", CAT_TOOLS, 10000000, 1, Integer.MAX_VALUE, "Vajra: max EU");
        vajraTransfer = config.getInt("vajraTransfer", CAT_TOOLS, 60000, 1, Integer.MAX_VALUE, "Vajra: transfer");
        vajraTier = config.getInt("vajraTier", CAT_TOOLS, 3, 1, 14, "Vajra: tier");
        vajraAttackDamage = config.getInt("vajraAttackDamage", CAT_TOOLS, 25, 0, 1000, "Vajra: damage");
        vajraEfficiency = config.getFloat("vajraEfficiency", CAT_TOOLS, 20000.0F, 1.0F, 100000.0F, "Vajra: speed");
        advVajraMaxCharge = config.getInt("advVajraMaxCharge", CAT_TOOLS, 100000000, 1, Integer.MAX_VALUE, "Adv Vajra: max EU");
        advVajraTransfer = config.getInt("advVajraTransfer", CAT_TOOLS, 60000, 1, Integer.MAX_VALUE, "Adv Vajra: transfer");
        advVajraTier = config.getInt("advVajraTier", CAT_TOOLS, 3, 1, 14, "Adv Vajra: tier");
        advVajraAttackDamage = config.getInt("advVajraAttackDamage", CAT_TOOLS, 25, 0, 1000, "Adv Vajra: damage");
        advVajraEfficiency = config.getFloat("advVajraEfficiency", CAT_TOOLS, 20000.0F, 1.0F, 100000.0F, "Adv Vajra: speed");

        // Weapon values are read the same way as the tools; the category comment written to the
        // file is the only place the magazine link is mentioned in this class.
        final String CAT_WEAPONS = "05_weapons";
        config.setCategoryComment(CAT_WEAPONS, "Laser weapon stats. Mag capacity auto-matches gun's max charge.");
        // Laser rifle defaults pair 25000 EU of max charge with 5000 EU per shot, a five-to-one
        // ratio, and a 40-tick cooldown.
        laserRifleMaxCharge = config.getInt("laserRifleMaxCharge", CAT_WEAPONS, 25000, 1, Integer.MAX_VALUE, "Laser Rifle: max EU (= mag capacity)");
        laserRifleTier = config.getInt("laserRifleTier", CAT_WEAPONS, 3, 1, 14, "Laser Rifle: tier (= mag tier)");
        laserRifleTransfer = config.getInt("laserRifleTransfer", CAT_WEAPONS, 4096, 1, Integer.MAX_VALUE, "Laser Rifle: transfer (= mag transfer)");
        laserRifleEuPerShot = config.getInt("laserRifleEuPerShot", CAT_WEAPONS, 5000, 1, Integer.MAX_VALUE, "Laser Rifle: EU/shot");
        // Cooldowns and the fire delay allow 0; with a floor of 0 a file value of -5 comes back as
        // 0.
        laserRifleCooldown = config.getInt("laserRifleCooldown", CAT_WEAPONS, 40, 0, 1000, "Laser Rifle: cooldown ticks");
        laserRifleDamage = config.getFloat("laserRifleDamage", CAT_WEAPONS, 30.0F, 0.0F, 10000.0F, "Laser Rifle: damage");
        // Ranges share 1..1000 and damages 0..10000, all as floats.
        laserRifleRange = config.getFloat("laserRifleRange", CAT_WEAPONS, 256.0F, 1.0F, 1000.0F, "Laser Rifle: range");
        autoRifleMaxCharge = config.getInt("autoRifleMaxCharge", CAT_WEAPONS, 30000, 1, Integer.MAX_VALUE, "Auto Rifle: max EU (= mag capacity)");
        autoRifleTier = config.getInt("autoRifleTier", CAT_WEAPONS, 3, 1, 14, "Auto Rifle: tier");
        autoRifleTransfer = config.getInt("autoRifleTransfer", CAT_WEAPONS, 512, 1, Integer.MAX_VALUE, "Auto Rifle: transfer");
        autoRifleEuPerShot = config.getInt("autoRifleEuPerShot", CAT_WEAPONS, 1000, 1, Integer.MAX_VALUE, "Auto Rifle: EU/shot");
        // A default delay of 0 separates the automatic rifle from the laser rifle's 40-tick
        // cooldown.
        autoRifleFireDelay = config.getInt("autoRifleFireDelay", CAT_WEAPONS, 0, 0, 1000, "Auto Rifle: fire delay ticks");
        autoRifleDamage = config.getFloat("autoRifleDamage", CAT_WEAPONS, 8.0F, 0.0F, 10000.0F, "Auto Rifle: damage");
        autoRifleRange = config.getFloat("autoRifleRange", CAT_WEAPONS, 128.0F, 1.0F, 1000.0F, "Auto Rifle: range");
        shotgunMaxCharge = config.getInt("shotgunMaxCharge", CAT_WEAPONS, 9600, 1, Integer.MAX_VALUE, "Shotgun: max EU (= mag capacity)");
        shotgunTier = config.getInt("shotgunTier", CAT_WEAPONS, 3, 1, 14, "Shotgun: tier");
        shotgunTransfer = config.getInt("shotgunTransfer", CAT_WEAPONS, 512, 1, Integer.MAX_VALUE, "Shotgun: transfer");
        // Pellet count is clamped to 1..64, so a volley always has at least one pellet.
        shotgunPellets = config.getInt("shotgunPellets", CAT_WEAPONS, 8, 1, 64, "Shotgun: pellets");
        shotgunEuPerPellet = config.getInt("shotgunEuPerPellet", CAT_WEAPONS, 200, 1, Integer.MAX_VALUE, "Shotgun: EU/pellet");
        shotgunCooldown = config.getInt("shotgunCooldown", CAT_WEAPONS, 25, 0, 1000, "Shotgun: cooldown ticks");
        shotgunDamagePerPellet = config.getFloat("shotgunDamagePerPellet", CAT_WEAPONS, 8.0F, 0.0F, 10000.0F, "Shotgun: dmg/pellet");
        shotgunRange = config.getFloat("shotgunRange", CAT_WEAPONS, 32.0F, 1.0F, 1000.0F, "Shotgun: range");
        // Spread is in degrees and clamped to 0..90; 0 is the narrowest allowed setting.
        shotgunSpread = config.getFloat("shotgunSpread", CAT_WEAPONS, 14.0F, 0.0F, 90.0F, "Shotgun: spread degrees");

        final String CAT_ARMOR = "06_armor";
        // The comment is one string joined with a newline, so it shows as two comment lines above
        // the category in the file.
        config.setCategoryComment(CAT_ARMOR,
                "Armor sets and energy packs: charge, tier, absorption, and set bonuses.\n" +
                "Set bonuses (fire immune, strength, haste) only apply when wearing a full set.");
        // Keys in this category drop the Armor part, e.g. nanoMaxCharge feeds nanoArmorMaxCharge.
        nanoArmorMaxCharge = config.getInt("nanoMaxCharge", CAT_ARMOR, 1000000, 1, Integer.MAX_VALUE, "Nano Armor: max EU per piece");
        nanoArmorTransfer = config.getInt("nanoTransfer", CAT_ARMOR, 1600, 1, Integer.MAX_VALUE, "Nano Armor: transfer EU/t");
        nanoArmorTier = config.getInt("nanoTier", CAT_ARMOR, 3, 1, 14, "Nano Armor: energy tier");
        // Absorption ratios share the range 0..2.0, so values above 1.0 are accepted as written.
        nanoArmorAbsorption = config.getFloat("nanoAbsorption", CAT_ARMOR, 0.6F, 0.0F, 2.0F, "Nano Armor: damage absorption ratio");
        // EU per damage point has a floor of 0 for every suit, while max charge and transfer keep
        // a floor of 1.
        nanoArmorEnergyPerDmg = config.getInt("nanoEnergyPerDmg", CAT_ARMOR, 5000, 0, Integer.MAX_VALUE, "Nano Armor: EU cost per damage point");
        advNanoMaxCharge = config.getInt("advNanoMaxCharge", CAT_ARMOR, 10000000, 1, Integer.MAX_VALUE, "Adv Nano: max EU per piece");
        advNanoTransfer = config.getInt("advNanoTransfer", CAT_ARMOR, 4096, 1, Integer.MAX_VALUE, "Adv Nano: transfer EU/t");
        advNanoTier = config.getInt("advNanoTier", CAT_ARMOR, 4, 1, 14, "Adv Nano: energy tier");
        advNanoAbsorption = config.getFloat("advNanoAbsorption", CAT_ARMOR, 0.8F, 0.0F, 2.0F, "Adv Nano: damage absorption ratio");
        advNanoEnergyPerDmg = config.getInt("advNanoEnergyPerDmg", CAT_ARMOR, 50000, 0, Integer.MAX_VALUE, "Adv Nano: EU cost per damage point");
        seraphimMaxCharge = config.getInt("seraphimMaxCharge", CAT_ARMOR, 36000000, 1, Integer.MAX_VALUE, "Seraphim MK2: max EU per piece");
        seraphimTransfer = config.getInt("seraphimTransfer", CAT_ARMOR, 30720, 1, Integer.MAX_VALUE, "Seraphim MK2: transfer EU/t");
        seraphimTier = config.getInt("seraphimTier", CAT_ARMOR, 5, 1, 14, "Seraphim MK2: energy tier");
        // Widening the float into the double is visible here: the default 0.95F is stored as
        // 0.949999988079071, not 0.95.
        seraphimAbsorption = config.getFloat("seraphimAbsorption", CAT_ARMOR, 0.95F, 0.0F, 2.0F, "Seraphim MK2: damage absorption ratio");
        seraphimEnergyPerDmg = config.getInt("seraphimEnergyPerDmg", CAT_ARMOR, 100000, 0, Integer.MAX_VALUE, "Seraphim MK2: EU cost per damage point");
        // Boolean flags have no range; each is read independently of its matching level value.
        seraphimFireImmune = config.getBoolean("seraphimFireImmune", CAT_ARMOR, true, "Seraphim MK2: full set grants fire immunity");
        seraphimFallCancel = config.getBoolean("seraphimFallCancel", CAT_ARMOR, true, "Seraphim MK2: full set cancels fall damage");
        seraphimStrength = config.getBoolean("seraphimStrength", CAT_ARMOR, true, "Seraphim MK2: full set grants strength");
        // The level is clamped to 0..10 and defaults to 0, while the two quantum suits default
        // their levels to 1.
        seraphimStrengthLevel = config.getInt("seraphimStrengthLevel", CAT_ARMOR, 0, 0, 10, "Seraphim MK2: strength amplifier (0 = Strength I, 1 = Strength II, etc)");
        protoQuantMaxCharge = config.getInt("protoQuantMaxCharge", CAT_ARMOR, 100000000, 1, Integer.MAX_VALUE, "Proto Quantum: max EU per piece");
        protoQuantTransfer = config.getInt("protoQuantTransfer", CAT_ARMOR, 92160, 1, Integer.MAX_VALUE, "Proto Quantum: transfer EU/t");
        protoQuantTier = config.getInt("protoQuantTier", CAT_ARMOR, 6, 1, 14, "Proto Quantum: energy tier");
        protoQuantEnergyPerDmg = config.getInt("protoQuantEnergyPerDmg", CAT_ARMOR, 50000, 0, Integer.MAX_VALUE, "Proto Quantum: EU per damage point");
        protoQuantFireImmune = config.getBoolean("protoQuantFireImmune", CAT_ARMOR, true, "Proto Quantum: full set grants fire immunity");
        // protoQuantHaste and protoQuantStrength default to false, yet their levels are still read
        // and stored, so both keys of each pair always exist in the file.
        protoQuantHaste = config.getBoolean("protoQuantHaste", CAT_ARMOR, false, "Proto Quantum: full set grants haste");
        protoQuantHasteLevel = config.getInt("protoQuantHasteLevel", CAT_ARMOR, 1, 0, 10, "Proto Quantum: haste amplifier (0=I, 1=II)");
        protoQuantStrength = config.getBoolean("protoQuantStrength", CAT_ARMOR, false, "Proto Quantum: full set grants strength");
        protoQuantStrengthLevel = config.getInt("protoQuantStrengthLevel", CAT_ARMOR, 1, 0, 10, "Proto Quantum: strength amplifier (0=I, 1=II)");
        // Adv quantum defaults roughly triple the proto suit's charge and transfer (360000000
        // against 100000000, 276480 against 92160 exactly three times) and raise the tier by one.
        advQuantMaxCharge = config.getInt("advQuantMaxCharge", CAT_ARMOR, 360000000, 1, Integer.MAX_VALUE, "Adv Quantum: max EU per piece");
        advQuantTransfer = config.getInt("advQuantTransfer", CAT_ARMOR, 276480, 1, Integer.MAX_VALUE, "Adv Quantum: transfer EU/t");
        advQuantTier = config.getInt("advQuantTier", CAT_ARMOR, 7, 1, 14, "Adv Quantum: energy tier");
        advQuantEnergyPerDmg = config.getInt("advQuantEnergyPerDmg", CAT_ARMOR, 50000, 0, Integer.MAX_VALUE, "Adv Quantum: EU per damage point");
        advQuantFireImmune = config.getBoolean("advQuantFireImmune", CAT_ARMOR, true, "Adv Quantum: full set grants fire immunity");
        advQuantHaste = config.getBoolean("advQuantHaste", CAT_ARMOR, true, "Adv Quantum: full set grants haste");
        advQuantHasteLevel = config.getInt("advQuantHasteLevel", CAT_ARMOR, 1, 0, 10, "Adv Quantum: haste amplifier (0=I, 1=II)");
        advQuantStrength = config.getBoolean("advQuantStrength", CAT_ARMOR, true, "Adv Quantum: full set grants strength");
        advQuantStrengthLevel = config.getInt("advQuantStrengthLevel", CAT_ARMOR, 1, 0, 10, "Adv Quantum: strength amplifier (0=I, 1=II)");
        // Molecular has the largest armor charge default, 760000000, and shares tier 7 with the
        // adv quantum suit.
        molecularMaxCharge = config.getInt("molecularMaxCharge", CAT_ARMOR, 760000000, 1, Integer.MAX_VALUE, "Molecular: max EU per piece");
        molecularTransfer = config.getInt("molecularTransfer", CAT_ARMOR, 829440, 1, Integer.MAX_VALUE, "Molecular: transfer EU/t");
        molecularTier = config.getInt("molecularTier", CAT_ARMOR, 7, 1, 14, "Molecular: energy tier");
        molecularAbsorption = config.getFloat("molecularAbsorption", CAT_ARMOR, 1.0F, 0.0F, 2.0F, "Molecular: damage absorption ratio");
        molecularEnergyPerDmg = config.getInt("molecularEnergyPerDmg", CAT_ARMOR, 150000, 0, Integer.MAX_VALUE, "Molecular: EU per damage point");
        molecularFireImmune = config.getBoolean("molecularFireImmune", CAT_ARMOR, true, "Molecular: full set grants fire immunity");
        // The adv jetpack and adv pack share identical defaults: 3000000 EU, 8192 EU/t, tier 3.
        advJetpackMaxCharge = config.getInt("advJetpackMaxCharge", CAT_ARMOR, 3000000, 1, Integer.MAX_VALUE, "Adv Jetpack: max EU");
        advJetpackTransfer = config.getInt("advJetpackTransfer", CAT_ARMOR, 8192, 1, Integer.MAX_VALUE, "Adv Jetpack: transfer EU/t");
        advJetpackTier = config.getInt("advJetpackTier", CAT_ARMOR, 3, 1, 14, "Adv Jetpack: energy tier");
        advPackMaxCharge = config.getInt("advPackMaxCharge", CAT_ARMOR, 3000000, 1, Integer.MAX_VALUE, "Adv Pack: max EU");
        advPackTransfer = config.getInt("advPackTransfer", CAT_ARMOR, 8192, 1, Integer.MAX_VALUE, "Adv Pack: transfer EU/t");
        advPackTier = config.getInt("advPackTier", CAT_ARMOR, 3, 1, 14, "Adv Pack: energy tier");
        ultimatePackMaxCharge = config.getInt("ultimatePackMaxCharge", CAT_ARMOR, 60000000, 1, Integer.MAX_VALUE, "Ultimate Pack: max EU");
        ultimatePackTransfer = config.getInt("ultimatePackTransfer", CAT_ARMOR, 61440, 1, Integer.MAX_VALUE, "Ultimate Pack: transfer EU/t");
        ultimatePackTier = config.getInt("ultimatePackTier", CAT_ARMOR, 4, 1, 14, "Ultimate Pack: energy tier");
        // The unreal pack's 360000000 default equals the adv quantum suit's max charge.
        unrealPackMaxCharge = config.getInt("unrealPackMaxCharge", CAT_ARMOR, 360000000, 1, Integer.MAX_VALUE, "Unreal Pack: max EU");
        unrealPackTransfer = config.getInt("unrealPackTransfer", CAT_ARMOR, 460800, 1, Integer.MAX_VALUE, "Unreal Pack: transfer EU/t");
        unrealPackTier = config.getInt("unrealPackTier", CAT_ARMOR, 5, 1, 14, "Unreal Pack: energy tier");

        // Every recipe list uses the same key, recipes; they stay apart only because each is in
        // its own category. The default array is used only when the key is missing, so once a file
        // holds a list, changes to these defaults never reach it.
        String CAT_MOL_ASM = "07_molecular_assembler";
        config.setCategoryComment(CAT_MOL_ASM, "Molecular Assembler recipes");
        // Format is input ; EU ; output. The first default entry begins with # and carries a
        // sample in the same format using the ore: form.
        molecularRecipes = config.getStringList("recipes", CAT_MOL_ASM, new String[]{
                "# example (ore dict, matches any mod's copper ingot): ore:ingotCopper ; 100000 ; minecraft:gold_ingot",
                "minecraft:redstone ; 47500 ; minecraft:glowstone_dust",
                "minecraft:coal:1:1 ; 60000 ; minecraft:coal:0:1",
                "ic2:crafting:industrial_diamond ; 1000000 ; minecraft:diamond",
                "minecraft:iron_ingot ; 9000000 ; ic2:misc_resource:iridium_ore",
                "minecraft:skull:1:1 ; 250000000 ; minecraft:nether_star",
                "minecraft:glowstone_dust ; 1000000 ; torvavio:sanarium_shard",
                "minecraft:glowstone ; 9000000 ; torvavio:sanarium",
                "torvavio:sanarium ; 18000000 ; torvavio:photon",
                "ic2:misc_resource:iridium_ore ; 9000000 ; torvavio:fullerite",
                "ic2:purified:uranium ; 125000 ; torvavio:irradiant_uranium_ingot",
                "minecraft:netherrack ; 70000 ; minecraft:gunpowder:0:2",
                "minecraft:sand ; 50000 ; minecraft:gravel",
                "minecraft:dirt ; 50000 ; minecraft:clay",
                "minecraft:wool:4 ; 500000 ; minecraft:glowstone",
                "minecraft:wool:11 ; 500000 ; minecraft:lapis_block",
                "minecraft:wool:14 ; 500000 ; minecraft:redstone_block",
                "minecraft:wool:0 ; 500000 ; minecraft:quartz_block",
                "ic2:ingot:tin ; 500000 ; ic2:ingot:silver",
                "ic2:ingot:silver ; 500000 ; minecraft:gold_ingot",
                "ic2:ingot:copper ; 440000 ; ic2:ingot:lead"},
                "Format: <input> ; <EU> ; <output>. Item syntax: modid:name[:meta[:count]], " +
                        "or ore:oreDictName[:count] to match ANY mod's item under that ore dict tag " +
                        "(e.g. ore:ingotCopper, ore:dustGold, ore:plateIron)."
        );

        String CAT_BREEDER = "08_breeder_reactor";
        config.setCategoryComment(CAT_BREEDER, "Breeder Reactor recipes");
        // Breeder lines add a tick count between EU and output, four fields in all, e.g.
        // lithium_rod ; 15000 EU ; 1200 ticks ; tritium_rod.
        breederRecipes = config.getStringList("recipes", CAT_BREEDER, new String[]{
                "# example (ore dict): ore:ingotCopper ; 25000 ; 18000 ; torvavio:gold_250",
                "torvavio:lithium_rod ; 15000 ; 1200 ; torvavio:tritium_rod",
                "minecraft:gold_ingot ; 25000 ; 18000 ; torvavio:gold_250",
                "torvavio:thorium232_fuel_rod ; 10000 ; 18000 ; torvavio:thorium_fuel_rod",
                "torvavio:thorium232_double_fuel_rod ; 15000 ; 24000 ; torvavio:thorium_double_fuel_rod",
                "torvavio:thorium232_quad_fuel_rod ; 20000 ; 30000 ; torvavio:thorium_quad_fuel_rod",
                "torvavio:plutonium240_rod ; 20000 ; 30000 ; torvavio:plutonium239_rod",
                "torvavio:plutonium238_rod ; 15000 ; 24000 ; torvavio:plutonium239_rod",
                "torvavio:plutonium239_rod ; 20000 ; 30000 ; torvavio:plutonium238_rod",
                "torvavio:uranium233_rod ; 20000 ; 30000 ; torvavio:uranium235_rod",
                "torvavio:uranium235_rod ; 25000 ; 36000 ; torvavio:neptunium237_rod",
                "torvavio:neptunium239_rod ; 20000 ; 24000 ; torvavio:plutonium239_rod",
                "ic2:misc_resource:iridium_ore; 1 ; 1728000 ; torvavio:enriched_iridium"},
                "Format: <input> ; <EU> ; <ticks> ; <output>. Item syntax: modid:name[:meta[:count]], " +
                        "or ore:oreDictName[:count] to match ANY mod's item under that ore dict tag " +
                        "(e.g. ore:ingotCopper, ore:dustGold, ore:plateIron)."
        );

        String CAT_ADV_ASM = "09_advanced_assembler";
        config.setCategoryComment(CAT_ADV_ASM, "Advanced Assembler recipes");
        // Advanced assembler lines have four fields: inputs joined by +, fluids as NONE or
        // modid:fluid:amount (e.g. torvavio:sulfuric_acid:2000), EU, and outputs joined by +.
        // The tritium_rod line shows two outputs from one recipe.
        advancedAssemblerRecipes = config.getStringList("recipes", CAT_ADV_ASM, new String[]{
                "# example (ore dict, any mod's copper ingot + any iron plate): ore:ingotCopper:2 + ore:plateIron:2 ; NONE ; 25000 ; torvavio:carbon_sheathing",
                "ic2:crafting:carbon_plate:2 ; NONE ; 25000 ; torvavio:carbon_sheathing",
                "torvavio:carbon_sheathing:0:2 + ic2:dust:energium:3 ; NONE ; 50000 ; torvavio:nano_sheathing",
                "torvavio:carbon_sheathing:0:4 + ic2:crafting:iridium:6 + torvavio:nano_sheathing:0:4 + torvavio:irradiant_uranium_ingot:0:4 ; NONE ; 75000 ; torvavio:quantum_sheathing",
                "ic2:crafting:advanced_circuit + ic2:dust:lithium:3 + ic2:dust:coal_fuel:2 ; torvavio:sulfuric_acid:2000 ; 12500 ; torvavio:hybrid_circuit",
                "torvavio:carbon_sheathing:0:4 + minecraft:redstone:0:3 + torvavio:hybrid_circuit + torvavio:nano_electric_motor ; torvavio:sulfuric_acid:2000 ; 12500 ; torvavio:nano_circuit",
                "ic2:advanced_heat_exchanger:0:4 + torvavio:quantum_electric_motor + ic2:iridium_reflector:0:3 + torvavio:nano_circuit ; torvavio:sulfuric_acid:2000 ; 12500 ; torvavio:quantum_circuit",
                "torvavio:tritium_rod + ic2:fluid_cell ; NONE ; 1000 ; torvavio:tritium_cell + ic2:crafting:fuel_rod",

                "torvavio:energy_compression_chamber:0:6 + torvavio:advanced_coil:0:4 + torvavio:composite_slurry_sheathing:0:3 + torvavio:recoil_stabilizer_frame:0:2 + torvavio:beam_focusing_lens ; NONE ; 1000 ; torvavio:laser_emitter_module",
                "torvavio:advanced_coil:0:12 + torvavio:hybrid_circuit:0:4 + torvavio:energy_regulator_block + torvavio:cooling_assembler ; NONE ; 1000 ; torvavio:control_unit",
                "torvavio:advanced_coil:0:4 + torvavio:nano_coil:0:2 + torvavio:composite_slurry_sheathing:0:2 + torvavio:energy_capacitor_core ; NONE ; 1000 ; torvavio:energy_regulator_block",
                "torvavio:cooling_core:0:4 + torvavio:advanced_coil:0:4 + torvavio:composite_slurry_sheathing:0:2 + torvavio:nano_circuit ; NONE ; 1000 ; torvavio:cooling_assembler",

                "torvavio:carbon_sheathing:0:6 + torvavio:laser_emitter_module + torvavio:control_unit + torvavio:laser_rifle_mag ; NONE ; 1000 ; torvavio:laser_rifle",
                "torvavio:carbon_sheathing:0:6 + torvavio:laser_emitter_module + torvavio:control_unit + torvavio:automatic_laser_rifle_mag ; NONE ; 1000 ; torvavio:automatic_laser_rifle",
                "torvavio:carbon_sheathing:0:6 + torvavio:laser_emitter_module + torvavio:control_unit + torvavio:laser_shotgun_mag ; NONE ; 1000 ; torvavio:laser_shotgun",

                "ic2:plate:lapis:8 + torvavio:sanarium_shard:0:6 + ic2:dust:32:4 + minecraft:prismarine_crystals:0:4 + torvavio:nano_circuit; NONE; 1000; torvavio:solar_panel_upgrade",
                "torvavio:irradiant_glass_pane:0:3 + ic2:crafting:alloy:2 + ic2:te:solar_generator + ic2:crafting:advanced_circuit:2 + torvavio:irradiant_reinforced_plate ; NONE ; 25000 ; torvavio:te:13",
                "torvavio:carbon_sheathing:0:2 + minecraft:lapis_block + ic2:crafting:iridium:2 + torvavio:te:13 + torvavio:hybrid_circuit:0:2 + torvavio:enrichted_sanarium ; NONE ; 50000 ; torvavio:te:14",
                "torvavio:nano_circuit:0:2 + minecraft:redstone_block + ic2:crafting:coal_chunk:3 + torvavio:te:14 + torvavio:enrichted_sanarium_alloy:0:2 ; NONE ; 75000 ; torvavio:te:15",
                "torvavio:quantum_circuit:0:2 + torvavio:fullerite:0:3 + torvavio:te:15 + torvavio:enrichted_sanarium_alloy:0:2 ; NONE ; 100000 ; torvavio:te:16",
                "torvavio:photon:0:6 + torvavio:raw_tritanium_plate:0:2 + torvavio:te:16 ; NONE ; 100000 ; torvavio:te:17",
                "torvavio:plasmatron_crystal:0:4 + ic2:crafting:iridium:2 + ic2:te:mfsu + torvavio:hybrid_circuit ; NONE ; 25000 ; torvavio:te:1",
                "torvavio:sanarium_alloy:0:4 + torvavio:auraton_crystal:0:2 + torvavio:nano_circuit:0:2 + torvavio:te:1 ; NONE ; 50000 ; torvavio:te:2",
                "torvavio:quantum_core:0:4 + torvavio:netherstar_uranium:0:2 + torvavio:quantum_crystal:0:2 + torvavio:te:2 ; NONE ; 75000 ; torvavio:te:3",
                "torvavio:photon_crystal:0:4 + torvavio:tritanium_ingot:0:4 + torvavio:te:3 ; NONE ; 100000 ; torvavio:te:4",
                "ic2:crafting:circuit:2 + minecraft:stone_pressure_plate + ore:itemRubber:2 + torvavio:te:1 ; NONE ; 5000 ; torvavio:te:5",
                "ic2:crafting:circuit:2 + minecraft:stone_pressure_plate + ore:itemRubber:2 + torvavio:te:2 ; NONE ; 10000 ; torvavio:te:6",
                "ic2:crafting:circuit:2 + minecraft:stone_pressure_plate + ore:itemRubber:2 + torvavio:te:3 ; NONE ; 15000 ; torvavio:te:7",
                "ic2:crafting:circuit:2 + minecraft:stone_pressure_plate + ore:itemRubber:2 + torvavio:te:4 ; NONE ; 20000 ; torvavio:te:8",
                "torvavio:super_conductor:0:2 + ic2:crafting:advanced_circuit + ic2:te:ev_transformer + torvavio:plasmatron_crystal ; NONE ; 10000 ; torvavio:te:9",
                "torvavio:super_conductor:0:2 + torvavio:hybrid_circuit + torvavio:te:9 + torvavio:auraton_crystal ; NONE ; 20000 ; torvavio:te:10",
                "torvavio:super_conductor:0:2 + torvavio:nano_circuit + torvavio:te:10 + torvavio:quantum_crystal ; NONE ; 30000 ; torvavio:te:11",
                "torvavio:super_conductor:0:2 + torvavio:quantum_circuit + torvavio:te:11 + torvavio:photon_crystal ; NONE ; 40000 ; torvavio:te:12",
                "ic2:resource:advanced_machine:4 + ic2:te:ev_transformer:2 + torvavio:hybrid_circuit:0:2 + torvavio:mt_core ; NONE ; 20000 ; torvavio:te:18",
                "ic2:te:reactor_chamber:4 + torvavio:hybrid_circuit:0:2 + torvavio:irradiant_glass_pane:0:2 + torvavio:breeder_core ; NONE ; 50000 ; torvavio:te:19",
                "ic2:fluid_cell:0:6 + ic2:crafting:advanced_circuit:2 + ic2:te:canner ; NONE ; 15000 ; torvavio:te:21",
                "ic2:fluid_cell:0:4 + torvavio:hybrid_circuit:0:4 + ic2:te:canner ; NONE ; 15000 ; torvavio:te:32",
                "ic2:iridium_reflector:0:4 + ore:plateDenseLead:2 + torvavio:nano_circuit:0:2 + ic2:te:nuclear_reactor ; NONE ; 30000 ; torvavio:te:22",
                "ore:plateLead:3 + ic2:iodine_tablet:0:3 + ic2:resource:advanced_machine + torvavio:hybrid_circuit:0:2 ; NONE ; 10000 ; torvavio:te:28",
                "torvavio:super_conductor:0:6 + ic2:resource:advanced_machine + torvavio:nano_circuit ; NONE ; 15000 ; torvavio:te:24",

                "ic2:dust:sulfur:4 + torvavio:advanced_coil:0:2 + ic2:resource:13; NONE; 1000; torvavio:deuterium_filter",
                "ic2:fluid_cell:0:16 + torvavio:advanced_coil:0:4 + torvavio:advanced_electric_motor + torvavio:hybrid_circuit:0:1 + ic2:resource:13; NONE; 1000; torvavio:te:64",
                "ic2:fluid_cell:0:16 + torvavio:nano_coil:0:4 + torvavio:nano_electric_motor:0:1 + torvavio:nano_circuit:0:1 + ic2:resource:13; NONE; 1000; torvavio:te:65",
                "ic2:fluid_cell:0:32 + torvavio:quantum_coil:0:4 + torvavio:quantum_electric_motor:0:1 + torvavio:quantum_circuit:0:1 + ic2:resource:13; NONE; 1000; torvavio:te:60",
                "ic2:crafting:iridium:8 + torvavio:composite_slurry_sheathing:0:4 + ic2:resource:13; NONE; 1000; torvavio:iridium_coil",
                "torvavio:sanarium_alloy:0:8 + torvavio:composite_slurry_sheathing:0:4 + ic2:resource:13; NONE; 1000; torvavio:fusion_reactor_coil",
                "ic2:plate:dense_copper:6 + ic2:plate:steel:3; NONE; 1000; torvavio:magnetic_ring",
                "torvavio:quantum_coil:0:4 + torvavio:iridium_coil:0:4 + torvavio:fusion_reactor_coil:0:4 + torvavio:magnetron:0:16 + torvavio:quantum_core:0:1; NONE; 1000; torvavio:te:68",
                "ic2:crafting:heat_conductor:8 + ic2:heat_plating:0:6 + torvavio:fusion_reactor_coil:0:4 + ic2:advanced_heat_exchanger:0:2 + torvavio:super_conductor:0:2; NONE; 1000; torvavio:heat_exchanger",
                "ic2:crafting:steel_shaft:4 + ic2:crafting:steam_turbine:1 + ic2:resource:13; NONE; 1000; torvavio:te:63",
                "torvavio:fusion_reactor_coil:0:4 + torvavio:iridium_coil:0:4 + ic2:component_heat_vent:0:4 + torvavio:irradiant_reinforced_plate:0:4 + torvavio:ultra_conduct_cable:0:4 + torvavio:fullerite:0:1; NONE; 1000; torvavio:plasma_fabricator",
                "ic2:casing:lead:8 + torvavio:nano_coil:0:2 + torvavio:enrichted_sanarium:0:1 + ic2:te:24 + ic2:te:3; NONE; 1000; torvavio:te:26",
                "ic2:crafting:scrap_box:4 + torvavio:hybrid_circuit:0:2 + ic2:te:62 + ic2:te:61; NONE; 1000; torvavio:te:25",
                "torvavio:advanced_coil:0:2 + torvavio:hybrid_circuit:0:1 + torvavio:advanced_electric_motor:0:1 + ic2:te:52; NONE; 1000; torvavio:te:23",
                "torvavio:advanced_electric_motor:0:2 + torvavio:hybrid_circuit:0:2 + ic2:te:57 + ic2:te:75; NONE; 1000; torvavio:te:33",
                "ic2:misc_resource:iridium_shard:4 + ic2:fluid_cell:0:4 + torvavio:hybrid_circuit:0:2 + ic2:crafting:alloy:2 + ic2:te:49; NONE; 1000; torvavio:te:34",

                "ic2:resource:advanced_machine + ic2:plate:lead:4 + ic2:plate:steel:4 ; NONE ; 12500 ; ic2:te:24",
                "ic2:plate:dense_lead:4 + ic2:plate:dense_steel:2 + ic2:te:24:3 + torvavio:hybrid_circuit + ic2:te:3 ; NONE ; 12500 ; ic2:te:22"
        }, "Format: <inputs+> ; <fluids+/NONE> ; <EU> ; <outputs+>. Item syntax: modid:name[:meta[:count]], " +
                        "or ore:oreDictName[:count] to match ANY mod's item under that ore dict tag " +
                        "(e.g. ore:ingotCopper, ore:dustGold, ore:plateIron)."
        );

        String chemistryStationCategory = "10_chemistry_station";
        config.setCategoryComment(chemistryStationCategory, "Chemistry Station recipes");
        // Chemistry lines have five fields; NONE stands for an empty side, as in the first default
        // line, which takes only water and yields only hydrogen peroxide.
        chemistryRecipes = config.getStringList("recipes", chemistryStationCategory, new String[]{
                "# example (ore dict, any mod's iron dust): ore:dustIron ; NONE ; 1000 ; NONE ; torvavio:sulfuric_acid:500",
                "NONE ; minecraft:water:1000 ; 1000 ; NONE ; torvavio:hydrogen_peroxide:500",
                "ic2:dust:sulfur ; torvavio:hydrogen_peroxide:1000 ; 1000 ; NONE ; torvavio:sulfuric_acid:1000",
                "ic2:dust:iron + torvavio:carbon_sheathing_dust ; torvavio:sulfuric_acid:1000 ; 1000 ; NONE ; torvavio:composite_slurry:250",
                "NONE ; torvavio:composite_slurry:1000 + ic2:ic2oxygen:1000 ; 1000 ; torvavio:cold_composite_slurry_sheathing ; NONE",
                "torvavio:irradiant_purified_uranium ; torvavio:hydrogen_peroxide:125 ; 1000 ; torvavio:irradiant_uranium_ingot ; NONE",
                "torvavio:ultra_conduct_cable:0:6; torvavio:plasma_fluid:4000; 1000; torvavio:absolute_cable:0:6; NONE",
                "NONE; ic2:ic2heavy_water:1000; 1000; NONE; torvavio:deuterium_fluid:500"
        }, "Format: <items+/NONE> ; <fluids+/NONE> ; <EU> ; <items+/NONE> ; <fluids+/NONE>. " +
                        "Item syntax: modid:name[:meta[:count]], " +
                        "or ore:oreDictName[:count] to match ANY mod's item under that ore dict tag " +
                        "(e.g. ore:ingotCopper, ore:dustGold, ore:plateIron)."
        );

        // Each rotor's five values are read by separate calls in the same order for all three
        // rotors.
        String CAT_WIND = "11_wind_rotors";
        config.setCategoryComment(CAT_WIND, "Wind rotor stats: radius, durability, efficiency, min/max wind strength");
        iridiumRotorRadius = config.getInt("iridiumRotorRadius", CAT_WIND, 13, 1, 1000, "Iridium Rotor: radius");
        iridiumRotorDurability = config.getInt("iridiumRotorDurability", CAT_WIND, 2100000, 1, Integer.MAX_VALUE, "Iridium Rotor: durability");
        // Efficiency is a float clamped to 0..100, so 0 is accepted.
        iridiumRotorEfficiency = config.getFloat("iridiumRotorEfficiency", CAT_WIND, 4.75F, 0.0F, 100.0F, "Iridium Rotor: efficiency");
        iridiumRotorMinWind = config.getInt("iridiumRotorMinWind", CAT_WIND, 25, 0, 1000, "Iridium Rotor: min wind strength");
        // Max wind's ceiling of 10000 is ten times min wind's; a file with min 300 and max 200 is
        // returned as written.
        iridiumRotorMaxWind = config.getInt("iridiumRotorMaxWind", CAT_WIND, 200, 0, 10000, "Iridium Rotor: max wind strength");
        photoniumRotorRadius = config.getInt("photoniumRotorRadius", CAT_WIND, 15, 1, 1000, "Photonium Rotor: radius");
        photoniumRotorDurability = config.getInt("photoniumRotorDurability", CAT_WIND, 5500500, 1, Integer.MAX_VALUE, "Photonium Rotor: durability");
        photoniumRotorEfficiency = config.getFloat("photoniumRotorEfficiency", CAT_WIND, 8.0F, 0.0F, 100.0F, "Photonium Rotor: efficiency");
        photoniumRotorMinWind = config.getInt("photoniumRotorMinWind", CAT_WIND, 35, 0, 1000, "Photonium Rotor: min wind strength");
        photoniumRotorMaxWind = config.getInt("photoniumRotorMaxWind", CAT_WIND, 300, 0, 10000, "Photonium Rotor: max wind strength");
        giantRotorRadius = config.getInt("giantRotorRadius", CAT_WIND, 50, 1, 1000, "Giant Rotor: radius");
        giantRotorDurability = config.getInt("giantRotorDurability", CAT_WIND, 200000, 1, Integer.MAX_VALUE, "Giant Rotor: durability");
        giantRotorEfficiency = config.getFloat("giantRotorEfficiency", CAT_WIND, 0.75F, 0.0F, 100.0F, "Giant Rotor: efficiency");
        giantRotorMinWind = config.getInt("giantRotorMinWind", CAT_WIND, 20, 0, 1000, "Giant Rotor: min wind strength");
        giantRotorMaxWind = config.getInt("giantRotorMaxWind", CAT_WIND, 300, 0, 10000, "Giant Rotor: max wind strength");

        String CAT_ARMOR_HUD = "12_armor_energy_hud";
        config.setCategoryComment(CAT_ARMOR_HUD, "On-screen HUD showing the charge of worn electric armor");
        armorHudEnabled = config.getBoolean("armorHudEnabled", CAT_ARMOR_HUD, true, "Show the armor energy HUD");
        // Unlike the other getters, this one takes no range; the defaults name TOP_LEFT, and the
        // file value is returned without being matched against the three listed names here.
        armorHudPosition = config.getString("armorHudPosition", CAT_ARMOR_HUD, "TOP_LEFT",
                "HUD position: RIGHT_EDGE (right side, vertically centered), BESIDE_HOTBAR (bottom-left corner) or TOP_LEFT (top-left corner)",
                new String[]{"RIGHT_EDGE", "BESIDE_HOTBAR", "TOP_LEFT"});
        armorHudWhiteFill = config.getBoolean("armorHudWhiteFill", CAT_ARMOR_HUD, false, "Use a white energy bar fill instead of cyan");
        // Scale is clamped to 0.5..3.0 and defaults to 1.25.
        armorHudScale = config.getFloat("armorHudScale", CAT_ARMOR_HUD, 1.25F, 0.5F, 3.0F,
                "Size multiplier for the armor and held-tool energy HUDs. " +
                "Below 1.0, item icons may show faint bleed from neighbouring textures on some GUI Scale settings.");
        // Independent of armorHudEnabled, so either HUD can be turned off alone.
        toolHudEnabled = config.getBoolean("toolHudEnabled", CAT_ARMOR_HUD, true,
                "Show the held-tool energy HUD (left of the hotbar) for electric items in either hand");

        String CAT_ELECTROLYZER = "13_electrolyzer";
        config.setCategoryComment(CAT_ELECTROLYZER, "Electrolyzer recipes");
        // Format is one fluid input, then up to five outputs joined by +, each modid:fluid:amount
        // in mB; the default splits 1000 mB of water into 800 mB hydrogen and 400 mB oxygen. The
        // limit of five is stated in the comment only and is not checked in this class.
        electrolyzerRecipes = config.getStringList("recipes", CAT_ELECTROLYZER, new String[]{
                "# example: one input fluid splits into up to 5 output fluids at once",
                "minecraft:water:1000 ; ic2:ic2hydrogen:800 + ic2:ic2oxygen:400"
        }, "Format: <fluidInput> ; <fluidOutputs+ (max 5)>. Fluid syntax: modid:fluid_name:amount_mb (e.g. minecraft:water:1000). Multiple outputs separated by +; output N fills output tank N. Energy cost comes from the machine's own per-tick energy demand, not per-recipe.");
    }
}
