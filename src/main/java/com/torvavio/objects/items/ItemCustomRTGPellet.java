package com.torvavio.objects.items;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Radioactive pellet with a limited tick budget that depletes as it is used.
 *
 * <h3>NBT tags</h3>
 * <ul>
 *   <li>{@code totalTicks}  – total ticks this pellet will last (= the "energy budget")</li>
 *   <li>{@code ticksUsed}   – ticks already consumed; when this reaches {@code totalTicks}
 *       the pellet is finished</li>
 * </ul>
 * <p><strong>These tags are always initialised on demand.</strong>  If the tag is absent,
 * {@link #initNBT(ItemStack)} seeds fresh tags with {@code ticksUsed = 0} /
 * {@code totalTicks} = the value given at construction.</p>
 */
public class ItemCustomRTGPellet extends ItemBaseRadioactive {

    // -------------------------------------------------------------------------
    // NBT key constants
    // -------------------------------------------------------------------------

    /** Number of ticks this pellet has been active. */
    public static final String NBT_TICKS_USED  = "ticksUsed";
    /** Total ticks this pellet can last. */
    public static final String NBT_TOTAL_TICKS = "totalTicks";
    /** EU output per tick stored on the pellet. */
    public static final String NBT_EU_PER_TICK = "euPerTick";

    // -------------------------------------------------------------------------
    // Grade parameters
    // -------------------------------------------------------------------------

    /** Total ticks this pellet will last. Passed in at construction time. */
    private final int    totalTicks;

    /** EU generated per tick. Passed in at construction time. */
    private final double euPerTick;

    /** Tick at which the pellet is at the midpoint — purely informational, shown in tooltips. */
    private final int    halfLifeTicks;

    // -------------------------------------------------------------------------
    // Timing constants (MC ticks per unit)
    // -------------------------------------------------------------------------

    private static final int TICKS_PER_SECOND = 20;
    /**
     * These work out to 1,200 ticks per minute, 72,000 per hour and 1,728,000 per day.
     */
    private static final int TICKS_PER_MINUTE = TICKS_PER_SECOND * 60;
    private static final int TICKS_PER_HOUR   = TICKS_PER_MINUTE * 60;
    private static final int TICKS_PER_DAY    = TICKS_PER_HOUR   * 24;

    // -------------------------------------------------------------------------
    // Constructor
    // -------------------------------------------------------------------------

    /**
     * Creates a pellet item.
     *
     * @param name                 Registry name (without mod prefix).
     * @param radiationDuration    Duration passed to {@link ItemBaseRadioactive}.
     * @param radiationAmplifier   Amplifier passed to {@link ItemBaseRadioactive}.
     * @param totalTicks           Total ticks this pellet lasts.
     * @param euPerTick            EU output per tick.
     */
    public ItemCustomRTGPellet(String name, int radiationDuration, int radiationAmplifier, int totalTicks, double euPerTick) {
        super(name, radiationDuration, radiationAmplifier);
        this.totalTicks    = totalTicks;
        this.euPerTick     = euPerTick;
        // Integer halving rounds odd budgets down, e.g. 72,001 gives 36,000. The result is the
        // same for every stack of this type.
        this.halfLifeTicks = totalTicks / 2;

        // The 0..1000 range set here matches the dmg scale computed in consumeTick.
        func_77656_e(1000);
        // Stack size is 1, so emptying the stack in consumeTick removes exactly one pellet.
        func_77625_d(1);
        setNoRepair();
    }

    // -------------------------------------------------------------------------
    // Grade parameter accessors
    // -------------------------------------------------------------------------

    /**
     * @return the total ticks a fresh pellet of this type will last.
     *         {@link #getTotalTicks(ItemStack)} reads the per-pellet NBT value instead.
     */
    public int getTotalTicksForGrade() {
        return totalTicks;
    }

    /**
     * @return EU output per tick for this type.
     *         {@link #getEuPerTick(ItemStack)} reads the per-pellet NBT value instead.
     */
    public double getEuPerTickForGrade() {
        return euPerTick;
    }

    /** @return the tick at which this pellet is at its mid-life depletion point. */
    public int getHalfLifeTicks() {
        return halfLifeTicks;
    }

    // -------------------------------------------------------------------------
    // NBT helpers
    // -------------------------------------------------------------------------

    /**
     * Ensures the stack has the {@code totalTicks} and {@code ticksUsed} NBT tags, seeding them
     * from the {@code totalTicks} field if they are missing.
     */
    public void initNBT(ItemStack stack) {
        // An empty compound is attached first so the tag read below is never null.
        if (!stack.func_77942_o()) {
            stack.func_77982_d(new NBTTagCompound());
        }

        NBTTagCompound tag = stack.func_77978_p();
        // Only totalTicks is checked. ticksUsed is written only together with it, so a stack that
        // already has a budget keeps its progress.
        if (!tag.func_74764_b(NBT_TOTAL_TICKS)) {
            tag.func_74768_a(NBT_TOTAL_TICKS, totalTicks);
            tag.func_74768_a(NBT_TICKS_USED,  0);
        }
    }

    /**
     * Reads how many ticks this specific pellet has already consumed.
     * Returns 0 if the pellet has no NBT yet.
     *
     * @param stack the pellet stack to inspect.
     * @return ticks used so far.
     */
    public static int getTicksUsed(ItemStack stack) {
        // A stack without NBT counts as fresh, with 0 ticks used.
        if (!stack.func_77942_o()) return 0;
        return stack.func_77978_p().func_74762_e(NBT_TICKS_USED);
    }

    /**
     * Reads this pellet's total tick budget from its per-pellet NBT tag.
     * Falls back to 0 if the tag is absent.
     *
     * @param stack the pellet stack to inspect.
     * @return total ticks this pellet will last, or 0 if NBT is absent.
     */
    public static int getTotalTicks(ItemStack stack) {
        if (!stack.func_77942_o()) return 0;
        NBTTagCompound tag = stack.func_77978_p();
        // A missing budget reads as 0, which getDepletionFraction treats as fully depleted.
        return tag.func_74764_b(NBT_TOTAL_TICKS) ? tag.func_74762_e(NBT_TOTAL_TICKS) : 0;
    }

    // -------------------------------------------------------------------------
    // Tick consumption
    // -------------------------------------------------------------------------

    /**
     * Ticks down this pellet by one tick, consuming one unit of its energy budget.
     *
     * <p>Ensures NBT is initialised first.  Also updates {@code itemDamage} on the stack so the
     * durability bar reflects the current pellet state.</p>
     *
     * @param stack the pellet stack to mutate in-place.
     * @return {@code true}  if the pellet still has ticks remaining after this call.
     *         {@code false} if it just depleted (i.e. ticksUsed reached totalTicks);
     *         the stack is then emptied.
     */
    public boolean consumeTick(ItemStack stack) {
        // Initialising first means a fresh stack starts at ticksUsed 0 with the grade's budget
        // before the increment.
        initNBT(stack);
        NBTTagCompound tag  = stack.func_77978_p();
        int used  = tag.func_74762_e(NBT_TICKS_USED) + 1;
        int total = tag.func_74762_e(NBT_TOTAL_TICKS);
        tag.func_74768_a(NBT_TICKS_USED, used);

        // Keep itemDamage in sync so the bar reflects depletion
        int dmg = (int) Math.min(1000L, (long) used * 1000L / total);
        // dmg is computed in long so used × 1000 cannot overflow int once used passes about 2.1
        // million. For example, 500 of 72,000 ticks gives 6, and min caps it at 1000.
        stack.func_77964_b(dmg);

        // Using >= also ends a pellet whose ticksUsed already ran past total. The stack is left
        // empty, so callers must handle the empty stack when this returns false.
        if (used >= total) {
            stack.func_190920_e(0); // consumed
            return false;
        }
        return true;
    }

    /**
     * How much of this pellet's energy budget has been consumed so far.
     *
     * @param stack the pellet stack to inspect.
     * @return depletion fraction; 0.0 = fresh, 1.0 = depleted (also when no budget is set).
     */
    public static double getDepletionFraction(ItemStack stack) {
        int total = getTotalTicks(stack);
        // A budget of zero or less, including absent NBT, reads as fully depleted, and no division
        // by zero occurs.
        if (total <= 0) return 1.0;
        return (double) getTicksUsed(stack) / total;
    }

    /**
     * @param stack the pellet stack to inspect.
     * @return percentage of energy budget remaining.
     */
    public static int getPercentRemaining(ItemStack stack) {
        // The result is rounded to the nearest whole percent, e.g. fraction 0.256 gives 74.
        return (int) Math.round((1.0 - getDepletionFraction(stack)) * 100.0);
    }

    public static double getEuPerTick(ItemStack stack) {
        // This returns 0 when there is no NBT or no euPerTick key. initNBT does not seed this key.
        if (!stack.func_77942_o()) return 0;
        NBTTagCompound tag = stack.func_77978_p();
        return tag.func_74764_b(NBT_EU_PER_TICK) ? tag.func_74769_h(NBT_EU_PER_TICK) : 0;
    }

    // Pellet cannot be repaired.
    public boolean isRepairable() { return false; }

    public boolean hasContainerItem(ItemStack stack) { return false; }

    public boolean func_77616_k(ItemStack stack) { return false; }

    public int func_77619_b() { return 0; }

    // -------------------------------------------------------------------------
    // Tooltip
    // -------------------------------------------------------------------------

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World worldIn, List<String> tooltip, ITooltipFlag flagIn) {
        super.func_77624_a(stack, worldIn, tooltip, flagIn);

        // ── LIVE STATE — read from NBT ───────────────────────────────────────
        initNBT(stack); // seeds tags on first use; no-op on subsequent calls

        // initNBT has already run here, so a fresh stack shows its full budget instead of 0 / 0.
        // Note that this writes NBT onto the stack during tooltip rendering.
        int ticksUsed      = getTicksUsed(stack);
        int total          = getTotalTicks(stack);
        // Clamped at 0 so a pellet used past its budget shows 0 remaining and gets the FULLY
        // DEPLETED line.
        int remainingTicks = Math.max(0, total - ticksUsed);
        // The output line shows the grade's euPerTick field, not the per-stack NBT value.
        double outputEuPerTick = euPerTick;
        int pctRemaining   = getPercentRemaining(stack);

        // ── Budget bar ────────────────────────────────────────────────────────
        tooltip.add(TextFormatting.GRAY + "Depletion: " + pctRemaining + "%");
        // %,d groups digits using the default locale, e.g. 72000 becomes "72,000".
        tooltip.add(TextFormatting.GRAY + "Ticks: "
            + String.format("%,d", remainingTicks) + " / " + String.format("%,d", total));

        // ── EU output ─────────────────────────────────────────────────────────
        tooltip.add(TextFormatting.AQUA + "Output: "
            + String.format("%.1f EU/t", outputEuPerTick));

        tooltip.add(TextFormatting.GRAY + "Half-life: "
            + formatTicks(halfLifeTicks));

        tooltip.add(TextFormatting.GREEN + "Time remaining: "
            + formatTicks(remainingTicks));

        if (remainingTicks == 0) {
            tooltip.add(TextFormatting.GRAY + "FULLY DEPLETED");
        }
    }

    // -------------------------------------------------------------------------
    // Time formatter  (ticks → human-readable, d/h/m/s)
    // -------------------------------------------------------------------------

    /**
     * Converts a raw MC tick count into a compact human-readable duration string.
     *
     * @param ticks tick count; zero or less gives {@code "0s"}.
     * @return e.g. {@code "4d 2h 7m 2s"}, {@code "43m 12s"}, {@code "0s"}.
     */
    private static String formatTicks(long ticks) {
        // Units of zero are left out, e.g. 1,800,000 ticks gives "1d 1h". Ticks under a full
        // second are dropped.
        if (ticks <= 0) return "0s";
        long d = ticks / TICKS_PER_DAY;
        long h = (ticks % TICKS_PER_DAY)  / TICKS_PER_HOUR;
        long m = (ticks % TICKS_PER_HOUR) / TICKS_PER_MINUTE;
        long s = (ticks % TICKS_PER_MINUTE) / TICKS_PER_SECOND;

        StringBuilder sb = new StringBuilder();
        if (d > 0) sb.append(d).append("d ");
        if (h > 0) sb.append(h).append("h ");
        if (m > 0) sb.append(m).append("m ");
        // Seconds are also written when nothing else was, so 1 to 19 ticks still give "0s".
        if (s > 0 || sb.length() == 0) sb.append(s).append("s");
        // The trim removes the trailing space left when seconds are omitted, as in "1d 1h ".
        return sb.toString().trim();
    }
}
