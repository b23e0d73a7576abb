// Stand-in for Minecraft 1.20.1: DamageSources (the factory a level hands out)
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

public class DamageSources {
    /** Stand-in: a source of the given type (msgId = the key's path), caused by the entity. */
    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity entity) {
        return new DamageSource(new Holder.Reference<>(key, new DamageType(key.m_135782_().m_135815_(), 0.1F)), entity);
    }

    public DamageSource m_269264_() { return source(DamageTypes.GENERIC, null); } // generic
    public DamageSource m_269333_(LivingEntity mob) { return source(DamageTypes.MOB_ATTACK, mob); } // mobAttack
}
