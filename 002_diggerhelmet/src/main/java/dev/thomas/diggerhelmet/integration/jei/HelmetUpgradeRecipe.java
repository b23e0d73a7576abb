package dev.thomas.diggerhelmet.integration.jei;

import dev.thomas.diggerhelmet.common.recipe.HelmetCraftingRecipe;

import java.util.Arrays;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * JEI's view of a helmet upgrade recipe: its crafting grid and the upgraded helmet.
 */
public class HelmetUpgradeRecipe {
    protected final HelmetCraftingRecipe recipe;

    public HelmetUpgradeRecipe(HelmetCraftingRecipe recipe) {
        this.recipe = recipe;
    }

    public ResourceLocation getId() {
        return recipe.m_6423_();
    }

    /**
     * One list of accepted stacks per grid cell, row by row.
     */
    public List<List<ItemStack>> getPatternIngredients() {
        return recipe.m_7527_().stream().map(ingredient -> Arrays.asList(ingredient.m_43908_())).toList();
    }

    public int getPatternWidth() {
        return recipe.m_44220_();
    }

    public int getPatternHeight() {
        return recipe.m_44221_();
    }

    public ItemStack getResultHelmet() {
        return recipe.m_8043_(null);
    }

    protected Ingredient getCell(int index) {
        return index < recipe.m_7527_().size() ? recipe.m_7527_().get(index) : Ingredient.f_43901_;
    }
}
