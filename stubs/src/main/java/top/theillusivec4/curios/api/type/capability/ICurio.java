// Stand-in for Curios API: the behaviour of an item worn in a curio slot.
package top.theillusivec4.curios.api.type.capability;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotContext;

public interface ICurio {
    ItemStack getStack();

    default void onUnequip(SlotContext slotContext, ItemStack newStack) {}

    default boolean canEquip(SlotContext slotContext) {
        return true;
    }

    default List<Component> getAttributesTooltip(List<Component> tooltips) {
        return tooltips;
    }

    default Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid) {
        return LinkedHashMultimap.create();
    }
}
