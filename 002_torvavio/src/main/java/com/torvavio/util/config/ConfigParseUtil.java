package com.torvavio.util.config;

import ic2.api.item.IC2Items;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Shared parsing helpers used by all config recipe loaders.
 * <ul>
 *   <li>{@link #parseItemStack(String, int, String)} — parse a single item token
 *       in {@code modid:name:meta[:count]} or {@code modid:type:variant[:count]} format,
 *       with IC2 provider support.</li>
 *   <li>{@link #parseItemList(String, int, String)} — parse a {@code +}-separated
 *       list of item tokens into an array.</li>
 *   <li>{@link #parseFluidStack(String, int, String)} — parse a fluid token
 *       in {@code modid:fluid_name:amount} format.</li>
 *   <li>{@link #parseFluidList(String, int, String)} — parse a {@code +}-separated
 *       list of fluid tokens into an array.</li>
 * </ul>
 */
public class ConfigParseUtil {

    private static final Logger LOG = LogManager.getLogger("torvavio");

    private ConfigParseUtil() {}

    /**
     * Parses a single item token.
     *
     * <ul>
     *   <li>{@code modid:name}               → 1 × item with meta 0</li>
     *   <li>{@code modid:name:meta}          → 1 × item with explicit meta</li>
     *   <li>{@code modid:name:meta:count}    → N × item with explicit meta</li>
     *   <li>{@code modid:type:variant}       → 1 × IC2 item type/variant (e.g., {@code ic2:misc_resource:small_silver})</li>
     *   <li>{@code modid:type:variant:count} → N × IC2 item type/variant</li>
     * </ul>
     * If the IC2 lookup fails, {@code modid:type} is tried in the Forge registry with meta 0.
     */
    public static ItemStack parseItemStack(String token, int lineNum, String label) {
        // Failure is signalled with an empty stack. Callers test isEmpty, not null.
        if (token == null || token.isEmpty()) {
            LOG.warn("[ic2a] Line {}: empty {} entry.", lineNum, label);
            return ItemStack.field_190927_a;
        }

        // Trailing empty segments are dropped by split, so "modid:name:" is treated as
        // "modid:name".
        String[] segments = token.split(":");
        if (segments.length < 2) {
            LOG.warn("[ic2a] Line {}: {} '{}' needs at least modid:name", lineNum, label, token);
            return ItemStack.field_190927_a;
        }

        String modid = segments[0];
        String name = segments[1];

        // Non-numeric third segment => IC2 provider format: modid:type:variant[:count]
        if (segments.length >= 3 && !isNumeric(segments[2])) {
            // Any non-digit character in the third segment selects this path. "minecraft:wool:14"
            // uses meta 14, while "ic2:misc_resource:small_silver" goes to IC2. A negative meta
            // such as "-1" also lands here.
            String type = name;
            String variant = segments[2];
            int count = 1;
            if (segments.length >= 4) {
                // An unreadable count falls back to 1.
                count = parseIntSafe(segments[3], 1, lineNum, label + " count");
            }

            ItemStack ic2Stack = tryIC2Item(modid, type, variant);
            if (!ic2Stack.func_190926_b()) {
                // The count is set on the copy that tryIC2Item returns.
                ic2Stack.func_190920_e(Math.max(1, count));
                return ic2Stack;
            }

            // IC2 lookup failed — fall back to the Forge registry
            LOG.warn("[ic2a] Line {}: {} IC2 lookup failed for {}:{}:{}, trying Forge registry as {}:{}",
                lineNum, label, modid, type, variant, modid, name);
            // The fallback uses only modid:name with meta 0 and drops the variant. For mod ids
            // other than "ic2" this is the only lookup, so "minecraft:stone:granite" resolves to
            // minecraft:stone with meta 0.
            return tryForgeRegistry(modid, name, 0, count, lineNum, label, token);
        }

        // Registry format: modid:name[:meta[:count]]
        int meta = 0;
        int count = 1;
        if (segments.length >= 3) {
            // Unreadable meta falls back to 0. "modid:name:3:16" gives 16 items with meta 3.
            meta = parseIntSafe(segments[2], 0, lineNum, label + " meta");
        }
        if (segments.length >= 4) {
            count = parseIntSafe(segments[3], 1, lineNum, label + " count");
        }
        return tryForgeRegistry(modid, name, meta, count, lineNum, label, token);
    }

    /**
     * Parses a {@code +}-separated list of item tokens. An empty field or {@code NONE}
     * yields an empty array; any token that fails to parse makes the result null.
     */
    public static ItemStack[] parseItemList(String field, int lineNum, String label) {
        if (field == null || field.trim().isEmpty()
            || field.trim().equalsIgnoreCase("NONE")) {
            // An empty field or NONE (in any case) gives an empty array. This is distinct from
            // null, which means a token failed.
            return new ItemStack[0];
        }
        // Whitespace around + is absorbed. One failing token discards the whole list, so callers
        // never see a partial array.
        String[] tokens = field.split("\\s*\\+\\s*");
        ItemStack[] result = new ItemStack[tokens.length];
        for (int i = 0; i < tokens.length; i++) {
            result[i] = parseItemStack(tokens[i].trim(), lineNum, label + "[" + i + "]");
            if (result[i].func_190926_b()) {
                return null;
            }
        }
        return result;
    }

    /**
     * Parses a single fluid token.
     *
     * <ul>
     *   <li>{@code modid:fluid_name:amount} → fluid + amount in mB</li>
     *   <li>with four segments the second is used as the fluid name and the fourth as the amount</li>
     *   <li>{@code modid:fluid_name} without amount → null (recipe skipped)</li>
     * </ul>
     */
    public static FluidStack parseFluidStack(String token, int lineNum, String label) {
        if (token == null || token.isEmpty()) {
            LOG.warn("[ic2a] Line {}: empty {} fluid entry.", lineNum, label);
            return null;
        }

        String[] segments = token.split(":");
        // The amount is always the last segment. Only the second segment names the fluid, so the
        // first segment plays no part in the lookup. "minecraft:water:1000" looks up "water" with
        // 1000 mB.
        if (segments.length < 3) {
            LOG.warn("[ic2a] Line {}: {} fluid '{}' needs format modid:fluid_name:amount", lineNum, label, token);
            return null;
        }

        String fluidName = segments[1];
        // Last segment is the amount
        String amountStr = segments[segments.length - 1];
        // The -1 fallback makes a non-numeric amount fail the positive check.
        int amount = parseIntSafe(amountStr, -1, lineNum, label + " fluid amount");
        if (amount <= 0) {
            LOG.warn("[ic2a] Line {}: {} fluid amount must be > 0: {}", lineNum, label, token);
            return null;
        }

        if (segments.length == 4) {
            fluidName = segments[1] + ":" + segments[2];
            fluidName = segments[1];
            amount = parseIntSafe(segments[3], -1, lineNum, label + " fluid amount");
        }

        // The lookup uses the bare fluid name. An unregistered name gives null, which skips the
        // recipe.
        Fluid fluid = FluidRegistry.getFluid(fluidName);
        if (fluid == null) {
            LOG.warn("[ic2a] Line {}: {} fluid '{}' not found in FluidRegistry (from: {})", lineNum, label, fluidName, token);
            return null;
        }
        return new FluidStack(fluid, amount);
    }

    /**
     * Parses a {@code +}-separated list of fluid tokens. Entries that fail to resolve
     * cause the whole list to return null (recipe skipped).
     */
    public static FluidStack[] parseFluidList(String field, int lineNum, String label) {
        if (field == null || field.trim().isEmpty()
            || field.trim().equalsIgnoreCase("NONE")) {
            return new FluidStack[0];
        }
        String[] tokens = field.split("\\s*\\+\\s*");
        FluidStack[] result = new FluidStack[tokens.length];
        for (int i = 0; i < tokens.length; i++) {
            result[i] = parseFluidStack(tokens[i].trim(), lineNum, label + "[" + i + "]");
            // A single unresolved token aborts the whole list.
            if (result[i] == null) {
                return null;
            }
        }
        return result;
    }

    /**
     * Try to look up an item via the Forge registry using modid:name (and meta).
     */
    private static ItemStack tryForgeRegistry(String modid, String name, int meta, int count,
            int lineNum, String label, String token) {
        ResourceLocation rl = new ResourceLocation(modid, name);
        Item item = ForgeRegistries.ITEMS.getValue(rl);
        if (item == null) {
            LOG.warn("[ic2a] Line {}: {} item not found in registry: {}", lineNum, label, token);
            return ItemStack.field_190927_a;
        }
        // Zero or negative counts from the token are raised to 1, so a found item never becomes an
        // empty stack.
        if (count < 1) {
            count = 1;
        }
        return new ItemStack(item, count, meta);
    }

    /**
     * Try to look up an IC2 item via {@link IC2Items#getItem(String, String)}.
     * Returns a copy of the result, or empty stack on failure or for other mod ids.
     */
    private static ItemStack tryIC2Item(String modid, String type, String variant) {
        // Only the "ic2" mod id is sent to IC2Items. Other mods fall through to the registry
        // lookup.
        if (!"ic2".equals(modid)) {
            return ItemStack.field_190927_a;
        }
        try {
            ItemStack result = IC2Items.getItem(type, variant);
            if (result != null && !result.func_190926_b()) {
                // A copy is returned so that setting the count later does not alter the stack IC2
                // handed back.
                return result.func_77946_l();
            }
        } catch (Exception e) {
            // Any lookup error is treated as not found
        }
        // Lookup exceptions end up here as not found, so the caller still tries the Forge
        // registry.
        return ItemStack.field_190927_a;
    }

    /**
     * Returns true if the string is a non-empty string of digits.
     */
    public static boolean isNumeric(String s) {
        if (s == null || s.isEmpty()) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits. A leading minus sign makes the
            // string non-numeric.
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Safe integer parse with fallback.
     */
    public static int parseIntSafe(String s, int fallback, int lineNum, String context) {
        try {
            // Underscores are removed and whitespace trimmed, so "1_000" gives 1000. Values
            // outside the int range throw and get the fallback.
            return Integer.parseInt(s.trim().replace("_", ""));
        } catch (NumberFormatException e) {
            LOG.warn("[ic2a] Line {}: invalid integer for {}: '{}', using {}", lineNum, context, s, fallback);
            return fallback;
        }
    }

    /**
     * Parses an EU cost value with underscore support (e.g., "400_000" → 400000).
     */
    public static int parseEuCost(String token, int lineNum) {
        try {
            String cleaned = token.replace("_", "").trim();
            // Values above the int range, such as "3_000_000_000", fail to parse and return -1.
            int val = Integer.parseInt(cleaned);
            // Zero or negative values are logged but still returned. Each caller rejects them with
            // its own euCost <= 0 check.
            if (val <= 0) {
                LOG.warn("[ic2a] Line {}: EU cost must be > 0, got: {}", lineNum, token);
            }
            return val;
        } catch (NumberFormatException e) {
            LOG.warn("[ic2a] Line {}: invalid EU cost number: {}", lineNum, token);
            return -1;
        }
    }
}
