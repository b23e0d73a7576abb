/*
 * Each instance wraps one MetalType and answers every armor-material and TFC damage query by
 * forwarding that metal's values, so a helmet's stats are set only in the MetalType table.
 * Enchantability, knockback resistance and equip sound are fixed and the same for every metal.
 */
package dev.thomas.diggerhelmet.common.item;

import net.dries007.tfc.util.PhysicalDamageType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

import org.jetbrains.annotations.NotNull;

/**
 * Armor material of a TFC metal digger helmet. As a PhysicalDamageType.Multiplier it also gives
 * TFC the metal's crushing, piercing and slashing resistance.
 */
public class TFCMetalHelmetMaterial implements ArmorMaterial, PhysicalDamageType.Multiplier {
    /**
     * The sole state, fixed at construction, so one material object serves exactly one metal.
     */
    private final MetalType metal;

    public TFCMetalHelmetMaterial(MetalType metal) {
        this.metal = metal;
    }

    @Override
    public int m_266425_(ArmorItem.@NotNull Type type) {
        // Durability ignores the armor type, so a steel helmet gets 400 whichever type is asked
        // for.
        return metal.durability;
    }

    /**
     * Only the helmet has a defense value.
     */
    @Override
    public int m_7366_(ArmorItem.@NotNull Type type) {
        return type == ArmorItem.Type.HELMET ? metal.defense : 0;
    }

    @Override
    public int m_6646_() {
        return 10; // Enchantability
    }

    @Override
    @NotNull
    public SoundEvent m_7344_() {
        // The same equip sound for every metal.
        return SoundEvents.f_11677_;
    }

    @Override
    @NotNull
    public Ingredient m_6230_() {
        return metal.getRepairIngredient();
    }

    @Override
    @NotNull
    public String m_6082_() {
        // COPPER gives "copper_digger_helmet"; because the serialized names all differ, no two
        // metals share a material name.
        return metal.getSerializedName() + "_digger_helmet";
    }

    @Override
    public float m_6651_() {
        return metal.toughness;
    }

    @Override
    public float m_6649_() {
        return 0.0f; // Knockback resistance
    }

    @Override
    public float crushing() {
        // Crushing, piercing and slashing come straight from the metal; for RED_STEEL these are
        // 45, 50 and 45.
        return metal.crushing;
    }

    @Override
    public float piercing() {
        return metal.piercing;
    }

    @Override
    public float slashing() {
        return metal.slashing;
    }
}
