// Stand-in for Minecraft 1.20.1: BuiltInRegistries.bootStrap (here: loads the vanilla classes, which register themselves in ForgeRegistries)
package net.minecraft.core.registries;

import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

public final class BuiltInRegistries {
    /**
     * Unlike vanilla's bootStrap, this does no freezing or validation of registries.
     */
    public static void bootStrap() {
        for (Class<?> c : new Class<?>[] {Blocks.class, Fluids.class, Items.class, RecipeSerializer.class}) {
            try {
                Class.forName(c.getName(), true, c.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
