/*
 * Builds the item stacks used as inputs and outputs and registers input-to-output entries with
 * AdvancedCentrifugeRecipesHandler. Every stack is a static field created when the class is first
 * initialized, from ItemInit items, IC2Items.getItem lookups, or Minecraft Items and Blocks
 * fields. init() calls func_190920_e(N) on the stacks whose names end in xN. It then passes each
 * input, an int and one to four output stacks to AdvancedCentrifugeRecipesHandler.add. Some stacks
 * are handed to many add calls. Others come in lettered copies such as _a and _b, so that each use
 * gets its own object.
 */
package com.torvavio.recipes.centrifuge;

import com.torvavio.init.ItemInit;

import ic2.api.item.IC2Items;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

/**
 * Holds no instance state. Every field is built during class initialization, and calling init()
 * triggers that if nothing else has. So ItemInit's items and IC2's item lookups must already be
 * usable the first time this class is touched.
 */
public final class AdvancedCentrifugeRecipes {

	/**
	 * Private constructor, so no code outside the class can create an instance; everything is
	 * reached through the static members.
	 */
	private AdvancedCentrifugeRecipes() {}
	
	/**
	 * First group: one crystallized input per material, followed by its outputs. Stacks made with
	 * new ItemStack(item) start at a count of one. The ones whose names end in xN, like the
	 * matching IC2Items lookups, get N through func_190920_e in init().
	 */
	public static final ItemStack crystallized_copper = new ItemStack(ItemInit.CRYSTALLIZED_COPPER);
	/**
	 * copper_dust and copper_dustx2 are two separate lookups of the same dust. init() calls
	 * func_190920_e(2) on copper_dustx2 and never on copper_dust, and both become separate outputs
	 * of the crystallized_copper entry.
	 */
	public static final ItemStack copper_dust = IC2Items.getItem("dust", "copper");
	public static final ItemStack copper_dustx2 = IC2Items.getItem("dust", "copper");
	public static final ItemStack small_copper_dustx4 = IC2Items.getItem("dust", "small_copper");
	public static final ItemStack sulfur_dust = IC2Items.getItem("dust", "sulfur");
	public static final ItemStack crystallized_iron = new ItemStack(ItemInit.CRYSTALLIZED_IRON);
	/**
	 * The _vat pair follows the copper pattern: iron_dustx2_vat gets func_190920_e(2) and
	 * iron_dust_vat gets no call. They are kept apart from iron_dust, iron_dustx2 and iron_dustx4
	 * further down, which serve the rod and depleted-fuel entries.
	 */
	public static final ItemStack iron_dustx2_vat = IC2Items.getItem("dust", "iron");
	public static final ItemStack iron_dust_vat = IC2Items.getItem("dust", "iron");
	public static final ItemStack small_iron_dustx4 = IC2Items.getItem("dust", "small_iron");
	public static final ItemStack small_lithium_dust = IC2Items.getItem("dust", "small_lithium");
	public static final ItemStack crystallized_gold = new ItemStack(ItemInit.CRYSTALLIZED_GOLD);
	public static final ItemStack gold_dustx2_vat = IC2Items.getItem("dust", "gold");	
	public static final ItemStack gold_dust_vat = IC2Items.getItem("dust", "gold");		
	public static final ItemStack small_gold_dustx4 = IC2Items.getItem("dust", "small_gold");
	public static final ItemStack silver_dust = IC2Items.getItem("dust", "silver");
	public static final ItemStack crystallized_uranium = new ItemStack(ItemInit.CRYSTALLIZED_URANIUM);
	/**
	 * small_uranium_238x13 and uranium_nuggetx8 go to the crystallized_uranium entry together with
	 * small_uranium_235x3, which is declared much further down. All three are only handed to add
	 * inside init(), after static initialization has finished, so that field's later position does
	 * not matter.
	 */
	public static final ItemStack small_uranium_238x13 = IC2Items.getItem("nuclear", "small_uranium_238");
	public static final ItemStack uranium_nuggetx8 = new ItemStack(ItemInit.URANIUM_NUGGET);
	public static final ItemStack crystallized_thorium = new ItemStack(ItemInit.CRYSTALLIZED_THORIUM);
	/**
	 * thorium_nuggetx19 and uranium_nuggetx4 are the only two outputs of the crystallized_thorium
	 * entry. uranium_nuggetx4 is a different object from uranium_nuggetx8, so each can carry its
	 * own count.
	 */
	public static final ItemStack thorium_nuggetx19 = new ItemStack(ItemInit.THORIUM_NUGGET);
	public static final ItemStack uranium_nuggetx4 = new ItemStack(ItemInit.URANIUM_NUGGET);
	public static final ItemStack crystallized_coal = new ItemStack(ItemInit.CRYSTALLIZED_COAL);
	/**
	 * coal_dustx3_a, _b and _c are three lookups of the same dust, each given func_190920_e(3) in
	 * init(). They fill three of the four output positions of crystallized_coal; the fourth,
	 * small_lithium_dust_coal, is never adjusted.
	 */
	public static final ItemStack coal_dustx3_a = IC2Items.getItem("dust", "coal");
	public static final ItemStack coal_dustx3_b = IC2Items.getItem("dust", "coal");
	public static final ItemStack coal_dustx3_c = IC2Items.getItem("dust", "coal");
	public static final ItemStack small_lithium_dust_coal = IC2Items.getItem("dust", "small_lithium");
	public static final ItemStack crystallized_diamond = new ItemStack(ItemInit.CRYSTALLIZED_DIAMOND);
	/**
	 * diamond_a to diamond_d are four separate stacks of Items.field_151045_i that get no
	 * func_190920_e call, so the crystallized_diamond entry lists four outputs, each at the
	 * constructor's count of one.
	 */
	public static final ItemStack diamond_a = new ItemStack(Items.field_151045_i);
	public static final ItemStack diamond_b = new ItemStack(Items.field_151045_i);
	public static final ItemStack diamond_c = new ItemStack(Items.field_151045_i);
	public static final ItemStack diamond_d = new ItemStack(Items.field_151045_i);
	public static final ItemStack crystallized_lead = new ItemStack(ItemInit.CRYSTALLIZED_LEAD);
	public static final ItemStack lead_dustx2_vat = IC2Items.getItem("dust", "lead");
	public static final ItemStack lead_dust_vat = IC2Items.getItem("dust", "lead");
	public static final ItemStack small_lead_dustx4 = IC2Items.getItem("dust", "small_lead");
	public static final ItemStack small_lithium_dust_lead = IC2Items.getItem("dust", "small_lithium");
	public static final ItemStack crystallized_redstone = new ItemStack(ItemInit.CRYSTALLIZED_REDSTONE);
	public static final ItemStack redstonex3_a = new ItemStack(Items.field_151137_ax);
	public static final ItemStack redstonex3_b = new ItemStack(Items.field_151137_ax);
	public static final ItemStack redstonex3_c = new ItemStack(Items.field_151137_ax);
	public static final ItemStack small_lithium_dust_redstone = IC2Items.getItem("dust", "small_lithium");
	public static final ItemStack crystallized_quartz = new ItemStack(ItemInit.CRYSTALLIZED_QUARTZ);
	/**
	 * quartzx2_a and quartzx2_b get func_190920_e(2), while quartzx1 is never adjusted and stays
	 * at one. With small_lithium_dustx5 they make the four outputs of crystallized_quartz.
	 */
	public static final ItemStack quartzx2_a = new ItemStack(Items.field_151128_bU);
	public static final ItemStack quartzx2_b = new ItemStack(Items.field_151128_bU);
	public static final ItemStack quartzx1 = new ItemStack(Items.field_151128_bU);
	public static final ItemStack small_lithium_dustx5 = IC2Items.getItem("dust", "small_lithium");
	public static final ItemStack crystallized_tin = new ItemStack(ItemInit.CRYSTALLIZED_TIN);
	public static final ItemStack tin_dustx2_vat = IC2Items.getItem("dust", "tin");
	public static final ItemStack tin_dust_vat = IC2Items.getItem("dust", "tin");
	public static final ItemStack small_tin_dustx4 = IC2Items.getItem("dust", "small_tin");
	public static final ItemStack small_copper_dust_tin = IC2Items.getItem("dust", "small_copper");
	public static final ItemStack crystallized_silver = new ItemStack(ItemInit.CRYSTALLIZED_SILVER);
	public static final ItemStack silver_dustx2_vat = IC2Items.getItem("dust", "silver");
	public static final ItemStack silver_dust_vat = IC2Items.getItem("dust", "silver");
	public static final ItemStack small_silver_dustx4 = IC2Items.getItem("dust", "small_silver");
	public static final ItemStack small_lead_dust_silver = IC2Items.getItem("dust", "small_lead");	
	
