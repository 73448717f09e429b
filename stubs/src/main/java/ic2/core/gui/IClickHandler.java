// Stand-in for IC2's IClickHandler: what a clickable GUI element does when clicked.
package ic2.core.gui;

public interface IClickHandler {
    void onClick(MouseButton button);
}
