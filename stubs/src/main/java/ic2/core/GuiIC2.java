// Stand-in for IC2's GuiIC2: an IC2 screen over a ContainerBase holding GUI elements; drawing is a no-op, clicks reach the elements.
package ic2.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ic2.api.network.NetworkHelper;
import ic2.core.gui.GuiElement;
import ic2.core.gui.IClickHandler;
import ic2.core.gui.MouseButton;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

public abstract class GuiIC2<T extends ContainerBase<?>> extends GuiContainer {
    protected final T container;
    protected final List<GuiElement<?>> elements = new ArrayList<>();

    public GuiIC2(T container) {
        this(container, 176, 166);
    }

    public GuiIC2(T container, int ySize) {
        this(container, 176, ySize);
    }

    public GuiIC2(T container, int xSize, int ySize) {
        super(container);
        this.container = container;
        this.field_146999_f = xSize;
        this.field_147000_g = ySize;
    }

    public T getContainer() {
        return container;
    }

    public List<GuiElement<?>> getElements() {
        return elements;
    }

    public void addElement(GuiElement<?> element) {
        elements.add(element);
    }

    /** drawGuiContainerBackgroundLayer: the background and title, then each enabled element's background. */
    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        drawBackgroundAndTitle(partialTicks, mouseX, mouseY);
        for (GuiElement<?> element : elements) {
            if (element.isEnabled()) element.drawBackground(mouseX, mouseY);
        }
    }

    /** drawGuiContainerForegroundLayer */
    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        drawForegroundLayer(mouseX, mouseY);
    }

    protected void drawBackgroundAndTitle(float partialTicks, int mouseX, int mouseY) {
    }

    /** The background texture drawBackgroundAndTitle binds; each screen names its own (drawing is a no-op here). */
    protected ResourceLocation getTexture() {
        return null;
    }

    protected void drawForegroundLayer(int mouseX, int mouseY) {
        for (GuiElement<?> element : elements) {
            if (element.isEnabled()) element.drawForeground(mouseX, mouseY);
        }
    }

    public void drawTexturedRect(double x, double y, double width, double height, double u, double v) {
    }

    public void drawTooltip(int x, int y, List<String> text) {
    }

    /** mouseClicked: screen coordinates made GUI-local, then the elements, then the usual handling. */
    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        MouseButton button = MouseButton.get(mouseButton);
        if (button != null && mouseClickedAt(mouseX - field_147003_i, mouseY - field_147009_r, button)) return;
        super.func_73864_a(mouseX, mouseY, mouseButton);
    }

    /**
     * A click at GUI-local coordinates: the first enabled element under it handles it. True if one
     * did.
     */
    public boolean mouseClickedAt(int mouseX, int mouseY, MouseButton button) {
        for (GuiElement<?> element : new ArrayList<>(elements)) {
            if (element.isEnabled() && element.onMouseClick(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    /** A click handler that sends the client-to-server tile event {@code event} for the container's tile. */
    protected IClickHandler createEventSender(final int event) {
        return button -> {
            Object base = container.base;
            if (base instanceof TileEntity) {
                NetworkHelper.initiateClientTileEntityEvent((TileEntity) base, event);
            }
        };
    }
}
