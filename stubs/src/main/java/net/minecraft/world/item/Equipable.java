// Stand-in for Minecraft 1.20.1: Equipable
package net.minecraft.world.item;

import org.jetbrains.annotations.Nullable;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public interface Equipable {
    EquipmentSlot m_40402_(); // getEquipmentSlot

    default SoundEvent m_150681_() { return SoundEvents.f_11675_; } // getEquipSound

    /** Puts the held stack into its slot and hands back what was worn there. */
    default InteractionResultHolder<ItemStack> m_269277_(Item item, Level level, Player player, InteractionHand hand) { // swapWithEquipmentSlot
        ItemStack held = player.m_21120_(hand);
        EquipmentSlot slot = Mob.m_147233_(held);
        ItemStack worn = player.m_6844_(slot);
        if (ItemStack.m_41728_(held, worn)) return InteractionResultHolder.m_19100_(held);
        if (!level.m_5776_()) player.m_36246_(Stats.f_12982_.m_12902_(item));
        ItemStack back = worn.m_41619_() ? held : worn.m_41777_();
        player.m_8061_(slot, held.m_41777_());
        held.m_41764_(0);
        return InteractionResultHolder.m_19092_(back.m_41619_() ? ItemStack.f_41583_ : back, level.m_5776_());
    }

    @Nullable
    static Equipable m_269088_(ItemStack stack) { // get
        return stack.m_41720_() instanceof Equipable e ? e : null;
    }
}
