// Stand-in for JEI API: lays out a 3x3 crafting grid and its output.
package mezz.jei.api.gui.ingredient;

import java.util.List;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.ingredients.IIngredientType;
import net.minecraft.world.item.ItemStack;

public interface ICraftingGridHelper {
    List<IRecipeSlotBuilder> createAndSetInputs(IRecipeLayoutBuilder builder, IIngredientType<ItemStack> ingredientType,
                                                List<List<ItemStack>> inputs, int width, int height);

    IRecipeSlotBuilder createAndSetOutputs(IRecipeLayoutBuilder builder, IIngredientType<ItemStack> ingredientType, List<ItemStack> outputs);
}
