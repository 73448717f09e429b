package com.torvavio.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torvavio.ModTestSupport;
import com.torvavio.init.ItemInit;
import com.torvavio.init.PotionInit;
import com.torvavio.init.TesRegistry;
import com.torvavio.recipes.alloy_melter.AlloyMelterRecipesHandler;
import com.torvavio.tilentity.TileEntityAlloyMelter;

import ic2.api.item.IC2Items;
import ic2.api.reactor.IReactor;
import ic2.api.reactor.IReactorComponent;
import ic2.core.IC2DamageSource;
import ic2.core.block.comp.Energy;
import ic2.core.block.invslot.InvSlot;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.potion.PotionType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import org.junit.Test;

/** Gold-250 fuel rods in a reactor, the power-saver upgrade in a machine, and the vodka potion. */
public class ReactorAndUpgradeTest {

    /**
     * The Rod adds its fixed pulse energy whatever the heat; the MOX adds 4 x heat share + 1 and
     * doubles its heat when fluid-cooled above half; both wear out after their duration into
     * their depleted stack for their cell count.
     */
    @Test
    public void gold250RodsMakeOutputAndDeplete() {
        ModTestSupport.boot();
        Reactor reactor = new Reactor();
        reactor.grid[0][0] = new ItemStack(ItemInit.GOLD250_URANIUM_ROD);
        reactor.cycle();
        assertEquals("one pulse of 1.25", 1.25F, reactor.output, 1e-6F);
        reactor.heat = 9000;
        reactor.cycle();
        assertEquals("heat does not matter", 1.25F, reactor.output, 1e-6F);
        reactor.grid[0][0] = new ItemStack(ItemInit.GOLD250_URANIUM_QUAD_ROD);
        reactor.cycle();
        assertEquals("4 cells x 3 pulses", 12 * 1.25F, reactor.output, 1e-5F);

        reactor.grid[0][0] = new ItemStack(ItemInit.GOLD250_MOX_ROD);
        reactor.heat = 0;
        reactor.cycle();
        assertEquals("cold (its own 4 heat): base output", 1F + 4F * 4 / 10000, reactor.output, 1e-6F);
        assertEquals("one self pulse heats 4", 4, reactor.heat);
        reactor.heat = 2500 - 4;
        reactor.cycle();
        assertEquals("4 x 0.25 + 1", 2F, reactor.output, 1e-6F);
        reactor.heat = 6000;
        reactor.cycle();
        assertEquals("not fluid-cooled: heat not doubled", 6004, reactor.heat);
        reactor.fluidCooled = true;
        reactor.heat = 5000;
        reactor.cycle();
        assertEquals("fluid-cooled at exactly half: not doubled", 5004, reactor.heat);
        reactor.cycle();
        assertEquals("fluid-cooled above half: doubled", 5012, reactor.heat);

        assertDepletesAfter(ItemInit.GOLD250_URANIUM_ROD, 30000, IC2Items.getItem("nuclear", "depleted_uranium"));
        assertDepletesAfter(ItemInit.GOLD250_THORIUM_DUAL_ROD, 75000, new ItemStack(ItemInit.DEPLETED_THORIUM_DUAL));
        assertDepletesAfter(ItemInit.GOLD250_MOX_QUAD_ROD, 10000, new ItemStack(ItemInit.DEPLETED_MOX_QUAD));
    }

    /**
     * Power savers put into the alloy melter's upgrade slot through its screen: one makes an
     * operation take 143 ticks instead of 100 at 40 EU/t instead of 64; a stack of more than 35
     * acts as 35.
     */
    @Test
    public void powerSaverSlowsTheMachineAndSavesEnergy() {
        double[] plain = melt(0, 1000);
        assertEquals("ticks", 100D, plain[0], 0D);
        assertEquals("EU", 100 * 64D, plain[1], 0D);
        double[] saved = melt(1, 1000);
        assertEquals("ticks x1.4286", 143D, saved[0], 0D);
        assertEquals("EU/t x0.625", 143 * 40D, saved[1], 0D);

        double[] capped = melt(35, 50);
        double[] over = melt(40, 50);
        assertTrue("35 savers: still running", capped[2] > 0D && capped[2] < 1e-3);
        assertEquals("40 act as 35", capped[2], over[2], 0D);
        assertEquals(capped[1], over[1], 0D);
    }

    /**
     * The vodka potion type is in Forge's registry; drunk, it gives its nine effects, among them
     * 2400 ticks of radiation resistance, under which IC2 radiation cannot hurt; once it has run
     * out, radiation hurts again.
     */
    @Test
    public void vodkaGivesRadiationResistance() {
        World world = ModTestSupport.world();
        PotionType vodka = ForgeRegistries.POTION_TYPES.getValue(new ResourceLocation("torvavio", "vodka_perepelka"));
        assertSame(PotionInit.VODKA_PEREPELKA, vodka);

        EntityPlayer player = ModTestSupport.player(world);
        for (PotionEffect effect : vodka.func_185170_a()) player.func_70690_d(new PotionEffect(effect));
        assertEquals(9, player.func_70651_bq().size());
        PotionEffect resistance = player.func_70660_b(PotionInit.RADIATION_RESISTANCE);
        assertNotNull(resistance);
        assertEquals(2400, resistance.func_76459_b());

        float full = player.func_110143_aJ();
        assertFalse("radiation cancelled", player.func_70097_a(IC2DamageSource.radiation, 3F));
        assertEquals(full, player.func_110143_aJ(), 0F);
        ModTestSupport.tick(world, 2400);
        assertFalse("ran out", player.func_70644_a(PotionInit.RADIATION_RESISTANCE));
        assertTrue(player.func_70097_a(IC2DamageSource.radiation, 3F));
        assertEquals(full - 3F, player.func_110143_aJ(), 0F);
    }

