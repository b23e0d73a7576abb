// Stand-in for JEI API: a kind of ingredient.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
}
