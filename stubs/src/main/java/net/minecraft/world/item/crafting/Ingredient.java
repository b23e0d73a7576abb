// Stand-in for Minecraft 1.20.1: Ingredient (item stacks or an item tag)
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(List.of(), List.of()); // EMPTY
    private final List<ItemStack> stacks;
    private final List<TagKey<Item>> tags;

    private Ingredient(List<ItemStack> stacks, List<TagKey<Item>> tags) {
        this.stacks = stacks;
        this.tags = tags;
    }

    public static Ingredient m_43927_(ItemStack... stacks) { // of
        return new Ingredient(Arrays.stream(stacks).filter(s -> !s.m_41619_()).toList(), List.of());
    }

    public static Ingredient m_204132_(TagKey<Item> tag) { // of
        return new Ingredient(List.of(), List.of(tag));
    }

    /** The matching stacks: the listed ones, then every registered item of each tag. */
    public ItemStack[] m_43908_() { // getItems
        List<ItemStack> out = new ArrayList<>(stacks);
        // Tag members are found again on every call; vanilla caches the resolved stacks after the
        // first.
        for (TagKey<Item> tag : tags)
            for (Item item : ForgeRegistries.ITEMS.getValues())
                if (item != null && new ItemStack(item).m_204117_(tag)) out.add(new ItemStack(item));
        return out.toArray(ItemStack[]::new);
    }

    @Override
    public boolean test(@Nullable ItemStack stack) {
        if (stack == null) return false;
        if (m_43947_()) return stack.m_41619_();
        return stacks.stream().anyMatch(s -> s.m_41720_() == stack.m_41720_()) || tags.stream().anyMatch(stack::m_204117_);
    }

    public boolean m_43947_() { // isEmpty
        return stacks.isEmpty() && tags.isEmpty();
    }

    /** {"item": id} or {"tag": id}, or an array of them. */
    public static Ingredient m_43917_(@Nullable JsonElement json) { // fromJson
        if (json == null || json.isJsonNull()) throw new JsonSyntaxException("Item cannot be null");
        List<ItemStack> stacks = new ArrayList<>();
        List<TagKey<Item>> tags = new ArrayList<>();
        for (JsonElement e : json.isJsonArray() ? json.getAsJsonArray().asList() : List.of(json)) {
            JsonObject o = e.getAsJsonObject();
            // An entry with both keys is taken as a tag here, and one with neither fails on the
            // missing item key; vanilla rejects both with a JsonParseException.
            if (o.has("tag")) tags.add(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(o.get("tag").getAsString())));
            else stacks.add(new ItemStack(item(o.get("item").getAsString())));
        }
        if (stacks.isEmpty() && tags.isEmpty()) throw new JsonSyntaxException("Item array cannot be empty, at least one item must be defined");
        return new Ingredient(stacks, tags);
    }

    static Item item(String id) {
        ResourceLocation rl = new ResourceLocation(id);
        // Air passes this lookup, while vanilla rejects it as an empty ingredient.
        if (!ForgeRegistries.ITEMS.containsKey(rl)) throw new JsonSyntaxException("Unknown item '" + id + "'");
        return ForgeRegistries.ITEMS.getValue(rl);
    }

    public void m_43923_(FriendlyByteBuf buf) { // toNetwork
        ItemStack[] items = m_43908_();
        buf.m_130130_(items.length);
        for (ItemStack s : items) buf.m_130055_(s);
    }

    public static Ingredient m_43940_(FriendlyByteBuf buf) { // fromNetwork
        ItemStack[] items = new ItemStack[buf.m_130242_()];
        for (int i = 0; i < items.length; i++) items[i] = buf.m_130267_();
        return m_43927_(items);
    }
}
