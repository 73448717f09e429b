/*
 * Loads the mod's tunable numbers, flags and recipe lists from a Forge Configuration file into
 * public static fields that other code reads directly. init creates the Configuration for ic2a.cfg
 * in the mod configuration directory, reads the file, fills every field through loadValues, and
 * saves only when the Configuration reports a change, such as a key missing from the file being
 * added with its default. reload repeats the fill-and-save step on the same Configuration object
 * without reading the file again. Until init runs, every field holds Java's static default of 0,
 * 0.0, false or null.
 */
package com.torvavio.util.config;

import java.io.File;

import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

/**
 * IC2A config file, located in ic2a.cfg of the mod configuration directory
 */
public class IC2AConfig {

    /**
     * The one Configuration shared by init, reload and loadValues. It stays null until init runs,
     * so reload must check it, and loadValues must not be reached before init.
     */
    private static Configuration config;

    /**
     * Each public static field is non-final and is overwritten on every loadValues call. Code that
     * copied a value into its own field at startup keeps the old number after a reload.
     */
    public static boolean enableWelcomeMessage;

    /**
     * The solar EU fields are doubles but are filled from getFloat, so each value passes through
     * float precision first. A whole number such as the default 2048 stays exact, but a fractional
     * value from the file keeps only about seven significant digits.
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

    /**
     * The field names here contain Mfe, but the file keys set in loadValues do not. For example,
     * the key plasmatronTier fills plasmatronMfeTier.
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
     * Each drill group pairs int charge, transfer, tier and damage with double efficiency and
     * energy cost. The two doubles are read through getFloat, like the solar output.
     */
    public static int advDrillMaxCharge, advDrillTransfer, advDrillTier;
    public static int advDrillAttackDamage;
    public static double advDrillEfficiency, advDrillEnergyCost;

    public static int nanoDrillMaxCharge, nanoDrillTransfer, nanoDrillTier;
    public static int nanoDrillAttackDamage;
    public static double nanoDrillEfficiency, nanoDrillEnergyCost;

    public static int quantumDrillMaxCharge, quantumDrillTransfer, quantumDrillTier;
    public static int quantumDrillAttackDamage;
    public static double quantumDrillEfficiency, quantumDrillEnergyCost;

    public static int advSaberMaxCharge, advSaberTransfer, advSaberTier, advSaberActiveDmg;
    public static int quantumSaberMaxCharge, quantumSaberTransfer, quantumSaberTier, quantumSaberActiveDmg;

    public static int vajraMaxCharge, vajraTransfer, vajraTier, vajraAttackDamage;
    public static double vajraEfficiency;

    public static int advVajraMaxCharge, advVajraTransfer, advVajraTier, advVajraAttackDamage;
    public static double advVajraEfficiency;

    public static int laserRifleMaxCharge, laserRifleTier, laserRifleTransfer;
    public static int laserRifleEuPerShot, laserRifleCooldown;
    public static float laserRifleDamage, laserRifleRange;

    public static int autoRifleMaxCharge, autoRifleTier, autoRifleTransfer;
    public static int autoRifleEuPerShot, autoRifleFireDelay;
    public static float autoRifleDamage, autoRifleRange;

    public static int shotgunMaxCharge, shotgunTier, shotgunTransfer;
    public static int shotgunPellets, shotgunEuPerPellet, shotgunCooldown;
    public static float shotgunDamagePerPellet, shotgunRange, shotgunSpread;

    /**
     * Every armor group stores its EU cost per damage point as an int. That value is the only one
     * in these groups whose lower bound is 0 rather than 1.
     */
    public static int nanoArmorMaxCharge, nanoArmorTransfer, nanoArmorTier, nanoArmorEnergyPerDmg;
    /**
     * Absorption is read as a float and widened into this double, so the default 0.6f is stored as
     * 0.6000000238418579, not exactly 0.6. A test for equality with the double literal 0.6 would
     * fail.
     */
    public static double nanoArmorAbsorption;

    public static int advNanoMaxCharge, advNanoTransfer, advNanoTier, advNanoEnergyPerDmg;
    public static double advNanoAbsorption;

    public static int seraphimMaxCharge, seraphimTransfer, seraphimTier, seraphimEnergyPerDmg;
    public static double seraphimAbsorption;
    /**
     * These booleans have no range. The Seraphim strength level is read and stored whether or not
     * seraphimStrength is true.
     */
    public static boolean seraphimFireImmune, seraphimFallCancel, seraphimStrength;
    public static int seraphimStrengthLevel;

    public static int protoQuantMaxCharge, protoQuantTransfer, protoQuantTier, protoQuantEnergyPerDmg;
    public static boolean protoQuantFireImmune, protoQuantHaste, protoQuantStrength;
    public static int protoQuantHasteLevel, protoQuantStrengthLevel;

    public static int advQuantMaxCharge, advQuantTransfer, advQuantTier, advQuantEnergyPerDmg;
    public static boolean advQuantFireImmune, advQuantHaste, advQuantStrength;
    public static int advQuantHasteLevel, advQuantStrengthLevel;

    public static int molecularMaxCharge, molecularTransfer, molecularTier, molecularEnergyPerDmg;
    public static double molecularAbsorption;
    public static boolean molecularFireImmune;

    /**
     * The four pack groups hold only charge, transfer and tier. They use the same ranges as the
     * armor pieces above.
     */
    public static int advJetpackMaxCharge, advJetpackTransfer, advJetpackTier;
    public static int advPackMaxCharge, advPackTransfer, advPackTier;
    public static int ultimatePackMaxCharge, ultimatePackTransfer, ultimatePackTier;
    public static int unrealPackMaxCharge, unrealPackTransfer, unrealPackTier;

