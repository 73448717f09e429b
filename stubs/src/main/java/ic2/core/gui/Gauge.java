// Stand-in for IC2's Gauge: a bar showing a 0..1 value read from its source, with named styles; drawing is a no-op.
package ic2.core.gui;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.DoubleSupplier;

import ic2.core.GuiIC2;

import net.minecraft.util.ResourceLocation;

public class Gauge extends GuiElement<Gauge> {
    /** Styles added by mods, by lower-case name. */
    private static final Map<String, IGaugeStyle> EXTRA_STYLES = new HashMap<>();

    public final GaugeProperties properties;
    private final DoubleSupplier value;

    public Gauge(GuiIC2<?> gui, int x, int y, GaugeProperties properties, DoubleSupplier value) {
        super(gui, x, y, properties.width, properties.height);
        this.properties = properties;
        this.value = value;
    }

    /** The fill, clamped to 0..1. */
    public double getRatio() {
        double v = value.getAsDouble();
        if (Double.isNaN(v) || v < 0) return 0;
        return Math.min(v, 1);
    }

    public interface IGaugeStyle {
        GaugeProperties getProperties();
    }

    /** IC2's built-in gauge styles (regions of the common texture) and the registry of added ones. */
    public enum GaugeStyle implements IGaugeStyle {
        Fuel(112, 80, 13, 13, GaugePropertyBuilder.GaugeOrientation.Up),
        Heat(96, 80, 13, 13, GaugePropertyBuilder.GaugeOrientation.Up),
        ProgressArrow(165, 16, 22, 15, GaugePropertyBuilder.GaugeOrientation.Right),
        ProgressCrush(165, 52, 21, 11, GaugePropertyBuilder.GaugeOrientation.Right),
        ProgressCentrifuge(195, 16, 10, 36, GaugePropertyBuilder.GaugeOrientation.Up),
        Energy(132, 43, 7, 13, GaugePropertyBuilder.GaugeOrientation.Up);

        private final GaugeProperties properties;

        GaugeStyle(int u, int v, int width, int height, GaugePropertyBuilder.GaugeOrientation orientation) {
            this.properties = new GaugePropertyBuilder(u, v, width, height, orientation).build();
        }

        @Override
        public GaugeProperties getProperties() {
            return properties;
        }

        /** Registers a style under a name a guidef can use; a name may be added only once. */
        public static void addStyle(String name, IGaugeStyle style) {
            String key = name.toLowerCase(Locale.ENGLISH);
            if (EXTRA_STYLES.containsKey(key) || find(key) != null) {
                throw new IllegalStateException("Duplicate gauge style: " + name);
            }
            EXTRA_STYLES.put(key, style);
        }

        /** The style of the name (case-insensitive): added styles, then built-ins; null if unknown. */
        public static IGaugeStyle get(String name) {
            String key = name.toLowerCase(Locale.ENGLISH);
            IGaugeStyle style = EXTRA_STYLES.get(key);
            return style != null ? style : find(key);
        }

        private static GaugeStyle find(String key) {
            for (GaugeStyle style : values()) {
                if (style.name().toLowerCase(Locale.ENGLISH).equals(key)) return style;
            }
            return null;
        }
    }

    /** Where a style's bar sits in its texture, its size, fill direction and texture. */
    public static final class GaugeProperties {
        public final int u;
        public final int v;
        public final int width;
        public final int height;
        public final GaugePropertyBuilder.GaugeOrientation orientation;
        public final ResourceLocation texture;

        GaugeProperties(int u, int v, int width, int height, GaugePropertyBuilder.GaugeOrientation orientation,
                ResourceLocation texture) {
            this.u = u;
            this.v = v;
            this.width = width;
            this.height = height;
            this.orientation = orientation;
            this.texture = texture;
        }
    }

    public static class GaugePropertyBuilder {
        public enum GaugeOrientation {
            Up, Down, Left, Right
        }

        private final int u;
        private final int v;
        private final int width;
        private final int height;
        private final GaugeOrientation orientation;
        private ResourceLocation texture = commonTexture;

        public GaugePropertyBuilder(int u, int v, int width, int height, GaugeOrientation orientation) {
            this.u = u;
            this.v = v;
            this.width = width;
            this.height = height;
            this.orientation = orientation;
        }

        public GaugePropertyBuilder withTexture(ResourceLocation texture) {
            this.texture = texture;
            return this;
        }

        public GaugeProperties build() {
            return new GaugeProperties(u, v, width, height, orientation, texture);
        }
    }
}
