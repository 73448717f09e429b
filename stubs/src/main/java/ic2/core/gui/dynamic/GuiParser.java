// Stand-in for IC2's GuiParser: reads a guidef XML from the class path into a tree of GUI nodes.
/*
 * Guidef format accepted here (all coordinates in pixels from the GUI's top-left corner):
 *
 *   <gui width="176" height="166">            root; both default to 176 x 166
 *     <slot name="input0" index="0" x="56" y="17" style="normal"/>
 *         a Minecraft slot bound to entry `index` (default 0) of the tile's InvSlot `name`; x/y is
 *         where the item is drawn (vanilla Slot position). Optional cols/rows (default 1) make a
 *         grid of cols x rows slots, 18 px apart, for entries index, index+1, ... (row by row);
 *         grid cells past the InvSlot's size are left out. style is kept but only drawn.
 *     <slothologram name="recipePreview" index="0" x="8" y="18" cols="8" rows="4" stacksize="64"/>
 *         ghost slots over the array the tile (IHolographicSlotProvider) returns for `name`;
 *         clicking one sets/clears its ghost stack and calls the container's getCallback()
 *         hook with the entry's index. Same index/cols/rows rules as <slot>.
 *     <playerinventory x="8" y="84"/>          the 27 main slots at x/y, the hotbar 58 px lower
 *     <gauge name="progress" x="79" y="34" style="progressarrow"/>
 *         a bar whose fill is the tile's IGuiValueProvider.getGuiValue(name), clamped to 0..1;
 *         style is a Gauge.GaugeStyle name (built-in or added with GaugeStyle.addStyle), looked
 *         up when the screen is built.
 *     <energygauge x="8" y="44" style="energy"/>
 *         a bar showing the tile's Energy component, stored / capacity (style optional).
 *     <button x="150" y="5" width="20" height="16" event="3" name="gui.torvavio.back"/>
 *         a button labelled `name`; a click sends the tile event `event` from client to
 *         server (IC2 network -> the tile's onNetworkEvent(player, event)).
 *     <text x="8" y="6" color="0x404040">Status: {base.getStatusText}</text>
 *         a text line; {base.method} is replaced by the result of the tile's public no-argument
 *         method, {value.key} by getGuiValue(key). color is hex (0x / #) or decimal.
 *     <image x="60" y="20" width="16" height="16" src="torvavio:textures/gui/x.png" u="0" v="0"/>
 *     <if condition="formed"> ... </if>
 *         the elements inside are shown only while the tile's getGuiState(condition) is true
 *         (the tile decides what a leading "!" means); slots inside still exist in the container.
 *   </gui>
 *
 * Unknown elements and missing required attributes (name, x, y; event for buttons; condition
 * for if) are errors.
 */
package ic2.core.gui.dynamic;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import ic2.core.block.ITeBlock;

import net.minecraft.util.ResourceLocation;

public final class GuiParser {
    private GuiParser() {
    }

    /** The guidef of a tile-entity block type: assets/(identity domain)/guidef/(type name).xml. */
    public static GuiNode parse(ITeBlock teBlock) {
        ResourceLocation identity = teBlock.getIdentifier();
        String path = "/assets/" + identity.func_110624_b() + "/guidef/" + teBlock.getName() + ".xml";
        return parse(teBlock.getClass(), path);
    }

    /** A guidef at assets/(domain)/(path), read through the class loader of {@code base}. */
    public static GuiNode parse(ResourceLocation location, Class<?> base) {
        return parse(base, "/assets/" + location.func_110624_b() + "/" + location.func_110623_a());
    }

