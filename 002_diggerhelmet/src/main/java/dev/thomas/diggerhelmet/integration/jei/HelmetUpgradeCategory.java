/*
 * Shows helmet upgrade recipes in JEI, using the same 116 by 54 crafting-table crop and animated
 * arrow as the repair category. Unlike repair, every upgrade recipe is laid out as a shaped grid
 * through JEI's crafting grid helper, with no fallback layout, so each recipe must supply pattern
 * ingredients and dimensions.
 */
package dev.thomas.diggerhelmet.integration.jei;

import java.util.List;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.gui.ingredient.ICraftingGridHelper;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.jetbrains.annotations.NotNull;

public class HelmetUpgradeCategory extends AbstractRecipeCategory<HelmetUpgradeRecipe> {
    
    /**
     * Recipes must be registered under this type, namespace diggerhelmet and path helmet_upgrade,
     * for JEI to route them to this category.
     */
    public static final RecipeType<HelmetUpgradeRecipe> RECIPE_TYPE = RecipeType.create(
        "diggerhelmet", "helmet_upgrade", HelmetUpgradeRecipe.class
    );
    
    /**
     * These set the category size and also the size of the texture crop taken at (29, 16).
     */
    public static final int WIDTH = 116;
    public static final int HEIGHT = 54;
    
    private final IDrawable background;
    private final IDrawableStatic arrow;
    private final IDrawableAnimated arrowAnimated;
    private final ICraftingGridHelper craftingGridHelper;
    
    public HelmetUpgradeCategory(IGuiHelper guiHelper) {
        super(
            RECIPE_TYPE,
            Component.m_237115_("jei.diggerhelmet.category.helmet_upgrade"),
            guiHelper.createDrawableItemLike(Blocks.f_50091_),
            WIDTH,
            HEIGHT
        );
        
        ResourceLocation craftingTexture = new ResourceLocation("minecraft", "textures/gui/container/crafting_table.png");
        // Uses the same WIDTH x HEIGHT crop of the crafting table texture as the repair category.
        this.background = guiHelper.createDrawable(craftingTexture, 29, 16, WIDTH, HEIGHT);
        this.arrow = guiHelper.getRecipeArrow();
        // The filled arrow is revealed from the left over 80 ticks and then restarts.
        this.arrowAnimated = guiHelper.createAnimatedDrawable(guiHelper.getRecipeArrowFilled(), 80, IDrawableAnimated.StartDirection.LEFT, false);
        // Built once and reused for every recipe this category lays out.
        this.craftingGridHelper = guiHelper.createCraftingGridHelper();
    }
    
    public IDrawable getBackground() {
        return background;
    }
    
    @Override
    public void setRecipe(@NotNull IRecipeLayoutBuilder builder, @NotNull HelmetUpgradeRecipe recipe, 
                          @NotNull IFocusGroup focuses) {
        
        // Always use shaped recipe pattern
        List<List<ItemStack>> inputs = recipe.getPatternIngredients();
        // The helper reads the flat input list through these dimensions, so width 3 and height 1
        // place three entries in one row.
        int width = recipe.getPatternWidth();
        int height = recipe.getPatternHeight();
        
        // Create inputs using crafting grid helper
        craftingGridHelper.createAndSetInputs(
            builder,
            VanillaTypes.ITEM_STACK,
            inputs,
            width,
            height
        );
            
        // Output: Upgraded Helmet
        craftingGridHelper.createAndSetOutputs(
            builder,
            VanillaTypes.ITEM_STACK,
            List.of(recipe.getResultHelmet())
        );
    }
    
    @Override
    public void draw(@NotNull HelmetUpgradeRecipe recipe, @NotNull IRecipeSlotsView recipeSlots, 
                     @NotNull GuiGraphics guiGraphics, double mouseX, double mouseY) {
        // Always draw arrow for shaped recipes
        int arrowX = 61;
        // This centres the arrow in the 54-pixel height; an arrow 17 high gives (54 - 17) / 2 =
        // 18.
        int arrowY = (HEIGHT - arrow.getHeight()) / 2;
        arrow.draw(guiGraphics, arrowX, arrowY);
        // Painted over the static arrow so the fill covers the outline.
        arrowAnimated.draw(guiGraphics, arrowX, arrowY);
    }
    
    @Override
    public ResourceLocation getRegistryName(@NotNull HelmetUpgradeRecipe recipe) {
        // JEI uses the recipe's own id as its registry name.
        return recipe.getId();
    }
}
