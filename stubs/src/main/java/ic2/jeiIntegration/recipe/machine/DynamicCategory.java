// Stand-in for IC2's DynamicCategory: a JEI category whose item slots and size come from the machine's guidef (through GuiParser).
package ic2.jeiIntegration.recipe.machine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ic2.core.block.ITeBlock;
import ic2.core.block.TileEntityBlock;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotCharge;
import ic2.core.block.invslot.InvSlotConsumableLiquid;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.invslot.InvSlotUpgrade;
import ic2.core.gui.Gauge;
import ic2.core.gui.dynamic.GuiParser;

import mezz.jei.api.IGuiHelper;
import mezz.jei.api.gui.IDrawable;
import mezz.jei.api.gui.IGuiItemStackGroup;
import mezz.jei.api.gui.IRecipeLayout;
import mezz.jei.api.ingredients.IIngredients;
import mezz.jei.api.recipe.IRecipeWrapper;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;

/**
 * The constructor reads the block's guidef once and keeps the item slots that a recipe uses,
 * sorting them into inputs and outputs. It then measures the box that holds those slots and the
 * registered gauges, and moves every slot position so that box starts at 0,0. setRecipe fills the
 * inputs and then the outputs in that order. In this stub the background is a blank drawable of
 * that size, and drawExtras draws nothing. So no slot frames, progress arrows or energy gauges are
 * painted, unlike the category in IC2, which draws the machine's gui elements and animates its
 * gauges on the JEI page.
 */
public class DynamicCategory<T> extends IORecipeCategory<T> {
    /** Where a recipe slot sits, in category coordinates (JEI slot frame corner). */
    public static final class SlotPosition {
        public final String invSlotName;
        public final int index;
        public final int x;
        public final int y;

        SlotPosition(String invSlotName, int index, int x, int y) {
            this.invSlotName = invSlotName;
            this.index = index;
            this.x = x;
            this.y = y;
        }
    }

    protected final GuiParser.GuiNode gui;
    protected final IGuiHelper guiHelper;
    protected final List<SlotPosition> inputSlots = new ArrayList<>();
    protected final List<SlotPosition> outputSlots = new ArrayList<>();
    /** Gauge names of the guidef, in order. */
    protected final List<String> gauges = new ArrayList<>();
    private final int xOffset;
    private final int yOffset;
    private final int width;
    private final int height;

    public DynamicCategory(ITeBlock block, T recipeManager, IGuiHelper guiHelper) {
        super(block, recipeManager);
        this.guiHelper = guiHelper;
        this.gui = GuiParser.parse(block);

        // Guidef coordinates of the slots (item corner) first; bounds cover slot frames and gauges.
        List<int[]> in = new ArrayList<>();
        List<int[]> out = new ArrayList<>();
        List<String[]> inNames = new ArrayList<>();
        List<String[]> outNames = new ArrayList<>();
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
        TileEntityBlock dummy = block.getDummyTe();
        for (GuiParser.SlotNode node : gui.collect(GuiParser.SlotNode.class)) {
            if (node instanceof GuiParser.SlotHologramNode) continue;
            InvSlot invSlot = dummy instanceof TileEntityInventory
                    ? ((TileEntityInventory) dummy).getInvSlot(node.name) : null;
            Boolean input = classify(node.name, invSlot);
            if (input == null) continue;
            for (int n = 0; n < node.getSlotCount(); n++) {
                if (invSlot != null && node.getIndex(n) >= invSlot.size()) continue;
                int[] pos = { node.getX(n) - 1, node.getY(n) - 1 };
                (input ? in : out).add(pos);
                (input ? inNames : outNames).add(new String[] { node.name, String.valueOf(node.getIndex(n)) });
                minX = Math.min(minX, pos[0]);
                minY = Math.min(minY, pos[1]);
                maxX = Math.max(maxX, pos[0] + 18);
                maxY = Math.max(maxY, pos[1] + 18);
            }
        }
        for (GuiParser.Node node : gui.collect(GuiParser.Node.class)) {
            int x, y;
            String style;
            if (node instanceof GuiParser.GaugeNode) {
                GuiParser.GaugeNode gauge = (GuiParser.GaugeNode) node;
                gauges.add(gauge.name);
                x = gauge.x;
                y = gauge.y;
                style = gauge.style;
            } else if (node instanceof GuiParser.EnergyGaugeNode) {
                GuiParser.EnergyGaugeNode gauge = (GuiParser.EnergyGaugeNode) node;
                x = gauge.x;
                y = gauge.y;
                style = gauge.style;
            } else {
                continue;
            }
            Gauge.IGaugeStyle gaugeStyle = Gauge.GaugeStyle.get(style);
            if (gaugeStyle == null) continue; // style not registered yet: not counted in the size
            Gauge.GaugeProperties props = gaugeStyle.getProperties();
            minX = Math.min(minX, x);
            minY = Math.min(minY, y);
            maxX = Math.max(maxX, x + props.width);
            maxY = Math.max(maxY, y + props.height);
        }
        if (minX > maxX) {
            minX = minY = maxX = maxY = 0;
        }
        this.xOffset = minX;
        this.yOffset = minY;
        this.width = maxX - minX;
        this.height = maxY - minY;
        for (int i = 0; i < in.size(); i++) {
            inputSlots.add(new SlotPosition(inNames.get(i)[0], Integer.parseInt(inNames.get(i)[1]),
                    in.get(i)[0] - xOffset, in.get(i)[1] - yOffset));
        }
        for (int i = 0; i < out.size(); i++) {
            outputSlots.add(new SlotPosition(outNames.get(i)[0], Integer.parseInt(outNames.get(i)[1]),
                    out.get(i)[0] - xOffset, out.get(i)[1] - yOffset));
        }
    }

