// Stand-in for IC2's GuiElement: a positioned part of an IC2 screen with an enable condition and tooltip; drawing is a no-op.
package ic2.core.gui;

import java.util.function.BooleanSupplier;

import ic2.core.GuiIC2;

import net.minecraft.util.ResourceLocation;

public abstract class GuiElement<T extends GuiElement<T>> {
    /** IC2's shared GUI sprite sheet (slot frames, tanks, gauges). */
    public static final ResourceLocation commonTexture = new ResourceLocation("ic2", "textures/gui/common.png");

    protected final GuiIC2<?> gui;
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    private BooleanSupplier enableHandler;
    private String tooltip;

    protected GuiElement(GuiIC2<?> gui, int x, int y, int width, int height) {
        this.gui = gui;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** Binds the common texture (no-op: nothing is rendered). */
    public static void bindCommonTexture() {
    }

    @SuppressWarnings("unchecked")
    public T withEnableHandler(BooleanSupplier handler) {
        this.enableHandler = handler;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T withTooltip(String tooltip) {
        this.tooltip = tooltip;
        return (T) this;
    }

    /** Disabled elements are neither drawn nor clicked. */
    public boolean isEnabled() {
        return enableHandler == null || enableHandler.getAsBoolean();
    }

    public String getTooltip() {
        return tooltip;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Whether a point in GUI-local coordinates lies on the element. */
    public boolean contains(int mouseX, int mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    public void drawBackground(int mouseX, int mouseY) {
    }

    public void drawForeground(int mouseX, int mouseY) {
    }

    /** A click at GUI-local coordinates; true if the element handled it. */
    public boolean onMouseClick(int mouseX, int mouseY, MouseButton button) {
        return false;
    }
}
