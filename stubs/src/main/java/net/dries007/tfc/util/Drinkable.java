// Stand-in for TerraFirmaCraft: drinkable fluids, read from data/*/tfc/drinkables/*.json ({"fluid", "thirst", "may_drink_when_full"}).
package net.dries007.tfc.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import net.dries007.tfc.common.capabilities.food.TFCFoodData;
import net.minecraft.resources.ClasspathData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.registries.ForgeRegistries;
import org.jetbrains.annotations.Nullable;

public class Drinkable {
    private static Map<ResourceLocation, Drinkable> byFluid;
    private final float thirst;
    private final boolean mayDrinkWhenFull;

    private Drinkable(JsonObject json) {
        thirst = json.has("thirst") ? json.get("thirst").getAsFloat() : 0f;
        mayDrinkWhenFull = json.has("may_drink_when_full") && json.get("may_drink_when_full").getAsBoolean();
    }

    @Nullable
    public static Drinkable get(Fluid fluid) {
        // This loads once from classpath data and is never reloaded. TerraFirmaCraft reloads
        // drinkables with data packs.
        if (byFluid == null) {
            Map<ResourceLocation, Drinkable> map = new HashMap<>();
            for (List<JsonElement> files : ClasspathData.load("data", "tfc/drinkables").values()) {
                JsonObject json = files.get(0).getAsJsonObject();
                map.put(new ResourceLocation(json.get("fluid").getAsString()), new Drinkable(json));
            }
            byFluid = map;
        }
        ResourceLocation key = ForgeRegistries.FLUIDS.getKey(fluid);
        return key == null ? null : byFluid.get(key);
    }

    public boolean mayDrinkWhenFull() {
        return mayDrinkWhenFull;
    }

    /** Raises thirst by the drinkable's thirst per 25 mB. */
    public void onDrink(Player player, int mB) {
        // Only thirst is applied here. TerraFirmaCraft also applies intoxication and effects.
        if (player.m_36324_() instanceof TFCFoodData food) {
            food.addThirst(thirst * mB / 25f);
        }
    }
}
