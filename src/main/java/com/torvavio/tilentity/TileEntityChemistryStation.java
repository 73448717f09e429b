/*
 * Runs a three-item, two-fluid processing machine whose server tick moves fluid between container
 * slots and tanks, picks a recipe from the current inputs, and advances progress with energy until
 * the recipe's inputs are consumed and its outputs placed. Players may lock the machine to one
 * recipe through a paged picker screen opened by network events. The lock is stored as an index
 * into ChemistryStationRecipesHandler's recipe list plus a copy of that recipe's outputs, so it
 * can be found again if the list order differs after loading. The lock also filters which items
 * and fluids the input slots and tanks accept. Upgrades are re-read every server tick and rescale
 * progress, energy use and tier.
 */
package com.torvavio.tilentity;

import com.torvavio.recipes.chemistry.ChemistryStationRecipesHandler;

import ic2.api.network.INetworkClientTileEntityEventListener;
import ic2.api.upgrade.IUpgradableBlock;
import ic2.api.upgrade.UpgradableProperty;
import ic2.core.ContainerBase;
import ic2.core.IC2;
import ic2.core.IHasGui;
import ic2.core.audio.AudioSource;
import ic2.core.audio.PositionSpec;
import ic2.core.block.comp.Fluids;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotCharge;
import ic2.core.block.invslot.InvSlotConsumableLiquid;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.invslot.InvSlotUpgrade;
import ic2.core.block.machine.tileentity.TileEntityElectricMachine;
import ic2.core.gui.dynamic.GuiParser;
import ic2.core.gui.dynamic.IGuiValueProvider;
import ic2.core.gui.dynamic.IHolographicSlotProvider;
import ic2.core.network.GuiSynced;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.EnumSkyBlock;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidActionResult;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Besides the machine, serves GUI values, upgrade properties, client button events and the
 * holographic preview stacks shown in the picker grid.
 */
