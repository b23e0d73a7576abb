// Stand-in for TerraFirmaCraft: physical damage types, found from damage type tags tfc:is_crushing/is_piercing/is_slashing.
package net.dries007.tfc.util;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import org.jetbrains.annotations.Nullable;

public enum PhysicalDamageType {
    CRUSHING, PIERCING, SLASHING;

    public static final TagKey<DamageType> BYPASSES_DAMAGE_RESISTANCES = tag("bypasses_damage_resistances");

    private final TagKey<DamageType> tag = tag("is_" + name().toLowerCase());

    private static TagKey<DamageType> tag(String name) {
        return TagKey.create(Registries.DAMAGE_TYPE, new ResourceLocation("tfc", name));
    }

    @Nullable
    public static PhysicalDamageType getTypeForSource(DamageSource source) {
        for (PhysicalDamageType type : values()) {
            if (source.m_269533_(type.tag)) return type;
        }
        return null;
    }

    /** Resistances of an armour material to each physical damage type. */
    public interface Multiplier {
        float crushing();

        float piercing();

        float slashing();
    }
}