    private static GuiNode parse(Class<?> base, String path) {
        InputStream in = base.getResourceAsStream(path);
        if (in == null) {
            throw new IllegalArgumentException("Guidef not found on the class path: " + path);
        }
        try {
            return parse(in, path);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    /** Parses guidef XML from a stream; {@code source} names it in error messages. */
    public static GuiNode parse(InputStream in, String source) {
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            doc = builder.parse(in);
        } catch (Exception e) {
            throw new IllegalArgumentException("Invalid guidef XML " + source + ": " + e.getMessage(), e);
        }
        Element root = doc.getDocumentElement();
        if (!"gui".equals(root.getTagName())) {
            throw new IllegalArgumentException(source + ": root element must be <gui>, not <" + root.getTagName() + ">");
        }
        GuiNode gui = new GuiNode(intAttr(root, "width", 176, source), intAttr(root, "height", 166, source));
        readChildren(root, gui, source);
        return gui;
    }

    private static void readChildren(Element parent, ParentNode node, String source) {
        NodeList list = parent.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            if (list.item(i) instanceof Element) {
                node.children.add(readNode((Element) list.item(i), source));
            }
        }
    }

    private static Node readNode(Element e, String source) {
        String tag = e.getTagName();
        switch (tag) {
            case "slot":
                return new SlotNode(reqAttr(e, "name", source), intAttr(e, "index", 0, source),
                        reqInt(e, "x", source), reqInt(e, "y", source),
                        intAttr(e, "cols", 1, source), intAttr(e, "rows", 1, source), e.getAttribute("style"));
            case "slothologram":
                return new SlotHologramNode(reqAttr(e, "name", source), intAttr(e, "index", 0, source),
                        reqInt(e, "x", source), reqInt(e, "y", source),
                        intAttr(e, "cols", 1, source), intAttr(e, "rows", 1, source),
                        intAttr(e, "stacksize", 64, source));
            case "playerinventory":
                return new PlayerInventoryNode(intAttr(e, "x", 8, source), intAttr(e, "y", 84, source));
            case "gauge":
                return new GaugeNode(reqAttr(e, "name", source), reqInt(e, "x", source), reqInt(e, "y", source),
                        reqAttr(e, "style", source));
            case "energygauge":
                return new EnergyGaugeNode(reqInt(e, "x", source), reqInt(e, "y", source),
                        e.hasAttribute("style") ? e.getAttribute("style") : "energy");
            case "button":
                return new ButtonNode(reqInt(e, "x", source), reqInt(e, "y", source),
                        intAttr(e, "width", 20, source), intAttr(e, "height", 20, source),
                        reqInt(e, "event", source), e.getAttribute("name"));
            case "text":
                return new TextNode(reqInt(e, "x", source), reqInt(e, "y", source), e.getTextContent().trim(),
                        intAttr(e, "color", 0x404040, source));
            case "image":
                return new ImageNode(reqInt(e, "x", source), reqInt(e, "y", source),
                        intAttr(e, "width", 16, source), intAttr(e, "height", 16, source),
                        new ResourceLocation(reqAttr(e, "src", source)),
                        intAttr(e, "u", 0, source), intAttr(e, "v", 0, source));
            case "if": {
                IfNode node = new IfNode(reqAttr(e, "condition", source));
                readChildren(e, node, source);
                return node;
            }
            default:
                throw new IllegalArgumentException(source + ": unknown guidef element <" + tag + ">");
        }
    }

    private static String reqAttr(Element e, String name, String source) {
        if (!e.hasAttribute(name)) {
            throw new IllegalArgumentException(source + ": <" + e.getTagName() + "> needs attribute " + name);
        }
        return e.getAttribute(name);
    }

    private static int reqInt(Element e, String name, String source) {
        return toInt(e, name, reqAttr(e, name, source), source);
    }

    private static int intAttr(Element e, String name, int def, String source) {
        return e.hasAttribute(name) ? toInt(e, name, e.getAttribute(name), source) : def;
    }

    private static int toInt(Element e, String name, String value, String source) {
        String v = value.trim();
        try {
            if (v.startsWith("0x") || v.startsWith("0X")) return (int) Long.parseLong(v.substring(2), 16);
            if (v.startsWith("#")) return (int) Long.parseLong(v.substring(1), 16);
            return Integer.parseInt(v);
        } catch (NumberFormatException ex) {
            throw new IllegalArgumentException(source + ": <" + e.getTagName() + "> attribute " + name
                    + " is not a number: " + value);
        }
    }