	/**
	 * Depleted fuel inputs in single, dual and quad forms; the uranium ones come from IC2's
	 * nuclear group and the MOX ones from ItemInit. Each form has its own add call in init(), and
	 * its output counts grow with the form.
	 */
	public static final ItemStack depleted_uranium = IC2Items.getItem("nuclear", "depleted_uranium");
	public static final ItemStack depleted_dual_uranium = IC2Items.getItem("nuclear", "depleted_dual_uranium");
	public static final ItemStack depleted_quad_uranium = IC2Items.getItem("nuclear", "depleted_quad_uranium");
	public static final ItemStack depleted_mox = new ItemStack(ItemInit.DEPLETED_MOX);
	public static final ItemStack depleted_dual_mox = new ItemStack(ItemInit.DEPLETED_MOX_DUAL);
	public static final ItemStack depleted_quad_mox = new ItemStack(ItemInit.DEPLETED_MOX_QUAD);
	
	/**
	 * iron_dust, iron_dustx2 and iron_dustx4 are the last outputs of the single, dual and quad
	 * depleted entries. iron_dust also ends five rod entries, so these three objects are passed to
	 * many add calls. To give one entry a different iron count, declare a new field rather than
	 * calling func_190920_e again on one of these.
	 */
	public static final ItemStack iron_dust = IC2Items.getItem("dust", "iron");
	public static final ItemStack iron_dustx2 = IC2Items.getItem("dust", "iron");
	public static final ItemStack iron_dustx4 = IC2Items.getItem("dust", "iron");
	public static final ItemStack uranium_238x5 = IC2Items.getItem("nuclear", "uranium_238");
	public static final ItemStack uranium_238x7 = IC2Items.getItem("nuclear", "uranium_238");
	public static final ItemStack uranium_238x10 = IC2Items.getItem("nuclear", "uranium_238");
	public static final ItemStack uranium_238x14 = IC2Items.getItem("nuclear", "uranium_238");
	public static final ItemStack uranium_238x20 = IC2Items.getItem("nuclear", "uranium_238");
	public static final ItemStack uranium_238x28 = IC2Items.getItem("nuclear", "uranium_238");
	/**
	 * small_uranium_235 gets no func_190920_e call. It is the one small_uranium_235 output shared
	 * by the crushed_uranium, purified_uranium and uranium ingot entries.
	 */
	public static final ItemStack small_uranium_235 = IC2Items.getItem("nuclear", "small_uranium_235");
	public static final ItemStack small_uranium_235x2 = IC2Items.getItem("nuclear", "small_uranium_235");
	public static final ItemStack small_uranium_235x4 = IC2Items.getItem("nuclear", "small_uranium_235");
	/**
	 * small_plutonium, small_plutoniumx2 and small_plutoniumx4 scale across the single, dual and
	 * quad depleted uranium and MOX entries. small_plutonium is also the last output of the
	 * plutonium_ingot entry.
	 */
	public static final ItemStack small_plutonium = IC2Items.getItem("nuclear", "small_plutonium");
	public static final ItemStack small_plutoniumx2 = IC2Items.getItem("nuclear", "small_plutonium");
	public static final ItemStack small_plutoniumx4 = IC2Items.getItem("nuclear", "small_plutonium");
	public static final ItemStack small_plutoniumx5 = IC2Items.getItem("nuclear", "small_plutonium");
	public static final ItemStack small_plutoniumx6 = IC2Items.getItem("nuclear", "small_plutonium");
	public static final ItemStack small_plutoniumx10 = IC2Items.getItem("nuclear", "small_plutonium");
	public static final ItemStack small_plutoniumx20 = IC2Items.getItem("nuclear", "small_plutonium");
	public static final ItemStack small_uranium_238x16 = IC2Items.getItem("nuclear", "small_uranium_238");
	public static final ItemStack small_uranium_238x32 = IC2Items.getItem("nuclear", "small_uranium_238");
	public static final ItemStack small_uranium_238x64 = IC2Items.getItem("nuclear", "small_uranium_238");
	/**
	 * plutonium_239_nuggetx5 is used by both plutonium239_rod and plutonium_ingot.
	 * plutonium_240_nuggetx2 appears in plutonium239_rod, plutonium_ingot and depleted_mox, and
	 * plutonium_240_nuggetx4 in both depleted_dual_mox and depleted_plutonium, with the same count
	 * of 4 in each.
	 */
	public static final ItemStack plutonium_239_nuggetx5 = new ItemStack(ItemInit.PLUTONIUM_239_NUGGET);
	public static final ItemStack plutonium_239_nuggetx10 = new ItemStack(ItemInit.PLUTONIUM_239_NUGGET);
	public static final ItemStack plutonium_239_nuggetx20 = new ItemStack(ItemInit.PLUTONIUM_239_NUGGET);
	public static final ItemStack plutonium_240_nuggetx2 = new ItemStack(ItemInit.PLUTONIUM_240_NUGGET);
	public static final ItemStack plutonium_240_nuggetx4 = new ItemStack(ItemInit.PLUTONIUM_240_NUGGET);
	public static final ItemStack plutonium_240_nuggetx8 = new ItemStack(ItemInit.PLUTONIUM_240_NUGGET);
	/**
	 * Depleted plutonium inputs. Their entries list four times as many plutonium_240 nuggets as
	 * plutonium_239 nuggets: 1 to 4 for single, 2 to 8 for dual and 4 to 16 for quad.
	 */
	public static final ItemStack depleted_plutonium = new ItemStack(ItemInit.DEPLETED_PLUTONIUM);
	public static final ItemStack depleted_plutonium_dual = new ItemStack(ItemInit.DEPLETED_PLUTONIUM_DUAL);
	public static final ItemStack depleted_plutonium_quad = new ItemStack(ItemInit.DEPLETED_PLUTONIUM_QUAD);
	/**
	 * crushed_uranium and purified_uranium are declared without final. init() reads them when it
	 * calls add, so whatever they hold at that moment is what gets registered.
	 */
	public static ItemStack crushed_uranium = IC2Items.getItem("crushed", "uranium");
	public static ItemStack purified_uranium = IC2Items.getItem("purified", "uranium");
	/**
	 * crushed_uranium yields small_uranium_238x3, while purified_uranium and the uranium ingot
	 * yield small_uranium_238x5 instead; all three also get uranium_nuggetx3 and
	 * small_uranium_235.
	 */
	public static final ItemStack small_uranium_238x3 = IC2Items.getItem("nuclear", "small_uranium_238");
	public static final ItemStack small_uranium_238x5 = IC2Items.getItem("nuclear", "small_uranium_238");
	public static final ItemStack uranium_nuggetx3 = new ItemStack(ItemInit.URANIUM_NUGGET);
	/**
	 * dust_stone is one object shared by the crushed_thorium, crushed_uranium, ic2_crushed_silver
	 * and ic2_cobblestone entries. The lettered ic2_dust_stone_a to _e stacks, by contrast, each
	 * go to a single crushed-ore entry.
	 */
	public static final ItemStack dust_stone = IC2Items.getItem("dust", "stone");
	/**
	 * small_uranium_238x12 and small_uranium_238x24 each serve two entries: x12 the dual depleted
	 * uranium and single depleted neptunium, and x24 the quad depleted uranium and dual depleted
	 * neptunium.
	 */
	public static final ItemStack small_uranium_238x12 = IC2Items.getItem("nuclear", "small_uranium_238");
	public static final ItemStack small_uranium_238x24 = IC2Items.getItem("nuclear", "small_uranium_238");
	public static final ItemStack small_uranium_238x48 = IC2Items.getItem("nuclear", "small_uranium_238");
	public static final ItemStack uranium_nuggetx12 = new ItemStack(ItemInit.URANIUM_NUGGET);
	public static final ItemStack uranium_nuggetx24 = new ItemStack(ItemInit.URANIUM_NUGGET);
	public static final ItemStack uranium_nuggetx48 = new ItemStack(ItemInit.URANIUM_NUGGET);
	/**
	 * plutonium_ingot is an IC2 nuclear lookup, and plutonium_238_nugget is an ItemInit stack left
	 * at a count of one. plutonium_238_nugget appears in both the plutonium_ingot and
	 * plutonium239_rod entries.
	 */
	public static final ItemStack plutonium_ingot = IC2Items.getItem("nuclear", "plutonium");
	public static final ItemStack plutonium_238_nugget = new ItemStack(ItemInit.PLUTONIUM_238_NUGGET);
	
