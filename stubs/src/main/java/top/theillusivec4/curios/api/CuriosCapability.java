// Stand-in for Curios API: the curio item capability and the entity inventory capability.
package top.theillusivec4.curios.api;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.capabilities.Capability;
import top.theillusivec4.curios.api.type.capability.ICurio;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.common.CuriosInventory;

public final class CuriosCapability {
    public static final Capability<ICurio> ITEM = new Capability<>("curios:item");
    public static final Capability<ICuriosItemHandler> INVENTORY = new Capability<>("curios:inventory",
            owner -> owner instanceof LivingEntity entity ? new CuriosInventory(entity) : null);

    private CuriosCapability() {}
}
