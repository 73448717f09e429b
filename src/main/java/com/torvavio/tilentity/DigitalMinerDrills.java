/*
 * Maps each accepted drill item to a mining radius, a speed multiplier and an energy-per-tick
 * value, filled once in the static initializer. Entries are keyed by Item alone, so every stack of
 * a listed item gets the same stats whatever its other data. isDrill and get are plain map
 * lookups, and get returns null for an item that is not listed.
 */
package com.torvavio.tilentity;

import com.torvavio.init.ItemInit;

import ic2.api.item.IC2Items;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * Simple drill allowlist/statistics for the Digital Miner.
 */
public final class DigitalMinerDrills {

    private DigitalMinerDrills() {}

    public static final class Stats {
        public final int radius;
        public final double speedMultiplier;
        public final double energyPerTick;

        public Stats(int radius, double speedMultiplier, double energyPerTick) {
            this.radius = radius;
            this.speedMultiplier = speedMultiplier;
            this.energyPerTick = energyPerTick;
        }
    }

    /**
     * A LinkedHashMap keeps the entries in registration order, from the basic drill up to
     * QUANTUM_DRILL.
     */
    private static final Map<Item, Stats> STATS = new LinkedHashMap<>();

    static {
        // IC2 drills
        add(IC2Items.getItem("drill"), 2, 1.0, 128.0);
        add(IC2Items.getItem("diamond_drill"), 4, 1.2, 128.0);
        add(IC2Items.getItem("iridium_drill"), 6, 1.75, 128.0);
        add(new ItemStack(ItemInit.ADVANCED_DRILL), 8, 2.25, 512.0);

        add(new ItemStack(ItemInit.NANO_DRILL), 16, 3.75, 4096.0);
        add(new ItemStack(ItemInit.QUANTUM_DRILL), 64, 7.25, 8192.0);
    }

    /**
     * Null or func_190926_b stacks are skipped, so an IC2 name that yields nothing leaves no
     * entry. A second add for the same Item replaces its stats but keeps its first position in the
     * map.
     */
    private static void add(ItemStack stack, int radius, double speedMultiplier, double energyPerTick) {
        if (stack == null || stack.func_190926_b()) {
            return;
        }
        STATS.put(stack.func_77973_b(), new Stats(radius, speedMultiplier, energyPerTick));
    }

    public static boolean isDrill(Item item) {
        return STATS.containsKey(item);
    }

    public static Stats get(Item item) {
        return STATS.get(item);
    }
}
