// Stand-in for JEI's gui helper: drawables that draw (and so record) on GuiGraphics.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.List;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.gui.ingredient.ICraftingGridHelper;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeIngredientRole;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class GuiHelper implements IGuiHelper {
    @Override
    public IDrawableStatic createDrawable(ResourceLocation texture, int u, int v, int width, int height) {
        return new IDrawableStatic() {
            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }

            @Override
            public void draw(GuiGraphics graphics, int x, int y) {
                draw(graphics, x, y, 0, 0, 0, 0);
            }

            @Override
            public void draw(GuiGraphics graphics, int x, int y, int maskTop, int maskBottom, int maskLeft, int maskRight) {
                graphics.m_280218_(texture, x + maskLeft, y + maskTop, u + maskLeft, v + maskTop,
                        width - maskLeft - maskRight, height - maskTop - maskBottom);
            }
        };
    }

    @Override
    public IDrawable createDrawableItemLike(ItemLike itemLike) {
        ItemStack stack = new ItemStack(itemLike);
        return new IDrawable() {
            @Override
            public int getWidth() {
                return 16;
            }

            @Override
            public int getHeight() {
                return 16;
            }

            @Override
            public void draw(GuiGraphics graphics, int x, int y) {
                graphics.m_280480_(stack, x, y);
            }
        };
    }

    @Override
    public IDrawableStatic getSlotDrawable() {
        return createDrawable(new ResourceLocation("jei", "textures/jei/atlas/gui/slot.png"), 0, 0, 18, 18);
    }

    @Override
    public IDrawableStatic getRecipeArrow() {
        return createDrawable(new ResourceLocation("jei", "textures/jei/atlas/gui/recipe_arrow.png"), 0, 0, 24, 17);
    }

    @Override
    public IDrawableStatic getRecipeArrowFilled() {
        return createDrawable(new ResourceLocation("jei", "textures/jei/atlas/gui/recipe_arrow_filled.png"), 0, 0, 24, 17);
    }

    /** Reveals the drawable from startDirection over ticksPerCycle ticks of the client level's game time. */
    @Override
    public IDrawableAnimated createAnimatedDrawable(IDrawableStatic drawable, int ticksPerCycle, IDrawableAnimated.StartDirection startDirection,
                                                    boolean inverted) {
        return new IDrawableAnimated() {
            @Override
            public int getWidth() {
                return drawable.getWidth();
            }

            @Override
            public int getHeight() {
                return drawable.getHeight();
            }

            @Override
            public void draw(GuiGraphics graphics, int x, int y) {
                ClientLevel level = Minecraft.m_91087_().f_91073_;
                long tick = level == null ? 0 : level.m_46467_() % ticksPerCycle;
                boolean vertical = startDirection == StartDirection.TOP || startDirection == StartDirection.BOTTOM;
                int size = vertical ? getHeight() : getWidth();
                int shown = (int) (size * tick / ticksPerCycle);
                int hidden = size - (inverted ? size - shown : shown);
                switch (startDirection) {
                    case TOP -> drawable.draw(graphics, x, y, 0, hidden, 0, 0);
                    case BOTTOM -> drawable.draw(graphics, x, y, hidden, 0, 0, 0);
                    case LEFT -> drawable.draw(graphics, x, y, 0, 0, 0, hidden);
                    case RIGHT -> drawable.draw(graphics, x, y, 0, 0, hidden, 0);
                }
            }
        };
    }

    /** JEI's grid cell of pattern index i: one column in the middle, one row in the middle, a 3x2 pattern in the lower rows. */
    static int cell(int i, int width, int height) {
        if (width == 1) return height == 1 ? 4 : i * 3 + 1;
        if (height == 1) return i + 3;
        if (width == 2) return i + i / 2;
        return height == 2 ? i + 3 : i;
    }

    /** A 3x3 grid of 18px slots at (1, 1), the pattern placed row by row as JEI centres it (cell); output at (95, 19). */
    @Override
    public ICraftingGridHelper createCraftingGridHelper() {
        return new ICraftingGridHelper() {
            @Override
            public List<IRecipeSlotBuilder> createAndSetInputs(IRecipeLayoutBuilder builder, IIngredientType<ItemStack> type,
                                                               List<List<ItemStack>> inputs, int width, int height) {
                List<IRecipeSlotBuilder> slots = new ArrayList<>();
                for (int i = 0; i < 9; i++) slots.add(builder.addSlot(RecipeIngredientRole.INPUT, i % 3 * 18 + 1, i / 3 * 18 + 1));
                for (int i = 0; i < inputs.size(); i++) {
                    // Inputs with width 0 fill cells 0 upward in order. JEI instead sizes a
                    // shapeless grid from the input count and centres the inputs.
                    slots.get(width > 0 ? cell(i, width, height) : i).addItemStacks(inputs.get(i));
                }
                return slots;
            }

            @Override
            public IRecipeSlotBuilder createAndSetOutputs(IRecipeLayoutBuilder builder, IIngredientType<ItemStack> type, List<ItemStack> outputs) {
                return builder.addSlot(RecipeIngredientRole.OUTPUT, 95, 19).addItemStacks(outputs);
            }
        };
    }
}
