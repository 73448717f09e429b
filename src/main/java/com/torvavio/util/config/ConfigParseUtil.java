/*
 * Holds the parsing helpers that config loaders use to turn text tokens into item stacks, fluid
 * stacks and integers. List parsers split a field on '+' and delegate each token to a single-spec
 * parser. A failing token makes the whole list fail: null for lists, and either an empty stack or
 * null for single specs. The single item parser chooses among ore dictionary, IC2 and Forge
 * registry lookups by the token's shape. Each failure is logged with the caller's line number and
 * label.
 */
package com.torvavio.util.config;

import ic2.api.item.IC2Items;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.oredict.OreDictionary;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Shared parsing utilities for config recipe loaders.
 */
public class ConfigParseUtil {
    private static final Logger LOG = LogManager.getLogger("torvavio");

    private ConfigParseUtil() {}

    /**
     * Parses a single item spec in one of these formats:
     *   modid:name                  → meta 0, count 1
     *   modid:name:meta             → meta N, count 1
     *   modid:name:meta:count       → meta N, count M
     *   ore:oreDictName             → first registered, count 1
     *   ore:oreDictName:count       → first registered, count M
     *   ic2:itemname:variant[:count] → IC2 item lookup
     *
     * Returns ItemStack.EMPTY if the item can't be found (line should be skipped entirely).
     */
    public static ItemStack parseItemStack(String token, int lineNum, String label) {
        // Failures are signalled with the empty stack rather than null, so callers test for
        // emptiness.
        if (token == null || token.isEmpty()) {
            LOG.warn("[ic2a] Line {}: empty {} entry.", lineNum, label);
            return ItemStack.field_190927_a;
        }

        // Splitting on ':' means "minecraft:wool:14:2" gives four segments: modid, name, meta 14
        // and count 2.
        String[] p = token.split(":");
        if (p.length < 2) {
            LOG.warn("[ic2a] Line {}: {} '{}' needs at least modid:name", lineNum, label, token);
            return ItemStack.field_190927_a;
        }

        // ore:oreDictName or ore:oreDictName:count
        if ("ore".equals(p[0])) {
            String oreName = p[1];
            // A bad count falls back to 1 with a warning instead of failing the token.
            int count = (p.length >= 3) ? parseIntSafe(p[2], 1, lineNum, label + " count") : 1;
            NonNullList<ItemStack> ores = OreDictionary.getOres(oreName);
            if (ores.isEmpty()) {
                LOG.warn("[ic2a] Line {}: {} ore dict entry '{}' has no registered items", lineNum, label, oreName);
                return ItemStack.field_190927_a;
            }
            // The first registered ore entry is copied before its count is changed, so the shared
            // ore dictionary list is not modified.
            ItemStack result = ores.get(0).func_77946_l();
            result.func_190920_e(count);
            return result;
        }

        String modid = p[0];
        String name = p[1];

        // Non-numeric third segment: try the IC2 item lookup (modid:type:variant[:count])
        if (p.length >= 3 && !isNumeric(p[2])) {
            // This branch is taken when the third segment is not all digits.
            // "ic2:crafting:circuit:2" looks up type "crafting", variant "circuit", count 2. For
            // "minecraft:stone:abc", tryIC2Item returns empty because the modid is not ic2, so the
            // fallback resolves minecraft:stone at meta 0.
            String type = name;
            String variant = p[2];
            int count = 1;
            if (p.length >= 4) count = parseIntSafe(p[3], 1, lineNum, label + " count");
            ItemStack ic2Stack = tryIC2Item(modid, type, variant);
            // On a failed IC2 lookup the variant is dropped, and the token is retried as a plain
            // registry name with meta 0 and the parsed count.
            if (ic2Stack.func_190926_b()) {
                LOG.warn("[ic2a] Line {}: {} IC2 lookup failed for {}:{}:{}, trying Forge registry as {}:{}",
                        lineNum, label, modid, type, variant, modid, name);
                // Fall through to Forge registry with just type
                return tryForgeRegistry(modid, name, 0, count, lineNum, label, token);
            }
            ic2Stack.func_190920_e(Math.max(1, count));
            return ic2Stack;
        }

        // Standard format: modid:name[:meta[:count]]
        int meta = 0;
        int count = 1;

        // A non-numeric meta cannot reach here because of the branch above. A value like
        // "99999999999" still fails parseInt and falls back to meta 0.
        if (p.length >= 3) meta = parseIntSafe(p[2], 0, lineNum, label + " meta");
        if (p.length >= 4) count = parseIntSafe(p[3], 1, lineNum, label + " count");

        return tryForgeRegistry(modid, name, meta, count, lineNum, label, token);
    }

    /** Splits different inputs by '+' and parses each via parseItemStack */
    public static ItemStack[] parseItemList(String field, int lineNum, String label) {
        // NONE is matched case-insensitively, so "none" also yields an empty array, which callers
        // treat as "no entries".
        if (field == null || field.trim().isEmpty() || field.trim().equalsIgnoreCase("NONE")) {
            return new ItemStack[0];
        }
        // The regex absorbs spaces around '+', so "a + b" and "a+b" split the same way.
        String[] tokens = field.split("\\s*\\+\\s*");
        ItemStack[] result = new ItemStack[tokens.length];
        for (int i = 0; i < tokens.length; i++) {
            result[i] = parseItemStack(tokens[i].trim(), lineNum, label + "[" + i + "]");
            // The first unresolved token aborts the list; the null tells the caller to skip the
            // entire recipe line.
            if (result[i].func_190926_b()) return null; // propagate failure
        }
        return result;
    }

