// Stand-in for IC2's MouseButton: which mouse button clicked a GUI element.
package ic2.core.gui;

public enum MouseButton {
    left, right, middle;

    /** Minecraft's button id (0 left, 1 right, 2 middle) to the enum; null for others. */
    public static MouseButton get(int id) {
        return id >= 0 && id < values().length ? values()[id] : null;
    }
}
