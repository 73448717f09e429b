/*
 * Runs an electric machine that crafts only a player-chosen assembler recipe: items come from six
 * input slots and fluid from one tank, and results go to four output slots. Client network events
 * and hologram clicks drive a recipe picker screen that takes turns with the main GUI. Choosing a
 * recipe stores its list index plus a copy of its outputs, so a saved selection can be found again
 * after loading. Each server tick finishes any deferred screen swap, applies upgrades, fills the
 * tank and advances progress while energy is paid. When progress reaches the operation length,
 * inputs and fluid are consumed and outputs placed. The pickingRecipe flag decides which GUI
 * definition and screen are built; block activation and GUI closing clear it.
 */
package com.torvavio.tilentity;

import com.torvavio.recipes.assembler.AdvancedAssemblerRecipesHandler;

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

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.EnumSkyBlock;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Implements the IC2 GUI, value, upgrade, client-event and holographic-slot hooks;
 * getStacksForName is the holographic hook that feeds the picker preview.
 */
public class TileEntityAdvancedAssembler extends TileEntityElectricMachine
    implements
        IHasGui,
        IGuiValueProvider,
        IUpgradableBlock,
        INetworkClientTileEntityEventListener,
        IHolographicSlotProvider {

    /**
     * guiProgress is progress divided by operationLength, recomputed at the end of every server
     * tick; for example, 50 of 100 gives 0.5.
     */
    @GuiSynced private float guiProgress;
    /**
     * Counts energy-paid steps toward operationLength and returns to 0 after each finished cycle
     * or on any stall.
     */
    @GuiSynced private int   progress;

    // Drains the recipe tank.
    private static final int EVENT_CLEAR_TANK = 1;

    // Opens the recipe picker.
    private static final int EVENT_OPEN_RECIPE_PICKER = 2;

    // Closes the picker back to main GUI.
    private static final int EVENT_RECIPE_PICKER_BACK = 3;

    // Scroll the picker one row at a time.
    public static final int EVENT_RECIPE_PICKER_SCROLL_UP   = 4;
    /**
     * onNetworkEvent maps these two ids to scroll directions -1 and +1.
     */
    public static final int EVENT_RECIPE_PICKER_SCROLL_DOWN = 5;

    // Each picker row is 8 cells wide; cell 0 is the auto-select entry, the rest show recipes.
    private static final int RECIPE_PICKER_COLS           = 8;
    /**
     * 32 cells are four rows of eight.
     */
    private static final int RECIPE_PICKER_VISIBLE_CELLS  = 32;
    /**
     * 31 recipes per page, because cell 0 is always the auto-select entry.
     */
    private static final int RECIPE_PICKER_RECIPES_PER_PAGE = RECIPE_PICKER_VISIBLE_CELLS - 1;
    // One row per scroll step.
    private static final int RECIPE_PICKER_SCROLL_STEP    = RECIPE_PICKER_COLS;

    /**
     * The only name getStacksForName answers with real stacks.
     */
    private static final String     RECIPE_PREVIEW_SLOT_NAME = "recipePreview";
    private static final ItemStack  AUTO_SELECT_ICON = new ItemStack(Blocks.field_150462_ai);

    /**
     * Parsed by parseGuiDef only while pickingRecipe is true.
     */
    private static final net.minecraft.util.ResourceLocation RECIPE_PICKER_GUIDEF =
        new net.minecraft.util.ResourceLocation(
            "torvavio",
            "guidef/advanced_assembler_recipe_picker.xml");

    // While set, the recipe picker GUI replaces the main GUI.
    @GuiSynced private boolean pickingRecipe = false;
    /**
     * Index of the recipe shown in cell 1; scrollRecipePicker keeps it within 0 to max(0,
     * recipeCount - 31).
     */
    @GuiSynced private int     recipePickerScrollOffset = 0;
    /**
     * -1 means no selection: getActiveRecipe then returns null so nothing runs, and
     * isAcceptableInputAt accepts any item.
     */
    @GuiSynced private int     selectedRecipeIndex = -1;

    // Copy of the selected recipe's outputs, used to find it again if the recipe list changes.
    private ItemStack[] selectedRecipeOutputsFingerprint = null;

    /**
     * getStacksForName returns this same array, so the GUI reads whatever populateRecipePreview
     * last wrote into it.
     */
    private final ItemStack[] recipePreviewStacks = new ItemStack[RECIPE_PICKER_VISIBLE_CELLS];

    // The player that opened the picker; only used server-side.
    private EntityPlayer recipePickerViewer = null;

    // Screen swaps are not launched from within a network event; they are deferred to
    // updateEntityServer and run after a short delay.
    private EntityPlayer pendingScreenSwapPlayer = null;
    /**
     * Set to SCREEN_SWAP_DELAY_TICKS on every schedule, so a second request replaces the player
     * and restarts the countdown.
     */
    private int          pendingScreenSwapDelay  = 0;
    private static final int SCREEN_SWAP_DELAY_TICKS = 2;

    /**
     * Each input slot filters through isAcceptableInputAt with its own position; output slots are
     * filled in array order by distributeOutputs.
     */
    public final InvSlot[]           inputSlots;
    public final InvSlotOutput[]     outputSlots;
    public final InvSlotCharge       chargeSlot;
    public final InvSlotUpgrade      upgradeSlot;

    private final Fluids                  fluids;
    @GuiSynced
    public  final FluidTank               recipeTank;
    public  final InvSlotConsumableLiquid fluidInputSlot;
    public  final InvSlotOutput           fluidEmptyOutput;

    private static final int TANK_CAPACITY         = 16_000;
    /**
     * The base gets no storage here; setOverclockRates sets the real capacity from the upgrades.
     */
    private static final int DEFAULT_ENERGY_STORAGE = 0;
    private static final int DEFAULT_TIER           = 3;

    /**
     * Without upgrades a cycle is 100 steps at 125 energy each, 12,500 energy per operation.
     */
    private static final int DEFAULT_OPERATION_LENGTH = 100;
    private static final int DEFAULT_ENERGY_PER_TICK  = 125;

    /**
     * These three are rewritten by setOverclockRates from the upgrade slot; only the first two are
     * saved to NBT, and operationsPerTick is recomputed on load.
     */
    private int operationLength = DEFAULT_OPERATION_LENGTH;
    private int energyPerTick   = DEFAULT_ENERGY_PER_TICK;
    private int operationsPerTick = 1;

    /**
     * Created lazily on the rendering side in onNetworkUpdate and dropped in onUnloaded.
     */
    public AudioSource audioSourceMain;

    private static final String AUDIO_PATH = "Machines/CompressorOp.ogg";

    public TileEntityAdvancedAssembler() {
        super(DEFAULT_ENERGY_STORAGE, DEFAULT_TIER);

        this.inputSlots = new InvSlot[6];
        this.outputSlots = new InvSlotOutput[4];

        for (int i = 0; i < 6; i++) {
            final int slotIndex = i;
            // slotIndex is a per-iteration copy because the lambda-like anonymous class cannot
            // capture the changing loop variable i; slot k then checks against recipe input k.
            this.inputSlots[i] = new InvSlot(this, "input" + i, InvSlot.Access.I, 1) {
                @Override
                public boolean accepts(ItemStack stack) {
                    return isAcceptableInputAt(slotIndex, stack);
                }
            };
        }

        for (int i = 0; i < 4; i++) {
            this.outputSlots[i] = new InvSlotOutput(this, "output" + i, 1);
        }

        this.chargeSlot  = new InvSlotCharge(this, 1);
        this.upgradeSlot = new InvSlotUpgrade(this, "upgrade", 4);
        this.fluids      = addComponent(new Fluids(this));
        this.recipeTank  = this.fluids.addTankInsert("recipeTank", TANK_CAPACITY, fluid -> true);
        this.fluidInputSlot  = new InvSlotConsumableLiquid(this, "fluid_in",  1);
        this.fluidEmptyOutput = new InvSlotOutput(this, "fluid_out", 1);

        // Start the preview stack array clean so the GUI never shows stale or null data.
        java.util.Arrays.fill(this.recipePreviewStacks, ItemStack.field_190927_a);
    }

    /**
     * Does nothing when the tank is empty, so a clear request on an empty tank leaves progress
     * untouched.
     */
    private void clearRecipeTank() {
        // Drain the tank and reset progress so the machine doesn't resume mid-cycle
        // once new input is added.
        if (this.recipeTank.getFluidAmount() > 0) {
            this.recipeTank.drainInternal(this.recipeTank.getFluidAmount(), true);
            this.progress = 0;
            this.guiProgress = 0f;
            func_70296_d();
            // Send a block update so clients see the drained tank.
            if (this.field_145850_b != null) {
                this.field_145850_b.func_184138_a(
                        this.field_174879_c,
                        this.field_145850_b.func_180495_p(this.field_174879_c),
                        this.field_145850_b.func_180495_p(this.field_174879_c),
                        3);
            }
        }
    }

    @Override
    public void onNetworkEvent(EntityPlayer player, int event) {
        // Returns without acting when there is no world or when the world flag tested here is set;
        // every handler below changes machine state.
        if (this.field_145850_b == null || this.field_145850_b.field_72995_K) {
            return;
        }
        // Unknown event ids match no branch and are ignored.
        if (event == EVENT_CLEAR_TANK) {
            clearRecipeTank();
        } else if (event == EVENT_OPEN_RECIPE_PICKER) {
            openRecipePicker(player);
        } else if (event == EVENT_RECIPE_PICKER_BACK) {
            closeRecipePicker(player);
        } else if (event == EVENT_RECIPE_PICKER_SCROLL_UP) {
            scrollRecipePicker(-1);
        } else if (event == EVENT_RECIPE_PICKER_SCROLL_DOWN) {
            scrollRecipePicker(1);
        }
    }

    /**
     * Scroll resets to the first page and the preview is rebuilt before the swap, so the
     * relaunched picker shows recipes 0 to 30.
     */
    private void openRecipePicker(EntityPlayer player) {
        this.pickingRecipe = true;
        this.recipePickerScrollOffset = 0;
        this.recipePickerViewer = player;
        populateRecipePreview();
        scheduleScreenSwap(player);
    }

    /**
     * Leaves the scroll offset and the selection unchanged.
     */
    private void closeRecipePicker(EntityPlayer player) {
        this.pickingRecipe = false;
        scheduleScreenSwap(player);
    }

    /**
     * Example with 50 recipes: maxOffset is 19, so scrolling down from 16 gives 24, which is
     * clamped to 19, and scrolling up from 0 gives -8, which is clamped to 0. With 31 or fewer
     * recipes, maxOffset is 0 and scrolling never moves.
     */
    private void scrollRecipePicker(int direction) {
        int total = AdvancedAssemblerRecipesHandler.getRecipeCount();
        int maxOffset = Math.max(0, total - RECIPE_PICKER_RECIPES_PER_PAGE);
        this.recipePickerScrollOffset = MathHelper.func_76125_a(
            this.recipePickerScrollOffset + direction * RECIPE_PICKER_SCROLL_STEP, 0, maxOffset);
        populateRecipePreview();
    }

    // Cell 0 is the fixed "Auto Selection" button; every later cell is a real recipe
    // output, windowed by the scroll offset. Cells past the end stay empty.
    private void populateRecipePreview() {
        this.recipePreviewStacks[0] = AUTO_SELECT_ICON.func_77946_l();
        java.util.List<AdvancedAssemblerRecipesHandler.Recipe> all =
            AdvancedAssemblerRecipesHandler.getAllRecipes();
        for (int cell = 1; cell < RECIPE_PICKER_VISIBLE_CELLS; cell++) {
            // Example: at offset 8, cell 1 shows recipe 8 and cell 31 shows recipe 38; only each
            // recipe's first output is shown.
            int recipeIndex = this.recipePickerScrollOffset + (cell - 1);
            this.recipePreviewStacks[cell] = recipeIndex < all.size()
                ? all.get(recipeIndex).outputs[0].func_77946_l()
                : ItemStack.field_190927_a;
        }
        func_70296_d();
    }

    @Override
    public ItemStack[] getStacksForName(String name) {
        if (RECIPE_PREVIEW_SLOT_NAME.equals(name)) {
            return this.recipePreviewStacks;
        }
        // Any other name gets an empty array rather than null.
        return new ItemStack[0];
    }

    /**
     * Uses the same cell-to-recipe mapping as populateRecipePreview, offset + cellIndex - 1. An
     * out-of-range cell keeps the old selection but still closes the picker.
     */
    public void onRecipeHologramClicked(int cellIndex) {
        if (this.field_145850_b == null || this.field_145850_b.field_72995_K) {
            return;
        }
        // Cell 0 returns to no selection and drops the fingerprint.
        if (cellIndex == 0) {
            this.selectedRecipeIndex = -1;
            this.selectedRecipeOutputsFingerprint = null;
        } else {
            int recipeIndex = this.recipePickerScrollOffset + (cellIndex - 1);
            java.util.List<AdvancedAssemblerRecipesHandler.Recipe> all =
                AdvancedAssemblerRecipesHandler.getAllRecipes();
            if (recipeIndex >= 0 && recipeIndex < all.size()) {
                this.selectedRecipeIndex          = recipeIndex;
                // The output copy lets reconcileSelectedRecipeIndex find this recipe again if its
                // index moves.
                this.selectedRecipeOutputsFingerprint = copyOutputs(all.get(recipeIndex).outputs);
            }
        }
        // Leave the picker and swap back to the main GUI.
        this.pickingRecipe = false;
        func_70296_d();
        if (this.recipePickerViewer != null) {
            scheduleScreenSwap(this.recipePickerViewer);
        }
    }

    // Pends the GUI relaunch for updateEntityServer, which runs it after a short delay.
    private void scheduleScreenSwap(EntityPlayer player) {
        this.pendingScreenSwapPlayer = player;
        this.pendingScreenSwapDelay  = SCREEN_SWAP_DELAY_TICKS;
    }

    /**
     * Needs both a valid selection and find(currentInputs) returning the very same recipe object
     * (reference comparison). If the inputs match a different recipe, the result is null and the
     * machine idles.
     */
    private AdvancedAssemblerRecipesHandler.Recipe getActiveRecipe(ItemStack[] currentInputs) {
        // With no recipe selected, the machine runs nothing.
        if (this.selectedRecipeIndex < 0) {
            return null;
        }
        java.util.List<AdvancedAssemblerRecipesHandler.Recipe> all =
            AdvancedAssemblerRecipesHandler.getAllRecipes();
        if (this.selectedRecipeIndex >= all.size()) {
            return null;
        }
        // The selected recipe must also be the one matched by the current inputs.
        AdvancedAssemblerRecipesHandler.Recipe matched =
            AdvancedAssemblerRecipesHandler.find(currentInputs);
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
     * Returns the selected recipe whatever the current inputs are; null when none is selected or
     * the index is past the list end.
     */
    public AdvancedAssemblerRecipesHandler.Recipe getLockedRecipe() {
        if (this.selectedRecipeIndex < 0) {
            return null;
        }
        java.util.List<AdvancedAssemblerRecipesHandler.Recipe> all =
            AdvancedAssemblerRecipesHandler.getAllRecipes();
        return this.selectedRecipeIndex < all.size() ? all.get(this.selectedRecipeIndex) : null;
    }

    /**
     * Same lookup as getLockedRecipe, but yields the first output, or the empty stack when there
     * is no usable selection.
     */
    public ItemStack getSelectedRecipeOutputIcon() {
        if (this.selectedRecipeIndex < 0) {
            return ItemStack.field_190927_a;
        }
        java.util.List<AdvancedAssemblerRecipesHandler.Recipe> all =
            AdvancedAssemblerRecipesHandler.getAllRecipes();
        return this.selectedRecipeIndex < all.size()
            ? all.get(this.selectedRecipeIndex).outputs[0].func_77946_l()
            : ItemStack.field_190927_a;
    }

    /**
     * With a usable selection, slot k accepts only items matching recipe input k, and slots past
     * the recipe's input count reject everything. For example, a four-input recipe leaves slots 4
     * and 5 closed. Without a usable selection, any item is accepted.
     */
    private boolean isAcceptableInputAt(int slotIndex, ItemStack stack) {
        if (this.selectedRecipeIndex < 0) {
            return true;
        }
        AdvancedAssemblerRecipesHandler.Recipe recipe = getLockedRecipe();
        if (recipe == null) {
            return true;
        }
        if (slotIndex >= recipe.inputs.length) {
            return false;
        }
        ItemStack required = recipe.inputs[slotIndex];
        return required != null && !required.func_190926_b()
            && AdvancedAssemblerRecipesHandler.itemsMatch(stack, required);
    }

    /**
     * Each entry of outputs is dereferenced, so the array must hold no null stacks.
     */
    private static ItemStack[] copyOutputs(ItemStack[] outputs) {
        ItemStack[] copy = new ItemStack[outputs.length];
        for (int i = 0; i < outputs.length; i++) {
            copy[i] = outputs[i].func_77946_l();
        }
        return copy;
    }

    /**
     * Null arrays or different lengths never match; otherwise every position must pass all three
     * per-stack comparisons.
     */
    private static boolean outputsMatch(ItemStack[] a, ItemStack[] b) {
        if (a == null || b == null || a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (!ItemStack.func_179545_c(a[i], b[i])
                || !ItemStack.func_77970_a(a[i], b[i])
                || a[i].func_190916_E() != b[i].func_190916_E()) {
                return false;
            }
        }
        return true;
    }

    // If the loaded index no longer points at a recipe whose outputs match the
    // fingerprint taken at selection, scan for a recipe that still does and retarget;
    // only if nothing matches does the selection reset to -1 (auto mode).
    private void reconcileSelectedRecipeIndex() {
        // A selection without a fingerprint is kept as it stands, since there is nothing to
        // compare against.
        if (this.selectedRecipeIndex < 0 || this.selectedRecipeOutputsFingerprint == null) {
            return;
        }
        java.util.List<AdvancedAssemblerRecipesHandler.Recipe> all =
            AdvancedAssemblerRecipesHandler.getAllRecipes();
        // Fast path: the stored index still points at a recipe with the fingerprinted outputs.
        if (this.selectedRecipeIndex < all.size()
                && outputsMatch(all.get(this.selectedRecipeIndex).outputs,
                                this.selectedRecipeOutputsFingerprint)) {
            return;
        }
        // The first recipe in list order with matching outputs wins.
        for (int i = 0; i < all.size(); i++) {
            if (outputsMatch(all.get(i).outputs, this.selectedRecipeOutputsFingerprint)) {
                this.selectedRecipeIndex = i;
                return;
            }
        }
        this.selectedRecipeIndex = -1;
        this.selectedRecipeOutputsFingerprint = null;
    }

    // The picker uses its own guidef; otherwise the block's default one is used.
    private GuiParser.GuiNode parseGuiDef() {
        // The main GUI uses the block's own definition.
        if (!pickingRecipe) {
            return GuiParser.parse(this.teBlock);
        }
        try {
            return GuiParser.parse(RECIPE_PICKER_GUIDEF, this.getClass());
        } catch (Exception e) {
            // Any parse failure becomes an unchecked exception that names the resource.
            throw new RuntimeException("Failed to parse " + RECIPE_PICKER_GUIDEF, e);
        }
    }

    /**
     * Recipes without fluid needs always pass. Otherwise the tank must hold fluid, and every
     * non-null fluid input must be that same fluid with an amount no larger than the tank's.
     */
    private boolean canOperateFluids(AdvancedAssemblerRecipesHandler.Recipe recipe) {
        if (recipe == null) {
            return false;
        }
        if (!recipe.requiresFluids()) {
            return true;
        }
        FluidStack have = this.recipeTank.getFluid();
        if (have == null) {
            return false;
        }
        for (FluidStack need : recipe.fluidInputs) {
            if (need != null) {
                if (!have.isFluidEqual(need)) {
                    return false;
                }
                if (have.amount < need.amount) {
                    return false;
                }
            }
        }
        return true;
    }

    private void consumeFluidInputs(AdvancedAssemblerRecipesHandler.Recipe recipe) {
        if (recipe == null || !recipe.requiresFluids()) {
            return;
        }
        // Drains each non-null fluid input's amount from the one tank, in order.
        for (FluidStack need : recipe.fluidInputs) {
            if (need != null) {
                this.recipeTank.drainInternal(need.amount, true);
            }
        }
    }

    @Override
    protected void onLoaded() {
        super.onLoaded();
        // Applies upgrade values once on load, on the simulating side, so operationsPerTick and
        // capacity are right before the first tick.
        if (IC2.platform.isSimulating()) {
            setOverclockRates();
        }
    }

    @Override
    protected void onUnloaded() {
        // Sound sources exist only on the rendering side, so cleanup happens only there.
        if (IC2.platform.isRendering()) {
            IC2.audioManager.removeSources(this);
            this.audioSourceMain = null;
        }
        super.onUnloaded();
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();

        boolean needsInvUpdate = false;

        // Finish a deferred screen swap once its delay has run out.
        if (this.pendingScreenSwapPlayer != null) {
            // The delay is 2, so the GUI relaunches on the second tick after scheduling. The
            // player field is cleared right after launching, so the swap runs once and the
            // closing of the old screen can still see it.
            this.pendingScreenSwapDelay--;
            if (this.pendingScreenSwapDelay <= 0) {
                IC2.platform.launchGui(this.pendingScreenSwapPlayer, this);
                this.pendingScreenSwapPlayer = null;
            }
        }

        if (IC2.platform.isSimulating()) {
            // Upgrades are re-read every tick; setOverclockRates also rescales progress to the new
            // length.
            this.upgradeSlot.tickNoMark();
            setOverclockRates();
        }

        // Moves fluid from the fluid slot into the tank, and flags the inventory as changed when
        // that succeeds.
        if (this.fluidInputSlot.processIntoTank(this.recipeTank, this.fluidEmptyOutput)) {
            needsInvUpdate = true;
        }

        ItemStack[] currentInputs = new ItemStack[6];
        for (int i = 0; i < 6; i++) {
            currentInputs[i] = this.inputSlots[i].get();
        }
        AdvancedAssemblerRecipesHandler.Recipe recipe = getActiveRecipe(currentInputs);

        // Runs only with an active recipe, room for its outputs and the required fluids.
        boolean canRun = recipe != null
            && canOutputAccept(recipe)
            && canOperateFluids(recipe);

        if (canRun) {
            // Each operation pays energyPerTick and advances progress only if the payment
            // succeeds. For example, with operationsPerTick of 3 and energy for only 2, progress
            // rises by 2.
            for (int i = 0; i < this.operationsPerTick; i++) {
                if (this.energy.useEnergy(this.energyPerTick)) {
                    this.progress++;
                }
            }

            // Uses >= because several operations per tick can step past the length; any excess is
            // discarded when progress returns to 0. Outputs go in last, after canOutputAccept
            // passed earlier in the same tick.
            if (this.progress >= this.operationLength) {
                consumeInputs(recipe);
                consumeFluidInputs(recipe);
                distributeOutputs(recipe);
                this.progress = 0;
                needsInvUpdate = true;
            }
        } else {
            // Any stall (no matching selected recipe, no room for outputs, missing fluid) drops
            // the partial cycle back to 0.
            this.progress = 0;
        }

        this.guiProgress = (float) this.progress / this.operationLength;

        // The active state follows progress, so it is on only mid-cycle.
        setActive(this.progress > 0);
        this.field_145850_b.func_180500_c(EnumSkyBlock.BLOCK, this.field_174879_c);
        if (needsInvUpdate) func_70296_d();
    }

    @Override
    public void onNetworkUpdate(String field) {
        // The rest of the work is sound only, so it runs on the rendering side alone; the
        // superclass still gets the update afterwards.
        if (!IC2.platform.isRendering()) return;

        if ("active".equals(field)) {
            if (getActive()) {
                // The looping source is created on the first activation and reused on later ones.
                if (this.audioSourceMain == null) {
                    this.audioSourceMain = IC2.audioManager.createSource(
                        this, PositionSpec.Center, AUDIO_PATH,
                        true, false, IC2.audioManager.getDefaultVolume());
                }
                if (this.audioSourceMain != null) this.audioSourceMain.play();
            } else {
                if (this.audioSourceMain != null) this.audioSourceMain.stop();
            }
        }
        super.onNetworkUpdate(field);
    }

    private void consumeInputs(AdvancedAssemblerRecipesHandler.Recipe recipe) {
        // Works from copies of the recipe inputs, so the recipe's own stacks are never shrunk.
        ItemStack[] toConsume = new ItemStack[recipe.inputs.length];
        for (int i = 0; i < recipe.inputs.length; i++) {
            toConsume[i] = recipe.inputs[i].func_77946_l();
        }

        for (ItemStack required : toConsume) {
            if (required == null || required.func_190926_b()) continue;

            int remaining = required.func_190916_E();

            // Takes matching items from any input slot in slot order, not only the slot at the
            // same position. Example: 3 required, slot 0 holds 2 and slot 3 holds 5, so 2 are
            // taken from slot 0 and 1 from slot 3.
            for (InvSlot inputSlot : this.inputSlots) {
                if (remaining <= 0) break;
                ItemStack stack = inputSlot.get();
                if (stack.func_190926_b()) continue;

                if (AdvancedAssemblerRecipesHandler.itemsMatch(stack, required)) {
                    int toRemove = Math.min(remaining, stack.func_190916_E());
                    stack.func_190918_g(toRemove);
                    remaining -= toRemove;

                    // A used-up stack is replaced by the empty constant; otherwise the shrunk
                    // stack is put back through put so the slot registers the change.
                    if (stack.func_190926_b()) {
                        inputSlot.put(ItemStack.field_190927_a);
                    } else {
                        inputSlot.put(stack);
                    }
                }
            }
        }
    }

    /**
     * Each output needs its own output slot able to take it, one that no earlier output reserved,
     * so two outputs cannot both count on the same free slot.
     */
    private boolean canOutputAccept(AdvancedAssemblerRecipesHandler.Recipe recipe) {
        boolean[] reserved = new boolean[this.outputSlots.length];
        for (ItemStack output : recipe.outputs) {
            boolean canFit = false;
            for (int i = 0; i < this.outputSlots.length; i++) {
                if (!reserved[i] && this.outputSlots[i].canAdd(output)) {
                    reserved[i] = true;
                    canFit = true;
                    break;
                }
            }
            if (!canFit) return false;
        }
        return true;
    }

    private void distributeOutputs(AdvancedAssemblerRecipesHandler.Recipe recipe) {
        for (ItemStack output : recipe.outputs) {
            // Each output goes to the first slot, in array order, that accepts it.
            for (InvSlotOutput slot : this.outputSlots) {
                if (slot.canAdd(output)) {
                    slot.add(output.func_77946_l());
                    break;
                }
            }
        }
    }

    public void setOverclockRates() {
        this.upgradeSlot.onChanged();

        // The old fraction is captured before the length changes, so progress keeps its share of
        // the cycle.
        double previousProgress = (double) this.progress / this.operationLength;

        this.operationsPerTick = this.upgradeSlot.getOperationsPerTick(DEFAULT_OPERATION_LENGTH);
        this.operationLength   = this.upgradeSlot.getOperationLength(DEFAULT_OPERATION_LENGTH);
        this.energyPerTick     = this.upgradeSlot.getEnergyDemand(DEFAULT_ENERGY_PER_TICK);

        int tier = this.upgradeSlot.getTier(DEFAULT_TIER);
        this.energy.setSinkTier(tier);
        this.chargeSlot.setTier(tier);

        // Storage depends on the new length and per-step demand, so it is set after both.
        this.energy.setCapacity(
            this.upgradeSlot.getEnergyStorage(DEFAULT_ENERGY_STORAGE, this.operationLength, this.energyPerTick));

        // Example: 50 of 100 with a new length of 40 gives 0.5 * 40 + 0.1 = 20.1, which floors to
        // 20. The 0.1 keeps a product landing just under a whole number from flooring one too low.
        this.progress = (int) Math.floor(previousProgress * this.operationLength + 0.1);
    }

    @Override
    public ContainerBase<? extends TileEntityAdvancedAssembler> getGuiContainer(EntityPlayer player) {
        // Uses the same parseGuiDef choice as getGui, so container and screen share one layout
        // definition.
        return new AdvancedAssemblerContainer(this, player, parseGuiDef());
    }

    @Override
    @SideOnly(Side.CLIENT)
    public GuiScreen getGui(EntityPlayer player, boolean isAdmin) {
        GuiParser.GuiNode node = parseGuiDef();
        // The picker screen is built whenever the flag is set.
        if (pickingRecipe) {
            return new AdvancedAssemblerRecipePickerGui(
                player, new AdvancedAssemblerContainer(this, player, node), node);
        }
        return new AdvancedAssemblerMainGui(
            player, new AdvancedAssemblerContainer(this, player, node), node);
    }

    /**
     * Runs for any closing; the closing caused by a swap-driven relaunch keeps the flag so the
     * next GUI is built from it.
     */
    @Override
    public void onGuiClosed(EntityPlayer player) {
        // The next opening shows the main GUI again.
        if (player != this.pendingScreenSwapPlayer) {
            this.pickingRecipe = false;
        }
    }

    @Override
    protected boolean onActivated(EntityPlayer player, EnumHand hand, EnumFacing side,
                                  float hitX, float hitY, float hitZ) {
        // Right-clicking the block always opens the main GUI, never the picker.
        this.pickingRecipe = false;
        return super.onActivated(player, hand, side, hitX, hitY, hitZ);
    }

    @Override
    public double getGuiValue(String key) {
        // Only these two keys have values; every other key reads as 0.
        if ("progress".equals(key)) return this.guiProgress;
        if ("eut".equals(key))      return this.energy.getEnergy();
        return 0;
    }

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        // These keys must match the ones written in func_189515_b.
        this.progress        = nbt.func_74762_e("progress");
        this.operationLength = nbt.func_74762_e("opLen");
        this.energyPerTick   = nbt.func_74762_e("energyTick");

        // pickingRecipe and recipePickerScrollOffset are not persisted.
        // A missing key means no recipe has been selected.
        this.selectedRecipeIndex = nbt.func_74764_b("selectedRecipeIndex")
            ? nbt.func_74762_e("selectedRecipeIndex") : -1;
        // The fingerprint is rebuilt only when the list was saved, which the writer does only for
        // a non-null fingerprint.
        if (nbt.func_74764_b("selectedRecipeOutputs")) {
            NBTTagList list = nbt.func_150295_c("selectedRecipeOutputs", 10);
            ItemStack[] fingerprint = new ItemStack[list.func_74745_c()];
            for (int i = 0; i < fingerprint.length; i++) {
                fingerprint[i] = new ItemStack(list.func_150305_b(i));
            }
            this.selectedRecipeOutputsFingerprint = fingerprint;
        } else {
            this.selectedRecipeOutputsFingerprint = null;
        }
        reconcileSelectedRecipeIndex(); // retarget if the recipe list shifted since save time
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        super.func_189515_b(nbt);
        nbt.func_74768_a("progress",        this.progress);
        nbt.func_74768_a("opLen",            this.operationLength);
        nbt.func_74768_a("energyTick",       this.energyPerTick);

        // Always written, including -1 for no selection.
        nbt.func_74768_a("selectedRecipeIndex", this.selectedRecipeIndex);
        if (this.selectedRecipeOutputsFingerprint != null) {
            NBTTagList list = new NBTTagList();
            for (ItemStack s : this.selectedRecipeOutputsFingerprint) {
                NBTTagCompound t = new NBTTagCompound();
                s.func_77955_b(t);
                list.func_74742_a(t);
            }
            nbt.func_74782_a("selectedRecipeOutputs", list);
        }
        return nbt;
    }

    @Override
    public Set<UpgradableProperty> getUpgradableProperties() {
        // The upgrade kinds this machine accepts in its upgrade slot.
        return EnumSet.of(
            UpgradableProperty.ItemConsuming,
            UpgradableProperty.ItemProducing,
            UpgradableProperty.Processing,
            UpgradableProperty.EnergyStorage,
            UpgradableProperty.Transformer,
            UpgradableProperty.FluidConsuming,
            UpgradableProperty.FluidProducing);
    }

    /**
     * Both delegate straight to the energy component.
     */
    @Override public double  getEnergy() { return this.energy.getEnergy(); }
    @Override public boolean useEnergy(double amount) { return this.energy.useEnergy(amount); }
}
