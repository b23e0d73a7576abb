// Stand-in for JEI API: a drawable revealed over time.
package mezz.jei.api.gui.drawable;

public interface IDrawableAnimated extends IDrawable {
    enum StartDirection { TOP, BOTTOM, LEFT, RIGHT }
}
