package com.torvavio.objects.items.armor;

import com.torvavio.init.TorvaVioCreativeTabs;
import com.torvavio.init.ItemInit;
import com.torvavio.util.TorvaVioKeys;
import com.torvavio.util.IconPaths;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;
import ic2.core.IC2;
import ic2.core.IC2Potion;

import java.util.List;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;
import net.minecraftforge.common.ISpecialArmor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.EnumHelper;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;

public abstract class ElectricArmorBase extends ItemArmor implements IElectricItem, ISpecialArmor {
	
	protected final String name;
	protected final int armorSlot;
	protected final double maxCharge;
	protected final double transferLimit;
	protected final int tier;
	
	protected final boolean fireImmuneFullSet;
	protected final boolean radiationImmune;
	protected final boolean nightvisionCapable;
	protected final boolean jetpackCapable;
	protected final boolean speedBoostCapable;
	protected final boolean highJumpCapable;
	protected final boolean fallNegationCapable;
	protected final boolean airRefillCapable;
	
	// Remaining boost strength of the current high jump; decays each tick while boosting.
	private float jumpCharge = 0F;

	// Texture file prefix. When null, name is used instead, allowing distinct per-item textures.
	// Set this for sets that share a texture.
	protected final String texturePrefix;

	protected ElectricArmorBase(String name, ArmorMaterial material, int renderIndex, int armorType,
			double maxCharge, double transferLimit, int tier,
			boolean fireImmuneFullSet, boolean radiationImmune, boolean nightvisionCapable,
			boolean jetpackCapable, boolean speedBoostCapable, boolean highJumpCapable,
			boolean fallNegationCapable, boolean airRefillCapable) {
		this(name, null, material, renderIndex, armorType, maxCharge, transferLimit, tier,
				fireImmuneFullSet, radiationImmune, nightvisionCapable, jetpackCapable,
				speedBoostCapable, highJumpCapable, fallNegationCapable, airRefillCapable);
	}

	/**
	 * @param name the registry/unlocalized name
	 * @param texturePrefix texture base name WITHOUT the _1/_2 suffix; null to use name
	 */
	protected ElectricArmorBase(String name, String texturePrefix, ArmorMaterial material, int renderIndex, int armorType,
			double maxCharge, double transferLimit, int tier,
			boolean fireImmuneFullSet, boolean radiationImmune, boolean nightvisionCapable,
			boolean jetpackCapable, boolean speedBoostCapable, boolean highJumpCapable,
			boolean fallNegationCapable, boolean airRefillCapable) {
		
		super(material, renderIndex, armorType);

		this.name = name;
		this.texturePrefix = texturePrefix;
		// armorSlot mirrors armorType: 0 helmet, 1 chestplate, 2 leggings, 3 boots.
		this.armorSlot = armorType;
		this.maxCharge = maxCharge;
		this.transferLimit = transferLimit;
		this.tier = tier;
		
		this.fireImmuneFullSet = fireImmuneFullSet;
		this.radiationImmune = radiationImmune;
		this.nightvisionCapable = nightvisionCapable;
		this.jetpackCapable = jetpackCapable;
		this.speedBoostCapable = speedBoostCapable;
		this.highJumpCapable = highJumpCapable;
		this.fallNegationCapable = fallNegationCapable;
		this.airRefillCapable = airRefillCapable;
		
		func_77655_b(name);
		// Stack size is 1 because charge and toggle states belong to each stack.
		func_77625_d(1);
		func_77637_a(TorvaVioCreativeTabs.tab);
		ItemInit.ITEMS.add(this);

		// Every constructed piece subscribes, so each handler below runs once per registered
		// instance and must check what the entity actually wears.
		MinecraftForge.EVENT_BUS.register(this);
	}

	// Per-item texture unless a shared texturePrefix is given; the prefix gets the _1/_2 layer suffix.
	@Override
	public String getArmorTexture(ItemStack stack, Entity entity, int slot, String layer) {
		// Only leggings (armorSlot 2) use the "_2" layer. A shared prefix "x" resolves to x_1.png
		// for the other pieces and x_2.png for leggings.
		String file = texturePrefix != null ? texturePrefix + (armorSlot == 2 ? "_2" : "_1") : name;
		return "torvavio:textures/armor/" + file + ".png";
	}