    /**
     * Recipe lists are kept as the raw strings the Configuration returns. Nothing in this class
     * splits, trims or validates them, so a malformed entry in the file is stored unchanged.
     */
    public static String[] molecularRecipes;
    public static String[] breederRecipes;
    public static String[] advancedAssemblerRecipes;
    public static String[] advancedAssemblerReplacements;
    public static String[] chemistryRecipes;

    /**
     * Rotor groups mix int radius, durability and wind bounds with a float efficiency, unlike the
     * double efficiencies of the tools.
     */
    public static int iridiumRotorDurability, iridiumRotorRadius, iridiumRotorMinWind, iridiumRotorMaxWind;
    public static float iridiumRotorEfficiency;

    public static int photoniumRotorDurability, photoniumRotorRadius, photoniumRotorMinWind, photoniumRotorMaxWind;
    public static float photoniumRotorEfficiency;

    public static int giantRotorDurability, giantRotorRadius, giantRotorMinWind, giantRotorMaxWind;
    public static float giantRotorEfficiency;


    /**
     * Only this method creates the Configuration, so reload does nothing until it has run. Calling
     * it again replaces the shared object and reads the file from disk anew.
     */
    public static void init(FMLPreInitializationEvent event) {
        // The file name is fixed, so the file always sits directly in the directory the event
        // reports as the mod configuration directory.
        config = new Configuration(new File(event.getModConfigurationDirectory(), "ic2a.cfg"));
        // Reads the file into memory. If the file does not exist yet, the Configuration starts
        // empty, and each get call in loadValues creates its property with the given default.
        config.load();
        // Filling must follow load. Otherwise every get call would see an empty Configuration,
        // return its default and treat each property as new.
        loadValues();
        // hasChanged is true when a get call added a property missing from the file, as on first
        // launch or after a new key appears in loadValues. In that case the save writes the new
        // defaults out; a file with nothing new is not rewritten.
        if (config.hasChanged()) {
            config.save();
        }
    }

    /** Reloads all config values if the config has been initialized */
    public static void reload() {
        // Guards against a call before init. With config still null, loadValues would throw a
        // NullPointerException on its first line, so this returns without doing anything.
        if (config != null) {
            // No load call comes first, so values come from the properties already held in memory.
            // Edits made to ic2a.cfg on disk after init are not picked up here.
            loadValues();
            // Saves only if this pass created a property, which can happen when loadValues asks
            // for a key the in-memory Configuration lacks.
            if (config.hasChanged()) {
                config.save();
            }
        }
    }

