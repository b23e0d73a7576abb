// Stand-in for Curios API: an entity's curios inventory.
package top.theillusivec4.curios.api.type.capability;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public interface ICuriosItemHandler {
    Optional<ICurioStacksHandler> getStacksHandler(String identifier);

    List<SlotResult> findCurios(Predicate<ItemStack> filter);

    /** Stand-in for Curios' slot GUI: puts stack in the slot if the slot tag and the stack's ICurio.canEquip allow it. */
    boolean equip(String identifier, int index, ItemStack stack);
}
