package dev.thomas.diggerhelmet.integration.jei;

import dev.thomas.diggerhelmet.common.item.BrokenDiggerHelmetItem;
import dev.thomas.diggerhelmet.common.recipe.HelmetCraftingRecipe;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * JEI's view of a helmet repair recipe. Its grid is laid out as "M H C" over " T ": material,
 * broken helmet and candle, with the tool below the helmet.
 */
public class HelmetRepairRecipe extends HelmetUpgradeRecipe {
    private static final int MATERIAL = 0;
    private static final int CANDLE = 2;
    private static final int TOOL = 4;

    public HelmetRepairRecipe(HelmetCraftingRecipe recipe) {
        super(recipe);
    }

    public boolean hasPattern() {
        return getPatternWidth() > 0 && getPatternHeight() > 0;
    }

    public ItemStack getRepairedHelmet() {
        return getResultHelmet();
    }

    /**
     * The broken helmet in the grid, wherever it is.
     */
    public ItemStack getDamagedHelmet() {
        return recipe.m_7527_().stream()
                .flatMap(ingredient -> Arrays.stream(ingredient.m_43908_()))
                .filter(stack -> stack.m_41720_() instanceof BrokenDiggerHelmetItem)
                .findFirst()
                .orElse(ItemStack.f_41583_);
    }

    public Ingredient getRepairMaterialIngredient() {
        return getCell(MATERIAL);
    }

    public Ingredient getTFCCandleIngredient() {
        return getCell(CANDLE);
    }

    public Ingredient getToolIngredient() {
        return getCell(TOOL);
    }
}
