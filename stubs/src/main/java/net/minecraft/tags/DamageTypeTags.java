// Stand-in for Minecraft 1.20.1: DamageTypeTags (the one the code reads)
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    public static final TagKey<DamageType> f_268490_ = TagKey.m_203882_(Registries.DAMAGE_TYPE, new ResourceLocation("bypasses_armor")); // BYPASSES_ARMOR
}