	public static final ItemStack uranium_238x2 = IC2Items.getItem("nuclear", "uranium_238");
	public static final ItemStack uranium_238x4 = IC2Items.getItem("nuclear", "uranium_238");
	public static final ItemStack uranium_238x8 = IC2Items.getItem("nuclear", "uranium_238");
	/**
	 * plutonium_239_nugget stays at one and is shared by the plutonium240_rod, depleted_mox and
	 * depleted_plutonium entries. plutonium_239_nuggetx2 serves plutonium238_rod and the dual MOX
	 * and dual plutonium entries, and x4 serves the two quad ones.
	 */
	public static final ItemStack plutonium_239_nugget = new ItemStack(ItemInit.PLUTONIUM_239_NUGGET);
	public static final ItemStack plutonium_239_nuggetx2 = new ItemStack(ItemInit.PLUTONIUM_239_NUGGET);
	public static final ItemStack plutonium_239_nuggetx4 = new ItemStack(ItemInit.PLUTONIUM_239_NUGGET);
	public static final ItemStack small_uranium_238x14 = IC2Items.getItem("nuclear", "small_uranium_238");
	public static final ItemStack small_uranium_238x28 = IC2Items.getItem("nuclear", "small_uranium_238");
	public static final ItemStack small_uranium_238x56 = IC2Items.getItem("nuclear", "small_uranium_238");
	public static final ItemStack plutonium_240_nuggetx3 = new ItemStack(ItemInit.PLUTONIUM_240_NUGGET);
	public static final ItemStack plutonium_240_nuggetx6 = new ItemStack(ItemInit.PLUTONIUM_240_NUGGET);
	public static final ItemStack plutonium_240_nuggetx12 = new ItemStack(ItemInit.PLUTONIUM_240_NUGGET);
	/**
	 * Thorium inputs: crushed_thorium and purified_thorium are ore stages. The three depleted
	 * thorium forms scale as 7, 14 and 28 thorium nuggets, with 1, 2 and 4 uranium_233 nuggets and
	 * the matching iron dust stack.
	 */
	public static final ItemStack crushed_thorium = new ItemStack(ItemInit.CRUSHED_THORIUM);
	public static final ItemStack purified_thorium = new ItemStack(ItemInit.PURIFIED_THORIUM);
	public static final ItemStack depleted_thorium = new ItemStack(ItemInit.DEPLETED_THORIUM);
	public static final ItemStack depleted_thorium_dual = new ItemStack(ItemInit.DEPLETED_THORIUM_DUAL);
	public static final ItemStack depleted_thorium_quad = new ItemStack(ItemInit.DEPLETED_THORIUM_QUAD);
	public static final ItemStack thorium_nuggetx6 = new ItemStack(ItemInit.THORIUM_NUGGET);
	public static final ItemStack thorium_nuggetx7 = new ItemStack(ItemInit.THORIUM_NUGGET);
	public static final ItemStack thorium_nuggetx9 = new ItemStack(ItemInit.THORIUM_NUGGET);
	public static final ItemStack thorium_nuggetx14 = new ItemStack(ItemInit.THORIUM_NUGGET);
	public static final ItemStack thorium_nuggetx28 = new ItemStack(ItemInit.THORIUM_NUGGET);
	public static final ItemStack uranium_233_nugget = new ItemStack(ItemInit.URANIUM_233_NUGGET);
	public static final ItemStack uranium_233_nuggetx2 = new ItemStack(ItemInit.URANIUM_233_NUGGET);
	public static final ItemStack uranium_233_nuggetx4 = new ItemStack(ItemInit.URANIUM_233_NUGGET);
	/**
	 * Rod inputs from ItemInit, each registered by one add call. The second argument is 2000 for
	 * the uranium238, uranium233 and plutonium238 rods and 4000 for the others.
	 */
	public static final ItemStack uranium238_rod = new ItemStack(ItemInit.URANIUM238_ROD);
	public static final ItemStack uranium233_rod = new ItemStack(ItemInit.URANIUM233_ROD);
	public static final ItemStack uranium235_rod = new ItemStack(ItemInit.URANIUM235_ROD);
	public static final ItemStack plutonium238_rod = new ItemStack(ItemInit.PLUTONIUM238_ROD);
	public static final ItemStack plutonium239_rod = new ItemStack(ItemInit.PLUTONIUM239_ROD);
	public static final ItemStack plutonium240_rod = new ItemStack(ItemInit.PLUTONIUM240_ROD);
	/**
	 * small_uranium_238x9 and uranium_233_nuggetx9 are the only outputs of the uranium238 and
	 * uranium233 rods. small_uranium_235x5 goes with the uranium235 rod.
	 */
	public static final ItemStack small_uranium_238x9 = IC2Items.getItem("nuclear", "small_uranium_238");
	public static final ItemStack small_uranium_235x5 = IC2Items.getItem("nuclear", "small_uranium_235");
	public static final ItemStack uranium_233_nuggetx9 = new ItemStack(ItemInit.URANIUM_233_NUGGET);
	public static final ItemStack plutonium_238_nuggetx9 = new ItemStack(ItemInit.PLUTONIUM_238_NUGGET);
	public static final ItemStack plutonium_238_nuggetx7 = new ItemStack(ItemInit.PLUTONIUM_238_NUGGET);
	public static final ItemStack plutonium_240_nuggetx7 = new ItemStack(ItemInit.PLUTONIUM_240_NUGGET);
	/**
	 * neptunium237_rod yields neptunium_237_nuggetx6, small_uranium_235x3 and iron_dust.
	 * small_uranium_235x3 is the same object as the third output of crystallized_uranium.
	 */
	public static final ItemStack neptunium237_rod = new ItemStack(ItemInit.NEPTUNIUM237_ROD);
	public static final ItemStack neptunium_237_nuggetx6 = new ItemStack(ItemInit.NEPTUNIUM_237_NUGGET);
	public static final ItemStack small_uranium_235x3 = IC2Items.getItem("nuclear", "small_uranium_235");
	/**
	 * neptunium_239 nuggets at 3, 6 and 12 pair with neptunium_237 nuggets at 1, 2 and 4 in the
	 * single, dual and quad depleted neptunium entries.
	 */
	public static final ItemStack neptunium_239_nuggetx3 = new ItemStack(ItemInit.NEPTUNIUM_239_NUGGET);
	public static final ItemStack neptunium_239_nuggetx6 = new ItemStack(ItemInit.NEPTUNIUM_239_NUGGET);
	public static final ItemStack neptunium_239_nuggetx12 = new ItemStack(ItemInit.NEPTUNIUM_239_NUGGET);
	public static final ItemStack depleted_neptunium = new ItemStack(ItemInit.DEPLETED_NEPTUNIUM);
	public static final ItemStack depleted_neptunium_dual = new ItemStack(ItemInit.DEPLETED_NEPTUNIUM_DUAL);
	public static final ItemStack depleted_neptunium_quad = new ItemStack(ItemInit.DEPLETED_NEPTUNIUM_QUAD);
	public static final ItemStack neptunium_237_nugget = new ItemStack(ItemInit.NEPTUNIUM_237_NUGGET);
	public static final ItemStack neptunium_237_nuggetx2 = new ItemStack(ItemInit.NEPTUNIUM_237_NUGGET);
	public static final ItemStack neptunium_237_nuggetx4 = new ItemStack(ItemInit.NEPTUNIUM_237_NUGGET);
	public static final ItemStack small_uranium_238x10 = IC2Items.getItem("nuclear", "small_uranium_238");
	public static final ItemStack small_uranium_238x20 = IC2Items.getItem("nuclear", "small_uranium_238");
	public static final ItemStack plutonium_240_nuggetx16 = new ItemStack(ItemInit.PLUTONIUM_240_NUGGET);
	public static final ItemStack small_uranium_238x6 = IC2Items.getItem("nuclear", "small_uranium_238");
	public static final ItemStack uranium_nuggetx6 = new ItemStack(ItemInit.URANIUM_NUGGET);
	/**
	 * The depleted americium, curium, berkelium and californium inputs and their nugget stacks
	 * follow one pattern. Each entry lists three nugget stacks plus iron dust, all at 1 for
	 * single, 2 for dual and 4 for quad.
	 */
	public static final ItemStack depleted_americium = new ItemStack(ItemInit.DEPLETED_AMERICIUM);
	public static final ItemStack depleted_americium_dual = new ItemStack(ItemInit.DEPLETED_AMERICIUM_DUAL);
	public static final ItemStack depleted_americium_quad = new ItemStack(ItemInit.DEPLETED_AMERICIUM_QUAD);
	public static final ItemStack americium_241_nugget = new ItemStack(ItemInit.AMERICIUM_241_NUGGET);
	public static final ItemStack americium_241_nuggetx2 = new ItemStack(ItemInit.AMERICIUM_241_NUGGET);
	public static final ItemStack americium_241_nuggetx4 = new ItemStack(ItemInit.AMERICIUM_241_NUGGET);
	public static final ItemStack americium_242_nugget = new ItemStack(ItemInit.AMERICIUM_242_NUGGET);
	public static final ItemStack americium_242_nuggetx2 = new ItemStack(ItemInit.AMERICIUM_242_NUGGET);
	public static final ItemStack americium_242_nuggetx4 = new ItemStack(ItemInit.AMERICIUM_242_NUGGET);
	public static final ItemStack curium_242_nugget = new ItemStack(ItemInit.CURIUM_242_NUGGET);
	public static final ItemStack curium_242_nuggetx2 = new ItemStack(ItemInit.CURIUM_242_NUGGET);
	public static final ItemStack curium_242_nuggetx4 = new ItemStack(ItemInit.CURIUM_242_NUGGET);
	public static final ItemStack depleted_curium = new ItemStack(ItemInit.DEPLETED_CURIUM);
	public static final ItemStack depleted_curium_dual = new ItemStack(ItemInit.DEPLETED_CURIUM_DUAL);
	public static final ItemStack depleted_curium_quad = new ItemStack(ItemInit.DEPLETED_CURIUM_QUAD);
	public static final ItemStack curium_244_nugget = new ItemStack(ItemInit.CURIUM_244_NUGGET);
	public static final ItemStack curium_244_nuggetx2 = new ItemStack(ItemInit.CURIUM_244_NUGGET);
	public static final ItemStack curium_244_nuggetx4 = new ItemStack(ItemInit.CURIUM_244_NUGGET);
	public static final ItemStack berkelium_249_nugget = new ItemStack(ItemInit.BERKELIUM_249_NUGGET);
	public static final ItemStack berkelium_249_nuggetx2 = new ItemStack(ItemInit.BERKELIUM_249_NUGGET);
	public static final ItemStack berkelium_249_nuggetx4 = new ItemStack(ItemInit.BERKELIUM_249_NUGGET);
	public static final ItemStack depleted_berkelium = new ItemStack(ItemInit.DEPLETED_BERKELIUM);
	public static final ItemStack depleted_berkelium_dual = new ItemStack(ItemInit.DEPLETED_BERKELIUM_DUAL);
	public static final ItemStack depleted_berkelium_quad = new ItemStack(ItemInit.DEPLETED_BERKELIUM_QUAD);
	public static final ItemStack berkelium_250_nugget = new ItemStack(ItemInit.BERKELIUM_250_NUGGET);
	public static final ItemStack berkelium_250_nuggetx2 = new ItemStack(ItemInit.BERKELIUM_250_NUGGET);
	public static final ItemStack berkelium_250_nuggetx4 = new ItemStack(ItemInit.BERKELIUM_250_NUGGET);
	public static final ItemStack depleted_californium = new ItemStack(ItemInit.DEPLETED_CALIFORNIUM);
	public static final ItemStack depleted_californium_dual = new ItemStack(ItemInit.DEPLETED_CALIFORNIUM_DUAL);
	public static final ItemStack depleted_californium_quad = new ItemStack(ItemInit.DEPLETED_CALIFORNIUM_QUAD);
	public static final ItemStack californium_252_nugget = new ItemStack(ItemInit.CALIFORNIUM_252_NUGGET);
	public static final ItemStack californium_252_nuggetx2 = new ItemStack(ItemInit.CALIFORNIUM_252_NUGGET);
	public static final ItemStack californium_252_nuggetx4 = new ItemStack(ItemInit.CALIFORNIUM_252_NUGGET);
	/**
	 * ic2_dust_clayx4 is an input, not an output. init() calls func_190920_e(4) on it before
	 * registering it, and ic2_quartzx2 is the only other input adjusted that way.
	 */
	public static final ItemStack ic2_dust_clayx4 = IC2Items.getItem("dust", "clay");
	public static final ItemStack ic2_dust_silicon_dioxide = IC2Items.getItem("dust", "silicon_dioxide");
	/**
	 * Crushed and purified IC2 ore inputs, one add call each. The crushed forms list up to three
	 * outputs, ending in a stone dust; the purified forms list two outputs and no stone dust.
	 */
	public static final ItemStack ic2_crushed_iron = IC2Items.getItem("crushed", "iron");
	public static final ItemStack ic2_crushed_gold = IC2Items.getItem("crushed", "gold");
	public static final ItemStack ic2_crushed_tin = IC2Items.getItem("crushed", "tin");
	public static final ItemStack ic2_crushed_copper = IC2Items.getItem("crushed", "copper");
	public static final ItemStack ic2_crushed_lead = IC2Items.getItem("crushed", "lead");
	public static final ItemStack ic2_crushed_silver = IC2Items.getItem("crushed", "silver");
	public static final ItemStack ic2_purified_iron = IC2Items.getItem("purified", "iron");
	public static final ItemStack ic2_purified_gold = IC2Items.getItem("purified", "gold");
	public static final ItemStack ic2_purified_tin = IC2Items.getItem("purified", "tin");
	public static final ItemStack ic2_purified_copper = IC2Items.getItem("purified", "copper");
	public static final ItemStack ic2_purified_lead = IC2Items.getItem("purified", "lead");
	public static final ItemStack ic2_purified_silver = IC2Items.getItem("purified", "silver");
	/**
	 * Each lettered dust goes to exactly one ore entry, with one exception: ic2_dust_small_gold_b
	 * is also an output of the slag entry. ic2_dust_small_copper_a, despite its letter, is used
	 * only by the purified lead entry.
	 */
	public static final ItemStack ic2_dust_small_gold_a = IC2Items.getItem("dust", "small_gold");
	public static final ItemStack ic2_dust_small_gold_b = IC2Items.getItem("dust", "small_gold");
	public static final ItemStack ic2_dust_small_silver_a = IC2Items.getItem("dust", "small_silver");
	public static final ItemStack ic2_dust_small_silver_b = IC2Items.getItem("dust", "small_silver");
	public static final ItemStack ic2_dust_small_iron_a = IC2Items.getItem("dust", "small_iron");
	public static final ItemStack ic2_dust_small_iron_b = IC2Items.getItem("dust", "small_iron");
	public static final ItemStack ic2_dust_small_tin_a = IC2Items.getItem("dust", "small_tin");
	public static final ItemStack ic2_dust_small_tin_b = IC2Items.getItem("dust", "small_tin");
	public static final ItemStack ic2_dust_small_copper_a = IC2Items.getItem("dust", "small_copper");
	public static final ItemStack ic2_dust_small_lead = IC2Items.getItem("dust", "small_lead");
	public static final ItemStack ic2_dust_iron_a = IC2Items.getItem("dust", "iron");
	public static final ItemStack ic2_dust_iron_b = IC2Items.getItem("dust", "iron");
	public static final ItemStack ic2_dust_gold_a = IC2Items.getItem("dust", "gold");
	public static final ItemStack ic2_dust_gold_b = IC2Items.getItem("dust", "gold");
	public static final ItemStack ic2_dust_tin_a = IC2Items.getItem("dust", "tin");
	public static final ItemStack ic2_dust_tin_b = IC2Items.getItem("dust", "tin");
	public static final ItemStack ic2_dust_copper_a = IC2Items.getItem("dust", "copper");
	public static final ItemStack ic2_dust_copper_b = IC2Items.getItem("dust", "copper");
	public static final ItemStack ic2_dust_lead_a = IC2Items.getItem("dust", "lead");
	public static final ItemStack ic2_dust_lead_b = IC2Items.getItem("dust", "lead");
	public static final ItemStack ic2_dust_silver_a = IC2Items.getItem("dust", "silver");
	public static final ItemStack ic2_dust_silver_b = IC2Items.getItem("dust", "silver");
	public static final ItemStack ic2_dust_stone_a = IC2Items.getItem("dust", "stone");
	public static final ItemStack ic2_dust_stone_b = IC2Items.getItem("dust", "stone");
	public static final ItemStack ic2_dust_stone_c = IC2Items.getItem("dust", "stone");
	public static final ItemStack ic2_dust_stone_d = IC2Items.getItem("dust", "stone");
	public static final ItemStack ic2_dust_stone_e = IC2Items.getItem("dust", "stone");
	/**
	 * ic2_cobblestone and ic2_quartzx2 are built from Blocks and Items fields, not from IC2Items
	 * lookups, even though they carry the ic2_ prefix.
	 */
	public static final ItemStack ic2_cobblestone = new ItemStack(Blocks.field_150347_e);
	public static final ItemStack ic2_quartzx2 = new ItemStack(Items.field_151128_bU);
	public static final ItemStack ic2_dust_small_lithium = IC2Items.getItem("dust", "small_lithium");
	/**
	 * ic2_slag and ic2_dust_coalx5 are only used inside the guarded block at the end of init().
	 * ic2_dust_coalx5 gets its count there, so it is left unadjusted when the guard fails.
	 */
	public static final ItemStack ic2_slag = IC2Items.getItem("misc_resource", "slag");
	public static final ItemStack ic2_dust_coalx5 = IC2Items.getItem("dust", "coal");

