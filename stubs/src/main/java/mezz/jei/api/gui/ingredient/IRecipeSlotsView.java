// Stand-in for JEI API: the laid-out slots of a recipe, given to draw.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
