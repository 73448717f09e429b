// Stand-in for JEI 4's IDrawableStatic: a drawable that does not animate.
package mezz.jei.api.gui;

public interface IDrawableStatic extends IDrawable {
}
