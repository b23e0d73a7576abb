// Stand-in for JEI API: what the player looked up (nothing, in the stand-in runtime).
package mezz.jei.api.recipe;

public interface IFocusGroup {
    boolean isEmpty();
}
