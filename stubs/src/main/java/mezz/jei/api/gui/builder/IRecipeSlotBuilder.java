// Stand-in for JEI API: sets up one recipe slot.
package mezz.jei.api.gui.builder;

import java.util.List;
import mezz.jei.api.gui.drawable.IDrawable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Only four builder methods are declared; JEI's IRecipeSlotBuilder also offers others, such as
 * addTooltipCallback and setSlotName.
 */
public interface IRecipeSlotBuilder {
    IRecipeSlotBuilder addItemStack(ItemStack itemStack);

    IRecipeSlotBuilder addItemStacks(List<ItemStack> itemStacks);

    IRecipeSlotBuilder addIngredients(Ingredient ingredient);

    IRecipeSlotBuilder setBackground(IDrawable background, int xOffset, int yOffset);
}