	// The fraction of damage this armor absorbs. Scales with tier (0.15 + 0.08 per tier), capped at 0.8.
	protected double getDamageAbsorptionRatio() {
		// Tier 1 gives 0.23, tier 2 gives 0.31 and tier 3 gives 0.39. The 0.8 cap is first reached
		// at tier 9, which would be 0.87 uncapped.
		return Math.min(0.8D, 0.15D + tier * 0.08D);
	}

	// Energy consumed per point of damage absorbed. Scales with tier: T1 = 500,
	// T2 = 1000, T3 = 1500, ...
	protected int getEnergyPerDamage() {
		return 500 * tier;
	}

	@Override
	public ArmorProperties getProperties(EntityLivingBase player, ItemStack armor,
			DamageSource source, double damage, int slot) {
		int energyPerDamage = getEnergyPerDamage();
		// Forge counts AbsorbMax in 25ths of a damage point, hence the factor 25 below. At tier 2
		// with 100000 EU stored, 25 * 100000 / 1000 = 2500, so up to 100 damage points are
		// absorbed. A tier of 0 or less leaves absorption unlimited.
		int absorbMax = Integer.MAX_VALUE;
		if (energyPerDamage > 0) {
			// Each point of damage absorbed costs energyPerDamage, so cap by charge / cost.
			absorbMax = (int) Math.min(absorbMax, 25D * ElectricItem.manager.getCharge(armor) / energyPerDamage);
		}
		
		return new ArmorProperties(0, getDamageAbsorptionRatio(), absorbMax);
	}

	@Override
	public int getArmorDisplay(EntityPlayer player, ItemStack armor, int slot) {
		// Shown armor points are the ratio out of 20, so tier 1 gives round(4.6) = 5.
		return (int) Math.round(20D * getDamageAbsorptionRatio());
	}

	/**
	 * The discharge ignores the transfer limit, so the whole cost is taken in one call.
	 */
	@Override
	public void damageArmor(EntityLivingBase entity, ItemStack stack, DamageSource source, int damage, int slot) {
		// Absorbed damage is paid for with energy (see getEnergyPerDamage).
		ElectricItem.manager.discharge(stack, (double)damage * getEnergyPerDamage(),
				Integer.MAX_VALUE, true, false, false);
	}

	@Override
    public void func_150895_a(Item item, CreativeTabs tab, List list) {
        // fully charged wearable
        ItemStack charged = new ItemStack(item, 1);
        // The largest int request, with the transfer limit ignored, fills the stack to maxCharge
        // in one call.
        ElectricItem.manager.charge(charged, 2147483647, Integer.MAX_VALUE, true, false);
        list.add(charged);

        // empty wearable at max damage
        list.add(new ItemStack(item, 1, func_77612_l()));
	}

	@Override
	public boolean canProvideEnergy(ItemStack stack) {
		return true;
	}

	@Override
	public Item getChargedItem(ItemStack stack) {
		// Charged and empty forms are the same item, and the charge is kept per stack.
		return this;
	}

	@Override
	public Item getEmptyItem(ItemStack stack) {
		return this;
	}

	@Override
	public double getMaxCharge(ItemStack stack) {
		return maxCharge;
	}

	@Override
	public int getTier(ItemStack stack) {
		return tier;
	}

	@Override
	public double getTransferLimit(ItemStack stack) {
		return transferLimit;
	}
	
	public boolean isJetpackCapable() {
		return this.jetpackCapable;
	}
	
	/**
	 * Checks that every equipment slot from 1 to 4 holds an item that is an instance of this armor class.
	 * Returns false for a null entity or any empty slot.
	 * @param entity The entity whose equipment is being checked
	 */
	protected boolean hasFullSet(EntityLivingBase entity) {
		// Equipment indices 1 to 4 are the armor slots, and index 0 is the held item. isInstance
		// accepts this class or a subclass.
		if (entity == null) return false;
		for (int i = 1; i <= 4; i++) {
			ItemStack stack = entity.func_71124_b(i);
			if (stack == null || !this.getClass().isInstance(stack.func_77973_b())) return false;
		}
		return true;
	}

	/**
	 * This creates the tag when it is absent, so callers can always read and write it.
	 */
	private static NBTTagCompound tag(ItemStack s) {
		if (!s.func_77942_o()) s.func_77982_d(new NBTTagCompound());
		return s.func_77978_p();
	}

