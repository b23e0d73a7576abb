// Stand-in for TerraFirmaCraft: the mod class; gives players TFC food data, registers the jug, the nine metal sheets and the salt and spring water fluids.
package net.dries007.tfc;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.dries007.tfc.common.capabilities.food.TFCFoodData;
import net.dries007.tfc.common.items.JugItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod(TerraFirmaCraft.MOD_ID)
public class TerraFirmaCraft {
    public static final String MOD_ID = "tfc";
    public static final JugItem JUG = new JugItem(new Item.Properties().m_41487_(1));
    public static final Map<String, Item> METAL_SHEETS = new LinkedHashMap<>();
    public static final Fluid SALT_WATER = new Fluid(), SPRING_WATER = new Fluid();

    static {
        for (String metal : List.of("copper", "bismuth_bronze", "black_bronze", "bronze", "wrought_iron", "steel", "black_steel",
                "blue_steel", "red_steel")) {
            METAL_SHEETS.put(metal, new Item(new Item.Properties()));
        }
    }

    /**
     * This stub registers only these items and fluids. TerraFirmaCraft registers far more through
     * deferred registers.
     */
    public TerraFirmaCraft() {
        register("ceramic/jug", JUG);
        METAL_SHEETS.forEach((metal, sheet) -> register("metal/sheet/" + metal, sheet));
        ForgeRegistries.FLUIDS.register(new ResourceLocation(MOD_ID, "salt_water"), SALT_WATER);
        ForgeRegistries.FLUIDS.register(new ResourceLocation(MOD_ID, "spring_water"), SPRING_WATER);
        MinecraftForge.EVENT_BUS.addListener(TerraFirmaCraft::onEntityJoin);
    }

    private static void register(String path, Item item) {
        ResourceLocation id = new ResourceLocation(MOD_ID, path);
        if (!ForgeRegistries.ITEMS.containsKey(id)) ForgeRegistries.ITEMS.register(id, item);
    }

    private static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof Player player && !(player.f_36097_ instanceof TFCFoodData)) {
            player.f_36097_ = new TFCFoodData();
        }
    }
}
