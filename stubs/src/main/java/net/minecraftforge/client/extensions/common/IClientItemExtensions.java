// Stand-in for Forge 1.20.1: IClientItemExtensions, an item's client hooks (its armour model).
package net.minecraftforge.client.extensions.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {};

    Map<Item, IClientItemExtensions> BY_ITEM = new ConcurrentHashMap<>();

    /** The extensions the item gives through initializeClient (asked once per item), else DEFAULT. */
    static IClientItemExtensions of(Item item) {
        return BY_ITEM.computeIfAbsent(item, i -> {
            IClientItemExtensions[] found = {DEFAULT};
            i.initializeClient(e -> found[0] = e);
            return found[0];
        });
    }

    static IClientItemExtensions of(ItemStack stack) {
        return of(stack.m_41720_());
    }

    default HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
        return original;
    }
}
