/*
 * Wraps a vanilla shaped recipe so that grid matching stays vanilla while the crafted result is
 * altered. Assembling scans the grid for a digger helmet or a broken one and moves its tag onto
 * the output. The nested Serializer parses JSON and network data with the shaped serializer, wraps
 * the result, and hands itself in as the recipe's serializer, so writing and reading go through
 * the same instance.
 */
package dev.thomas.diggerhelmet.common.recipe;

import com.google.gson.JsonObject;

import dev.thomas.diggerhelmet.common.item.BrokenDiggerHelmetItem;
import dev.thomas.diggerhelmet.common.item.DiggerHelmetItem;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;

import org.jetbrains.annotations.NotNull;

/**
 * A shaped crafting recipe whose result takes over the tag of the helmet in the grid, so the
 * helmet's stored items survive a repair or an upgrade. The result's damage is cleared.
 */
public class HelmetCraftingRecipe extends ShapedRecipe {
    /**
     * The serializer instance that produced this recipe; returned unchanged so the recipe is
     * written back through it.
     */
    private final RecipeSerializer<?> serializer;

    public HelmetCraftingRecipe(ShapedRecipe shaped, RecipeSerializer<?> serializer) {
        // Rebuilds the parent from the values of the parsed shaped recipe, so pattern, size,
        // ingredients and result stay unchanged.
        super(shaped.m_6423_(), shaped.m_6076_(), shaped.m_245232_(), shaped.m_44220_(), shaped.m_44221_(),
                shaped.m_7527_(), shaped.m_8043_(null));
        this.serializer = serializer;
    }

    @NotNull
    @Override
    public ItemStack m_5874_(@NotNull CraftingContainer container, @NotNull RegistryAccess registryAccess) {
        // The result starts as the shaped recipe's plain output stack; the loop below only adds
        // data to it.
        ItemStack result = super.m_5874_(container, registryAccess);
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack input = container.m_8020_(i);
            boolean isHelmet = input.m_41720_() instanceof DiggerHelmetItem || input.m_41720_() instanceof BrokenDiggerHelmetItem;
            // A helmet with no tag is skipped, so a helmet without a tag in the grid leaves the
            // plain output. Only the first tagged helmet, in slot order, is used.
            if (isHelmet && input.m_41783_() != null) {
                // The tag is copied, not shared, so editing the output cannot change the helmet
                // still in the grid.
                result.m_41751_(input.m_41783_().m_6426_());
                // Reset after the tag copy because the copied tag also carries the input's damage.
                // A helmet that came in with 120 damage comes out at 0.
                result.m_41721_(0);
                break;
            }
        }
        return result;
    }

    @NotNull
    @Override
    public RecipeSerializer<?> m_7707_() {
        return serializer;
    }

    /**
     * Reads and writes the recipe as a vanilla shaped recipe; the instance it is registered as
     * becomes the recipe's serializer.
     */
    public static class Serializer implements RecipeSerializer<HelmetCraftingRecipe> {

        @NotNull
        @Override
        public HelmetCraftingRecipe m_6729_(@NotNull ResourceLocation id, @NotNull JsonObject json) {
            // Pattern and key parsing stay with the vanilla shaped serializer; passing this lets
            // the recipe report the instance that read it.
            return new HelmetCraftingRecipe(RecipeSerializer.f_44076_.m_6729_(id, json), this);
        }

        @Override
        public HelmetCraftingRecipe m_8005_(@NotNull ResourceLocation id, @NotNull FriendlyByteBuf buffer) {
            return new HelmetCraftingRecipe(RecipeSerializer.f_44076_.m_8005_(id, buffer), this);
        }

        @Override
        public void m_6178_(@NotNull FriendlyByteBuf buffer, @NotNull HelmetCraftingRecipe recipe) {
            // Writes only the shaped data. The reading side wraps it again, so nothing beyond a
            // shaped recipe goes over the wire.
            RecipeSerializer.f_44076_.m_6178_(buffer, recipe);
        }
    }
}