    public abstract static class Node {
    }

    public abstract static class ParentNode extends Node {
        protected final List<Node> children = new ArrayList<>();

        public List<Node> getNodes() {
            return Collections.unmodifiableList(children);
        }

        /** Every node of the class below this one, depth first (through <if> nodes). */
        public <N extends Node> List<N> collect(Class<N> cls) {
            List<N> ret = new ArrayList<>();
            collect(cls, ret);
            return ret;
        }

        private <N extends Node> void collect(Class<N> cls, List<N> out) {
            for (Node child : children) {
                if (cls.isInstance(child)) out.add(cls.cast(child));
                if (child instanceof ParentNode) ((ParentNode) child).collect(cls, out);
            }
        }
    }

    public static final class GuiNode extends ParentNode {
        public final int width;
        public final int height;

        GuiNode(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** Slot(s) bound to the tile's InvSlot {@code name}, entries index.. in a cols x rows grid. */
    public static class SlotNode extends Node {
        public final String name;
        public final int index;
        public final int x;
        public final int y;
        public final int cols;
        public final int rows;
        public final String style;

        SlotNode(String name, int index, int x, int y, int cols, int rows, String style) {
            this.name = name;
            this.index = index;
            this.x = x;
            this.y = y;
            this.cols = Math.max(1, cols);
            this.rows = Math.max(1, rows);
            this.style = style;
        }

        public int getSlotCount() {
            return cols * rows;
        }

        /** The entry index of the n-th cell. */
        public int getIndex(int n) {
            return index + n;
        }

        public int getX(int n) {
            return x + (n % cols) * 18;
        }

        public int getY(int n) {
            return y + (n / cols) * 18;
        }
    }

    public static final class SlotHologramNode extends SlotNode {
        public final int stackSize;

        SlotHologramNode(String name, int index, int x, int y, int cols, int rows, int stackSize) {
            super(name, index, x, y, cols, rows, "");
            this.stackSize = stackSize;
        }
    }

    public static final class PlayerInventoryNode extends Node {
        public final int x;
        public final int y;

        PlayerInventoryNode(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    public static final class GaugeNode extends Node {
        public final String name;
        public final int x;
        public final int y;
        public final String style;

        GaugeNode(String name, int x, int y, String style) {
            this.name = name;
            this.x = x;
            this.y = y;
            this.style = style;
        }
    }

    public static final class EnergyGaugeNode extends Node {
        public final int x;
        public final int y;
        public final String style;

        EnergyGaugeNode(int x, int y, String style) {
            this.x = x;
            this.y = y;
            this.style = style;
        }
    }

    public static final class ButtonNode extends Node {
        public final int x;
        public final int y;
        public final int width;
        public final int height;
        public final int event;
        public final String name;

        ButtonNode(int x, int y, int width, int height, int event, String name) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.event = event;
            this.name = name;
        }
    }

    public static final class TextNode extends Node {
        public final int x;
        public final int y;
        public final String text;
        public final int color;

        TextNode(int x, int y, String text, int color) {
            this.x = x;
            this.y = y;
            this.text = text;
            this.color = color;
        }
    }

    public static final class ImageNode extends Node {
        public final int x;
        public final int y;
        public final int width;
        public final int height;
        public final ResourceLocation src;
        public final int u;
        public final int v;

        ImageNode(int x, int y, int width, int height, ResourceLocation src, int u, int v) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.src = src;
            this.u = u;
            this.v = v;
        }
    }

    /** Children shown only while the tile's getGuiState(condition) is true. */
    public static final class IfNode extends ParentNode {
        public final String condition;

        IfNode(String condition) {
            this.condition = condition;
        }
    }
}
