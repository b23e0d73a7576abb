// Stand-in for JEI API: makes drawables and the crafting grid helper.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.gui.ingredient.ICraftingGridHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public interface IGuiHelper {
    IDrawableStatic createDrawable(ResourceLocation resourceLocation, int u, int v, int width, int height);

    IDrawable createDrawableItemLike(ItemLike itemLike);

    IDrawableStatic getSlotDrawable();

    IDrawableStatic getRecipeArrow();

    IDrawableStatic getRecipeArrowFilled();

    IDrawableAnimated createAnimatedDrawable(IDrawableStatic drawable, int ticksPerCycle, IDrawableAnimated.StartDirection startDirection, boolean inverted);

    ICraftingGridHelper createCraftingGridHelper();
}
