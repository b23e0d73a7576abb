// Stand-in for Minecraft 1.20.1: Mob.
package net.minecraft.world.entity;

import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    /** Forge: the item's own slot, else an Equipable's slot, else the main hand. */
    public static EquipmentSlot m_147233_(ItemStack stack) {
        EquipmentSlot slot = stack.m_41720_().getEquipmentSlot(stack);
        if (slot != null) return slot;
        Equipable e = Equipable.m_269088_(stack);
        return e != null ? e.m_40402_() : EquipmentSlot.MAINHAND;
    }
}
