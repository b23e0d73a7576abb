// Stand-in for Minecraft 1.20.1: DamageSources (the factory a level hands out)
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    /** Stand-in: a source of the given type. */
    public DamageSource source(ResourceKey<DamageType> key) {
        return new DamageSource(new Holder.Reference<>(key));
    }

    public DamageSource m_269264_() { return source(DamageTypes.GENERIC); } // generic
    public DamageSource m_269333_(LivingEntity mob) { return source(DamageTypes.MOB_ATTACK); } // mobAttack
}
