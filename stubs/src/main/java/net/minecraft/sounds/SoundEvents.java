// Stand-in for Minecraft 1.20.1: SoundEvents (the ones the code plays)
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11677_ = of("item.armor.equip_iron"); // ARMOR_EQUIP_IRON
    public static final SoundEvent f_11911_ = of("entity.generic.drink"); // GENERIC_DRINK
    public static final SoundEvent f_12018_ = of("entity.item.break"); // ITEM_BREAK

    private static SoundEvent of(String id) {
        return SoundEvent.m_262824_(new ResourceLocation(id));
    }
}