    /** Loads all config values and categories to config */
    private static void loadValues() {

        //01_general
        String C1 = "01_general";
        // Keys are looked up by category and name together, so the same key, such as recipes, can
        // exist in several categories without clashing. Renaming a category string leaves the
        // values stored under the old name unread and brings back the defaults.
        config.setCategoryComment(C1, "General mod settings");
        // getBoolean returns the stored value. When the key is absent, it creates the key with the
        // default of true.
        enableWelcomeMessage = config.getBoolean("enableWelcomeMessage", C1, true, "Enable or disable the welcome message on player login");

        // 02_solar_panels
        String C2 = "02_solar_panels";
        config.setCategoryComment(C2, "Solar panel EU output, tier, and storage settings");
        // Each numeric get takes name, category, default, min, max and a comment, and the value
        // from the file is clamped into [min, max]. A betterSolarEu of 2000000 in the file comes
        // back as 1000000, and a negative one as 0. The default 8 is an int literal promoted to
        // float.
        betterSolarEu = config.getFloat("betterSolarEu", C2, 8, 0, 1000000, "Better Solar: EU/t at full sun");
        // Every tier in this method uses the range 1 to 14. A tier of 0 or 20 in the file is read
        // back as 1 or 14.
        betterSolarTier = config.getInt("betterSolarTier", C2, 2, 1, 14, "Better Solar: tier");
        // Storage and charge maxima top out at Integer.MAX_VALUE (2147483647), the largest int,
        // because the fields are ints. The lower bound of 1 turns a 0 in the file into 1.
        betterSolarStorage = config.getInt("betterSolarStorage", C2, 16000, 1, Integer.MAX_VALUE, "Better Solar: storage EU");
        hybridSolarEu = config.getFloat("hybridSolarEu", C2, 32, 0, 1000000, "Hybrid Solar: EU/t at full sun");
        hybridSolarTier = config.getInt("hybridSolarTier", C2, 3, 1, 14, "Hybrid Solar: tier");
        hybridSolarStorage = config.getInt("hybridSolarStorage", C2, 64000, 1, Integer.MAX_VALUE, "Hybrid Solar: storage EU");
        ultimateSolarEu = config.getFloat("ultimateSolarEu", C2, 256, 0, 1000000, "Ultimate Solar: EU/t at full sun");
        ultimateSolarTier = config.getInt("ultimateSolarTier", C2, 4, 1, 14, "Ultimate Solar: tier");
        ultimateSolarStorage = config.getInt("ultimateSolarStorage", C2, 256000, 1, Integer.MAX_VALUE, "Ultimate Solar: storage EU");
        quantumSolarEu = config.getFloat("quantumSolarEu", C2, 2048, 0, 1000000, "Quantum Solar: EU/t at full sun");
        quantumSolarTier = config.getInt("quantumSolarTier", C2, 5, 1, 14, "Quantum Solar: tier");
        quantumSolarStorage = config.getInt("quantumSolarStorage", C2, 2048000, 1, Integer.MAX_VALUE, "Quantum Solar: storage EU");

        // 03_energy_storage
        String C3 = "03_energy_storage";
        config.setCategoryComment(C3, "MFE tier, output, and capacity");
        // Renaming a key such as plasmatronTier leaves the user's old entry unread, creates the
        // new key with its default, and marks the Configuration changed.
        plasmatronMfeTier = config.getInt("plasmatronTier", C3, 5, 1, 14, "Plasmatron: tier");
        plasmatronMfeOutput = config.getInt("plasmatronOutput", C3, 8192, 1, Integer.MAX_VALUE, "Plasmatron: EU/t output");
        plasmatronMfeStorage = config.getInt("plasmatronStorage", C3, 160000000, 1, Integer.MAX_VALUE, "Plasmatron: storage EU");
        auratonMfeTier = config.getInt("auratonTier", C3, 6, 1, 14, "Auraton: tier");
        auratonMfeOutput = config.getInt("auratonOutput", C3, 32768, 1, Integer.MAX_VALUE, "Auraton: EU/t output");
        auratonMfeStorage = config.getInt("auratonStorage", C3, 640000000, 1, Integer.MAX_VALUE, "Auraton: storage EU");
        quantumMfeTier = config.getInt("quantumTier", C3, 7, 1, 14, "Quantum: tier");
        quantumMfeOutput = config.getInt("quantumOutput", C3, 131072, 1, Integer.MAX_VALUE, "Quantum: EU/t output");
        quantumMfeStorage = config.getInt("quantumStorage", C3, 1440000000, 1, Integer.MAX_VALUE, "Quantum: storage EU");
        photonMfeTier = config.getInt("photonTier", C3, 8, 1, 14, "Photon: tier");
        photonMfeOutput = config.getInt("photonOutput", C3, 524288, 1, Integer.MAX_VALUE, "Photon: EU/t output");
        // The default 2140000000 is only 7483647 below Integer.MAX_VALUE, so the clamp leaves
        // little room above the default for this int field.
        photonMfeStorage = config.getInt("photonStorage", C3, 2140000000, 1, Integer.MAX_VALUE, "Photon: storage EU");

        // 04_tools (drills, sabers, vajras)
        String C4 = "04_tools";
        config.setCategoryComment(C4, "Drills, sabers, and vajras");
        advDrillMaxCharge = config.getInt("advDrillMaxCharge", C4, 200000, 1, Integer.MAX_VALUE, "Advanced Drill: max EU");
        advDrillTransfer = config.getInt("advDrillTransfer", C4, 3200, 1, Integer.MAX_VALUE, "Advanced Drill: transfer EU/t");
        advDrillTier = config.getInt("advDrillTier", C4, 3, 1, 14, "Advanced Drill: tier");
        // Efficiency has a minimum of 1 while energy cost has a minimum of 0. A zero speed in the
        // file is therefore raised to 1, but a zero cost is kept as 0.
        advDrillEfficiency = config.getFloat("advDrillEfficiency", C4, 16, 1, 100000, "Advanced Drill: speed");
        // Damage allows 0 and stops at 1000. A value of 5000 in the file is read as 1000.
        advDrillAttackDamage = config.getInt("advDrillAttackDamage", C4, 30, 0, 1000, "Advanced Drill: damage");
        advDrillEnergyCost = config.getFloat("advDrillEnergyCost", C4, 120, 0, 100000, "Advanced Drill: EU/op");
        nanoDrillMaxCharge = config.getInt("nanoDrillMaxCharge", C4, 600000, 1, Integer.MAX_VALUE, "Nano Drill: max EU");
        nanoDrillTransfer = config.getInt("nanoDrillTransfer", C4, 6400, 1, Integer.MAX_VALUE, "Nano Drill: transfer EU/t");
        nanoDrillTier = config.getInt("nanoDrillTier", C4, 4, 1, 14, "Nano Drill: tier");
        nanoDrillEfficiency = config.getFloat("nanoDrillEfficiency", C4, 20, 1, 100000, "Nano Drill: speed");
        nanoDrillAttackDamage = config.getInt("nanoDrillAttackDamage", C4, 45, 0, 1000, "Nano Drill: damage");
        nanoDrillEnergyCost = config.getFloat("nanoDrillEnergyCost", C4, 160, 0, 100000, "Nano Drill: EU/op");
        quantumDrillMaxCharge = config.getInt("quantumDrillMaxCharge", C4, 1200000, 1, Integer.MAX_VALUE, "Quantum Drill: max EU");
        // The quantum drill's transfer, tier, efficiency, damage and cost defaults match the nano
        // drill's; only its max charge default differs, 1200000 against 600000.
        quantumDrillTransfer = config.getInt("quantumDrillTransfer", C4, 6400, 1, Integer.MAX_VALUE, "Quantum Drill: transfer EU/t");
        quantumDrillTier = config.getInt("quantumDrillTier", C4, 4, 1, 14, "Quantum Drill: tier");
        quantumDrillEfficiency = config.getFloat("quantumDrillEfficiency", C4, 20, 1, 100000, "Quantum Drill: speed");
        quantumDrillAttackDamage = config.getInt("quantumDrillAttackDamage", C4, 45, 0, 1000, "Quantum Drill: damage");
        quantumDrillEnergyCost = config.getFloat("quantumDrillEnergyCost", C4, 160, 0, 100000, "Quantum Drill: EU/op");
        advSaberMaxCharge = config.getInt("advSaberMaxCharge", C4, 500000, 1, Integer.MAX_VALUE, "Adv Saber: max EU");
        advSaberTransfer = config.getInt("advSaberTransfer", C4, 50000, 1, Integer.MAX_VALUE, "Adv Saber: transfer");
        advSaberTier = config.getInt("advSaberTier", C4, 4, 1, 14, "Adv Saber: tier");
        // Saber damage uses the same 0 to 1000 range as drill damage. The sabers have no
        // efficiency or energy cost keys in this category.
        advSaberActiveDmg = config.getInt("advSaberActiveDmg", C4, 35, 0, 1000, "Adv Saber: active damage");
        quantumSaberMaxCharge = config.getInt("quantumSaberMaxCharge", C4, 3000000, 1, Integer.MAX_VALUE, "Quantum Saber: max EU");
        quantumSaberTransfer = config.getInt("quantumSaberTransfer", C4, 100000, 1, Integer.MAX_VALUE, "Quantum Saber: transfer");
        quantumSaberTier = config.getInt("quantumSaberTier", C4, 6, 1, 14, "Quantum Saber: tier");
        quantumSaberActiveDmg = config.getInt("quantumSaberActiveDmg", C4, 55, 0, 1000, "Quantum Saber: active damage");
        vajraMaxCharge = config.getInt("vajraMaxCharge", C4, 10000000, 1, Integer.MAX_VALUE, "Vajra: max EU");
        vajraTransfer = config.getInt("vajraTransfer", C4, 60000, 1, Integer.MAX_VALUE, "Vajra: transfer");
        vajraTier = config.getInt("vajraTier", C4, 3, 1, 14, "Vajra: tier");
        vajraAttackDamage = config.getInt("vajraAttackDamage", C4, 25, 0, 1000, "Vajra: damage");
        // Vajra efficiency defaults to 20000, far above the drills' 16 to 20. Only the shared
        // upper bound of 100000 caps it, so a file can raise it five times at most.
        vajraEfficiency = config.getFloat("vajraEfficiency", C4, 20000, 1, 100000, "Vajra: speed");
        advVajraMaxCharge = config.getInt("advVajraMaxCharge", C4, 100000000, 1, Integer.MAX_VALUE, "Adv Vajra: max EU");
        advVajraTransfer = config.getInt("advVajraTransfer", C4, 60000, 1, Integer.MAX_VALUE, "Adv Vajra: transfer");
        advVajraTier = config.getInt("advVajraTier", C4, 3, 1, 14, "Adv Vajra: tier");
        advVajraAttackDamage = config.getInt("advVajraAttackDamage", C4, 25, 0, 1000, "Adv Vajra: damage");
        advVajraEfficiency = config.getFloat("advVajraEfficiency", C4, 20000, 1, 100000, "Adv Vajra: speed");

        // 05_weapons (lasers)
        String C5 = "05_weapons";
        config.setCategoryComment(C5, "Laser weapon stats. Mag capacity auto-matches gun's max charge.");
        // At defaults the laser rifle holds 25000 EU and costs 5000 EU per shot, which gives 25000
        // / 5000 = 5 shots per full charge.
        laserRifleMaxCharge = config.getInt("laserRifleMaxCharge", C5, 25000, 1, Integer.MAX_VALUE, "Laser Rifle: max EU (= mag capacity)");
        laserRifleTier = config.getInt("laserRifleTier", C5, 3, 1, 14, "Laser Rifle: tier (= mag tier)");
        laserRifleTransfer = config.getInt("laserRifleTransfer", C5, 4096, 1, Integer.MAX_VALUE, "Laser Rifle: transfer (= mag transfer)");
        laserRifleEuPerShot = config.getInt("laserRifleEuPerShot", C5, 5000, 1, Integer.MAX_VALUE, "Laser Rifle: EU/shot");
        // Cooldown and delay values in this category range from 0 to 1000 ticks, so 0 in the file
        // is kept, not raised.
        laserRifleCooldown = config.getInt("laserRifleCooldown", C5, 40, 0, 1000, "Laser Rifle: cooldown ticks");
        laserRifleDamage = config.getFloat("laserRifleDamage", C5, 30, 0, 10000, "Laser Rifle: damage");
        laserRifleRange = config.getFloat("laserRifleRange", C5, 256, 1, 1000, "Laser Rifle: range");
        // Auto rifle defaults give 30000 / 1000 = 30 shots per full charge. Its fire delay default
        // of 0 already sits at the lower bound.
        autoRifleMaxCharge = config.getInt("autoRifleMaxCharge", C5, 30000, 1, Integer.MAX_VALUE, "Auto Rifle: max EU (= mag capacity)");
        autoRifleTier = config.getInt("autoRifleTier", C5, 3, 1, 14, "Auto Rifle: tier");
        autoRifleTransfer = config.getInt("autoRifleTransfer", C5, 512, 1, Integer.MAX_VALUE, "Auto Rifle: transfer");
        autoRifleEuPerShot = config.getInt("autoRifleEuPerShot", C5, 1000, 1, Integer.MAX_VALUE, "Auto Rifle: EU/shot");
        autoRifleFireDelay = config.getInt("autoRifleFireDelay", C5, 0, 0, 1000, "Auto Rifle: fire delay ticks");
        autoRifleDamage = config.getFloat("autoRifleDamage", C5, 8, 0, 10000, "Auto Rifle: damage");
        autoRifleRange = config.getFloat("autoRifleRange", C5, 128, 1, 1000, "Auto Rifle: range");
        shotgunMaxCharge = config.getInt("shotgunMaxCharge", C5, 9600, 1, Integer.MAX_VALUE, "Shotgun: max EU (= mag capacity)");
        shotgunTier = config.getInt("shotgunTier", C5, 3, 1, 14, "Shotgun: tier");
        shotgunTransfer = config.getInt("shotgunTransfer", C5, 512, 1, Integer.MAX_VALUE, "Shotgun: transfer");
        // Pellets are bounded to 1 through 64. At defaults, 8 pellets at 200 EU each total 1600 EU
        // per shot, so the 9600 EU default charge covers 9600 / 1600 = 6 shots.
        shotgunPellets = config.getInt("shotgunPellets", C5, 8, 1, 64, "Shotgun: pellets");
        shotgunEuPerPellet = config.getInt("shotgunEuPerPellet", C5, 200, 1, Integer.MAX_VALUE, "Shotgun: EU/pellet");
        shotgunCooldown = config.getInt("shotgunCooldown", C5, 25, 0, 1000, "Shotgun: cooldown ticks");
        shotgunDamagePerPellet = config.getFloat("shotgunDamagePerPellet", C5, 8, 0, 10000, "Shotgun: dmg/pellet");
        shotgunRange = config.getFloat("shotgunRange", C5, 32, 1, 1000, "Shotgun: range");
        // Spread is clamped to 0 through 90, so a file value of 120 is read as 90.
        shotgunSpread = config.getFloat("shotgunSpread", C5, 14, 0, 90, "Shotgun: spread degrees");

        // 06_armor
        String C6 = "06_armor";
        config.setCategoryComment(C6, "Armor sets and energy packs: charge, tier, absorption, and set bonuses.\nSet bonuses (fire immune, strength, haste) only apply when wearing a full set.");
        // Keys in the armor category start with nano rather than nanoArmor. Searching the file by
        // field name will not find them.
        nanoArmorMaxCharge = config.getInt("nanoMaxCharge", C6, 1000000, 1, Integer.MAX_VALUE, "Nano Armor: max EU per piece");
        nanoArmorTransfer = config.getInt("nanoTransfer", C6, 1600, 1, Integer.MAX_VALUE, "Nano Armor: transfer EU/t");
        nanoArmorTier = config.getInt("nanoTier", C6, 3, 1, 14, "Nano Armor: energy tier");
        // Absorption ratios accept 0 to 2, so a file can push any set above 1.0. The Molecular
        // default already sits at exactly 1.0f.
        nanoArmorAbsorption = config.getFloat("nanoAbsorption", C6, 0.6f, 0, 2, "Nano Armor: damage absorption ratio");
        nanoArmorEnergyPerDmg = config.getInt("nanoEnergyPerDmg", C6, 5000, 0, Integer.MAX_VALUE, "Nano Armor: EU cost per damage point");

        advNanoMaxCharge = config.getInt("advNanoMaxCharge", C6, 10000000, 1, Integer.MAX_VALUE, "Adv Nano: max EU per piece");
        advNanoTransfer = config.getInt("advNanoTransfer", C6, 4096, 1, Integer.MAX_VALUE, "Adv Nano: transfer EU/t");
        advNanoTier = config.getInt("advNanoTier", C6, 4, 1, 14, "Adv Nano: energy tier");
        advNanoAbsorption = config.getFloat("advNanoAbsorption", C6, 0.8f, 0, 2, "Adv Nano: damage absorption ratio");
        advNanoEnergyPerDmg = config.getInt("advNanoEnergyPerDmg", C6, 50000, 0, Integer.MAX_VALUE, "Adv Nano: EU cost per damage point");

        seraphimMaxCharge = config.getInt("seraphimMaxCharge", C6, 36000000, 1, Integer.MAX_VALUE, "Seraphim MK2: max EU per piece");
        seraphimTransfer = config.getInt("seraphimTransfer", C6, 30720, 1, Integer.MAX_VALUE, "Seraphim MK2: transfer EU/t");
        seraphimTier = config.getInt("seraphimTier", C6, 5, 1, 14, "Seraphim MK2: energy tier");
        seraphimAbsorption = config.getFloat("seraphimAbsorption", C6, 0.95f, 0, 2, "Seraphim MK2: damage absorption ratio");
        seraphimEnergyPerDmg = config.getInt("seraphimEnergyPerDmg", C6, 100000, 0, Integer.MAX_VALUE, "Seraphim MK2: EU cost per damage point");
        seraphimFireImmune = config.getBoolean("seraphimFireImmune", C6, true, "Seraphim MK2: full set grants fire immunity");
        seraphimFallCancel = config.getBoolean("seraphimFallCancel", C6, true, "Seraphim MK2: full set cancels fall damage");
        seraphimStrength = config.getBoolean("seraphimStrength", C6, true, "Seraphim MK2: full set grants strength");
        // Strength and haste levels range from 0 to 10. A level of 15 in the file is read as 10.
        seraphimStrengthLevel = config.getInt("seraphimStrengthLevel", C6, 0, 0, 10, "Seraphim MK2: strength amplifier (0 = Strength I, 1 = Strength II, etc)");

        protoQuantMaxCharge = config.getInt("protoQuantMaxCharge", C6, 100000000, 1, Integer.MAX_VALUE, "Proto Quantum: max EU per piece");
        protoQuantTransfer = config.getInt("protoQuantTransfer", C6, 92160, 1, Integer.MAX_VALUE, "Proto Quantum: transfer EU/t");
        protoQuantTier = config.getInt("protoQuantTier", C6, 6, 1, 14, "Proto Quantum: energy tier");
        protoQuantEnergyPerDmg = config.getInt("protoQuantEnergyPerDmg", C6, 50000, 0, Integer.MAX_VALUE, "Proto Quantum: EU per damage point");
        protoQuantFireImmune = config.getBoolean("protoQuantFireImmune", C6, true, "Proto Quantum: full set grants fire immunity");
        // Proto Quantum haste and strength default to false while their levels default to 1. Both
        // levels are still read and stored whatever the flags hold.
        protoQuantHaste = config.getBoolean("protoQuantHaste", C6, false, "Proto Quantum: full set grants haste");
        protoQuantHasteLevel = config.getInt("protoQuantHasteLevel", C6, 1, 0, 10, "Proto Quantum: haste amplifier (0=I, 1=II)");
        protoQuantStrength = config.getBoolean("protoQuantStrength", C6, false, "Proto Quantum: full set grants strength");
        protoQuantStrengthLevel = config.getInt("protoQuantStrengthLevel", C6, 1, 0, 10, "Proto Quantum: strength amplifier (0=I, 1=II)");

        advQuantMaxCharge = config.getInt("advQuantMaxCharge", C6, 360000000, 1, Integer.MAX_VALUE, "Adv Quantum: max EU per piece");
        advQuantTransfer = config.getInt("advQuantTransfer", C6, 276480, 1, Integer.MAX_VALUE, "Adv Quantum: transfer EU/t");
        advQuantTier = config.getInt("advQuantTier", C6, 7, 1, 14, "Adv Quantum: energy tier");
        advQuantEnergyPerDmg = config.getInt("advQuantEnergyPerDmg", C6, 50000, 0, Integer.MAX_VALUE, "Adv Quantum: EU per damage point");
        advQuantFireImmune = config.getBoolean("advQuantFireImmune", C6, true, "Adv Quantum: full set grants fire immunity");
        advQuantHaste = config.getBoolean("advQuantHaste", C6, true, "Adv Quantum: full set grants haste");
        advQuantHasteLevel = config.getInt("advQuantHasteLevel", C6, 1, 0, 10, "Adv Quantum: haste amplifier (0=I, 1=II)");
        advQuantStrength = config.getBoolean("advQuantStrength", C6, true, "Adv Quantum: full set grants strength");
        advQuantStrengthLevel = config.getInt("advQuantStrengthLevel", C6, 1, 0, 10, "Adv Quantum: strength amplifier (0=I, 1=II)");

        // At defaults, 760000000 EU per piece at 150000 EU per damage point covers 760000000 /
        // 150000, about 5066 damage points.
        molecularMaxCharge = config.getInt("molecularMaxCharge", C6, 760000000, 1, Integer.MAX_VALUE, "Molecular: max EU per piece");
        molecularTransfer = config.getInt("molecularTransfer", C6, 829440, 1, Integer.MAX_VALUE, "Molecular: transfer EU/t");
        molecularTier = config.getInt("molecularTier", C6, 7, 1, 14, "Molecular: energy tier");
        molecularAbsorption = config.getFloat("molecularAbsorption", C6, 1.0f, 0, 2, "Molecular: damage absorption ratio");
        molecularEnergyPerDmg = config.getInt("molecularEnergyPerDmg", C6, 150000, 0, Integer.MAX_VALUE, "Molecular: EU per damage point");
        molecularFireImmune = config.getBoolean("molecularFireImmune", C6, true, "Molecular: full set grants fire immunity");

        advJetpackMaxCharge = config.getInt("advJetpackMaxCharge", C6, 3000000, 1, Integer.MAX_VALUE, "Adv Jetpack: max EU");
        advJetpackTransfer = config.getInt("advJetpackTransfer", C6, 8192, 1, Integer.MAX_VALUE, "Adv Jetpack: transfer EU/t");
        advJetpackTier = config.getInt("advJetpackTier", C6, 3, 1, 14, "Adv Jetpack: energy tier");
        advPackMaxCharge = config.getInt("advPackMaxCharge", C6, 3000000, 1, Integer.MAX_VALUE, "Adv Pack: max EU");
        advPackTransfer = config.getInt("advPackTransfer", C6, 8192, 1, Integer.MAX_VALUE, "Adv Pack: transfer EU/t");
        advPackTier = config.getInt("advPackTier", C6, 3, 1, 14, "Adv Pack: energy tier");
        ultimatePackMaxCharge = config.getInt("ultimatePackMaxCharge", C6, 60000000, 1, Integer.MAX_VALUE, "Ultimate Pack: max EU");
        ultimatePackTransfer = config.getInt("ultimatePackTransfer", C6, 61440, 1, Integer.MAX_VALUE, "Ultimate Pack: transfer EU/t");
        ultimatePackTier = config.getInt("ultimatePackTier", C6, 4, 1, 14, "Ultimate Pack: energy tier");
        // The Unreal Pack's 360000000 default equals the Advanced Quantum charge default, and both
        // stay under the int limit.
        unrealPackMaxCharge = config.getInt("unrealPackMaxCharge", C6, 360000000, 1, Integer.MAX_VALUE, "Unreal Pack: max EU");
        unrealPackTransfer = config.getInt("unrealPackTransfer", C6, 460800, 1, Integer.MAX_VALUE, "Unreal Pack: transfer EU/t");
        unrealPackTier = config.getInt("unrealPackTier", C6, 5, 1, 14, "Unreal Pack: energy tier");

        // 07_molecular_assembler
        String C7 = "07_molecular_assembler";
        config.setCategoryComment(C7, "Molecular Assembler recipes");
        // getStringList returns the stored list when the key already exists, so this default array
        // reaches only a file that lacks the key. Entries added to the defaults later will not
        // appear in an existing ic2a.cfg until that key is removed from it.
        molecularRecipes = config.getStringList(
                "recipes", C7, new String[] {
                        "minecraft:redstone ; 47500 ; minecraft:glowstone_dust",
                        "minecraft:coal:1:1 ; 60000 ; minecraft:coal:0:1",
                        "ic2:crafting:industrial_diamond ; 1000000 ; minecraft:diamond",
                        "minecraft:iron_ingot ; 9000000 ; ic2:misc_resource:iridium_ore",
                        "minecraft:skull:1:1 ; 250000000 ; minecraft:nether_star",
                        "minecraft:glowstone_dust ; 1000000 ; torvavio:sanarium_shard",
                        "minecraft:glowstone ; 9000000 ; torvavio:sanarium",
                        "torvavio:sanarium ; 18000000 ; torvavio:photon",
                        "ic2:misc_resource:iridium_ore ; 9000000 ; torvavio:fullerite",
                        "torvavio:irradiant_purified_uranium ; 500000 ; torvavio:irradiant_uranium_ingot",
                        "minecraft:netherrack ; 70000 ; minecraft:gunpowder:0:2",
                        "minecraft:sand ; 50000 ; minecraft:gravel",
                        "minecraft:dirt ; 50000 ; minecraft:clay",
                        "minecraft:wool:4 ; 500000 ; minecraft:glowstone",
                        "minecraft:wool:11 ; 500000 ; minecraft:lapis_block",
                        "minecraft:wool:14 ; 500000 ; minecraft:redstone_block",
                        "minecraft:wool:0 ; 500000 ; minecraft:quartz_block",
                        "ic2:ingot:tin ; 500000 ; ic2:ingot:silver",
                        "ic2:ingot:silver ; 500000 ; minecraft:gold_ingot",
                        "ic2:ingot:copper ; 440000 ; ic2:ingot:lead"
                },
                "Format: <input> ; <EU> ; <o>"
        );


        //08_breeder_reactor
        String C8 = "08_breeder_reactor";
        config.setCategoryComment(C8, "Breeder Reactor recipes");
        // Breeder entries have four fields, adding a tick count before the output. The last
        // default has no space before its first ';', so spacing around separators varies. Its
        // 1728000 ticks, at Minecraft's standard 20 ticks per second, equal 86400 seconds, which
        // is 24 hours.
        breederRecipes = config.getStringList(
                "recipes",
                C8,
                new String[] {
                        "torvavio:lithium_rod ; 15000 ; 1200 ; torvavio:tritium_rod",
                        "minecraft:gold_ingot ; 25000 ; 18000 ; torvavio:gold_250",
                        "torvavio:plutonium_rod ; 100000 ; 36000 ; torvavio:neptunium_rod",
                        "torvavio:plutonium_double_rod ; 100000 ; 48000 ; torvavio:neptunium_dual_rod",
                        "torvavio:plutonium_quad_rod ; 100000 ; 60000 ; torvavio:neptunium_quad_rod",
                        "torvavio:thorium232_fuel_rod ; 10000 ; 18000 ; torvavio:thorium_fuel_rod",
                        "torvavio:thorium232_double_fuel_rod ; 15000 ; 24000 ; torvavio:thorium_double_fuel_rod",
                        "torvavio:thorium232_quad_fuel_rod ; 20000 ; 30000 ; torvavio:thorium_quad_fuel_rod",
                        "ic2:misc_resource:iridium_ore; 1 ; 1728000 ; torvavio:enriched_iridium"
                },
                "Format: <input> ; <EU> ; <ticks> ; <o>"
        );


        //09_advanced_assembler
        String C9 = "09_advanced_assembler";
        config.setCategoryComment(C9, "Advanced Assembler recipes");
        // Items on both sides are joined with '+', and the fluid field holds either NONE or a
        // fluid id with an amount, such as torvavio:sulfuric_acid:2000. The tritium rod default
        // lists two outputs joined by '+'.
        advancedAssemblerRecipes = config.getStringList(
                "recipes",
                C9,
                new String[] {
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
                        "ic2:dust:sulfur:4 + torvavio:advanced_coil:0:2 + ic2:resource:13; NONE; 1000; torvavio:deuterium_filter",
                        "ic2:fluid_cell:0:16 + torvavio:advanced_coil:0:4 + torvavio:advanced_electric_motor + torvavio:hybrid_circuit:0:1 + ic2:resource:13; NONE; 1000; torvavio:te:40",
                        "ic2:fluid_cell:0:16 + torvavio:nano_coil:0:4 + torvavio:nano_electric_motor:0:1 + torvavio:nano_circuit:0:1 + ic2:resource:13; NONE; 1000; torvavio:te:41",
                        "ic2:fluid_cell:0:32 + torvavio:quantum_coil:0:4 + torvavio:quantum_electric_motor:0:1 + torvavio:quantum_circuit:0:1 + ic2:resource:13; NONE; 1000; torvavio:te:30",
                        "ic2:crafting:iridium:8 + torvavio:composite_slurry_sheathing:0:4 + ic2:resource:13; NONE; 1000; torvavio:iridium_coil",
                        "torvavio:sanarium_alloy:0:8 + torvavio:composite_slurry_sheathing:0:4 + ic2:resource:13; NONE; 1000; torvavio:fusion_reactor_coil",
                        "ic2:plate:dense_copper:6 + ic2:plate:steel:3; NONE; 1000; torvavio:magnetic_ring",
                        "torvavio:quantum_coil:0:4 + torvavio:iridium_coil:0:4 + torvavio:fusion_reactor_coil:0:4 + torvavio:magnetron:0:16 + torvavio:quantum_core:0:1; NONE; 1000; torvavio:te:31",
                        "ic2:crafting:heat_conductor:8 + ic2:heat_plating:0:6 + torvavio:fusion_reactor_coil:0:4 + ic2:advanced_heat_exchanger:0:2 + torvavio:super_conductor:0:2; NONE; 1000; torvavio:heat_exchanger",
                        "ic2:crafting:steel_shaft:4 + ic2:crafting:steam_turbine:1 + ic2:resource:13; NONE; 1000; torvavio:te:37",
                        "torvavio:fusion_reactor_coil:0:4 + torvavio:iridium_coil:0:4 + ic2:component_heat_vent:0:4 + torvavio:irradiant_reinforced_plate:0:4 + torvavio:ultra_conduct_cable:0:4 + torvavio:fullerite:0:1; NONE; 1000; torvavio:plasma_fabricator",
                        "ic2:casing:lead:8 + torvavio:nano_coil:0:2 + torvavio:enrichted_sanarium:0:1 + ic2:te:24 + ic2:te:3; NONE; 1000; torvavio:te:27"

                },
                "Format: <inputs+> ; <fluids+/NONE> ; <EU> ; <outputs+>"
        );

        // This list is kept under a second key, replacementRecipes, in the same category, so it is
        // read and stored apart from the recipes list. Its entries use the same four-field layout
        // as the assembler recipes.
        advancedAssemblerReplacements = config.getStringList(
                "replacementRecipes",
                C9,
                new String[] {
                        "ic2:resource:advanced_machine + ic2:plate:lead:4 + ic2:plate:steel:4 ; NONE ; 12500 ; ic2:te:reactor_chamber",
                        "ic2:plate:dense_lead:4 + ic2:plate:dense_steel:4 + ic2:te:reactor_chamber:0:3 + torvavio:hybrid_circuit + ic2:te:generator ; NONE ; 12500 ; ic2:te:nuclear_reactor"
                },
                "Replacement recipes that remove vanilla IC2 crafting."
        );

        //10_chemistry_station
        String C10 = "10_chemistry_station";
        config.setCategoryComment(C10, "Chemistry Station recipes");
        // Chemistry entries have five fields: input items, input fluids, EU, output items and
        // output fluids. NONE marks an empty side, as in the first default, which takes only water
        // and yields only a fluid.
        chemistryRecipes = config.getStringList(
                "recipes",
                C10,
                new String[] {
                        "NONE ; minecraft:water:1000 ; 1000 ; NONE ; torvavio:hydrogen_peroxide:500",
                        "ic2:dust:sulfur ; torvavio:hydrogen_peroxide:1000 ; 1000 ; NONE ; torvavio:sulfuric_acid:1000",
                        "ic2:dust:iron + torvavio:carbon_sheathing_dust ; torvavio:sulfuric_acid:1000 ; 1000 ; NONE ; torvavio:composite_slurry:250",
                        "NONE ; torvavio:composite_slurry:1000 + ic2:ic2oxygen:1000 ; 1000 ; torvavio:cold_composite_slurry_sheathing ; NONE",
                        "torvavio:irradiant_purified_uranium ; torvavio:hydrogen_peroxide:125 ; 1000 ; torvavio:irradiant_uranium_ingot ; NONE",
                        "torvavio:ultra_conduct_cable:0:6; torvavio:plasma_fluid:4000; 1000; torvavio:absolute_cable:0:6; NONE",
                        "NONE; ic2:ic2heavy_water:1000; 1000; NONE; torvavio:deuterium_fluid:500"
                },
                "Format: <items+/NONE> ; <fluids+/NONE> ; <EU> ; <items+/NONE> ; <fluids+/NONE>"
        );

        //11_wind_rotors
        String C11 = "11_wind_rotors";
        config.setCategoryComment(C11, "Wind rotor stats: radius, durability, efficiency, min/max wind strength");
        // Radius must be at least 1. The giant rotor's default of 50 is well inside the 1 to 1000
        // range.
        iridiumRotorRadius = config.getInt("iridiumRotorRadius", C11, 13, 1, 1000, "Iridium Rotor: radius");
        iridiumRotorDurability = config.getInt("iridiumRotorDurability", C11, 2100000, 1, Integer.MAX_VALUE, "Iridium Rotor: durability");
        // Efficiency bounds are float literals to match getFloat's float parameters. The minimum
        // of 0.0 lets a file set efficiency to exactly zero.
        iridiumRotorEfficiency = config.getFloat("iridiumRotorEfficiency", C11, 4.75f, 0.0f, 100.0f, "Iridium Rotor: efficiency");
        iridiumRotorMinWind = config.getInt("iridiumRotorMinWind", C11, 25, 0, 1000, "Iridium Rotor: min wind strength");
        // Min wind is capped at 1000 and max wind at 10000, and each is clamped on its own. No
        // check here ties the two, so a file can set min wind above max wind.
        iridiumRotorMaxWind = config.getInt("iridiumRotorMaxWind", C11, 200, 0, 10000, "Iridium Rotor: max wind strength");
        photoniumRotorRadius = config.getInt("photoniumRotorRadius", C11, 15, 1, 1000, "Photonium Rotor: radius");
        photoniumRotorDurability = config.getInt("photoniumRotorDurability", C11, 5500500, 1, Integer.MAX_VALUE, "Photonium Rotor: durability");
        photoniumRotorEfficiency = config.getFloat("photoniumRotorEfficiency", C11, 8f, 0.0f, 100.0f, "Photonium Rotor: efficiency");
        photoniumRotorMinWind = config.getInt("photoniumRotorMinWind", C11, 35, 0, 1000, "Photonium Rotor: min wind strength");
        photoniumRotorMaxWind = config.getInt("photoniumRotorMaxWind", C11, 300, 0, 10000, "Photonium Rotor: max wind strength");
        giantRotorRadius = config.getInt("giantRotorRadius", C11, 50, 1, 1000, "Giant Rotor: radius");
        giantRotorDurability = config.getInt("giantRotorDurability", C11, 200000, 1, Integer.MAX_VALUE, "Giant Rotor: durability");
        giantRotorEfficiency = config.getFloat("giantRotorEfficiency", C11, 0.75f, 0.0f, 100.0f, "Giant Rotor: efficiency");
        giantRotorMinWind = config.getInt("giantRotorMinWind", C11, 20, 0, 1000, "Giant Rotor: min wind strength");
        // Giant rotor durability defaults to 200000, lower than the iridium rotor's 2100000 even
        // though the giant rotor's radius default is larger.
        giantRotorMaxWind = config.getInt("giantRotorMaxWind", C11, 300, 0, 10000, "Giant Rotor: max wind strength");
    }
}
