/*
 * Electric spawner that, on the server, counts down between attempts and then tries to spawn three
 * or four copies of the mob type read from the card in its soul slot, at random spots around
 * itself. Each spawn is checked against stored energy, a cap on nearby living entities and whether
 * the created entity is living. It costs 10000 EU only when the world accepts it. The countdown is
 * GUI-synced and saved, and the GUI reads the buffer fill fraction.
 */
package com.torvavio.tilentity;

import com.torvavio.objects.items.ItemMobCard;

import ic2.core.ContainerBase;
import ic2.core.IC2;
import ic2.core.IHasGui;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.machine.tileentity.TileEntityElectricMachine;
import ic2.core.gui.dynamic.DynamicContainer;
import ic2.core.gui.dynamic.DynamicGui;
import ic2.core.gui.dynamic.GuiParser;
import ic2.core.gui.dynamic.IGuiValueProvider;
import ic2.core.network.GuiSynced;

import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Electric mob spawner that spawns the mob type stored on the mob card
 * in its soul slot.
 * <p>
 * Every 100 game ticks it tries to spawn 3-4 entities near itself, bounded by:
 *   - having at least 10000 EU stored for each spawn
 *   - a cap on living entities around the spawner
 */
public class TileEntityElectricSpawner extends TileEntityElectricMachine
        implements IHasGui, IGuiValueProvider {

    private static final int DEFAULT_ENERGY_STORAGE = 0;
    private static final int TIER                   = 4;
    private static final int EU_PER_SPAWN           = 10000;

    private static final int INTERVAL_TICKS         = 100;
    private static final int SPAWN_RADIUS           = 4;
    private static final int SAFETY_RADIUS          = 16;
    /**
     * Spawning stops once this many living entities, players included, are within the
     * SAFETY_RADIUS box.
     */
    private static final int ENTITY_CAP             = 6;

    private static final int MIN_SPAWN_COUNT        = 3;
    private static final int MAX_SPAWN_COUNT        = 4;

    private static final int EU_PER_TICK            = 400;
    private static final int BUFFER_CAPACITY        = 40000;

    /**
     * Ticks left before the next attempt; at zero, the next server tick with a card present
     * attempts a spawn.
     */
    @GuiSynced
    private int ticksUntilAttempt = 0;

    public final InvSlot soulSlot = new InvSlot(this, "soul", InvSlot.Access.I, 1);

    public TileEntityElectricSpawner() {
        super(DEFAULT_ENERGY_STORAGE, TIER);
        // A 40000 EU buffer covers exactly four spawns at 10000 EU each, the largest batch one
        // attempt can make.
        this.energy.setCapacity(BUFFER_CAPACITY);
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        if(!IC2.platform.isSimulating()) return;

        // Spawns only run every INTERVAL_TICKS
        ItemStack soul = this.soulSlot.get();
        // Without a card the countdown is cleared, so a newly inserted card triggers an attempt on
        // the next tick, and the machine reads as inactive.
        if(soul.func_190926_b()) {
            this.ticksUntilAttempt = 0;
            setActive(false);
            return;
        }

        // Between attempts the active state from the last attempt is kept; because the counter is
        // set to 100 and must count down to 0 first, attempts are 101 ticks apart.
        if(this.ticksUntilAttempt > 0) {
            this.ticksUntilAttempt--;
            return;
        }

        // Reset interval timer regardless of spawn success
        this.ticksUntilAttempt = INTERVAL_TICKS;
        // attemptSpawn performs all remaining checks and sets the active state itself.
        attemptSpawn(soul);
    }

    private void attemptSpawn(ItemStack soul) {
        ResourceLocation mobType = ItemMobCard.getMobType(soul);
        // A card without a readable mob type ends the attempt and leaves the active state
        // unchanged.
        if(mobType == null) return;

        // nextInt(2) yields 0 or 1, so three or four spawns are tried.
        int spawnCount = MIN_SPAWN_COUNT + this.func_145831_w().field_73012_v.nextInt(2);
        boolean spawnedAny = false;

        for(int i = 0; i < spawnCount; i++) {
            // Require a full EU_PER_SPAWN before each entity is spawned.
            if(this.energy.getEnergy() < EU_PER_SPAWN) break;

            // Skip further spawns if we've hit the per-spawner entity cap
            if(nearbyLivingCount() >= ENTITY_CAP) break;

            Entity entity = EntityList.func_188429_b(mobType, this.func_145831_w());
            // Stops the batch if the created entity is missing or not a living entity.
            if(!(entity instanceof EntityLivingBase)) break;

            BlockPos pos = randomNearbyPos();
            entity.func_70012_b(pos.func_177958_n() + 0.5, pos.func_177956_o(),
                    pos.func_177952_p() + 0.5,
                    this.func_145831_w().field_73012_v.nextFloat() * 360.0F, 0.0F);

            // Energy is charged only after the world accepts the entity, so a rejected spawn costs
            // nothing and the loop moves on to the next try.
            if(this.func_145831_w().func_72838_d(entity)) {
                this.energy.useEnergy(EU_PER_SPAWN);
                spawnedAny = true;
            }
        }

        // Active only if at least one entity appeared in this attempt.
        setActive(spawnedAny);
    }

    /**
     * Counts every living entity, players included, in the box built from the spawner's position
     * and SAFETY_RADIUS; it runs again before each spawn, so entities from the current batch count
     * toward the cap.
     */
    private int nearbyLivingCount() {
        AxisAlignedBB scanBox = new AxisAlignedBB(this.func_174877_v())
                .func_186662_g(SAFETY_RADIUS);
        List<EntityLivingBase> nearby = this.func_145831_w()
                .func_72872_a(EntityLivingBase.class, scanBox);
        return nearby.size();
    }

    /**
     * Picks dx and dz uniformly from -4 to 4, since nextInt(9) gives 0 to 8 minus 4, at the
     * spawner's own height; the caller then centres the mob on that block and gives it a random
     * yaw.
     */
    private BlockPos randomNearbyPos() {
        int radius = SPAWN_RADIUS;
        int dx = this.func_145831_w().field_73012_v.nextInt(radius * 2 + 1) - radius;
        int dz = this.func_145831_w().field_73012_v.nextInt(radius * 2 + 1) - radius;
        return this.func_174877_v().func_177982_a(dx, 0, dz);
    }

    // --- Gui --------------------------------------------------------------

    @Override
    public double getGuiValue(String key) {
        switch (key) {
            case "energyFill":
                // Fill fraction of the buffer, e.g. 20000 of 40000 gives 0.5; a capacity of zero
                // or less returns 0 instead of dividing by it.
                return this.energy.getCapacity() <= 0
                        ? 0.0 : this.energy.getEnergy() / this.energy.getCapacity();
            default:       return 0.0;
        }
    }

    @Override
    public ContainerBase<? extends TileEntityElectricSpawner> getGuiContainer(EntityPlayer player) {
        return DynamicContainer.create(this, player, GuiParser.parse(teBlock));
    }

    @Override @SideOnly(Side.CLIENT)
    public GuiScreen getGui(EntityPlayer player, boolean isAdmin) {
        return DynamicGui.create(this, player, GuiParser.parse(teBlock));
    }

    @Override public void onGuiClosed(EntityPlayer player) { }

    // --- Tooltip ----------------------------------------------------------

    @Override
    @SideOnly(Side.CLIENT)
    public void addInformation(ItemStack stack, List<String> tooltip, ITooltipFlag advanced) {
        super.addInformation(stack, tooltip, advanced);
        // Adds one gray localized line after the inherited tooltip lines.
        tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("tooltip.torvavio.electric_spawner_info"));
    }

    // --- NBT --------------------------------------------------------------

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        // The countdown is saved and restored, so a reload resumes it where it stood.
        this.ticksUntilAttempt = nbt.func_74762_e("ticksUntilAttempt");
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        super.func_189515_b(nbt);
        nbt.func_74768_a("ticksUntilAttempt", this.ticksUntilAttempt);
        return nbt;
    }
}