	/**
	 * This runs each tick for every worn piece. Pieces other than the helmet act only when their
	 * capability flag is set.
	 */
	public void onArmorTick(World world, EntityPlayer player, ItemStack stack) {
		NBTTagCompound nbt = tag(stack);

		// Night vision is handled here
		if (armorSlot == 0) {
			tickHelmet(world, player, stack, nbt);
			
		// Jet pack
		} else if (armorSlot == 1 && jetpackCapable) {
			tickJetpack(world, player, stack, nbt);
			
		// Speed boosting leggings
		} else if (armorSlot == 2 && speedBoostCapable) {
			tickLegs(world, player, stack);
			
		// High jump boots
		} else if (armorSlot == 3 && highJumpCapable) {
			tickBoots(player, stack, nbt);
		}
	}

	private void tickHelmet(World world, EntityPlayer player, ItemStack stack, NBTTagCompound nbt) {
		// The air refill below sits behind this return, so it only runs on helmets that are also
		// night-vision capable.
		if (!nightvisionCapable) return;

		// A missing key reads as 0. After a toggle the timer blocks further toggles for 10 ticks,
		// so a held key does not flip the state every tick.
		byte toggleTimer = nbt.func_74771_c("toggleTimer");
		boolean nightvision = nbt.func_74767_n("Nightvision");

		if (IC2.keyboard.isAltKeyDown(player) && IC2.keyboard.isModeSwitchKeyDown(player) && toggleTimer == 0) {
			toggleTimer = 10;
			nightvision = !nightvision;
			nbt.func_74757_a("Nightvision", nightvision);

			// The chat message is sent only from the simulating side, so it appears once.
			if (IC2.platform.isSimulating()) {
				player.func_145747_a(new ChatComponentText(nightvision ? "Nightvision enabled." : "Nightvision disabled."));
			}
		}

		if (toggleTimer > 0) {
			--toggleTimer;
			nbt.func_74774_a("toggleTimer", toggleTimer);
		}

		// Effects are applied only on ticks when 1 EU is actually paid. They are renewed every
		// tick, so the 100- and 300-tick durations only matter after payment stops or the mode is
		// switched off.
		if (nightvision && IC2.platform.isSimulating() && ElectricItem.manager.use(stack, 1.0D, player)) {
			int x = (int) Math.floor(player.field_70165_t);
			int y = (int) Math.floor(player.field_70163_u);
			int z = (int) Math.floor(player.field_70161_v);
			int skylight = world.func_72883_k(x, y, z);

			// Above a light value of 8 the two effects swap: the one applied here is the one
			// removed in the other branch.
			if (skylight > 8) {
				player.func_82170_o(Potion.field_76439_r.field_76415_H);
				player.func_70690_d(new PotionEffect(Potion.field_76440_q.field_76415_H, 100, 0, true));
			} else {
				player.func_82170_o(Potion.field_76440_q.field_76415_H);
				player.func_70690_d(new PotionEffect(Potion.field_76439_r.field_76415_H, 300, 0, true));
			}
		}

		// Air refill: when air < 300 and enough charge remains
		if (airRefillCapable && IC2.platform.isSimulating()) {
			int air = player.func_70086_ai();
			// Each tick this adds 200 air for 1000 EU while air is under 300, so the value set can
			// reach 499.
			if (ElectricItem.manager.canUse(stack, 1000.0D) && air < 300) {
				player.func_70050_g(air + 200);
				ElectricItem.manager.use(stack, 1000.0D, player);
			}
		}
	}

