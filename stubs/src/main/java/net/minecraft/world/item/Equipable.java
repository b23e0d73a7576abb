// Stand-in for Minecraft 1.20.1: Equipable
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

import org.jetbrains.annotations.Nullable;

public interface Equipable {
    EquipmentSlot m_40402_(); // getEquipmentSlot

    @Nullable
    static Equipable m_269088_(ItemStack stack) { // get
        // Unlike the real method, this does not return the block of a block item when that block
        // is Equipable.
        return stack.m_41720_() instanceof Equipable e ? e : null;
    }
}