    // ---- helpers ----

    /** Runs reactor cycles on a fresh rod until it turns into something else. */
    private static void assertDepletesAfter(Item rod, int cycles, ItemStack depleted) {
        Reactor reactor = new Reactor();
        reactor.grid[4][3] = new ItemStack(rod);
        int n = 0;
        while (reactor.grid[4][3].func_77973_b() == rod && n <= cycles) {
            reactor.cycle();
            n++;
        }
        assertEquals(rod.getRegistryName() + " lasts", cycles, n);
        assertTrue(rod.getRegistryName() + " -> " + reactor.grid[4][3],
                ItemStack.func_77989_b(depleted, reactor.grid[4][3]));
    }

    /**
     * An alloy melter with {@code savers} power savers put in through its screen runs its first
     * recipe, its buffer refilled each tick, until the output comes or {@code limit} ticks pass:
     * {ticks, EU used, progress shown}.
     */
    private static double[] melt(int savers, int limit) {
        World world = ModTestSupport.world();
        EntityPlayer player = ModTestSupport.player(world);
        BlockPos pos = new BlockPos(0, 64, 0);
        TileEntityAlloyMelter te = ModTestSupport.place(world, pos, TesRegistry.alloy_melter);
        if (savers > 0) {
            assertTrue(world.func_180495_p(pos).func_177230_c().func_180639_a(world, pos, world.func_180495_p(pos),
                    player, EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 1F, 0.5F));
            Slot slot = slotOf(player.field_71070_bA, te.upgradeSlot);
            ItemStack stack = new ItemStack(ItemInit.POWER_SAVER_UPGRADE, savers);
            assertTrue("the upgrade slot takes it", slot.func_75214_a(stack));
            slot.func_75215_d(stack);
        }
        AlloyMelterRecipesHandler.Recipe recipe = AlloyMelterRecipesHandler.getAllRecipes().get(0);
        InvSlot[] inputs = {te.inputA, te.inputB, te.inputC};
        for (int i = 0; i < recipe.inputs.length; i++) inputs[i].put(recipe.inputs[i].func_77946_l());
        world.tick();

        Energy energy = te.getComponent(Energy.class);
        double given = 0;
        int ticks = 0;
        while (te.output.isEmpty() && ticks < limit) {
            given += energy.addEnergy(energy.getFreeEnergy());
            world.tick();
            ticks++;
        }
        return new double[] {ticks, given - energy.getEnergy(), te.getGuiValue("progress")};
    }

    private static Slot slotOf(Container container, InvSlot invSlot) {
        for (Slot slot : container.field_75151_b) {
            if (slot.field_75224_c == invSlot.base && slot.getSlotIndex() == invSlot.base.getBaseIndex(invSlot)) {
                return slot;
            }
        }
        throw new AssertionError("no slot for " + invSlot.name);
    }

    /** A test double of the host's nuclear reactor: a 9x6 grid, heat up to 10000, output per cycle. */
    private static final class Reactor implements IReactor {
        final ItemStack[][] grid = new ItemStack[9][6];
        int heat;
        float output;
        boolean fluidCooled;

        /** One cycle as the host runs it: output reset, the heat pass, then the energy pass. */
        void cycle() {
            output = 0F;
            for (int pass = 0; pass < 2; pass++) {
                for (int y = 0; y < 6; y++) {
                    for (int x = 0; x < 9; x++) {
                        ItemStack stack = grid[x][y];
                        if (stack != null && stack.func_77973_b() instanceof IReactorComponent) {
                            ((IReactorComponent) stack.func_77973_b()).processChamber(stack, this, x, y, pass == 0);
                        }
                    }
                }
            }
        }

        @Override public int getHeat() { return heat; }
        @Override public void setHeat(int heat) { this.heat = heat; }
        @Override public int addHeat(int amount) { return heat += amount; }
        @Override public int getMaxHeat() { return 10000; }
        @Override public float addOutput(float energy) { return output += energy; }
        @Override public boolean isFluidCooled() { return fluidCooled; }
        @Override public boolean produceEnergy() { return true; }

        @Override
        public ItemStack getItemAt(int x, int y) {
            return x < 0 || x >= 9 || y < 0 || y >= 6 ? null : grid[x][y];
        }

        @Override
        public void setItemAt(int x, int y, ItemStack stack) {
            grid[x][y] = stack;
        }
    }
}
