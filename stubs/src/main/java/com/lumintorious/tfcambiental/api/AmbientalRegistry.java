// Stand-in for TFC Ambiental (legacy API): registries of temperature providers.
package com.lumintorious.tfcambiental.api;

import com.lumintorious.tfcambiental.modifier.TempModifier;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class AmbientalRegistry<T> {
    public static final AmbientalRegistry<EquipmentTemperatureProvider> EQUIPMENT = new AmbientalRegistry<>();

    private final List<T> providers = new ArrayList<>();

    public T register(T provider) {
        providers.add(provider);
        return provider;
    }

    /** What every equipment provider answers for a player wearing stack, as TFC Ambiental asks them. */
    public static List<TempModifier> getEquipmentModifiers(Player player, ItemStack stack) {
        List<TempModifier> modifiers = new ArrayList<>();
        for (EquipmentTemperatureProvider provider : EQUIPMENT.providers) {
            provider.getModifier(player, stack).ifPresent(modifiers::add);
        }
        return modifiers;
    }
}
