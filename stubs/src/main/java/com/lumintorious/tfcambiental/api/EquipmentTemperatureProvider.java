// Stand-in for TFC Ambiental (legacy API): gives the temperature modifier of a worn stack.
package com.lumintorious.tfcambiental.api;

import com.lumintorious.tfcambiental.modifier.TempModifier;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

@FunctionalInterface
public interface EquipmentTemperatureProvider {
    Optional<TempModifier> getModifier(Player player, ItemStack stack);

    static EquipmentTemperatureProvider register(Predicate<ItemStack> predicate, Function<ItemStack, TempModifier> function) {
        return AmbientalRegistry.EQUIPMENT.register(
                (player, stack) -> predicate.test(stack) ? Optional.ofNullable(function.apply(stack)) : Optional.empty());
    }
}
