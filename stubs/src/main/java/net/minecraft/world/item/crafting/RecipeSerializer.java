// Stand-in for Minecraft 1.20.1: RecipeSerializer (vanilla ones registered as minecraft:<id>)
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only the shaped serializer exists; vanilla also registers shapeless, cooking, smithing and
 * special serializers.
 */
public interface RecipeSerializer<T extends Recipe<?>> {
    RecipeSerializer<ShapedRecipe> f_44076_ = register("crafting_shaped", new ShapedRecipe.Serializer()); // SHAPED_RECIPE

    T m_6729_(ResourceLocation id, JsonObject json); // fromJson
    T m_8005_(ResourceLocation id, FriendlyByteBuf buf); // fromNetwork
    void m_6178_(FriendlyByteBuf buf, T recipe); // toNetwork

    static <S extends RecipeSerializer<?>> S register(String id, S serializer) {
        ForgeRegistries.RECIPE_SERIALIZERS.register(id, serializer);
        return serializer;
    }
}
