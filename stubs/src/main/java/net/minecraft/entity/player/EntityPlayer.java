// Stand-in for Minecraft 1.12.2's EntityPlayer: a named player with an inventory, capabilities, cooldowns, open container and chat.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ContainerPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.CooldownTracker;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHandSide;
import net.minecraft.util.FoodStats;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.ISpecialArmor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class EntityPlayer extends EntityLivingBase {
    /** inventory */
    public InventoryPlayer field_71071_by = new InventoryPlayer(this);
    /** inventoryContainer */
    public Container field_71069_bz;
    /** openContainer: the player's own container while no other is open */
    public Container field_71070_bA;
    /** capabilities */
    public PlayerCapabilities field_71075_bZ = new PlayerCapabilities();

    private final String name;
    private final CooldownTracker cooldownTracker = new CooldownTracker();
    private final FoodStats foodStats = new FoodStats();
    private final List<ITextComponent> receivedMessages = new ArrayList<>();
    private boolean spectator;

    public EntityPlayer(World world, String name) {
        super(world);
        this.name = name;
        this.field_71069_bz = new ContainerPlayer(field_71071_by, world != null && world.field_72995_K, this);
        this.field_71070_bA = field_71069_bz;
    }

    @Override
    public String func_70005_c_() {
        return name;
    }

    @Override
    public float func_70047_e() {
        return 1.62F;
    }

    /** isCreative */
    public boolean func_184812_l_() {
        return field_71075_bZ.field_75098_d;
    }

    /** isSpectator */
    public boolean func_175149_v() {
        return spectator;
    }

    /** Host setter: the spectator game mode. */
    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    /** getFoodStats */
    public FoodStats func_71024_bL() {
        return foodStats;
    }

    /** getCooldownTracker */
    public CooldownTracker func_184811_cZ() {
        return cooldownTracker;
    }

    @Override
    public EnumHandSide func_184591_cq() {
        return EnumHandSide.RIGHT;
    }

    // ---- equipment lives in the inventory ----

    @Override
    public ItemStack func_184582_a(EntityEquipmentSlot slot) {
        switch (slot) {
            case MAINHAND:
                return field_71071_by.func_70448_g();
            case OFFHAND:
                return field_71071_by.field_184439_c.get(0);
            default:
                return field_71071_by.field_70460_b.get(slot.func_188454_b());
        }
    }

    @Override
    public void func_184201_a(EntityEquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND:
                field_71071_by.field_70462_a.set(field_71071_by.field_70461_c, stack);
                break;
            case OFFHAND:
                field_71071_by.field_184439_c.set(0, stack);
                break;
            default:
                field_71071_by.field_70460_b.set(slot.func_188454_b(), stack);
        }
    }

    @Override
    public Iterable<ItemStack> func_184193_aE() {
        return field_71071_by.field_70460_b;
    }

    // ---- damage ----

    /** attackEntityFrom: a player with disableDamage (creative) takes only out-of-world damage */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (field_71075_bZ.field_75102_a && !"outOfWorld".equals(source.field_76373_n)) return false;
        return super.func_70097_a(source, amount);
    }

    /** damageEntity: the worn ISpecialArmor takes its share first (Forge's ArmorProperties.applyArmor) */
    @Override
    protected void func_70665_d(DamageSource source, float amount) {
        super.func_70665_d(source, ISpecialArmor.ArmorProperties.applyArmor(this, field_71071_by.field_70460_b, source, amount));
    }

    // ---- items ----

    /** dropItem: throws the stack in front of the player as an item entity */
    @Nullable
    public EntityItem func_71019_a(ItemStack stack, boolean traceItem) {
        if (stack.func_190926_b()) return null;
        EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u + func_70047_e() - 0.3D,
                field_70161_v, stack);
        if (field_70170_p != null) field_70170_p.func_72838_d(item);
        return item;
    }

    /** closeScreen: back to the player's own container */
    public void func_71053_j() {
        if (field_71070_bA != null && field_71070_bA != field_71069_bz) field_71070_bA.func_75134_a(this);
        field_71070_bA = field_71069_bz;
    }

    // ---- chat ----

    /** sendMessage */
    public void func_145747_a(ITextComponent message) {
        receivedMessages.add(message);
    }

    /** sendStatusMessage: to chat or, with actionBar, above the hotbar; both are recorded here */
    public void func_146105_b(ITextComponent message, boolean actionBar) {
        receivedMessages.add(message);
    }

    /** Host: every message the player was sent, in order. */
    public List<ITextComponent> getReceivedMessages() {
        return receivedMessages;
    }

    // ---- tick ----

    /** onUpdate: FML's player tick events around the living tick; the inventory's items tick; the cooldowns count down */
    @Override
    public void func_70071_h_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.func_70071_h_();
        field_71071_by.func_70429_k();
        cooldownTracker.func_185144_a();
        if (field_70170_p != null && !field_70170_p.field_72995_K && field_71070_bA != null
                && !field_71070_bA.func_75145_c(this)) {
            func_71053_j();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
