// Stand-in for Minecraft 1.20.1: RecipeType
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public interface RecipeType<T extends Recipe<?>> {
    /**
     * Only crafting, and unregistered; vanilla also has smelting and others.
     */
    RecipeType<CraftingRecipe> f_44107_ = m_269385_(new ResourceLocation("crafting")); // CRAFTING

    static <T extends Recipe<?>> RecipeType<T> m_269385_(ResourceLocation id) { // simple
        return new RecipeType<>() {
            @Override
            public String toString() {
                return id.toString();
            }
        };
    }
}