    /**
     * True for a recipe input, false for an output, null for slots JEI does not show (charge,
     * upgrade, fluid container slots). Without the dummy tile's InvSlot the name decides.
     */
    private static Boolean classify(String name, InvSlot invSlot) {
        if (invSlot == null) return !name.toLowerCase().contains("output");
        if (invSlot instanceof InvSlotOutput) return Boolean.FALSE;
        if (invSlot instanceof InvSlotCharge || invSlot instanceof InvSlotUpgrade
                || invSlot instanceof InvSlotConsumableLiquid) {
            return null;
        }
        return Boolean.TRUE;
    }

    public List<SlotPosition> getInputSlots() {
        return Collections.unmodifiableList(inputSlots);
    }

    public List<SlotPosition> getOutputSlots() {
        return Collections.unmodifiableList(outputSlots);
    }

    public int getWidth() {
        return width;
    }

    /** The height of the guidef region with the recipe slots and gauges. */
    public int getHeight() {
        return height;
    }

    @Override
    public IDrawable getBackground() {
        return guiHelper.createBlankDrawable(getWidth(), getHeight());
    }

    /** Ticks one cycle of the named gauge's animation takes. */
    protected int getProcessSpeed(String name) {
        return 100;
    }

    /** The fill an animated gauge shows at a tick count (0..1, one cycle every getProcessSpeed ticks). */
    public double getAnimatedFill(String gaugeName, long tick) {
        int speed = Math.max(1, getProcessSpeed(gaugeName));
        return (tick % speed) / (double) speed;
    }

    @Override
    public void drawExtras(Minecraft minecraft) {
    }

    /** Item slots from the guidef: inputs first (indices 0..), then outputs, filled from the ingredients in order. */
    @Override
    public void setRecipe(IRecipeLayout recipeLayout, IRecipeWrapper recipeWrapper, IIngredients ingredients) {
        IGuiItemStackGroup items = recipeLayout.getItemStacks();
        int i = 0;
        for (SlotPosition pos : inputSlots) {
            items.init(i++, true, pos.x, pos.y);
        }
        int firstOutput = i;
        for (SlotPosition pos : outputSlots) {
            items.init(i++, false, pos.x, pos.y);
        }
        List<List<ItemStack>> inputs = ingredients.getInputs(ItemStack.class);
        for (int k = 0; k < inputs.size() && k < inputSlots.size(); k++) {
            items.set(k, inputs.get(k));
        }
        List<List<ItemStack>> outputs = ingredients.getOutputs(ItemStack.class);
        for (int k = 0; k < outputs.size() && k < outputSlots.size(); k++) {
            items.set(firstOutput + k, outputs.get(k));
        }
    }
}
