// Stand-in for IC2's DynamicContainer: a container whose slots come from a parsed guidef, bound to the tile's InvSlots and the player's inventory.
package ic2.core.gui.dynamic;

import ic2.core.ContainerBase;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlot;
import ic2.core.slot.SlotHologramSlot;
import ic2.core.slot.SlotInvSlot;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;

public class DynamicContainer<T extends IInventory> extends ContainerBase<T> {
    protected final GuiParser.GuiNode guiNode;

    public static <T extends IInventory> DynamicContainer<T> create(T base, EntityPlayer player,
            GuiParser.GuiNode guiNode) {
        return new DynamicContainer<T>(base, player, guiNode);
    }

    protected DynamicContainer(T base, EntityPlayer player, GuiParser.GuiNode guiNode) {
        super(base);
        this.guiNode = guiNode;
        SlotHologramSlot.ChangeCallback callback = null;
        boolean callbackRead = false;
        for (GuiParser.Node node : guiNode.collect(GuiParser.Node.class)) {
            if (node instanceof GuiParser.SlotHologramNode) {
                if (!callbackRead) {
                    callback = getCallback();
                    callbackRead = true;
                }
                addHologramSlots(base, (GuiParser.SlotHologramNode) node, callback);
            } else if (node instanceof GuiParser.SlotNode) {
                addInvSlots(base, (GuiParser.SlotNode) node);
            } else if (node instanceof GuiParser.PlayerInventoryNode) {
                addPlayerSlots(player, (GuiParser.PlayerInventoryNode) node);
            }
        }
    }

    /** Told about hologram clicks; containers with hologram slots override it. */
    protected SlotHologramSlot.ChangeCallback getCallback() {
        return null;
    }

    public GuiParser.GuiNode getGuiNode() {
        return guiNode;
    }

    private void addInvSlots(T base, GuiParser.SlotNode node) {
        if (!(base instanceof TileEntityInventory)) {
            throw new IllegalArgumentException("Guidef slot " + node.name + " needs a tile with InvSlots, not "
                    + base.getClass().getName());
        }
        InvSlot invSlot = ((TileEntityInventory) base).getInvSlot(node.name);
        if (invSlot == null) {
            throw new IllegalArgumentException("Guidef slot: no InvSlot named " + node.name + " in "
                    + base.getClass().getName());
        }
        int count = node.getSlotCount();
        if (count == 1 && node.index >= invSlot.size()) {
            throw new IllegalArgumentException("Guidef slot " + node.name + " index " + node.index
                    + " outside its " + invSlot.size() + " entries");
        }
        for (int n = 0; n < count; n++) {
            int index = node.getIndex(n);
            if (index < invSlot.size()) {
                add(new SlotInvSlot(invSlot, index, node.getX(n), node.getY(n)));
            }
        }
    }

    private void addHologramSlots(T base, GuiParser.SlotHologramNode node, SlotHologramSlot.ChangeCallback callback) {
        if (!(base instanceof IHolographicSlotProvider)) {
            throw new IllegalArgumentException("Guidef hologram slot " + node.name
                    + " needs an IHolographicSlotProvider tile, not " + base.getClass().getName());
        }
        net.minecraft.item.ItemStack[] stacks = ((IHolographicSlotProvider) base).getStacksForName(node.name);
        for (int n = 0; n < node.getSlotCount(); n++) {
            int index = node.getIndex(n);
            if (stacks != null && index < stacks.length) {
                add(new SlotHologramSlot(stacks, index, node.getX(n), node.getY(n), node.stackSize, callback));
            }
        }
    }

    /** The 27 main inventory slots (inventory indices 9..35) at x/y, the hotbar (0..8) 58 px lower. */
    private void addPlayerSlots(EntityPlayer player, GuiParser.PlayerInventoryNode node) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                add(new Slot(player.field_71071_by, 9 + row * 9 + col, node.x + col * 18, node.y + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            add(new Slot(player.field_71071_by, col, node.x + col * 18, node.y + 58));
        }
    }

    private void add(Slot slot) {
        func_75146_a(slot);
    }
}
