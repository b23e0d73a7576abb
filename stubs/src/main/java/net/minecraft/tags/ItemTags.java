// Stand-in for Minecraft 1.20.1: ItemTags (the ones the code reads)
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> f_271360_ = bind("pickaxes"); // PICKAXES
    public static final TagKey<Item> f_271138_ = bind("shovels"); // SHOVELS

    private static TagKey<Item> bind(String path) {
        return TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(path));
    }
}
