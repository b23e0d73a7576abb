// Stand-in for Minecraft 1.20.1: DamageTypes (the keys the host uses)
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes {
    ResourceKey<DamageType> GENERIC = key("generic");
    ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");

    private static ResourceKey<DamageType> key(String id) {
        return ResourceKey.m_135785_(Registries.DAMAGE_TYPE, new ResourceLocation(id));
    }
}
