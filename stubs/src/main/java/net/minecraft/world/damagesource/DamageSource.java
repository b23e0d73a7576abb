// Stand-in for Minecraft 1.20.1: DamageSource (its type's tags answered from the classpath tag data)
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public class DamageSource {
    private final Holder.Reference<DamageType> type;
    @Nullable private final Entity entity;

    public DamageSource(Holder.Reference<DamageType> type, @Nullable Entity entity) {
        this.type = type;
        this.entity = entity;
    }

    public boolean m_269533_(TagKey<DamageType> tag) { return type.m_203656_(tag); } // is
}
