// Stand-in for IC2's Text element: a line of text whose content is read when shown; drawing is a no-op.
package ic2.core.gui;

import java.util.function.Supplier;

import ic2.core.GuiIC2;

public class Text extends GuiElement<Text> {
    private final Supplier<String> text;
    private final int color;

    public Text(GuiIC2<?> gui, int x, int y, Supplier<String> text, int color) {
        super(gui, x, y, 0, 8);
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text.get();
    }

    public int getColor() {
        return color;
    }
}
