// Stand-in for IC2's VanillaButton: a clickable button (label or item icon) whose click runs its handler, e.g. a tile event.
package ic2.core.gui;

import java.util.function.Supplier;

import ic2.core.GuiIC2;

import net.minecraft.item.ItemStack;

public class VanillaButton extends GuiElement<VanillaButton> {
    private final IClickHandler handler;
    private String text;
    private Supplier<ItemStack> iconGetter;

    public VanillaButton(GuiIC2<?> gui, int x, int y, int width, int height, IClickHandler handler) {
        super(gui, x, y, width, height);
        this.handler = handler;
    }

    public VanillaButton withText(String text) {
        this.text = text;
        return this;
    }

    /** The icon is asked for each time it is shown, so it can follow the tile's state. */
    public VanillaButton withIcon(Supplier<ItemStack> iconGetter) {
        this.iconGetter = iconGetter;
        return this;
    }

    public String getText() {
        return text;
    }

    /** The icon shown now, or null when the button has none. */
    public ItemStack getIcon() {
        return iconGetter == null ? null : iconGetter.get();
    }

    @Override
    public boolean onMouseClick(int mouseX, int mouseY, MouseButton button) {
        if (!isEnabled() || !contains(mouseX, mouseY) || handler == null) {
            return false;
        }
        handler.onClick(button);
        return true;
    }
}