public class TileEntityChemistryStation extends TileEntityElectricMachine
        implements IHasGui, IGuiValueProvider, IUpgradableBlock,
                   INetworkClientTileEntityEventListener, IHolographicSlotProvider {

    /**
     * Progress as a fraction of operationLength, recomputed every server tick for the GUI bar; for
     * example, 25 of 100 gives 0.25.
     */
    @GuiSynced private float guiProgress;
    /**
     * Counts ticks on which the energy draw succeeded; it is reset to 0 whenever no recipe can
     * run, so partial work is lost once the inputs stop matching.
     */
    @GuiSynced private int   progress;

    /**
     * Event ids sent by the client GUI and dispatched in onNetworkEvent; the two scroll ids are
     * public so GUI code can send them.
     */
    private static final int EVENT_CLEAR_TANKS            = 1;
    private static final int EVENT_OPEN_RECIPE_PICKER     = 2;
    private static final int EVENT_RECIPE_PICKER_BACK     = 3;
    public static final int EVENT_RECIPE_PICKER_SCROLL_UP   = 4;
    public static final int EVENT_RECIPE_PICKER_SCROLL_DOWN = 5;

    /**
     * Picker grid layout: 32 cells in rows of 8, with cell 0 kept for the auto-select icon, so
     * each page lists 31 recipes and one scroll step moves a full row.
     */
    private static final int RECIPE_PICKER_COLS = 8;
    private static final int RECIPE_PICKER_VISIBLE_CELLS = 32;
    private static final int RECIPE_PICKER_RECIPES_PER_PAGE = RECIPE_PICKER_VISIBLE_CELLS - 1;
    private static final int RECIPE_PICKER_SCROLL_STEP = RECIPE_PICKER_COLS;
    private static final String RECIPE_PREVIEW_SLOT_NAME = "recipePreview";

    /**
     * Icon shown in picker cell 0; clicking that cell returns the machine to auto-detect mode.
     */
    private static final ItemStack AUTO_SELECT_ICON =
            new ItemStack(Blocks.field_150462_ai);
    private static final ResourceLocation RECIPE_PICKER_GUIDEF =
            new ResourceLocation("torvavio", "guidef/chemistry_station_recipe_picker.xml");

    /**
     * Selects both the guidef and the GUI class used when the screen is next built, and is cleared
     * on activation, on GUI close and after a recipe click.
     */
    @GuiSynced private boolean pickingRecipe          = false;
    /** Number of recipes skipped at the top of the picker grid. */
    @GuiSynced private int     recipePickerScrollOffset = 0;

    /** -1 = auto-detect from inputs; >= 0 = static indexed mode. */
    @GuiSynced private int selectedRecipeIndex = -1;

    /**
     * Copies of the locked recipe's item and fluid outputs, used by reconcileSelectedRecipeIndex
     * to find the same recipe again if its index has changed; both are null in auto mode.
     */
    private ItemStack[] selectedRecipeItemOutputsFingerprint = null;
    private FluidStack[] selectedRecipeFluidOutputsFingerprint = null;

    /**
     * Backing array for the "recipePreview" holographic slots, one stack per visible grid cell,
     * refilled whenever the picker opens or scrolls.
     */
    private final ItemStack[] recipePreviewStacks =
            new ItemStack[RECIPE_PICKER_VISIBLE_CELLS];

    /**
     * The player who opened the picker, kept so a recipe click can reopen the main GUI for them.
     */
    private EntityPlayer recipePickerViewer        = null;
    /**
     * A pending GUI relaunch: updateEntityServer counts the delay down and opens the GUI for this
     * player when it reaches zero, rather than opening it inside the network handler.
     */
    private EntityPlayer pendingScreenSwapPlayer   = null;
    private int          pendingScreenSwapDelay    = 0;
    private static final int SCREEN_SWAP_DELAY_TICKS = 2;

    /**
     * Three single-item input slots whose filter follows the recipe lock, and three output slots
     * that recipe outputs are spread over.
     */
    public final InvSlot[]       inputSlots;
    public final InvSlotOutput[] outputSlots;
    public final InvSlotCharge   chargeSlot;
    public final InvSlotUpgrade  upgradeSlot;

    /**
     * Input tanks are filled from the fluidIn slots and pipes and are filtered by the lock; output
     * tanks only receive recipe output and are emptied into containers in the fluidTake slots.
     */
    private final Fluids      fluids;
    @GuiSynced public final FluidTank inTankA;
    @GuiSynced public final FluidTank inTankB;
    @GuiSynced public final FluidTank outTankA;
    @GuiSynced public final FluidTank outTankB;

    /**
     * fluidIn slots pour containers into the input tanks and put the emptied containers in
     * fluidEmptyOut; fluidTake slots take containers that are filled from the output tanks into
     * fluidTakeOut.
     */
    public final InvSlotConsumableLiquid fluidInA;
    public final InvSlotOutput fluidEmptyOutA;
    public final InvSlotConsumableLiquid fluidInB;
    public final InvSlotOutput fluidEmptyOutB;
    public final InvSlot           fluidTakeA;
    public final InvSlotOutput     fluidTakeAOut;
    public final InvSlot           fluidTakeB;
    public final InvSlotOutput     fluidTakeBOut;

    /**
     * Base values before upgrades; setOverclockRates derives the live rates, tier and energy
     * capacity from them on load and on every server tick.
     */
    private static final int TANK_CAPACITY            = 16_000;
    private static final int DEFAULT_ENERGY_STORAGE    = 0;
    private static final int DEFAULT_TIER              = 3;
    private static final int DEFAULT_OPERATION_LENGTH  = 100;
    private static final int DEFAULT_ENERGY_PER_TICK   = 125;

    /**
     * Live rates written only by setOverclockRates and by loading from NBT.
     */
    private int operationLength = DEFAULT_OPERATION_LENGTH;
    private int energyPerTick   = DEFAULT_ENERGY_PER_TICK;
    private int operationsPerTick = 1;

    public AudioSource audioSourceMain;
    private static final String AUDIO_PATH = "Machines/PumpOp.ogg";

    /**
     * Builds all slots and tanks; the recipe lock they consult starts in auto mode, so every
     * filter accepts everything until a recipe is picked.
     */
    public TileEntityChemistryStation() {
        super(DEFAULT_ENERGY_STORAGE, DEFAULT_TIER);

        this.inputSlots = new InvSlot[3];
        for (int i = 0; i < 3; i++) {
            // Each anonymous slot keeps its own index so slot i is checked against the locked
            // recipe's i-th item input.
            final int slotIndex = i;
            this.inputSlots[i] = new InvSlot(this, "input" + i, InvSlot.Access.I, 1) {
                @Override
                public boolean accepts(ItemStack stack) {
                    return isAcceptableInputAt(slotIndex, stack);
                }
            };
        }

        this.outputSlots = new InvSlotOutput[3];
        for (int i = 0; i < 3; i++) {
            this.outputSlots[i] = new InvSlotOutput(this, "output" + i, 1);
        }

        this.chargeSlot  = new InvSlotCharge(this, 1);
        this.upgradeSlot = new InvSlotUpgrade(this, "upgrade", 4);

        this.fluids  = this.addComponent(new Fluids(this));
        // Tank filters are checked on insert, so locking a recipe restricts which fluids tank A
        // and tank B accept from then on.
        this.inTankA = this.fluids.addTankInsert("inTankA",  TANK_CAPACITY,
                f -> isAcceptableFluidAt(0, f));
        this.inTankB = this.fluids.addTankInsert("inTankB",  TANK_CAPACITY,
                f -> isAcceptableFluidAt(1, f));
        this.outTankA = this.fluids.addTankExtract("outTankA", TANK_CAPACITY);
        this.outTankB = this.fluids.addTankExtract("outTankB", TANK_CAPACITY);

        // Accepts any non-empty stack that exposes a Forge fluid handler; whether it can actually
        // take the output fluid is decided later in fillContainerFromTank.
        this.fluidTakeA    = new InvSlot(this, "fluid_take_a", InvSlot.Access.I, 1) {
            @Override public boolean accepts(ItemStack s) {
                return !s.func_190926_b() && FluidUtil.getFluidHandler(s) != null;
            }
        };
        this.fluidTakeAOut   = new InvSlotOutput(this, "fluid_take_a_out", 1);
        this.fluidTakeB      = new InvSlot(this, "fluid_take_b", InvSlot.Access.I, 1) {
            @Override public boolean accepts(ItemStack s) {
                return !s.func_190926_b() && FluidUtil.getFluidHandler(s) != null;
            }
        };
        this.fluidTakeBOut   = new InvSlotOutput(this, "fluid_take_b_out", 1);
        this.fluidInA        = new InvSlotConsumableLiquid(this, "fluid_in_a", 1);
        this.fluidEmptyOutA  = new InvSlotOutput(this, "fluid_out_a", 1);
        this.fluidInB        = new InvSlotConsumableLiquid(this, "fluid_in_b", 1);
        this.fluidEmptyOutB  = new InvSlotOutput(this, "fluid_out_b", 1);

        // Fills the preview array so no cell is null before the picker is first populated.
        java.util.Arrays.fill(this.recipePreviewStacks, ItemStack.field_190927_a);
    }

    /**
     * Fills one container from the tank and moves it to the output slot, returning true only if
     * something was moved; a simulated fill comes first, so the tank is never drained when the
     * filled container would not fit in the output slot.
     */
    private boolean fillContainerFromTank(net.minecraftforge.fluids.FluidTank tank,
            ic2.core.block.invslot.InvSlot emptyIn, ic2.core.block.invslot.InvSlotOutput filledOut) {
        if (tank == null || tank.getFluidAmount() <= 0) return false;
        ItemStack empty = emptyIn.get();
        if (empty.func_190926_b()) return false;

        // The simulation runs on a copy of the input stack with an unlimited amount, so the
        // container takes as much as it can hold from the tank.
        FluidActionResult sim = FluidUtil.tryFillContainer(empty.func_77946_l(), tank, Integer.MAX_VALUE, null, false);
        if (!sim.isSuccess()) return false;
        
        ItemStack filled = sim.getResult();
        if (filled.func_190926_b()) return false;
        if (!filledOut.canAdd(filled)) return false;

        // The real fill repeats the same call with execute set to true; it runs only after the
        // output slot was shown able to take the simulated result.
        FluidActionResult exec = FluidUtil.tryFillContainer(empty.func_77946_l(), tank, Integer.MAX_VALUE, null, true);
        if (!exec.isSuccess()) return false;

        // Takes one container off the input stack, clearing the slot when none remain, then adds
        // the filled result to the output slot.
        ItemStack in = empty.func_77946_l();
        in.func_190918_g(1);
        emptyIn.put(in.func_190916_E() <= 0 ? ItemStack.field_190927_a : in);
        filledOut.add(exec.getResult().func_77946_l());
        return true;
    }

    /**
     * Empties all four tanks and resets progress; runs on the server for EVENT_CLEAR_TANKS, then
     * marks the tile changed and sends a block update so the emptied tanks reach clients.
     */
    private void clearAllTanks() {
        drainTankFully(this.inTankA);
        drainTankFully(this.inTankB);
        drainTankFully(this.outTankA);
        drainTankFully(this.outTankB);
        this.progress    = 0;
        this.guiProgress = 0.0f;
        this.func_70296_d();
        if (this.field_145850_b != null) {
            this.field_145850_b.func_184138_a(this.field_174879_c,
                    this.field_145850_b.func_180495_p(this.field_174879_c),
                    this.field_145850_b.func_180495_p(this.field_174879_c), 3);
        }
    }

    /**
     * Drains whatever the tank holds through drainInternal, which bypasses the insert and extract
     * rules that the Fluids component sets on each tank.
     */
    private void drainTankFully(FluidTank tank) {
        if (tank == null) return;
        if (tank.getFluidAmount() > 0) {
            tank.drainInternal(tank.getFluidAmount(), true);
        }
    }

    /**
     * Acts only on the server; events arriving on the client world or before the world is set are
     * ignored, and unknown ids do nothing.
     */
    @Override
    public void onNetworkEvent(EntityPlayer player, int event) {
        if (this.field_145850_b == null || this.field_145850_b.field_72995_K) {
            return;
        }
        if (event == EVENT_CLEAR_TANKS) {
            this.clearAllTanks();
        } else if (event == EVENT_OPEN_RECIPE_PICKER) {
            this.openRecipePicker(player);
        } else if (event == EVENT_RECIPE_PICKER_BACK) {
            this.closeRecipePicker(player);
        } else if (event == EVENT_RECIPE_PICKER_SCROLL_UP) {
            this.scrollRecipePicker(-1);
        } else if (event == EVENT_RECIPE_PICKER_SCROLL_DOWN) {
            this.scrollRecipePicker(1);
        }
    }

    /**
     * Starts the picker at the top of the list, remembers the viewer for a later recipe click,
     * fills the preview and schedules the GUI relaunch that shows the picker screen.
     */
    private void openRecipePicker(EntityPlayer player) {
        this.pickingRecipe          = true;
        this.recipePickerScrollOffset = 0;
        this.recipePickerViewer      = player;
        this.populateRecipePreview();
        this.scheduleScreenSwap(player);
    }

    /**
     * Only clears the flag and relaunches the GUI; the current selection and scroll offset stay as
     * they were.
     */
    private void closeRecipePicker(EntityPlayer player) {
        this.pickingRecipe = false;
        this.scheduleScreenSwap(player);
    }

    /**
     * Moves the offset by one row and clamps it so the last page is still full; with 50 recipes
     * the maximum is 50 - 31 = 19, so scrolling down from 16 gives 24, clamped to 19.
     */
    private void scrollRecipePicker(int direction) {
        int maxOffset = Math.max(0, ChemistryStationRecipesHandler.getRecipeCount() - RECIPE_PICKER_RECIPES_PER_PAGE);
        this.recipePickerScrollOffset = MathHelper.func_76125_a(
                this.recipePickerScrollOffset + direction * RECIPE_PICKER_SCROLL_STEP,
                0,
                maxOffset);
        this.populateRecipePreview();
    }

    /**
     * Cell 0 always holds the auto-select icon; cell c shows recipe offset + c - 1, so at offset 8
     * cell 1 shows recipe 8 and cell 31 shows recipe 38, and cells past the end of the list are
     * left empty.
     */
    private void populateRecipePreview() {
        this.recipePreviewStacks[0] = AUTO_SELECT_ICON.func_77946_l();
        java.util.List<ChemistryStationRecipesHandler.Recipe> all =
                ChemistryStationRecipesHandler.getAllRecipes();
        for (int cell = 1; cell < RECIPE_PICKER_VISIBLE_CELLS; cell++) {
            int recipeIndex = this.recipePickerScrollOffset + cell - 1;
            this.recipePreviewStacks[cell] = recipeIndex < all.size()
                    ? getRecipeIcon(all.get(recipeIndex))
                    : ItemStack.field_190927_a;
        }
        this.func_70296_d();
    }

    /**
     * Shows a recipe by its first item output, else by its first fluid output as a filled bucket,
     * falling back to a plain item when Forge gives no bucket for that fluid, else an empty stack.
     */
    private static ItemStack getRecipeIcon(ChemistryStationRecipesHandler.Recipe recipe) {
        if (recipe.itemOutputs.length > 0) return recipe.itemOutputs[0].func_77946_l();
        if (recipe.fluidOutputs.length > 0) {
            ItemStack bucket = FluidUtil.getFilledBucket(recipe.fluidOutputs[0]);
            return bucket.func_190926_b()
                    ? new ItemStack(Items.field_151133_ar)
                    : bucket;
        }
        return ItemStack.field_190927_a;
    }

    /**
     * Only the "recipePreview" name has stacks; any other name gets an empty array.
     */
    @Override
    public ItemStack[] getStacksForName(String name) {
        return RECIPE_PREVIEW_SLOT_NAME.equals(name) ? this.recipePreviewStacks : new ItemStack[0];
    }

    /**
     * Server-side handler for a click on preview cell cellIndex, using the same cell-to-recipe
     * mapping as populateRecipePreview; an index outside the list leaves the current selection
     * unchanged but still closes the picker.
     */
    public void onRecipeHologramClicked(int cellIndex) {
        if (this.field_145850_b == null || this.field_145850_b.field_72995_K) {
            return;
        }
        if (cellIndex == 0) {
            this.selectedRecipeIndex = -1;
            this.selectedRecipeItemOutputsFingerprint = null;
            this.selectedRecipeFluidOutputsFingerprint = null;
        } else {
            int recipeIndex = this.recipePickerScrollOffset + cellIndex - 1;
            java.util.List<ChemistryStationRecipesHandler.Recipe> all =
                    ChemistryStationRecipesHandler.getAllRecipes();
            if (recipeIndex >= 0 && recipeIndex < all.size()) {
                this.selectedRecipeIndex  = recipeIndex;
                // The output copies are stored alongside the index so the lock can be found again
                // by reconcileSelectedRecipeIndex after loading.
                this.selectedRecipeItemOutputsFingerprint = copyItems(all.get(recipeIndex).itemOutputs);
                this.selectedRecipeFluidOutputsFingerprint = copyFluids(all.get(recipeIndex).fluidOutputs);
            }
        }
        this.pickingRecipe = false;
        this.func_70296_d();
        // If no viewer was recorded, the picker flag is cleared but no GUI relaunch is scheduled.
        if (this.recipePickerViewer != null) {
            this.scheduleScreenSwap(this.recipePickerViewer);
        }
    }

    /**
     * A newer request replaces any pending one and restarts the countdown.
     */
    private void scheduleScreenSwap(EntityPlayer player) {
        this.pendingScreenSwapPlayer = player;
        this.pendingScreenSwapDelay  = SCREEN_SWAP_DELAY_TICKS;
    }

    /**
     * In auto mode returns whatever recipe the inputs match; when locked, it returns the match
     * only if it is the very same object as the locked entry, so any other match leaves the
     * machine idle.
     */
    private ChemistryStationRecipesHandler.Recipe getActiveRecipe(ItemStack[] itemInputs) {
        if (this.selectedRecipeIndex < 0) {
            return ChemistryStationRecipesHandler.find(itemInputs,
                    this.inTankA.getFluid(), this.inTankB.getFluid());
        }
        java.util.List<ChemistryStationRecipesHandler.Recipe> all =
                ChemistryStationRecipesHandler.getAllRecipes();
        // A stored index past the end of the list counts as no recipe, so the machine stays idle
        // instead of falling back to auto mode.
        if (this.selectedRecipeIndex >= all.size()) return null;
        ChemistryStationRecipesHandler.Recipe matched =
                ChemistryStationRecipesHandler.find(itemInputs,
                        this.inTankA.getFluid(), this.inTankB.getFluid());
        return matched == all.get(this.selectedRecipeIndex) ? matched : null;
    }

    public boolean isPickingRecipe() {
        return this.pickingRecipe;
    }

    public int getRecipePickerScrollOffset() {
        return this.recipePickerScrollOffset;
    }

    public static int getRecipePickerRecipesPerPage() {
        return RECIPE_PICKER_RECIPES_PER_PAGE;
    }

    /**
     * Returns the locked recipe, or null in auto mode or when the stored index is past the end of
     * the list.
     */
    public ChemistryStationRecipesHandler.Recipe getLockedRecipe() {
        if (this.selectedRecipeIndex < 0) return null;
        java.util.List<ChemistryStationRecipesHandler.Recipe> all =
                ChemistryStationRecipesHandler.getAllRecipes();
        return this.selectedRecipeIndex < all.size()
                ? all.get(this.selectedRecipeIndex) : null;
    }

    /**
     * Icon for the locked recipe, using the same rules as the picker cells, or an empty stack when
     * nothing is locked.
     */
    public ItemStack getSelectedRecipeOutputIcon() {
        ChemistryStationRecipesHandler.Recipe recipe = this.getLockedRecipe();
        return recipe == null ? ItemStack.field_190927_a : getRecipeIcon(recipe);
    }

    /**
     * While locked, input slot i accepts only items matching the recipe's i-th item input, and
     * slots beyond the recipe's input count accept nothing; in auto mode, or when the index is
     * stale, every item is accepted.
     */
    private boolean isAcceptableInputAt(int slotIndex, ItemStack stack) {
        if (this.selectedRecipeIndex < 0) return true;
        ChemistryStationRecipesHandler.Recipe recipe = this.getLockedRecipe();
        if (recipe == null) return true;
        if (slotIndex >= recipe.itemInputs.length) return false;
        ItemStack required = recipe.itemInputs[slotIndex];
        return required != null
                && !required.func_190926_b()
                && ChemistryStationRecipesHandler.itemsMatch(stack, required);
    }

    /**
     * Index 0 is inTankA and 1 is inTankB; while locked, a tank accepts only the fluid the recipe
     * lists at that position and nothing when the recipe has fewer fluid inputs.
     */
    private boolean isAcceptableFluidAt(int tankIndex, Fluid fluid) {
        if (this.selectedRecipeIndex < 0) return true;
        ChemistryStationRecipesHandler.Recipe recipe = this.getLockedRecipe();
        if (recipe == null) return true;
        if (tankIndex >= recipe.fluidInputs.length) return false;
        return recipe.fluidInputs[tankIndex].getFluid() == fluid;
    }

    private static ItemStack[] copyItems(ItemStack[] in) {
        ItemStack[] copy = new ItemStack[in.length];
        for (int i = 0; i < in.length; i++) copy[i] = in[i].func_77946_l();
        return copy;
    }

    private static FluidStack[] copyFluids(FluidStack[] in) {
        FluidStack[] copy = new FluidStack[in.length];
        for (int i = 0; i < in.length; i++) copy[i] = in[i].copy();
        return copy;
    }

    /**
     * Outputs match only when the counts of both arrays agree and each position has the same item,
     * tag and amount, or an identical fluid stack; a null array never matches.
     */
    private static boolean outputsMatch(ChemistryStationRecipesHandler.Recipe r, ItemStack[] items, FluidStack[] fluids) {
        if (items == null || fluids == null) return false;
        if (r.itemOutputs.length != items.length || r.fluidOutputs.length != fluids.length) return false;
        for (int i = 0; i < items.length; i++) {
            ItemStack a = r.itemOutputs[i];
            ItemStack b = items[i];
            if (!net.minecraft.item.ItemStack.func_179545_c(a, b)
                    || !net.minecraft.item.ItemStack.func_77970_a(a, b)
                    || a.func_190916_E() != b.func_190916_E()) {
                return false;
            }
        }
        for (int i = 0; i < fluids.length; i++) {
            if (!r.fluidOutputs[i].isFluidStackIdentical(fluids[i])) return false;
        }
        return true;
    }

    /**
     * Keeps the stored index if its recipe still has the remembered outputs; otherwise searches
     * the whole list for the first recipe with those outputs and moves the index to it, and falls
     * back to auto mode if none matches.
     */
    private void reconcileSelectedRecipeIndex() {
        if (this.selectedRecipeIndex < 0) return;
        if (this.selectedRecipeItemOutputsFingerprint == null || this.selectedRecipeFluidOutputsFingerprint == null) return;
        java.util.List<ChemistryStationRecipesHandler.Recipe> all =
                ChemistryStationRecipesHandler.getAllRecipes();
        if (this.selectedRecipeIndex < all.size()) {
            if (outputsMatch(all.get(this.selectedRecipeIndex),
                    this.selectedRecipeItemOutputsFingerprint,
                    this.selectedRecipeFluidOutputsFingerprint)) {
                return;
            }
        }
        for (int i = 0; i < all.size(); i++) {
            if (outputsMatch(all.get(i),
                    this.selectedRecipeItemOutputsFingerprint,
                    this.selectedRecipeFluidOutputsFingerprint)) {
                this.selectedRecipeIndex = i;
                return;
            }
        }
        this.selectedRecipeIndex                   = -1;
        this.selectedRecipeItemOutputsFingerprint  = null;
        this.selectedRecipeFluidOutputsFingerprint = null;
    }

    /**
     * The main screen uses the block's own guidef; the picker loads its own XML resource, and a
     * parse failure is rethrown unchecked with the resource name.
     */
    private GuiParser.GuiNode parseGuiDef() {
        if (!this.pickingRecipe) {
            return GuiParser.parse(this.teBlock);
        }
        try {
            return GuiParser.parse(RECIPE_PICKER_GUIDEF, this.getClass());
        } catch (Exception e) {
            throw new RuntimeException("Failed to parse " + RECIPE_PICKER_GUIDEF, e);
        }
    }

    @Override
    protected void onLoaded() {
        super.onLoaded();
        // Rates are applied on load so upgrades and capacity are in effect before the first tick.
        if (IC2.platform.isSimulating()) this.setOverclockRates();
    }

    @Override
    protected void onUnloaded() {
        // Client side only: drops the sound sources this tile registered so a playing loop stops
        // when the tile unloads.
        if (IC2.platform.isRendering()) {
            IC2.audioManager.removeSources(this);
            this.audioSourceMain = null;
        }
        super.onUnloaded();
    }

    /**
     * Each server tick: handle a pending GUI relaunch, re-apply upgrades, move fluid between
     * containers and tanks, then look up the recipe and advance or finish the operation; tank
     * updates come first so a fluid poured in this tick can already enable a recipe.
     */
    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();

        boolean needsInvUpdate = false;

        if (this.pendingScreenSwapPlayer != null) {
            this.pendingScreenSwapDelay--;
            if (this.pendingScreenSwapDelay <= 0) {
                IC2.platform.launchGui(this.pendingScreenSwapPlayer, this);
                this.pendingScreenSwapPlayer = null;
            }
        }

        if (IC2.platform.isSimulating()) {
            this.upgradeSlot.tickNoMark();
            // Runs every tick, so adding or removing upgrades takes effect on the next tick and
            // rescales the current progress.
            this.setOverclockRates();
        }

        if (this.fluidInA.processIntoTank(this.inTankA, this.fluidEmptyOutA)) needsInvUpdate = true;
        if (this.fluidInB.processIntoTank(this.inTankB, this.fluidEmptyOutB)) needsInvUpdate = true;

        if (this.fillContainerFromTank(this.outTankA, this.fluidTakeA, this.fluidTakeAOut)) needsInvUpdate = true;
        if (this.fillContainerFromTank(this.outTankB, this.fluidTakeB, this.fluidTakeBOut)) needsInvUpdate = true;

        ItemStack[] itemInputs = new ItemStack[3];
        for (int i = 0; i < 3; i++) {
            itemInputs[i] = this.inputSlots[i].get();
        }

        ChemistryStationRecipesHandler.Recipe recipe = this.getActiveRecipe(itemInputs);
        // A recipe runs only when every item output fits some output slot, the input tanks hold
        // enough of each fluid, and each fluid output fits one output tank.
        boolean canRun = recipe != null
                && this.canOutputAcceptItems(recipe)
                && this.canOperateFluids(recipe)
                && this.canFillFluidOutputs(recipe);

        if (canRun) {
            // Each operation step draws energyPerTick and advances progress only if the draw
            // succeeds, so with 3 operations per tick and energy for just two, progress rises by
            // 2.
            for (int i = 0; i < this.operationsPerTick; i++) {
                if (this.energy.useEnergy(this.energyPerTick)) this.progress++;
            }
            // On completion all inputs are taken before outputs are placed, and progress returns
            // to 0, so steps beyond operationLength in the same tick are discarded.
            if (this.progress >= this.operationLength) {
                this.consumeItemInputs(recipe);
                this.consumeFluidInputs(recipe);
                this.distributeItemOutputs(recipe);
                this.produceFluidOutputs(recipe);
                this.progress = 0;
                needsInvUpdate = true;
            }
        } else {
            this.progress = 0;
        }

        // Computed after any reset, so a finished or stalled recipe shows an empty bar.
        this.guiProgress         = (float) this.progress / this.operationLength;
        // The active flag follows progress, and its change reaches clients as the "active" field
        // handled in onNetworkUpdate.
        this.setActive(this.progress > 0);
        this.field_145850_b.func_180500_c(EnumSkyBlock.BLOCK, this.field_174879_c);
        if (needsInvUpdate) this.func_70296_d();
    }

    /**
     * Client side only: starts the looping sound when "active" turns true, creating the source on
     * first use, and stops it when false; other fields go straight to the superclass.
     */
    @Override
    public void onNetworkUpdate(String field) {
        if (!IC2.platform.isRendering()) {
            return;
        }
        if ("active".equals(field)) {
            if (this.getActive()) {
                if (this.audioSourceMain == null) {
                    this.audioSourceMain = IC2.audioManager.createSource(this, PositionSpec.Center, AUDIO_PATH, true, false, IC2.audioManager.getDefaultVolume());
                }
                if (this.audioSourceMain != null) {
                    this.audioSourceMain.play();
                }
            } else if (this.audioSourceMain != null) {
                this.audioSourceMain.stop();
            }
        }
        super.onNetworkUpdate(field);
    }

    /**
     * For each required item, takes the needed amount from the input slots in slot order,
     * splitting across slots when one holds too few; for example, needing 3 with 2 in slot 0 and 5
     * in slot 1 leaves 0 and 4.
     */
    private void consumeItemInputs(ChemistryStationRecipesHandler.Recipe recipe) {
        for (ItemStack required : recipe.itemInputs) {
            if (required == null || required.func_190926_b()) continue;
            int remaining = required.func_190916_E();
            for (InvSlot inputSlot : this.inputSlots) {
                ItemStack stack = inputSlot.get();
                if (stack.func_190926_b() || !ChemistryStationRecipesHandler.itemsMatch(stack, required)) continue;
                int toRemove = Math.min(remaining, stack.func_190916_E());
                stack.func_190918_g(toRemove);
                remaining -= toRemove;
                if (stack.func_190916_E() <= 0) {
                    inputSlot.put(ItemStack.field_190927_a);
                } else {
                    inputSlot.put(stack);
                }
                if (remaining <= 0) break;
            }
        }
    }

        /**
         * Checks the item outputs together: each needs an output slot that takes it and that no
         * earlier output reserved; it returns false as soon as one output finds none.
         */
        private boolean canOutputAcceptItems(ChemistryStationRecipesHandler.Recipe recipe) {
        boolean[] reserved = new boolean[this.outputSlots.length];
        for (ItemStack out : recipe.itemOutputs) {
            boolean canFit = false;
            for (int i = 0; i < this.outputSlots.length; i++) {
                if (!reserved[i] && this.outputSlots[i].canAdd(out)) {
                    reserved[i] = true;
                    canFit = true;
                    break;
                }
            }
            if (!canFit) return false;
        }
        return true;
    }

        /**
         * Places each item output into the first output slot that accepts it; an output that fits
         * nowhere at this point is not placed.
         */
        private void distributeItemOutputs(ChemistryStationRecipesHandler.Recipe recipe) {
        for (ItemStack out : recipe.itemOutputs) {
            for (InvSlotOutput slot : this.outputSlots) {
                if (slot.canAdd(out)) {
                    slot.add(out.func_77946_l());
                    break;
                }
            }
        }
    }

        /**
         * For each fluid input, the matching amounts in both input tanks are added together;
         * needing 3000 with 2000 in tank A and 1500 in tank B passes, since 3500 is at least 3000.
         */
        private boolean canOperateFluids(ChemistryStationRecipesHandler.Recipe recipe) {
        if (recipe == null) return false;
        if (!recipe.requiresFluidsIn()) return true;
        for (FluidStack need : recipe.fluidInputs) {
            if (need == null) continue;
            int have = this.getTotalAmountInInputs(need);
            if (have < need.amount) return false;
        }
        return true;
    }

        /**
         * Sums the amounts of the needed fluid across both input tanks; a tank holding a different
         * fluid adds nothing.
         */
        private int getTotalAmountInInputs(FluidStack need) {
        int total = 0;
        FluidStack a = this.inTankA.getFluid();
        if (a != null && a.isFluidEqual(need)) total += a.amount;
        FluidStack b = this.inTankB.getFluid();
        if (b != null && b.isFluidEqual(need)) total += b.amount;
        return total;
    }

        /**
         * Drains each fluid input in full, relying on canOperateFluids having confirmed the
         * amounts earlier in the same tick.
         */
        private void consumeFluidInputs(ChemistryStationRecipesHandler.Recipe recipe) {
        if (recipe == null || !recipe.requiresFluidsIn()) return;
        for (FluidStack need : recipe.fluidInputs) {
            if (need == null) continue;
            this.drainFromInputs(need);
        }
    }

        /**
         * Drains tank A first and takes only the rest from tank B; in the example above A gives
         * 2000 and B gives 1000, leaving 500 in B.
         */
        private void drainFromInputs(FluidStack need) {
        int remaining = need.amount;
        FluidStack a = this.inTankA.getFluid();
        if (a != null && a.isFluidEqual(need) && remaining > 0) {
            int take = Math.min(remaining, a.amount);
            this.inTankA.drainInternal(take, true);
            remaining -= take;
        }
        FluidStack b = this.inTankB.getFluid();
        if (b != null && b.isFluidEqual(need) && remaining > 0) {
            int take = Math.min(remaining, b.amount);
            this.inTankB.drainInternal(take, true);
            remaining -= take;
        }
    }

        /**
         * Each fluid output must fit entirely into a single output tank; it is never split across
         * both tanks.
         */
        private boolean canFillFluidOutputs(ChemistryStationRecipesHandler.Recipe recipe) {
        if (!recipe.producesFluidsOut()) return true;
        FluidTank simA = new FluidTank(this.outTankA.getFluid() == null ? null : this.outTankA.getFluid().copy(), this.outTankA.getCapacity());
        FluidTank simB = new FluidTank(this.outTankB.getFluid() == null ? null : this.outTankB.getFluid().copy(), this.outTankB.getCapacity());
        for (FluidStack out : recipe.fluidOutputs) {
            if (out == null) continue;
            if (this.canFillTank(simA, out)) this.tryFill(simA, out);
            else if (this.canFillTank(simB, out)) this.tryFill(simB, out);
            else return false;
        }
        return true;
    }

        /**
         * An empty tank fits the output if capacity allows it; a tank holding the same fluid needs
         * room for the whole amount, so 15000 + 2000 exceeds 16000 and fails.
         */
        private boolean canFillTank(FluidTank tank, FluidStack toFill) {
        FluidStack cur = tank.getFluid();
        if (cur == null) return tank.getCapacity() >= toFill.amount;
        if (!cur.isFluidEqual(toFill)) return false;
        return cur.amount + toFill.amount <= tank.getCapacity();
    }

        private void produceFluidOutputs(ChemistryStationRecipesHandler.Recipe recipe) {
        if (!recipe.producesFluidsOut()) return;
        for (FluidStack out : recipe.fluidOutputs) {
            if (out == null) continue;
            this.fillToOutputs(out);
        }
    }

        /**
         * Tries tank A first, then tank B, following the same rules as canFillFluidOutputs so the
         * space check and the fill agree.
         */
        private void fillToOutputs(FluidStack out) {
        if (this.tryFill(this.outTankA, out)) return;
        if (this.tryFill(this.outTankB, out)) return;
    }

        /**
         * Fills only when the tank is empty or holds the same fluid with room for the whole
         * amount; a copy is filled so the recipe's own stack is never handed to the tank.
         */
        private boolean tryFill(FluidTank tank, FluidStack out) {
        FluidStack cur = tank.getFluid();
        if (cur == null) {
            tank.fillInternal(out.copy(), true);
            return true;
        }
        if (cur.isFluidEqual(out) && cur.amount + out.amount <= tank.getCapacity()) {
            tank.fillInternal(out.copy(), true);
            return true;
        }
        return false;
    }

    /**
     * Re-reads upgrades and applies operations per tick, operation length, energy demand, tier and
     * capacity, keeping the same fraction of progress done.
     */
    public void setOverclockRates() {
        this.upgradeSlot.onChanged();
        double prev  = (double) this.progress / this.operationLength;
        this.operationsPerTick = this.upgradeSlot.getOperationsPerTick(DEFAULT_OPERATION_LENGTH);
        this.operationLength   = this.upgradeSlot.getOperationLength(DEFAULT_OPERATION_LENGTH);
        this.energyPerTick     = this.upgradeSlot.getEnergyDemand(DEFAULT_ENERGY_PER_TICK);
        int tier               = this.upgradeSlot.getTier(DEFAULT_TIER);
        this.energy.setSinkTier(tier);
        this.chargeSlot.setTier(tier);
        this.energy.setCapacity(this.upgradeSlot.getEnergyStorage(
                DEFAULT_ENERGY_STORAGE, DEFAULT_OPERATION_LENGTH, DEFAULT_ENERGY_PER_TICK));
        // Rescales progress to the new length; at 50 of 100 changing to 40 gives floor(0.5 * 40 +
        // 0.1) = 20, and the 0.1 absorbs rounding error such as 19.999 becoming 19.
        this.progress = (int) Math.floor(prev * this.operationLength + 0.1);
    }

    /**
     * The container is built from the same guidef as the client screen, chosen by pickingRecipe at
     * the time the GUI opens.
     */
    @Override
    public ContainerBase<? extends TileEntityChemistryStation> getGuiContainer(EntityPlayer player) {
        return new ChemistryStationContainer(this, player, this.parseGuiDef());
    }

    /**
     * Client side: picks the picker or the main screen from the synced pickingRecipe flag, both
     * wrapping a container built from the same parsed guidef.
     */
    @Override
    @SideOnly(Side.CLIENT)
    public GuiScreen getGui(EntityPlayer player, boolean isAdmin) {
        GuiParser.GuiNode node = this.parseGuiDef();
        if (this.pickingRecipe) {
            return new ChemistryStationRecipePickerGui(
                    player,
                    new ChemistryStationContainer(this, player, node),
                    node);
        }
        return new ChemistryStationMainGui(
                player,
                new ChemistryStationContainer(this, player, node),
                node);
    }

    /**
     * A GUI close clears the picker flag, so the next plain open shows the main screen; the
     * closing caused by a swap-driven relaunch keeps it, so the next GUI is built from it.
     */
    @Override
    public void onGuiClosed(EntityPlayer player) {
        if (player != this.pendingScreenSwapPlayer) {
            this.pickingRecipe = false;
        }
    }

    /**
     * Opening the block by hand always starts on the main screen, even if the picker flag was left
     * set.
     */
    @Override
    protected boolean onActivated(EntityPlayer player, EnumHand hand, EnumFacing side,
            float hitX, float hitY, float hitZ) {
        this.pickingRecipe = false;
        return super.onActivated(player, hand, side, hitX, hitY, hitZ);
    }

    /**
     * "progress" gives the synced fraction; "eut" returns the stored energy, not a per-tick rate;
     * unknown keys give 0.
     */
    @Override
    public double getGuiValue(String key) {
        if ("progress".equals(key)) return this.guiProgress;
        if ("eut".equals(key))      return this.energy.getEnergy();
        return 0.0;
    }

    /**
     * Loads the saved rates and the recipe lock; a missing index key means auto mode, and
     * reconciliation afterwards moves the index to wherever the remembered outputs now sit in the
     * recipe list.
     */
    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        this.progress        = nbt.func_74762_e("progress");
        this.operationLength = nbt.func_74762_e("opLen");
        this.energyPerTick   = nbt.func_74762_e("energyTick");
        this.selectedRecipeIndex = nbt.func_74764_b("selectedRecipeIndex")
                ? nbt.func_74762_e("selectedRecipeIndex") : -1;
        // The fluid list is read only when the item list key exists, matching the save, which
        // writes both lists together.
        if (nbt.func_74764_b("selectedRecipeItemOutputs")) {
            net.minecraft.nbt.NBTTagList items = nbt.func_150295_c("selectedRecipeItemOutputs", 10);
            ItemStack[] itemFp = new ItemStack[items.func_74745_c()];
            for (int i = 0; i < itemFp.length; i++) {
                itemFp[i] = new ItemStack(items.func_150305_b(i));
            }
            this.selectedRecipeItemOutputsFingerprint = itemFp;
            
            net.minecraft.nbt.NBTTagList fluids = nbt.func_150295_c("selectedRecipeFluidOutputs", 10);
            FluidStack[] fluidFp = new FluidStack[fluids.func_74745_c()];
            for (int i = 0; i < fluidFp.length; i++) {
                fluidFp[i] = FluidStack.loadFluidStackFromNBT(fluids.func_150305_b(i));
            }
            this.selectedRecipeFluidOutputsFingerprint = fluidFp;
        } else {
            this.selectedRecipeItemOutputsFingerprint  = null;
            this.selectedRecipeFluidOutputsFingerprint = null;
        }
        // Reconciliation needs both fingerprints; with none saved, a stored index is kept as it
        // is.
        this.reconcileSelectedRecipeIndex();
    }

    /**
     * Saves progress, rates, the selected index and, only when both exist, the lock's output lists
     * as lists of compound tags.
     */
    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        super.func_189515_b(nbt);
        nbt.func_74768_a("progress",           this.progress);
        nbt.func_74768_a("opLen",               this.operationLength);
        nbt.func_74768_a("energyTick",           this.energyPerTick);
        nbt.func_74768_a("selectedRecipeIndex",  this.selectedRecipeIndex);
        if (this.selectedRecipeItemOutputsFingerprint != null && this.selectedRecipeFluidOutputsFingerprint != null) {
            net.minecraft.nbt.NBTTagList items = new net.minecraft.nbt.NBTTagList();
            for (ItemStack s : this.selectedRecipeItemOutputsFingerprint) {
                items.func_74742_a(s.func_77955_b(new NBTTagCompound()));
            }
            nbt.func_74782_a("selectedRecipeItemOutputs", items);
            
            net.minecraft.nbt.NBTTagList fluids = new net.minecraft.nbt.NBTTagList();
            for (FluidStack f : this.selectedRecipeFluidOutputsFingerprint) {
                fluids.func_74742_a(f.writeToNBT(new NBTTagCompound()));
            }
            nbt.func_74782_a("selectedRecipeFluidOutputs", fluids);
        }
        return nbt;
    }

    /**
     * Upgrade kinds the upgrade slot may accept for this machine.
     */
    @Override
    public Set<UpgradableProperty> getUpgradableProperties() {
        return EnumSet.of(
                UpgradableProperty.ItemConsuming,
                UpgradableProperty.ItemProducing,
                UpgradableProperty.Processing,
                UpgradableProperty.EnergyStorage,
                UpgradableProperty.Transformer,
                UpgradableProperty.FluidConsuming,
                UpgradableProperty.FluidProducing
        );
    }

    /**
     * Exposes the energy buffer to callers of the upgradable-block interface.
     */
    @Override
    public double getEnergy() {
        return this.energy.getEnergy();
    }

    @Override
    public boolean useEnergy(double amount) {
        return this.energy.useEnergy(amount);
    }
}
