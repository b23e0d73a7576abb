/*
 * Registers two serializers of the one HelmetCraftingRecipe kind under different ids.
 */
package dev.thomas.diggerhelmet.common.init.registries;

import dev.thomas.diggerhelmet.DiggerHelmet;
import dev.thomas.diggerhelmet.common.recipe.HelmetCraftingRecipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Repair and upgrade share one recipe kind; the two ids only tell them apart (JEI lists them apart).
 */
public class ModRecipeSerializers {
    /**
     * This register has to reach the mod event bus for either id to exist.
     */
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, DiggerHelmet.MOD_ID);

    /**
     * Each id gets its own Serializer instance, so the type named in a recipe file decides which
     * of the two it belongs to.
     */
    public static final RegistryObject<RecipeSerializer<HelmetCraftingRecipe>> HELMET_REPAIR = RECIPE_SERIALIZERS.register("helmet_repair", HelmetCraftingRecipe.Serializer::new);
    public static final RegistryObject<RecipeSerializer<HelmetCraftingRecipe>> HELMET_UPGRADE = RECIPE_SERIALIZERS.register("helmet_upgrade", HelmetCraftingRecipe.Serializer::new);
}
