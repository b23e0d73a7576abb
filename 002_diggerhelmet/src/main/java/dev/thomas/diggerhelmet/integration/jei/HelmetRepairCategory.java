/*
 * Shows helmet repair recipes in JEI inside a 116 by 54 panel cut from the vanilla crafting table
 * texture. The constructor builds the background, slot frame, arrow drawables and crafting grid
 * helper once, and every recipe reuses them. setRecipe lays a recipe out in one of two ways: as a
 * shaped grid through the helper when the recipe has a pattern, or otherwise as four hand-placed
 * input slots and one output slot. draw then paints a static arrow with an animated fill over it
 * on each frame, and getRegistryName gives JEI the recipe's own id.
 */
package dev.thomas.diggerhelmet.integration.jei;

import dev.thomas.diggerhelmet.DiggerHelmet;

import java.util.List;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.gui.ingredient.ICraftingGridHelper;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Blocks;

import org.jetbrains.annotations.NotNull;

public class HelmetRepairCategory extends AbstractRecipeCategory<HelmetRepairRecipe> {
    
    /**
     * JEI pairs recipes registered under this type with this category, so recipes must use this
     * same type, namespace diggerhelmet and path helmet_repair.
     */
    public static final RecipeType<HelmetRepairRecipe> RECIPE_TYPE = RecipeType.create(
        "diggerhelmet", "helmet_repair", HelmetRepairRecipe.class
    );
    
    /**
     * WIDTH and HEIGHT set both the category size passed to super and the size of the texture
     * crop, so changing one changes both.
     */
    public static final int WIDTH = 116;
    public static final int HEIGHT = 54;
    
    private final IDrawable background;
    /**
     * Used only by the fallback layout, as the frame behind each hand-placed slot.
     */
    private final IDrawableStatic slot;
    private final IDrawableStatic arrow;
    /**
     * Drawn on top of arrow at the same position, so the fill grows over the empty outline.
     */
    private final IDrawableAnimated arrowAnimated;
    private final ICraftingGridHelper craftingGridHelper;
    
    public HelmetRepairCategory(IGuiHelper guiHelper) {
        super(
            RECIPE_TYPE,
            Component.m_237115_("jei.diggerhelmet.category.helmet_repair"),
            guiHelper.createDrawableItemLike(Blocks.f_50091_),
            WIDTH,
            HEIGHT
        );
        
        // Use vanilla crafting table texture
        ResourceLocation craftingTexture = new ResourceLocation("minecraft", "textures/gui/container/crafting_table.png");
        // Crops a WIDTH x HEIGHT region of the crafting table texture starting at (29, 16).
        this.background = guiHelper.createDrawable(craftingTexture, 29, 16, WIDTH, HEIGHT);
        // Each fallback slot draws this frame at offset -1, -1, so the frame sits one pixel up and
        // left of the slot's item.
        this.slot = guiHelper.getSlotDrawable();
        
        // Create arrow
        this.arrow = guiHelper.getRecipeArrow();
        // The filled arrow is revealed from the left over 80 ticks and then starts again.
        this.arrowAnimated = guiHelper.createAnimatedDrawable(guiHelper.getRecipeArrowFilled(), 80, IDrawableAnimated.StartDirection.LEFT, false);
        
        // Create crafting grid helper
        this.craftingGridHelper = guiHelper.createCraftingGridHelper();
    }
    
    public IDrawable getBackground() {
        return background;
    }
    
