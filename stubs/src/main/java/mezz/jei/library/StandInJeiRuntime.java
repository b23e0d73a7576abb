// Stand-in for JEI's runtime: finds the mod's @JeiPlugin classes (StandInLauncher.modClasses()), runs their
// category and recipe registration, and keeps the categories and recipes so callers can list, lay out and draw them.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.fml.loading.StandInLauncher;

public final class StandInJeiRuntime implements IRecipeCategoryRegistration, IRecipeRegistration, IJeiHelpers {
    private static StandInJeiRuntime instance;
    private final IGuiHelper guiHelper = new GuiHelper();
    private final List<IModPlugin> plugins = new ArrayList<>();
    private final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();

    public static StandInJeiRuntime start() {
        StandInJeiRuntime runtime = new StandInJeiRuntime();
        for (Class<?> type : StandInLauncher.modClasses()) {
            if (!type.isAnnotationPresent(JeiPlugin.class)) continue;
            try {
                runtime.plugins.add((IModPlugin) type.getConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create JEI plugin " + type, e);
            }
        }
        // Only category and recipe registration run here. JEI also calls a plugin's other hooks,
        // such as subtypes, catalysts and GUI handlers.
        runtime.plugins.forEach(plugin -> plugin.registerCategories(runtime));
        runtime.plugins.forEach(plugin -> plugin.registerRecipes(runtime));
        instance = runtime;
        return runtime;
    }

    public static StandInJeiRuntime get() {
        return instance;
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public IGuiHelper getGuiHelper() {
        return guiHelper;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
        for (IRecipeCategory<?> category : recipeCategories) categories.put(category.getRecipeType(), category);
    }

    @Override
    public <T> void addRecipes(RecipeType<T> recipeType, List<T> list) {
        if (!categories.containsKey(recipeType)) throw new IllegalArgumentException("No category for " + recipeType.getUid());
        for (T recipe : list) {
            if (!recipeType.getRecipeClass().isInstance(recipe)) throw new IllegalArgumentException(recipe + " is not a " + recipeType.getUid());
        }
        recipes.computeIfAbsent(recipeType, t -> new ArrayList<>()).addAll(list);
    }

    public List<IRecipeCategory<?>> getCategories() {
        return new ArrayList<>(categories.values());
    }

    @SuppressWarnings("unchecked")
    public <T> IRecipeCategory<T> getCategory(RecipeType<T> recipeType) {
        return (IRecipeCategory<T>) categories.get(recipeType);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getRecipes(RecipeType<T> recipeType) {
        return (List<T>) recipes.getOrDefault(recipeType, List.of());
    }

    public <T> RecipeLayout layout(RecipeType<T> recipeType, T recipe) {
        RecipeLayout layout = new RecipeLayout();
        getCategory(recipeType).setRecipe(layout, recipe, () -> true);
        return layout;
    }

    /** Draws a recipe as JEI does: background, then the category's own drawing, then the slots. */
    public <T> RecipeLayout draw(RecipeType<T> recipeType, T recipe, GuiGraphics graphics) {
        IRecipeCategory<T> category = getCategory(recipeType);
        RecipeLayout layout = layout(recipeType, recipe);
        if (category.getBackground() != null) category.getBackground().draw(graphics, 0, 0);
        // The mouse is passed as (0, 0). JEI passes the mouse position relative to the recipe.
        category.draw(recipe, layout, graphics, 0, 0);
        layout.draw(graphics);
        return layout;
    }
}
