// Stand-in for Minecraft 1.20.1: ShapedRecipe and its serializer (pattern, key, result; mirrored matching)
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapedRecipe implements CraftingRecipe {
    final int f_44146_, f_44147_; // width, height
    final NonNullList<Ingredient> f_44148_; // recipeItems
    final ItemStack f_44149_; // result
    private final ResourceLocation id;
    final String group;
    final CraftingBookCategory category;

    public ShapedRecipe(ResourceLocation id, String group, CraftingBookCategory category, int width, int height,
                        NonNullList<Ingredient> recipeItems, ItemStack result) {
        this.id = id;
        this.group = group;
        this.category = category;
        f_44146_ = width;
        f_44147_ = height;
        f_44148_ = recipeItems;
        f_44149_ = result;
    }

    @Override public ResourceLocation m_6423_() { return id; }
    @Override public RecipeSerializer<?> m_7707_() { return RecipeSerializer.f_44076_; }
    @Override public String m_6076_() { return group; }
    @Override public CraftingBookCategory m_245232_() { return category; }
    @Override public ItemStack m_8043_(RegistryAccess access) { return f_44149_; }
    @Override public NonNullList<Ingredient> m_7527_() { return f_44148_; }
    @Override public ItemStack m_5874_(CraftingContainer c, RegistryAccess access) { return f_44149_.m_41777_(); }
    public int m_44220_() { return f_44146_; } // getWidth
    public int m_44221_() { return f_44147_; } // getHeight

    @Override
    public boolean m_5818_(CraftingContainer c, Level level) {
        for (int x = 0; x <= c.m_39347_() - f_44146_; x++)
            for (int y = 0; y <= c.m_39346_() - f_44147_; y++)
                if (matches(c, x, y, true) || matches(c, x, y, false)) return true;
        return false;
    }

    private boolean matches(CraftingContainer c, int x, int y, boolean mirror) {
        for (int i = 0; i < c.m_39347_(); i++)
            for (int j = 0; j < c.m_39346_(); j++) {
                int k = i - x, l = j - y;
                Ingredient ing = k < 0 || l < 0 || k >= f_44146_ || l >= f_44147_ ? Ingredient.f_43901_
                        : f_44148_.get((mirror ? f_44146_ - k - 1 : k) + l * f_44146_);
                if (!ing.test(c.m_8020_(i + j * c.m_39347_()))) return false;
            }
        return true;
    }

    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        @Override
        public ShapedRecipe m_6729_(ResourceLocation id, JsonObject json) {
            Map<Character, Ingredient> key = new HashMap<>(Map.of(' ', Ingredient.f_43901_));
            // Keys of any length are cut to their first character and may redefine space; vanilla
            // rejects both, and also rejects keys the pattern never uses.
            json.getAsJsonObject("key").entrySet().forEach(e -> key.put(e.getKey().charAt(0), Ingredient.m_43917_(e.getValue())));
            // No three-row or three-column limit and no check for an empty pattern or rows of
            // equal width, all of which vanilla enforces.
            List<String> rows = shrink(json.getAsJsonArray("pattern").asList().stream().map(JsonElement::getAsString).toList());
            int w = rows.isEmpty() ? 0 : rows.get(0).length(), h = rows.size();
            NonNullList<Ingredient> items = NonNullList.m_122780_(w * h, Ingredient.f_43901_);
            for (int i = 0; i < w * h; i++) {
                Ingredient ing = key.get(rows.get(i / w).charAt(i % w));
                if (ing == null) throw new JsonSyntaxException("Pattern references symbol '" + rows.get(i / w).charAt(i % w) + "' but it's not defined in the key");
                items.set(i, ing);
            }
            // An unknown category throws here, where vanilla falls back to misc; vanilla's
            // show_notification flag is not read.
            String category = json.has("category") ? json.get("category").getAsString() : "misc";
            return new ShapedRecipe(id, json.has("group") ? json.get("group").getAsString() : "",
                    CraftingBookCategory.valueOf(category.toUpperCase(Locale.ROOT)), w, h, items, m_151274_(json.getAsJsonObject("result")));
        }

        /** Drops blank rows and columns at the edges. */
        private static List<String> shrink(List<String> rows) {
            int top = rows.size(), bottom = -1, left = Integer.MAX_VALUE, right = -1;
            for (int i = 0; i < rows.size(); i++) {
                String r = rows.get(i);
                if (r.isBlank()) continue;
                top = Math.min(top, i);
                bottom = i;
                left = Math.min(left, r.length() - r.stripLeading().length());
                right = Math.max(right, r.stripTrailing().length());
            }
            int l = left, rt = right;
            return bottom < 0 ? List.of() : rows.subList(top, bottom + 1).stream().map(r -> r.substring(l, rt)).toList();
        }

        @Override
        public ShapedRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            int w = buf.m_130242_(), h = buf.m_130242_();
            String group = buf.m_130277_();
            CraftingBookCategory category = buf.m_130066_(CraftingBookCategory.class);
            NonNullList<Ingredient> items = NonNullList.m_122780_(w * h, Ingredient.f_43901_);
            items.replaceAll(i -> Ingredient.m_43940_(buf));
            return new ShapedRecipe(id, group, category, w, h, items, buf.m_130267_());
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, ShapedRecipe r) {
            buf.m_130130_(r.f_44146_).m_130130_(r.f_44147_).m_130070_(r.group).m_130068_(r.category);
            r.f_44148_.forEach(i -> i.m_43923_(buf));
            // Vanilla writes a show_notification flag after the result; this stub does not.
            buf.m_130055_(r.f_44149_);
        }
    }

    /** {"item": id, "count": n}. */
    public static ItemStack m_151274_(JsonObject json) { // itemStackFromJson
        return new ItemStack(Ingredient.item(json.get("item").getAsString()), json.has("count") ? json.get("count").getAsInt() : 1);
    }
}
