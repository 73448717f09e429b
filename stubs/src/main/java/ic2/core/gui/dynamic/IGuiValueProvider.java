// Stand-in for IC2's IGuiValueProvider: a tile answering a guidef gauge's name with its value (0..1 fill).
package ic2.core.gui.dynamic;

public interface IGuiValueProvider {
    double getGuiValue(String name);
}