    /**
     * Parses a single fluid spec in the format: modid:fluid_name:amount
     * Returns null if the fluid can't be found or is invalid
     */
    public static FluidStack parseFluidStack(String token, int lineNum, String label) {
        if (token == null || token.isEmpty()) {
            LOG.warn("[ic2a] Line {}: empty {} fluid entry.", lineNum, label);
            return null;
        }

        // "minecraft:water:1000" splits into three segments, and fewer than three is rejected
        // before any lookup.
        String[] p = token.split(":");
        if (p.length < 3) {
            LOG.warn("[ic2a] Line {}: {} fluid '{}' needs format modid:fluid_name:amount", lineNum, label, token);
            return null;
        }

        // The amount is always read from the last segment; the fallback of -1 turns a non-number
        // into the rejection below.
        int amount = parseIntSafe(p[p.length - 1], -1, lineNum, label + " fluid amount");
        if (amount <= 0) {
            LOG.warn("[ic2a] Line {}: {} fluid amount must be > 0: {}", lineNum, label, token);
            return null;
        }
        String fluidName;
        if (p.length == 4) {
            // modid:fluid_name:variant:amount
            fluidName = p[1] + ':' + p[2];
            fluidName = p[1];
            amount = parseIntSafe(p[3], -1, lineNum, label + " fluid amount");
        } else {
            // modid:fluid_name:amount
            fluidName = p[1];
        }

        // In the three-segment form only the second segment, the fluid name, is used for the
        // registry lookup.
        Fluid fluid = FluidRegistry.getFluid(fluidName);
        if (fluid == null) {
            LOG.warn("[ic2a] Line {}: {} fluid '{}' not found in FluidRegistry (from: {})", lineNum, label, fluidName, token);
            return null;
        }

        // A new stack is built with the parsed amount, in millibuckets under Forge's fluid
        // convention.
        return new FluidStack(fluid, amount);
    }

    /**
     * Parses fluid list: "modid:fluid1:amount1 + modid:fluid2:amount2" or "NONE" / empty for no fluids.
     * Returns null if any fluid spec is invalid.
     */
    public static FluidStack[] parseFluidList(String field, int lineNum, String label) {
        // Same NONE and empty handling as parseItemList, so an empty array means "no fluids"
        // rather than an error.
        if (field == null || field.trim().isEmpty() || field.trim().equalsIgnoreCase("NONE")) {
            return new FluidStack[0];
        }

        String[] tokens = field.split("\\s*\\+\\s*");
        FluidStack[] result = new FluidStack[tokens.length];
        for (int i = 0; i < tokens.length; i++) {
            result[i] = parseFluidStack(tokens[i].trim(), lineNum, label + "[" + i + "]");
            // A single unknown fluid aborts the whole list, returning null to the caller.
            if (result[i] == null) return null; // propagate failure
        }
        return result;
    }

    // ---- internal helpers ----

    private static ItemStack tryForgeRegistry(String modid, String name, int meta, int count,
                                               int lineNum, String label, String token) {
        // Looks the item up by registry name; an unknown name gives null and the token is reported
        // as not found.
        ResourceLocation rl = new ResourceLocation(modid, name);
        Item item = ForgeRegistries.ITEMS.getValue(rl);
        if (item == null) {
            LOG.warn("[ic2a] Line {}: {} item not found in registry: {}", lineNum, label, token);
            return ItemStack.field_190927_a;
        }
        // Counts below 1, for example a configured 0, are raised to 1, so a resolved registry item
        // always yields a non-empty stack.
        if (count < 1) count = 1;
        return new ItemStack(item, count, meta);
    }

    private static ItemStack tryIC2Item(String modid, String type, String variant) {
        // Only tokens whose modid is exactly "ic2" reach IC2's item API; any other modid returns
        // empty immediately.
        if (!"ic2".equals(modid)) return ItemStack.field_190927_a;
        try {
            ItemStack result = IC2Items.getItem(type, variant);
            // The returned stack is copied, so the caller's later count change does not alter
            // IC2's instance.
            return (result != null && !result.func_190926_b()) ? result.func_77946_l() : ItemStack.field_190927_a;
        } catch (Exception ignored) {
            // Any exception from IC2's lookup is treated the same as "not found".
            return ItemStack.field_190927_a;
        }
    }

    public static boolean isNumeric(String s) {
        // No sign or decimal point is accepted, so "-1" counts as non-numeric and sends item
        // parsing down the IC2 path.
        if (s == null || s.isEmpty()) return false;
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) return false;
        }
        return true;
    }

    public static int parseIntSafe(String s, int fallback, int lineNum, String context) {
        try {
            // Underscores are removed first, so "10_000" parses as 10000.
            return Integer.parseInt(s.trim().replace("_", ""));
        } catch (NumberFormatException e) {
            LOG.warn("[ic2a] Line {}: invalid integer for {}: '{}', using {}", lineNum, context, s, fallback);
            return fallback;
        }
    }

    /**
     * Parses EU cost, warning when it is not positive.
     * Returns the parsed value, or -1 if it is not a number (caller should skip recipe).
     */
    public static int parseEuCost(String token, int lineNum) {
        try {
            String cleaned = token.replace("_", "").trim();
            int val = Integer.parseInt(cleaned);
            // Zero or negative values are logged but still returned; rejecting them is left to the
            // caller.
            if (val <= 0) {
                LOG.warn("[ic2a] Line {}: EU cost must be > 0, got: {}", lineNum, token);
            }
            return val;
        } catch (NumberFormatException e) {
            LOG.warn("[ic2a] Line {}: invalid EU cost number: {}", lineNum, token);
            // -1 shares the "not positive" range with invalid values, so one caller check covers
            // both.
            return -1; // Invalid - caller should skip recipe
        }
    }
}
