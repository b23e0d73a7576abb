// Stand-in for Forge 1.20.1: ForgeRegistries, the registries the project uses; others are made on demand by RegistryManager.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.loot.IGlobalLootModifier;

public class ForgeRegistries {
    /** Every registry by key, in the order their RegisterEvents fire. */
    static final Map<ResourceKey<?>, ForgeRegistry<?>> ALL = new LinkedHashMap<>();

    public static final IForgeRegistry<Block> BLOCKS = make(Registries.f_256747_, "air");
    public static final IForgeRegistry<Fluid> FLUIDS = make(Registries.f_256808_, "empty");
    public static final IForgeRegistry<Item> ITEMS = make(Registries.f_256913_, "air");
    /**
     * Forge's entity type registry defaults to minecraft:pig for unknown ids; this one has no
     * default, so getValue returns null.
     */
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = make(Registries.ENTITY_TYPE, null);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = make(Registries.MENU, null);
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = make(Registries.RECIPE_SERIALIZER, null);

    static {
        BuiltInRegistries.bootStrap();
    }

    static <V> ForgeRegistry<V> make(ResourceKey<? extends Registry<V>> key, String defaultKey) {
        @SuppressWarnings("unchecked")
        ForgeRegistry<V> registry = new ForgeRegistry<>((ResourceKey<Registry<V>>) key, defaultKey == null ? null : new ResourceLocation(defaultKey));
        ALL.put(key, registry);
        return registry;
    }

    public static final class Keys {
        public static final ResourceKey<Registry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                ResourceKey.m_135788_(new ResourceLocation("forge", "global_loot_modifier_serializers"));
    }
}