    @Override
    public void setRecipe(@NotNull IRecipeLayoutBuilder builder, @NotNull HelmetRepairRecipe recipe, 
                          @NotNull IFocusGroup focuses) {
        
        // Use shaped recipe pattern if available
        if (recipe.hasPattern()) {
            // Get pattern ingredients and set them in a crafting grid pattern
            List<List<ItemStack>> inputs = recipe.getPatternIngredients();
            // The helper maps the flat inputs list onto grid cells using these dimensions, so
            // width 2 and height 2 read four entries as a 2 by 2 block.
            int width = recipe.getPatternWidth();
            int height = recipe.getPatternHeight();
            
            // Create inputs and output slots using crafting grid helper
            craftingGridHelper.createAndSetInputs(
                builder,
                VanillaTypes.ITEM_STACK,
                inputs,
                width,
                height
            );
            
            // The repaired helmet is wrapped in a one-element list, so the grid layout always
            // shows exactly one output stack.
            craftingGridHelper.createAndSetOutputs(
                builder,
                VanillaTypes.ITEM_STACK,
                List.of(recipe.getRepairedHelmet())
            );
        } else {
            // Fallback for non-pattern recipes
            // Input: Damaged Helmet
            IRecipeSlotBuilder helmetSlot = builder.addSlot(RecipeIngredientRole.INPUT, 26, 5);
            // The fallback inputs form a row at y 5, with the material at x 6, the helmet at x 26
            // and the candles at x 46, and the tool sits below the helmet at (26, 25).
            helmetSlot.addItemStack(recipe.getDamagedHelmet());
            helmetSlot.setBackground(slot, -1, -1);
            
            // Input: Repair Material
            IRecipeSlotBuilder materialSlot = builder.addSlot(RecipeIngredientRole.INPUT, 6, 5);
            
            // Get repair material ingredient and add its items
            Ingredient repairIngredient = recipe.getRepairMaterialIngredient();
            ItemStack[] items = repairIngredient.m_43908_();
            // Each matching stack goes into the same slot, so JEI cycles through them; if there
            // are none the slot stays empty and only an error naming the helmet's item is logged.
            if (items.length > 0) {
                for (ItemStack item : items) {
                    materialSlot.addItemStack(item);
                }
            } else {
                // Ingredient is empty: log an error
                DiggerHelmet.LOGGER.error("Repair ingredient is EMPTY for helmet: " + 
                    recipe.getDamagedHelmet().m_41720_().toString());
            }
            // The frame is set even when the material slot was left empty, so the layout looks the
            // same either way.
            materialSlot.setBackground(slot, -1, -1);
            
            // Input: TFC Candles
            IRecipeSlotBuilder candleSlot = builder.addSlot(RecipeIngredientRole.INPUT, 46, 5);
            // Candles and tool are added as whole ingredients, so JEI expands their matching
            // stacks itself.
            candleSlot.addIngredients(recipe.getTFCCandleIngredient());
            candleSlot.setBackground(slot, -1, -1);
            
            // Input: Tool
            IRecipeSlotBuilder toolSlot = builder.addSlot(RecipeIngredientRole.INPUT, 26, 25);
            toolSlot.addIngredients(recipe.getToolIngredient());
            toolSlot.setBackground(slot, -1, -1);
            
            // Output: Repaired Helmet
            IRecipeSlotBuilder outputSlot = builder.addSlot(RecipeIngredientRole.OUTPUT, 96, 15);
            // At x 96 the output sits to the right of the arrow, which starts at x 61.
            outputSlot.addItemStack(recipe.getRepairedHelmet());
            outputSlot.setBackground(slot, -1, -1);
        }
    }
    
    @Override
    public void draw(@NotNull HelmetRepairRecipe recipe, @NotNull IRecipeSlotsView recipeSlots, 
                     @NotNull GuiGraphics guiGraphics, double mouseX, double mouseY) {
        // Draw arrow to point from inputs to output
        int arrowX = 61; // Between inputs and output
        // This centres the arrow vertically: if the arrow were 17 pixels high, (54 - 17) / 2 gives
        // 18 with integer division.
        int arrowY = (HEIGHT - arrow.getHeight()) / 2;
        arrow.draw(guiGraphics, arrowX, arrowY);
        // Drawn after the static arrow so the filled part covers it; both use the same
        // coordinates.
        arrowAnimated.draw(guiGraphics, arrowX, arrowY);
    }
    
    @Override
    public ResourceLocation getRegistryName(@NotNull HelmetRepairRecipe recipe) {
        // JEI gets the recipe's own id as its registry name, so each recipe should have its own
        // id.
        return recipe.getId();
    }
}
