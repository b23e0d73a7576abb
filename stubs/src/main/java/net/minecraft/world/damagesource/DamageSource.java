// Stand-in for Minecraft 1.20.1: DamageSource (its type's tags answered from the classpath tag data)
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;

public class DamageSource {
    private final Holder.Reference<DamageType> type;

    public DamageSource(Holder.Reference<DamageType> type) {
        this.type = type;
    }

    public boolean m_269533_(TagKey<DamageType> tag) { return type.m_203656_(tag); } // is
}