	// Jet pack: toggle flight with the fly key, hold jump to thrust upward, with a hover mode.
	protected void tickJetpack(World world, EntityPlayer player, ItemStack stack, NBTTagCompound nbt) {
		byte toggleTimer = nbt.func_74771_c("toggleTimer");

		// Toggle the fly (thrust) state on the bound fly key, chat-logging the change.
		if (TorvaVioKeys.isFlyKeyDownEitherSide(world, player) && toggleTimer == 0) {
			toggleTimer = 10;
			boolean newState = !nbt.func_74767_n("isFlyActive");
			nbt.func_74757_a("isFlyActive", newState);

			if (IC2.platform.isSimulating()) {
				String message = (newState ? EnumChatFormatting.DARK_GREEN : EnumChatFormatting.DARK_RED)
						+ StatCollector.func_74838_a(newState ? ("torvavio.message." + "on") : ("torvavio.message." + "off"));
				player.func_145747_a(new ChatComponentText(EnumChatFormatting.YELLOW
						+ StatCollector.func_74837_a("torvavio.message.jetpackSwitch", new Object[] { message })));
				if (newState) world.func_72956_a(player, "torvavio:tools.jetpack.fire", 0.6F, 1.0F);
			}
		}

		// Toggle hover mode: dedicated bound key, or the jump + modeSwitch combo.
		boolean hoverToggleKey = TorvaVioKeys.isHoverKeyDownEitherSide(world, player)
				|| (IC2.keyboard.isJumpKeyDown(player) && IC2.keyboard.isModeSwitchKeyDown(player));
		// This reads the toggleTimer already set by the fly toggle above, so one tick can flip fly
		// or hover but never both.
		if (hoverToggleKey && toggleTimer == 0) {
			toggleTimer = 10;
			boolean newState = !nbt.func_74767_n("hoverMode");
			nbt.func_74757_a("hoverMode", newState);

			if (IC2.platform.isSimulating()) {
				String message = (newState ? EnumChatFormatting.DARK_GREEN : EnumChatFormatting.DARK_RED)
						+ StatCollector.func_74838_a(newState ? ("torvavio.message." + "hover_on") : ("torvavio.message." + "hover_off"));
				player.func_145747_a(new ChatComponentText(EnumChatFormatting.YELLOW
						+ StatCollector.func_74837_a("torvavio.message.hoverSwitch", new Object[] { message })));
			}
		}

		if (toggleTimer > 0) toggleTimer--;
		nbt.func_74774_a("toggleTimer", toggleTimer);

		if (!nbt.func_74767_n("isFlyActive")) return;

		// On the client, only move the local player.
		if (world.field_72995_K && !TorvaVioKeys.isLocalPlayerPublic(player)) return;

		boolean hover = nbt.func_74767_n("hoverMode");
		if (hover && player.field_70122_E) {	// Hover switches off when the player touches ground
			hover = false;
			nbt.func_74757_a("hoverMode", false);

			if (IC2.platform.isSimulating()) {
				String message = EnumChatFormatting.DARK_RED + StatCollector.func_74838_a("torvavio.message." + "hover_off");
				player.func_145747_a(new ChatComponentText(EnumChatFormatting.YELLOW
						+ StatCollector.func_74837_a("torvavio.message.hoverSwitch", new Object[] { message })));
			}
		}

		// Thrust only needs a positive charge to start, not the full per-tick cost.
		if ((IC2.keyboard.isJumpKeyDown(player) || hover) && ElectricItem.manager.getCharge(stack) > 0) {
			// Thrust upward, capping vertical speed at 0.6
			double costPerTick = hover ? 6.0D : 12.0D;
			double prevMotion = player.field_70181_x;
			player.field_70181_x = Math.min(player.field_70181_x + 0.2D, 0.6D);

			if (hover) {
				double consume = 0.0D;

				// Up/down, only in hover mode
				if (IC2.keyboard.isJumpKeyDown(player)) consume = 0.2D;
				if (IC2.keyboard.isSneakKeyDown(player)) consume = -0.2D;

				// Boosted vertical speed at extra energy cost
				if (consume != 0.0D && IC2.keyboard.isBoostKeyDown(player) && ElectricItem.manager.getCharge(stack) >= 60.0D) {
					// Boosting doubles the rate to ±0.4, and the extra 60 EU is only charged while
					// airborne.
					consume *= 2.0F;
					if (!player.field_70122_E) ElectricItem.manager.discharge(stack, 60D, Integer.MAX_VALUE, true, false, false);
				}

				// In hover mode, upward speed above the requested rate (0, ±0.2, or ±0.4 when
				// boosted) is cut to that rate, but never below the speed before thrust. Falling
				// at -0.5 with no keys gives -0.3, slowing by 0.2 a tick until level, while rising
				// at 0.3 keeps 0.3.
				if (player.field_70181_x > consume) {
					player.field_70181_x = consume;
					if (prevMotion > player.field_70181_x) player.field_70181_x = prevMotion;
				}
			}

			// Thrust costs 12 EU a tick and hover 6, charged only while airborne.
			if (!player.field_70122_E) ElectricItem.manager.discharge(stack, costPerTick, Integer.MAX_VALUE, true, false, false);

			// Avoid fall damage
			player.field_70143_R = 0.0F;
		}
	}

