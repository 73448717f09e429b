// Stand-in for Minecraft 1.12.2's EntityLivingBase: health, damage with hurt-resistance, death, potion effects and equipment.
package net.minecraft.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import javax.annotation.Nullable;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumHandSide;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

public abstract class EntityLivingBase extends Entity {
    /** hurtResistantTime: ticks left of the protection after a hit */
    public int field_70172_ad;
    /** maxHurtResistantTime */
    public int field_70771_an = 20;
    /** lastDamage: the hit the protection is measured against */
    protected float field_110153_bc;
    /** dead: death has run */
    protected boolean field_70729_aU;

    private final Map<Potion, PotionEffect> activePotionsMap = new LinkedHashMap<>();
    private final Map<EntityEquipmentSlot, ItemStack> equipment = new EnumMap<>(EntityEquipmentSlot.class);
    private float maxHealth = 20.0F;
    private float health;

    public EntityLivingBase(World world) {
        super(world);
        this.health = maxHealth;
    }

    // ---- health ----

    /** getHealth */
    public float func_110143_aJ() {
        return health;
    }

    /** setHealth: kept between 0 and the maximum */
    public void func_70606_j(float value) {
        this.health = Math.max(0.0F, Math.min(value, func_110138_aP()));
    }

    /** getMaxHealth */
    public float func_110138_aP() {
        return maxHealth;
    }

    /** Host setter for the max-health attribute (attributes are not modelled). */
    public void setMaxHealth(float value) {
        this.maxHealth = value;
        if (health > value) health = value;
    }

    /** heal */
    public void func_70691_i(float amount) {
        if (health > 0.0F) func_70606_j(health + amount);
    }

    /** getRNG */
    public Random func_70681_au() {
        return field_70146_Z;
    }

    @Override
    public boolean func_70089_S() {
        return !field_70128_L && health > 0.0F;
    }

    @Override
    public boolean func_70067_L() {
        return !field_70128_L;
    }

    // ---- damage and death ----

    /**
     * attackEntityFrom: posts Forge's LivingAttackEvent (cancelling stops the hit), honours the hurt-resistance
     * time (a hit no stronger than the last one is ignored, a stronger one deals the difference), takes the
     * damage from health and dies at 0. Armor is not modelled.
     */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (field_70170_p != null && field_70170_p.field_72995_K) return false;
        if (field_70128_L || health <= 0.0F) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (field_70172_ad > field_70771_an / 2.0F) {
            if (amount <= field_110153_bc) return false;
            func_70665_d(source, amount - field_110153_bc);
            field_110153_bc = amount;
        } else {
            field_110153_bc = amount;
            field_70172_ad = field_70771_an;
            func_70665_d(source, amount);
        }
        if (health <= 0.0F) {
            func_70645_a(source);
        }
        return true;
    }

    /** damageEntity: takes the amount from health */
    protected void func_70665_d(DamageSource source, float amount) {
        if (amount <= 0.0F) return;
        func_70606_j(health - amount);
    }

    /** onDeath: posts Forge's LivingDeathEvent; unless cancelled the entity dies and leaves the world */
    public void func_70645_a(DamageSource cause) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, cause))) return;
        if (field_70729_aU) return;
        field_70729_aU = true;
        func_70106_y();
    }

    /** onUpdate: Forge's LivingUpdateEvent (cancelling skips the tick), then the potion effects count down */
    @Override
    public void func_70071_h_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(this))) return;
        super.func_70071_h_();
        if (field_70172_ad > 0) field_70172_ad--;
        Iterator<Map.Entry<Potion, PotionEffect>> it = activePotionsMap.entrySet().iterator();
        while (it.hasNext()) {
            if (!it.next().getValue().func_76455_a(this)) it.remove();
        }
        if (health <= 0.0F && !field_70729_aU) {
            func_70645_a(new DamageSource("generic"));
        }
    }

    // ---- potions ----

    /** isPotionActive */
    public boolean func_70644_a(Potion potion) {
        return activePotionsMap.containsKey(potion);
    }

    /** getActivePotionEffect */
    @Nullable
    public PotionEffect func_70660_b(Potion potion) {
        return activePotionsMap.get(potion);
    }

    /** getActivePotionEffects */
    public Collection<PotionEffect> func_70651_bq() {
        return activePotionsMap.values();
    }

    /** getActivePotionMap */
    public Map<Potion, PotionEffect> func_193076_bZ() {
        return activePotionsMap;
    }

    /**
     * addPotionEffect: a new potion is added; for one already active, a higher amplifier replaces it and the same
     * amplifier with a longer duration extends it.
     */
    public void func_70690_d(PotionEffect effect) {
        Potion potion = effect.func_188419_a();
        PotionEffect old = activePotionsMap.get(potion);
        if (old == null || effect.func_76458_c() > old.func_76458_c()
                || (effect.func_76458_c() == old.func_76458_c() && effect.func_76459_b() > old.func_76459_b())) {
            activePotionsMap.put(potion, new PotionEffect(effect));
        }
    }

    /** removePotionEffect */
    public void func_184589_d(Potion potion) {
        activePotionsMap.remove(potion);
    }

    /** removeActivePotionEffect: removes and returns it */
    @Nullable
    public PotionEffect func_184596_c(@Nullable Potion potion) {
        return activePotionsMap.remove(potion);
    }

    /** clearActivePotions */
    public void func_70674_bp() {
        activePotionsMap.clear();
    }

    // ---- equipment ----

    /** getItemStackFromSlot */
    public ItemStack func_184582_a(EntityEquipmentSlot slot) {
        ItemStack s = equipment.get(slot);
        return s == null ? ItemStack.field_190927_a : s;
    }

    /** setItemStackToSlot */
    public void func_184201_a(EntityEquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    /** getArmorInventoryList: feet, legs, chest, head */
    @Override
    public Iterable<ItemStack> func_184193_aE() {
        java.util.List<ItemStack> list = new java.util.ArrayList<>();
        for (EntityEquipmentSlot s : EntityEquipmentSlot.values()) {
            if (s.func_188453_a() == EntityEquipmentSlot.Type.ARMOR) list.add(func_184582_a(s));
        }
        return list;
    }

    /** getHeldItem */
    public ItemStack func_184586_b(EnumHand hand) {
        return func_184582_a(hand == EnumHand.MAIN_HAND ? EntityEquipmentSlot.MAINHAND : EntityEquipmentSlot.OFFHAND);
    }

    /** setHeldItem */
    public void func_184611_a(EnumHand hand, ItemStack stack) {
        func_184201_a(hand == EnumHand.MAIN_HAND ? EntityEquipmentSlot.MAINHAND : EntityEquipmentSlot.OFFHAND, stack);
    }

    /** getHeldItemMainhand */
    public ItemStack func_184614_ca() {
        return func_184582_a(EntityEquipmentSlot.MAINHAND);
    }

    /** getHeldItemOffhand */
    public ItemStack func_184592_cb() {
        return func_184582_a(EntityEquipmentSlot.OFFHAND);
    }

    /** getPrimaryHand */
    public EnumHandSide func_184591_cq() {
        return EnumHandSide.RIGHT;
    }

    /** isElytraFlying */
    public boolean func_184613_cA() {
        return func_70083_f(7);
    }
}
