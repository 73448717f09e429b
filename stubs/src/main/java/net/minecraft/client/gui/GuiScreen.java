// Stand-in for Minecraft 1.12.2's GuiScreen: a screen laid out without a display; drawing is a no-op.
package net.minecraft.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class GuiScreen extends Gui {
    /** mc */
    public Minecraft field_146297_k;
    /** width */
    public int field_146294_l;
    /** height */
    public int field_146295_m;
    /** buttonList */
    protected List<GuiButton> field_146292_n = new ArrayList<>();
    /** fontRenderer */
    protected FontRenderer field_146289_q;

    /** setWorldAndResolution: takes the client and the size, then lays the screen out again */
    public void func_146280_a(Minecraft mc, int width, int height) {
        this.field_146297_k = mc;
        this.field_146289_q = mc.field_71466_p;
        this.field_146294_l = width;
        this.field_146295_m = height;
        this.field_146292_n.clear();
        func_73866_w_();
    }

    /** initGui */
    public void func_73866_w_() {
    }

    /** drawScreen: draws the buttons (no-op draws) */
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (GuiButton b : field_146292_n) {
            b.func_191745_a(field_146297_k, mouseX, mouseY, partialTicks);
        }
    }

    /** keyTyped: Escape (key code 1) closes the screen */
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == 1 && field_146297_k != null) {
            field_146297_k.func_147108_a(null);
        }
    }

    /** mouseClicked: a left click on a live button performs its action */
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (mouseButton != 0) return;
        for (GuiButton b : new ArrayList<>(field_146292_n)) {
            if (b.func_146116_c(field_146297_k, mouseX, mouseY)) {
                func_146284_a(b);
            }
        }
    }

    /** actionPerformed */
    protected void func_146284_a(GuiButton button) throws IOException {
    }

    /** onGuiClosed */
    public void func_146281_b() {
    }
}