	/**
	 * Registers every entry in one pass. Counts are applied with func_190920_e before the affected
	 * stacks reach add, so each stack already holds its final count whether add keeps the object
	 * or copies it. Calling init again repeats every add with the same stacks.
	 */
	public static void init() {
		
		// Crystallized entries all pass 0 as the second argument. Each material's counts are set
		// just before its own add call.
		copper_dustx2.func_190920_e(2);
		small_copper_dustx4.func_190920_e(4);
		// crystallized_copper gives four outputs: copper_dustx2 at 2, copper_dust,
		// small_copper_dustx4 at 4, and sulfur_dust. The two copper dust stacks stay separate
		// output positions even though they hold the same dust.
		AdvancedCentrifugeRecipesHandler.add(crystallized_copper, 0, copper_dustx2, copper_dust, small_copper_dustx4, sulfur_dust);
		
		iron_dustx2_vat.func_190920_e(2);
		small_iron_dustx4.func_190920_e(4);
		AdvancedCentrifugeRecipesHandler.add(crystallized_iron, 0, iron_dustx2_vat, iron_dust_vat, small_iron_dustx4, small_lithium_dust);
		
		gold_dustx2_vat.func_190920_e(2);
		small_gold_dustx4.func_190920_e(4);
		AdvancedCentrifugeRecipesHandler.add(crystallized_gold, 0, gold_dustx2_vat, gold_dust_vat, small_gold_dustx4, silver_dust);
		
		// func_190920_e(3) on small_uranium_235x3 is repeated further down for the neptunium237
		// rod. Both calls pass 3, so the order between them does not change what either entry
		// gets.
		small_uranium_238x13.func_190920_e(13);
		uranium_nuggetx8.func_190920_e(8);
		small_uranium_235x3.func_190920_e(3);
		AdvancedCentrifugeRecipesHandler.add(crystallized_uranium, 0, small_uranium_238x13,uranium_nuggetx8, small_uranium_235x3);
		
		thorium_nuggetx19.func_190920_e(19);
		uranium_nuggetx4.func_190920_e(4);
		// Only two outputs here. Across this method, add is called with anywhere from one to four
		// outputs after the int.
		AdvancedCentrifugeRecipesHandler.add(crystallized_thorium, 0, thorium_nuggetx19,uranium_nuggetx4);
		
		coal_dustx3_a.func_190920_e(3);
		coal_dustx3_b.func_190920_e(3);
		coal_dustx3_c.func_190920_e(3);
		AdvancedCentrifugeRecipesHandler.add(crystallized_coal, 0, coal_dustx3_a,coal_dustx3_b,coal_dustx3_c, small_lithium_dust_coal);
		
		// No func_190920_e calls come before this entry, so each diamond stack is passed at the
		// count it was built with.
		AdvancedCentrifugeRecipesHandler.add(crystallized_diamond, 0, diamond_a, diamond_b, diamond_c, diamond_d);
		
		lead_dustx2_vat.func_190920_e(2);
		small_lead_dustx4.func_190920_e(4);
		AdvancedCentrifugeRecipesHandler.add(crystallized_lead, 0, lead_dustx2_vat,lead_dust_vat, small_lead_dustx4, small_lithium_dust_lead);
		
		redstonex3_a.func_190920_e(3);
		redstonex3_b.func_190920_e(3);
		redstonex3_c.func_190920_e(3);
		AdvancedCentrifugeRecipesHandler.add(crystallized_redstone, 0, redstonex3_a,redstonex3_b,redstonex3_c, small_lithium_dust_redstone);
		
		quartzx2_a.func_190920_e(2);
		quartzx2_b.func_190920_e(2);
		small_lithium_dustx5.func_190920_e(5);
		// quartzx1 is passed without a func_190920_e call, so this entry's outputs are 2, 2, 1 and
		// 5.
		AdvancedCentrifugeRecipesHandler.add(crystallized_quartz, 0, quartzx2_a, quartzx2_b, quartzx1, small_lithium_dustx5);
		
		tin_dustx2_vat.func_190920_e(2);
		small_tin_dustx4.func_190920_e(4);
		AdvancedCentrifugeRecipesHandler.add(crystallized_tin, 0, tin_dustx2_vat,tin_dust_vat, small_tin_dustx4, small_copper_dust_tin);
		
		silver_dustx2_vat.func_190920_e(2);
		small_silver_dustx4.func_190920_e(4);
		AdvancedCentrifugeRecipesHandler.add(crystallized_silver, 0, silver_dustx2_vat,silver_dust_vat, small_silver_dustx4, small_lead_dust_silver);
		
		// Counts for the rod, ore and depleted-fuel stacks are all set in this run, before the
		// first add call with a nonzero second argument. Several of these stacks go to more than
		// one later add call, and each of those calls sees the count set here.
		iron_dustx2.func_190920_e(2);
		iron_dustx4.func_190920_e(4);
		uranium_238x5.func_190920_e(5);
		uranium_238x7.func_190920_e(7);
		uranium_238x10.func_190920_e(10);
		uranium_238x14.func_190920_e(14);
		uranium_238x20.func_190920_e(20);
		uranium_238x28.func_190920_e(28);
		
		small_uranium_235x2.func_190920_e(2);
		small_uranium_235x4.func_190920_e(4);
		
		small_plutoniumx2.func_190920_e(2);
		small_plutoniumx4.func_190920_e(4);
		small_plutoniumx5.func_190920_e(5);
		small_plutoniumx6.func_190920_e(6);
		small_plutoniumx10.func_190920_e(10);
		small_plutoniumx20.func_190920_e(20);
		
		small_uranium_238x16.func_190920_e(16);
		small_uranium_238x32.func_190920_e(32);
		small_uranium_238x64.func_190920_e(64);
		
		plutonium_239_nuggetx5.func_190920_e(5);
		plutonium_239_nuggetx10.func_190920_e(10);
		plutonium_239_nuggetx20.func_190920_e(20);
		
		plutonium_240_nuggetx2.func_190920_e(2);
		plutonium_240_nuggetx4.func_190920_e(4);
		plutonium_240_nuggetx8.func_190920_e(8);
		
		small_uranium_238x3.func_190920_e(3);
		small_uranium_238x5.func_190920_e(5);
		uranium_nuggetx3.func_190920_e(3);
		
		small_uranium_238x12.func_190920_e(12);
		small_uranium_238x24.func_190920_e(24);
		small_uranium_238x48.func_190920_e(48);
		uranium_nuggetx12.func_190920_e(12);
		uranium_nuggetx24.func_190920_e(24);
		uranium_nuggetx48.func_190920_e(48);
		
		uranium_238x2.func_190920_e(2);
		uranium_238x4.func_190920_e(4);
		uranium_238x8.func_190920_e(8);
		
		plutonium_239_nuggetx2.func_190920_e(2);
		plutonium_239_nuggetx4.func_190920_e(4);
		
		small_uranium_238x14.func_190920_e(14);
		small_uranium_238x28.func_190920_e(28);
		small_uranium_238x56.func_190920_e(56);
		
		plutonium_240_nuggetx3.func_190920_e(3);
		plutonium_240_nuggetx6.func_190920_e(6);
		plutonium_240_nuggetx12.func_190920_e(12);
		
		thorium_nuggetx6.func_190920_e(6);
		thorium_nuggetx7.func_190920_e(7);
		thorium_nuggetx9.func_190920_e(9);
		thorium_nuggetx14.func_190920_e(14);
		thorium_nuggetx28.func_190920_e(28);
		
		uranium_233_nuggetx2.func_190920_e(2);
		uranium_233_nuggetx4.func_190920_e(4);
		
		small_uranium_238x9.func_190920_e(9);
		small_uranium_235x5.func_190920_e(5);
		uranium_233_nuggetx9.func_190920_e(9);
		
		plutonium_238_nuggetx7.func_190920_e(7);
		plutonium_238_nuggetx9.func_190920_e(9);
		plutonium_240_nuggetx7.func_190920_e(7);
		
		neptunium_237_nuggetx6.func_190920_e(6);
		small_uranium_235x3.func_190920_e(3);
		
		neptunium_239_nuggetx3.func_190920_e(3);
		neptunium_239_nuggetx6.func_190920_e(6);
		neptunium_239_nuggetx12.func_190920_e(12);
		
		neptunium_237_nuggetx2.func_190920_e(2);
		neptunium_237_nuggetx4.func_190920_e(4);
		neptunium_237_nuggetx6.func_190920_e(6);
		
		small_uranium_238x10.func_190920_e(10);
		small_uranium_238x20.func_190920_e(20);
		plutonium_240_nuggetx16.func_190920_e(16);
		small_uranium_238x6.func_190920_e(6);
		uranium_nuggetx6.func_190920_e(6);

		// Only the x2 and x4 stacks of americium, curium, berkelium and californium are adjusted;
		// their unsuffixed versions stay at one.
		americium_241_nuggetx2.func_190920_e(2);
		americium_241_nuggetx4.func_190920_e(4);
		americium_242_nuggetx2.func_190920_e(2);
		americium_242_nuggetx4.func_190920_e(4);
		curium_242_nuggetx2.func_190920_e(2);
		curium_242_nuggetx4.func_190920_e(4);
		curium_244_nuggetx2.func_190920_e(2);
		curium_244_nuggetx4.func_190920_e(4);
		berkelium_249_nuggetx2.func_190920_e(2);
		berkelium_249_nuggetx4.func_190920_e(4);
		berkelium_250_nuggetx2.func_190920_e(2);
		berkelium_250_nuggetx4.func_190920_e(4);
		californium_252_nuggetx2.func_190920_e(2);
		californium_252_nuggetx4.func_190920_e(4);
		
		// Rod entries. The uranium238 and uranium233 rods each produce one nine-count output. The
		// other rods end with iron_dust, the same object the single depleted entries use.
		AdvancedCentrifugeRecipesHandler.add(uranium238_rod,2000, small_uranium_238x9);
		AdvancedCentrifugeRecipesHandler.add(uranium233_rod,2000, uranium_233_nuggetx9);
		
		// plutonium238_rod yields 7 plutonium_238 nuggets, plutonium_239_nuggetx2 and one
		// iron_dust. That x2 stack is shared with the dual MOX and dual plutonium entries.
		AdvancedCentrifugeRecipesHandler.add(plutonium238_rod,2000, plutonium_238_nuggetx7, plutonium_239_nuggetx2, iron_dust);
		AdvancedCentrifugeRecipesHandler.add(plutonium240_rod,4000, plutonium_240_nuggetx7, plutonium_239_nugget, iron_dust);
		// plutonium239_rod uses the same three nugget stacks as plutonium_ingot below: x5, x2 and
		// the single plutonium_238_nugget. Only the last output differs, iron_dust here and
		// small_plutonium there.
		AdvancedCentrifugeRecipesHandler.add(plutonium239_rod,4000, plutonium_239_nuggetx5, plutonium_240_nuggetx2, plutonium_238_nugget, iron_dust);
		// uranium235_rod yields small_uranium_235x5 and uranium_233_nuggetx2, which is the same
		// object listed in the dual depleted thorium entry.
		AdvancedCentrifugeRecipesHandler.add(uranium235_rod,4000, small_uranium_235x5, uranium_233_nuggetx2, iron_dust);
		AdvancedCentrifugeRecipesHandler.add(neptunium237_rod,4000, neptunium_237_nuggetx6, small_uranium_235x3, iron_dust);
		
		// crushed_thorium gives 6 thorium nuggets plus dust_stone, and purified_thorium gives 9
		// nuggets and no stone dust. Uranium and the IC2 ores below follow the same
		// crushed-versus-purified split.
		AdvancedCentrifugeRecipesHandler.add(crushed_thorium, 2000, thorium_nuggetx6, dust_stone);
		AdvancedCentrifugeRecipesHandler.add(purified_thorium, 2000, thorium_nuggetx9);
		
		// Single, dual and quad depleted thorium give 7/1/1, 14/2/2 and 28/4/4 thorium nuggets,
		// uranium_233 nuggets and iron dust.
		AdvancedCentrifugeRecipesHandler.add(depleted_thorium, 4000, thorium_nuggetx7, uranium_233_nugget, iron_dust);
		AdvancedCentrifugeRecipesHandler.add(depleted_thorium_dual, 4000, thorium_nuggetx14, uranium_233_nuggetx2, iron_dustx2);
		AdvancedCentrifugeRecipesHandler.add(depleted_thorium_quad, 4000, thorium_nuggetx28, uranium_233_nuggetx4,iron_dustx4);
		
		// crushed_uranium yields small_uranium_238x3, uranium_nuggetx3, small_uranium_235 and
		// dust_stone. purified_uranium and the ingot use small_uranium_238x5 in place of the x3
		// stack and drop the stone dust.
		AdvancedCentrifugeRecipesHandler.add(crushed_uranium, 2000, small_uranium_238x3, uranium_nuggetx3, small_uranium_235, dust_stone);
		AdvancedCentrifugeRecipesHandler.add(purified_uranium, 2000, small_uranium_238x5, uranium_nuggetx3,small_uranium_235);
		// The ingot input is created inline for this call, while every other input is a static
		// field.
		AdvancedCentrifugeRecipesHandler.add(new ItemStack(ItemInit.URANIUM_INGOT), 2000, small_uranium_238x5, uranium_nuggetx3, small_uranium_235);
		
		// Single, dual and quad depleted uranium give 6/6/1/1, 12/12/2/2 and 24/24/4/4 of
		// small_uranium_238, uranium nuggets, small plutonium and iron dust. Each form doubles the
		// one before.
		AdvancedCentrifugeRecipesHandler.add(depleted_uranium, 4000, small_uranium_238x6, uranium_nuggetx6, small_plutonium, iron_dust);
		AdvancedCentrifugeRecipesHandler.add(depleted_dual_uranium, 4000, small_uranium_238x12, uranium_nuggetx12, small_plutoniumx2, iron_dustx2);
		AdvancedCentrifugeRecipesHandler.add(depleted_quad_uranium, 4000, small_uranium_238x24, uranium_nuggetx24, small_plutoniumx4, iron_dustx4);
		
		// plutonium_ingot gives 5 plutonium_239 nuggets, 2 plutonium_240 nuggets, one
		// plutonium_238_nugget and one small_plutonium; all four stacks are shared with other
		// entries.
		AdvancedCentrifugeRecipesHandler.add(plutonium_ingot, 2000, plutonium_239_nuggetx5, plutonium_240_nuggetx2, plutonium_238_nugget, small_plutonium);
		
		// Depleted MOX gives 5/1/2/1 for single, 10/2/4/2 for dual and 20/4/8/4 for quad, across
		// small_uranium_238, plutonium_239 nuggets, plutonium_240 nuggets and small plutonium.
		AdvancedCentrifugeRecipesHandler.add(depleted_mox, 4000, small_uranium_238x5, plutonium_239_nugget, plutonium_240_nuggetx2, small_plutonium);
		AdvancedCentrifugeRecipesHandler.add(depleted_dual_mox, 4000, small_uranium_238x10, plutonium_239_nuggetx2, plutonium_240_nuggetx4, small_plutoniumx2);
		AdvancedCentrifugeRecipesHandler.add(depleted_quad_mox, 4000, small_uranium_238x20, plutonium_239_nuggetx4, plutonium_240_nuggetx8, small_plutoniumx4);

		// Depleted plutonium matches depleted MOX in its first two outputs. It gives plutonium_240
		// nuggets at 4/8/16 instead of 2/4/8, and iron dust instead of small plutonium.
		AdvancedCentrifugeRecipesHandler.add(depleted_plutonium, 4000, small_uranium_238x5, plutonium_239_nugget, plutonium_240_nuggetx4, iron_dust);
		AdvancedCentrifugeRecipesHandler.add(depleted_plutonium_dual, 4000, small_uranium_238x10, plutonium_239_nuggetx2, plutonium_240_nuggetx8, iron_dustx2);
		AdvancedCentrifugeRecipesHandler.add(depleted_plutonium_quad, 4000, small_uranium_238x20, plutonium_239_nuggetx4, plutonium_240_nuggetx16, iron_dustx4);
		
		// Depleted neptunium gives 12/1/3/1, 24/2/6/2 and 48/4/12/4 of small_uranium_238,
		// neptunium_237 nuggets, neptunium_239 nuggets and iron dust.
		AdvancedCentrifugeRecipesHandler.add(depleted_neptunium, 4000, small_uranium_238x12, neptunium_237_nugget, neptunium_239_nuggetx3, iron_dust);
		AdvancedCentrifugeRecipesHandler.add(depleted_neptunium_dual, 4000, small_uranium_238x24, neptunium_237_nuggetx2, neptunium_239_nuggetx6, iron_dustx2);
		AdvancedCentrifugeRecipesHandler.add(depleted_neptunium_quad, 4000, small_uranium_238x48, neptunium_237_nuggetx4, neptunium_239_nuggetx12, iron_dustx4);

		// From here to depleted_californium, each entry lists three nugget types plus iron dust,
		// all at 1, 2 or 4 for single, dual or quad.
		AdvancedCentrifugeRecipesHandler.add(depleted_americium, 4000, americium_241_nugget, americium_242_nugget, curium_242_nugget, iron_dust);
		AdvancedCentrifugeRecipesHandler.add(depleted_americium_dual, 4000, americium_241_nuggetx2, americium_242_nuggetx2, curium_242_nuggetx2, iron_dustx2);
		AdvancedCentrifugeRecipesHandler.add(depleted_americium_quad, 4000, americium_241_nuggetx4, americium_242_nuggetx4, curium_242_nuggetx4, iron_dustx4);
		
		AdvancedCentrifugeRecipesHandler.add(depleted_curium, 4000, curium_244_nugget, berkelium_249_nugget, americium_241_nugget, iron_dust);
		AdvancedCentrifugeRecipesHandler.add(depleted_curium_dual, 4000, curium_244_nuggetx2, berkelium_249_nuggetx2, americium_241_nuggetx2, iron_dustx2);
		AdvancedCentrifugeRecipesHandler.add(depleted_curium_quad, 4000, curium_244_nuggetx4, berkelium_249_nuggetx4, americium_241_nuggetx4, iron_dustx4);
		
		// curium_242_nugget and its x2 and x4 versions appear in both the americium and berkelium
		// groups, so those entries receive the same objects.
		AdvancedCentrifugeRecipesHandler.add(depleted_berkelium, 4000, berkelium_250_nugget, curium_244_nugget, curium_242_nugget, iron_dust);
		AdvancedCentrifugeRecipesHandler.add(depleted_berkelium_dual, 4000, berkelium_250_nuggetx2, curium_244_nuggetx2, curium_242_nuggetx2, iron_dustx2);
		AdvancedCentrifugeRecipesHandler.add(depleted_berkelium_quad, 4000, berkelium_250_nuggetx4, curium_244_nuggetx4, curium_242_nuggetx4, iron_dustx4);
		
		// The curium_244 nugget stacks appear in the curium, berkelium and californium groups, and
		// the berkelium_250 ones in both the berkelium and californium groups.
		AdvancedCentrifugeRecipesHandler.add(depleted_californium, 4000, californium_252_nugget, berkelium_250_nugget, curium_244_nugget, iron_dust);
		AdvancedCentrifugeRecipesHandler.add(depleted_californium_dual, 4000, californium_252_nuggetx2, berkelium_250_nuggetx2, curium_244_nuggetx2, iron_dustx2);
		AdvancedCentrifugeRecipesHandler.add(depleted_californium_quad, 4000, californium_252_nuggetx4, berkelium_250_nuggetx4, curium_244_nuggetx4, iron_dustx4);
		
		// The input itself is sized here, so this entry registers clay dust at a count of four,
		// with one silicon dioxide dust as its output.
		ic2_dust_clayx4.func_190920_e(4);
		AdvancedCentrifugeRecipesHandler.add(ic2_dust_clayx4, 250, ic2_dust_silicon_dioxide);
		
		// Crushed IC2 ores pass 1500, 2000, 1000, 500, 2000 and 2000 as second arguments. The
		// first four list a small dust of another metal, the main dust and one stone dust.
		AdvancedCentrifugeRecipesHandler.add(ic2_crushed_iron, 1500, ic2_dust_small_gold_a, ic2_dust_iron_a, ic2_dust_stone_a);
		AdvancedCentrifugeRecipesHandler.add(ic2_crushed_gold, 2000, ic2_dust_small_silver_a, ic2_dust_gold_a, ic2_dust_stone_b);
		AdvancedCentrifugeRecipesHandler.add(ic2_crushed_tin, 1000, ic2_dust_small_iron_a, ic2_dust_tin_a, ic2_dust_stone_c);
		AdvancedCentrifugeRecipesHandler.add(ic2_crushed_copper, 500, ic2_dust_small_tin_a, ic2_dust_copper_a, ic2_dust_stone_d);
		// Crushed lead and silver have only two outputs, and ic2_crushed_silver uses the shared
		// dust_stone rather than a lettered stone stack.
		AdvancedCentrifugeRecipesHandler.add(ic2_crushed_lead, 2000, ic2_dust_lead_a, ic2_dust_stone_e);
		AdvancedCentrifugeRecipesHandler.add(ic2_crushed_silver, 2000, ic2_dust_silver_a, dust_stone);
		
		// Purified forms repeat the crushed ones without the stone dust. Their second arguments
		// match the crushed ones except silver, which is 1000 here against 2000.
		AdvancedCentrifugeRecipesHandler.add(ic2_purified_iron, 1500, ic2_dust_small_gold_b, ic2_dust_iron_b);
		AdvancedCentrifugeRecipesHandler.add(ic2_purified_gold, 2000, ic2_dust_small_silver_b, ic2_dust_gold_b);
		AdvancedCentrifugeRecipesHandler.add(ic2_purified_tin, 1000, ic2_dust_small_iron_b, ic2_dust_tin_b);
		AdvancedCentrifugeRecipesHandler.add(ic2_purified_copper, 500, ic2_dust_small_tin_b, ic2_dust_copper_b);
		// Purified lead and silver gain a small-dust output, copper and lead respectively, that
		// their crushed forms do not list.
		AdvancedCentrifugeRecipesHandler.add(ic2_purified_lead, 2000, ic2_dust_small_copper_a, ic2_dust_lead_b);
		AdvancedCentrifugeRecipesHandler.add(ic2_purified_silver, 1000, ic2_dust_small_lead, ic2_dust_silver_b);
		
		// Cobblestone gives the shared dust_stone, with 100 as the smallest nonzero second
		// argument in this method.
		AdvancedCentrifugeRecipesHandler.add(ic2_cobblestone, 100, dust_stone);
		
		// Another input sized before registration: a two-count stack of Items.field_151128_bU
		// gives one small lithium dust.
		ic2_quartzx2.func_190920_e(2);
		AdvancedCentrifugeRecipesHandler.add(ic2_quartzx2, 500, ic2_dust_small_lithium);
		
		// slag may be absent from the IC2 item registry
		if(null != ic2_slag && !ic2_slag.func_190926_b()) {
			// The count is set only after the guard passes, so ic2_dust_coalx5 is changed only
			// when the slag entry is actually registered.
			ic2_dust_coalx5.func_190920_e(5);
			// ic2_dust_small_gold_b is also the first output of the purified iron entry, so both
			// registrations receive the same object.
			AdvancedCentrifugeRecipesHandler.add(ic2_slag, 1500, ic2_dust_small_gold_b, ic2_dust_coalx5);
		}
	}
}
