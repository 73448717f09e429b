// Stand-in for Minecraft 1.12.2's FontRenderer: keeps the strings it is asked to draw, measures 6 px per visible character.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class FontRenderer {
    /** FONT_HEIGHT */
    public int field_78288_b = 9;

    /** Every string drawn so far, in order, in place of pixels on a screen. */
    public final List<String> drawn = new ArrayList<>();

    /** drawString: returns the x just past the text */
    public int func_78276_b(String text, int x, int y, int color) {
        drawn.add(text);
        return x + func_78256_a(text);
    }

    /** drawStringWithShadow */
    public int func_175063_a(String text, float x, float y, int color) {
        drawn.add(text);
        return (int) x + func_78256_a(text) + 1;
    }

    /** getStringWidth: 6 px a character, formatting codes (section sign + char) not counted */
    public int func_78256_a(String text) {
        if (text == null) return 0;
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7' && i + 1 < text.length()) {
                i++;
            } else {
                w += 6;
            }
        }
        return w;
    }

    /** listFormattedStringToWidth: splits on words so no line is wider than width */
    public List<String> func_78271_c(String text, int width) {
        List<String> lines = new ArrayList<>();
        for (String para : text.split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : para.split(" ")) {
                String next = line.length() == 0 ? word : line + " " + word;
                if (line.length() > 0 && func_78256_a(next) > width) {
                    lines.add(line.toString());
                    line = new StringBuilder(word);
                } else {
                    line = new StringBuilder(next);
                }
            }
            lines.add(line.toString());
        }
        return lines;
    }
}
