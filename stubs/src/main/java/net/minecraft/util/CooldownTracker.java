// Stand-in for Minecraft 1.12.2's CooldownTracker: per-item cooldowns of a player, counted in ticks.
package net.minecraft.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import net.minecraft.item.Item;

public class CooldownTracker {
    private final Map<Item, int[]> cooldowns = new HashMap<>(); // item -> {start tick, end tick}
    private int ticks;

    /** hasCooldown */
    public boolean func_185141_a(Item item) {
        return func_185143_a(item, 0.0F) > 0.0F;
    }

    /** getCooldown: the part of the cooldown still to run, 1 just after it was set, 0 when over */
    public float func_185143_a(Item item, float partialTicks) {
        int[] c = cooldowns.get(item);
        if (c == null) return 0.0F;
        float total = c[1] - c[0];
        float left = c[1] - (ticks + partialTicks);
        return total <= 0.0F ? 0.0F : Math.max(0.0F, Math.min(1.0F, left / total));
    }

    /** tick: called by the player each tick; drops finished cooldowns */
    public void func_185144_a() {
        ticks++;
        Iterator<int[]> it = cooldowns.values().iterator();
        while (it.hasNext()) {
            if (it.next()[1] <= ticks) it.remove();
        }
    }

    /** setCooldown: the item cannot be used for the given ticks */
    public void func_185145_a(Item item, int ticksLength) {
        cooldowns.put(item, new int[] {ticks, ticks + ticksLength});
    }
}