	// Leg speed boost while sprinting forward on ground or in water.
	private void tickLegs(World world, EntityPlayer player, ItemStack stack) {
		// On the client, only move the local player.
		boolean want = (player.field_70122_E || player.func_70090_H()) && player.func_70051_ag()
				&& IC2.keyboard.isForwardKeyDown(player) && ElectricItem.manager.canUse(stack, 20.0D);
		if (!want) return;
		// The check runs after want, so on the client only the local player is moved. Energy is
		// drawn only on the simulating side.
		if (world.field_72995_K && !TorvaVioKeys.isLocalPlayerPublic(player)) return;

		float speed = 0.22F;
		if (player.func_70090_H()) {
			speed = 0.1F;
			if (IC2.keyboard.isJumpKeyDown(player)) player.field_70181_x += 0.1D;
		}

		// This adds forward acceleration of 0.22 on ground or 0.1 in water. In water, holding jump
		// also adds 0.1 upward speed.
		player.func_70060_a(0.0F, 1.0F, speed);
		if (IC2.platform.isSimulating()) ElectricItem.manager.use(stack, 20.0D, player);
	}

	// Boot high-jump: jump + boost keys launch the player, with decaying thrust.
	private void tickBoots(EntityPlayer player, ItemStack stack, NBTTagCompound nbt) {
		// On the client, only move the local player.
		if (player.field_70170_p.field_72995_K && !TorvaVioKeys.isLocalPlayerPublic(player)) return;

		// jumpCharge is kept in this stack's tag, so each wearer has their own. Standing on the
		// ground with at least 4000 EU rearms it to 1.
		float jumpCharge = nbt.func_74760_g("jumpCharge");
		if (ElectricItem.manager.canUse(stack, 4000.0D) && player.field_70122_E) jumpCharge = 1.0F;

		if (player.field_70181_x >= 0.0D && jumpCharge > 0.0F && !player.func_70090_H()) {
			if (IC2.keyboard.isJumpKeyDown(player) && IC2.keyboard.isBoostKeyDown(player) && ElectricItem.manager.canUse(stack, 4000.0D)) {
				// Horizontal speed is multiplied by 2.5 only on the first boosted tick, while
				// jumpCharge is still exactly 1.
				if (jumpCharge == 1.0F) {
					player.field_70159_w *= 2.5D;
					player.field_70179_y *= 2.5D;
				}

				// Each boosted tick adds jumpCharge * 0.3 and costs 4000 EU, giving 0.3, 0.225,
				// 0.169 and so on, so the lift fades.
				player.field_70181_x += (jumpCharge * 0.3F);
				jumpCharge *= 0.75F;
				if (IC2.platform.isSimulating()) ElectricItem.manager.use(stack, 4000.0D, player);
			} else if (jumpCharge < 1.0F) {
				jumpCharge = 0.0F;
			}
		}
		nbt.func_74776_a("jumpCharge", jumpCharge);
	}
	
	/**
	 * The fall damage at or beyond which fall-damage negation stops working (i.e. bigger
	 * falls still hurt). Defaults to no cap.
	 */
	protected int getFallDamageCutoff() {
		return Integer.MAX_VALUE;
	}

	/**
	 * Whether a full set makes the wearer immune to fall damage.
	 */
	protected boolean isFreeFallImmuneFullSet() {
		return false;
	}

	/**
	 * Whether a full set grants Strength.
	 */
	protected boolean isStrengthCapable() {
		return false;
	}

	/** Potion amplifier for the full-set Strength (0 = Strength I, 1 = Strength II). */
	protected int getStrengthAmplifier() {
		return 0;
	}

