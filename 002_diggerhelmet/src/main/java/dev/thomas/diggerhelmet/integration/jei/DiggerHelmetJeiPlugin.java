/*
 * Registers a repair category and an upgrade category with JEI and fills them from the crafting
 * recipes the client knows. registerRecipes walks every crafting recipe and keeps only
 * HelmetCraftingRecipe instances. It sorts them by the identity of their serializer into
 * HelmetRepairRecipe or HelmetUpgradeRecipe wrappers, and leaves out a helmet recipe with any
 * other serializer. Both lists go to JEI under their category's RECIPE_TYPE, even when they are
 * empty.
 */
package dev.thomas.diggerhelmet.integration.jei;

import dev.thomas.diggerhelmet.DiggerHelmet;
import dev.thomas.diggerhelmet.common.init.registries.ModRecipeSerializers;
import dev.thomas.diggerhelmet.common.recipe.HelmetCraftingRecipe;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * Shows the mod's helmet repair and upgrade crafting recipes in their own JEI categories.
 */
@JeiPlugin
public class DiggerHelmetJeiPlugin implements IModPlugin {
    /**
     * Fixed id under the mod's namespace; getPluginUid returns this same instance on every call.
     */
    private static final ResourceLocation UID = new ResourceLocation(DiggerHelmet.MOD_ID, "jei_plugin");

    @NotNull
    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        IGuiHelper guiHelper = registration.getJeiHelpers().getGuiHelper();
        registration.addRecipeCategories(new HelmetRepairCategory(guiHelper), new HelmetUpgradeCategory(guiHelper));
    }

    /**
     * The recipes come from the client level's recipe manager, or before a level exists from a
     * manager reading the recipe data; each goes to the category its serializer names.
     */
    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Minecraft's client level is null when no world is loaded, as on the title screen.
        Level level = Minecraft.m_91087_().f_91073_;
        // Without a level, a freshly constructed RecipeManager is asked instead.
        RecipeManager recipeManager = level != null ? level.m_7465_() : new RecipeManager();

        List<HelmetRepairRecipe> repairs = new ArrayList<>();
        List<HelmetUpgradeRecipe> upgrades = new ArrayList<>();
        for (CraftingRecipe recipe : recipeManager.m_44013_(RecipeType.f_44107_)) {
            if (!(recipe instanceof HelmetCraftingRecipe helmetRecipe)) continue;
            // Serializers are compared by reference with the registered instances, and
            // RegistryObject.get throws if an entry is not yet registered.
            if (helmetRecipe.m_7707_() == ModRecipeSerializers.HELMET_REPAIR.get()) {
                repairs.add(new HelmetRepairRecipe(helmetRecipe));
            } else if (helmetRecipe.m_7707_() == ModRecipeSerializers.HELMET_UPGRADE.get()) {
                upgrades.add(new HelmetUpgradeRecipe(helmetRecipe));
            }
        }
        registration.addRecipes(HelmetRepairCategory.RECIPE_TYPE, repairs);
        registration.addRecipes(HelmetUpgradeCategory.RECIPE_TYPE, upgrades);
    }
}
