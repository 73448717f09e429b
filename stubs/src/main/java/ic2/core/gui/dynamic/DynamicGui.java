// Stand-in for IC2's DynamicGui: a screen whose gauges, buttons, texts and images come from a parsed guidef; drawing is a no-op.
package ic2.core.gui.dynamic;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ic2.core.ContainerBase;
import ic2.core.GuiIC2;
import ic2.core.block.TileEntityBlock;
import ic2.core.block.comp.Energy;
import ic2.core.gui.Gauge;
import ic2.core.gui.GuiElement;
import ic2.core.gui.Image;
import ic2.core.gui.Text;
import ic2.core.gui.VanillaButton;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;

/**
 * Builds a GuiIC2 screen from a parsed guidef tree. The constructor walks the nodes once and turns
 * each gauge, energy gauge, button, text and image node into an element. Each nested if node
 * becomes an enable condition, ANDed with any enclosing one. Gauge fills, states and text are read
 * later through lambdas from the container's base, which throws an IllegalStateException at read
 * time when the base lacks the needed type. An unknown gauge style fails at construction. Slot and
 * player inventory nodes add no element here.
 */
public class DynamicGui<T extends ContainerBase<?>> extends GuiIC2<T> {
    private static final Pattern TEMPLATE = Pattern.compile("\\{(base|value)\\.([A-Za-z0-9_]+)\\}");

    protected final EntityPlayer player;
    protected final GuiParser.GuiNode guiNode;

    public static <T extends IInventory> DynamicGui<DynamicContainer<T>> create(T base, EntityPlayer player,
            GuiParser.GuiNode guiNode) {
        return new DynamicGui<DynamicContainer<T>>(player, DynamicContainer.create(base, player, guiNode), guiNode);
    }

    public DynamicGui(EntityPlayer player, T container, GuiParser.GuiNode guiNode) {
        super(container, guiNode.width, guiNode.height);
        this.player = player;
        this.guiNode = guiNode;
        addElements(guiNode, null);
    }

    private Object base() {
        return container.base;
    }

    private void addElements(GuiParser.ParentNode parent, BooleanSupplier condition) {
        for (GuiParser.Node node : parent.getNodes()) {
            GuiElement<?> element = null;
            if (node instanceof GuiParser.IfNode) {
                final String state = ((GuiParser.IfNode) node).condition;
                final BooleanSupplier outer = condition;
                BooleanSupplier inner = () -> getGuiState(state);
                addElements((GuiParser.IfNode) node,
                        outer == null ? inner : () -> outer.getAsBoolean() && inner.getAsBoolean());
            } else if (node instanceof GuiParser.GaugeNode) {
                final GuiParser.GaugeNode gauge = (GuiParser.GaugeNode) node;
                element = new Gauge(this, gauge.x, gauge.y, style(gauge.style).getProperties(),
                        () -> getGuiValue(gauge.name));
            } else if (node instanceof GuiParser.EnergyGaugeNode) {
                GuiParser.EnergyGaugeNode gauge = (GuiParser.EnergyGaugeNode) node;
                element = new Gauge(this, gauge.x, gauge.y, style(gauge.style).getProperties(), this::getEnergyFill);
            } else if (node instanceof GuiParser.ButtonNode) {
                GuiParser.ButtonNode button = (GuiParser.ButtonNode) node;
                element = new VanillaButton(this, button.x, button.y, button.width, button.height,
                        createEventSender(button.event)).withText(button.name);
            } else if (node instanceof GuiParser.TextNode) {
                final GuiParser.TextNode text = (GuiParser.TextNode) node;
                element = new Text(this, text.x, text.y, () -> resolveText(text.text), text.color);
            } else if (node instanceof GuiParser.ImageNode) {
                GuiParser.ImageNode image = (GuiParser.ImageNode) node;
                element = new Image(this, image.x, image.y, image.width, image.height, image.src, image.u, image.v);
            }
            if (element != null) {
                if (condition != null) element.withEnableHandler(condition);
                addElement(element);
            }
        }
    }

    private static Gauge.IGaugeStyle style(String name) {
        Gauge.IGaugeStyle style = Gauge.GaugeStyle.get(name);
        if (style == null) {
            throw new IllegalArgumentException("Unknown gauge style in guidef: " + name);
        }
        return style;
    }

    private boolean getGuiState(String state) {
        Object base = base();
        if (!(base instanceof TileEntityBlock)) {
            throw new IllegalStateException("Guidef <if> needs an IC2 tile, not " + base.getClass().getName());
        }
        return ((TileEntityBlock) base).getGuiState(state);
    }

    private double getGuiValue(String name) {
        Object base = base();
        if (!(base instanceof IGuiValueProvider)) {
            throw new IllegalStateException("Guidef gauge " + name + " needs an IGuiValueProvider tile, not "
                    + base.getClass().getName());
        }
        return ((IGuiValueProvider) base).getGuiValue(name);
    }

    private double getEnergyFill() {
        Object base = base();
        Energy energy = base instanceof TileEntityBlock ? ((TileEntityBlock) base).getComponent(Energy.class) : null;
        if (energy == null || energy.getCapacity() <= 0) return 0;
        return energy.getEnergy() / energy.getCapacity();
    }

    /** Replaces {base.method} by the tile's method result and {value.key} by getGuiValue(key). */
    private String resolveText(String text) {
        Matcher m = TEMPLATE.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String replacement;
            if ("value".equals(m.group(1))) {
                replacement = String.valueOf(getGuiValue(m.group(2)));
            } else {
                replacement = String.valueOf(callGetter(m.group(2)));
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private Object callGetter(String name) {
        Object base = base();
        try {
            Method method = base.getClass().getMethod(name);
            return method.invoke(base);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Guidef text: " + base.getClass().getName() + " has no public method "
                    + name + "()", e);
        }
    }
}
