// Stand-in for Curios API: entry point to an entity's curios inventory (present only while Curios is loaded).
package top.theillusivec4.curios.api;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fml.ModList;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    public static final String MODID = "curios";

    private CuriosApi() {}

    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        return ModList.get().isLoaded(MODID) ? entity.getCapability(CuriosCapability.INVENTORY) : LazyOptional.empty();
    }
}