	@SubscribeEvent
	public void onEntityLivingFallEvent(LivingFallEvent event) {
		if (!fallNegationCapable || !IC2.platform.isSimulating()) return;

		EntityLivingBase entity = event.entityLiving;
		// Equipment index 1 is the boots slot, and the armorSlot check further requires boots. The
		// cast holds because the item is an instance of this class.
		ItemStack armor = entity.func_71124_b(1);
		
		// Only negate fall damage when boots of this class are worn
		if (armor == null || !this.getClass().isInstance(armor.func_77973_b())
				|| ((ElectricArmorBase) armor.func_77973_b()).armorSlot != 3) {
			return;
		}
		
		// The first 3 blocks of a fall deal no damage.
		int fallDamage = Math.max((int)event.distance - 3, 0);
		// Past the cutoff the boots can't negate this fall: the damage stays.
		if (fallDamage >= getFallDamageCutoff()) return;

		// A 10.7-block fall truncates to 10 and leaves 7 damage, which costs 7000 EU at tier 2. A
		// fall of 3 blocks or less costs nothing and is still canceled.
		double energyCost = (double)fallDamage * getEnergyPerDamage();
		// Only negate the fall while the boots' charge covers the cost; otherwise the fall
		// damage goes through normally.
		if (energyCost <= ElectricItem.manager.getCharge(armor)) {
			ElectricItem.manager.discharge(armor, energyCost, Integer.MAX_VALUE, true, false, false);
			// Canceling drops the fall event, so no fall damage is applied. A canceled event is
			// not passed to later default handlers, so the boots pay once even when several
			// instances listen.
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
		// Full set extinguishes the wearer
		if (fireImmuneFullSet && hasFullSet(event.entityLiving) && event.entityLiving.func_70027_ad()) {
			event.entityLiving.func_70066_B();
		}
		
		// A charged helmet removes radiation, draining some charge each time.
		if (radiationImmune && event.entityLiving instanceof EntityPlayer) {
			EntityPlayer player = (EntityPlayer)event.entityLiving;
			// Equipment index 4 is the helmet. Each update that finds and removes the radiation
			// effect draws 10 EU.
			ItemStack helmet = player.func_71124_b(4);
			if (helmet != null && this.getClass().isInstance(helmet.func_77973_b()) &&
					player.func_82165_m(IC2Potion.radiation.field_76415_H) &&
					ElectricItem.manager.getCharge(helmet) > 0.0) {
				player.func_82170_o(IC2Potion.radiation.field_76415_H);
				ElectricItem.manager.use(helmet, 10.0D, player);
			}
		}

		// Full set granting Strength. Duration lapses in ~1s when it stops.
		if (isStrengthCapable() && hasFullSet(event.entityLiving))
			event.entityLiving.func_70690_d(new PotionEffect(Potion.field_76420_g.field_76415_H, 20, getStrengthAmplifier(), true));
	}

	@SubscribeEvent
	public void onLivingAttack(LivingAttackEvent event) {
		// Full-set invulnerability to fall damage.
		if (isFreeFallImmuneFullSet() && hasFullSet(event.entityLiving) && event.source == DamageSource.field_76379_h) {
			// Fall damage is canceled at any height, before the fire check runs.
			event.setCanceled(true);
			return;
		}
		// Full-set fire/lava immunity
		if (fireImmuneFullSet && hasFullSet(event.entityLiving)) {
			DamageSource source = event.source;
			// This covers every fire-type source plus the lava source.
			if (source.func_76347_k() || source == DamageSource.field_76371_c) {
				event.setCanceled(true);
			}
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	 public void func_77624_a(ItemStack itemStack, EntityPlayer player, List list, boolean advanced)
    {
		 if (nightvisionCapable)
			 list.add(EnumChatFormatting.BLUE + StatCollector.func_74838_a("tooltip.torvavio.nightvision"));
		 if (jetpackCapable)
			 list.add(EnumChatFormatting.BLUE + StatCollector.func_74838_a("tooltip.torvavio.jetpack"));
		 if (highJumpCapable)
			 list.add(EnumChatFormatting.BLUE + StatCollector.func_74838_a("tooltip.torvavio.highjump"));
		 if (speedBoostCapable)
			 list.add(EnumChatFormatting.BLUE + StatCollector.func_74838_a("tooltip.torvavio.fastwalk"));
		 if (fireImmuneFullSet)
			 list.add(EnumChatFormatting.RED + StatCollector.func_74838_a("tooltip.torvavio.fire_prox.protects_fire"));
		 if (radiationImmune)
			 list.add(EnumChatFormatting.DARK_GREEN + StatCollector.func_74838_a("tooltip.torvavio.radiation_protection"));
		 if (fallNegationCapable && showFallDamageTooltip())
			 list.add(EnumChatFormatting.RED + StatCollector.func_74838_a("tooltip.torvavio.fall_damage_neutralization"));
		 list.add(StatCollector.func_74838_a("ic2.item.tooltip.PowerTier") + " " + this.tier);
     }

	/**
	 * Whether to advertise fall-damage negation in the tooltip. Subclasses may override this to hide it.
	 */
	protected boolean showFallDamageTooltip() {
		return true;
	}

	@Override
	public void func_94581_a(IIconRegister iconRegister) {
		// The icon path comes from IconPaths.resolve(name), never from texturePrefix.
		field_77791_bV = iconRegister.func_94245_a("torvavio:" + IconPaths.resolve(name));
	}

	/** Common armour-material creation boilerplate. */
	protected static ArmorMaterial material(String key, int durability, int[] reduction, int enchantability) {
		// EnumHelper adds a new ArmorMaterial enum value at runtime, and reduction holds one value
		// per armour slot.
		return EnumHelper.addArmorMaterial(key, durability, reduction, enchantability);
	}
}
