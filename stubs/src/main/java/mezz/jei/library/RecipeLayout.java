// Stand-in for JEI's recipe layout: records each slot's role, position, stacks and background.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.List;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeIngredientRole;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class RecipeLayout implements IRecipeLayoutBuilder, IRecipeSlotsView {
    private final List<Slot> slots = new ArrayList<>();

    @Override
    public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
        Slot slot = new Slot(role, x, y);
        slots.add(slot);
        return slot;
    }

    public List<Slot> getSlots() {
        return slots;
    }

    /** Draws each slot's background, then its first stack. */
    public void draw(GuiGraphics graphics) {
        for (Slot slot : slots) {
            if (slot.background != null) slot.background.draw(graphics, slot.x + slot.backgroundX, slot.y + slot.backgroundY);
            // Only the first stack is drawn. JEI cycles through a slot's stacks over time.
            if (!slot.stacks.isEmpty()) graphics.m_280480_(slot.stacks.get(0), slot.x, slot.y);
        }
    }

    public static class Slot implements IRecipeSlotBuilder {
        private final RecipeIngredientRole role;
        private final int x;
        private final int y;
        private final List<ItemStack> stacks = new ArrayList<>();
        private IDrawable background;
        private int backgroundX;
        private int backgroundY;

        Slot(RecipeIngredientRole role, int x, int y) {
            this.role = role;
            this.x = x;
            this.y = y;
        }

        public RecipeIngredientRole getRole() {
            return role;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public List<ItemStack> getStacks() {
            return stacks;
        }

        @Override
        public IRecipeSlotBuilder addItemStack(ItemStack itemStack) {
            stacks.add(itemStack);
            return this;
        }

        @Override
        public IRecipeSlotBuilder addItemStacks(List<ItemStack> itemStacks) {
            stacks.addAll(itemStacks);
            return this;
        }

        @Override
        public IRecipeSlotBuilder addIngredients(Ingredient ingredient) {
            return addItemStacks(List.of(ingredient.m_43908_()));
        }

        @Override
        public IRecipeSlotBuilder setBackground(IDrawable background, int xOffset, int yOffset) {
            this.background = background;
            backgroundX = xOffset;
            backgroundY = yOffset;
            return this;
        }
    }
}
