/*
 * Each constant bundles a metal's serialized name, item rarity and digger-helmet armor values.
 * TFCMetalHelmetMaterial reads the package-private number fields directly. The name alone builds
 * both the armor texture path and the repair tag, so a new constant needs a texture at the path
 * built below and a sheets tag under the same name.
 */
package dev.thomas.diggerhelmet.common.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * The nine TFC metals a digger helmet can be made of, with the helmet's armor numbers. Each is
 * repaired with the metal's sheets (the forge:sheets/<metal> item tag).
 */
public enum MetalType {
    /**
     * Arguments run name, rarity, durability, defense, toughness, then crushing, piercing and
     * slashing resistance. COPPER, for one, has 160 durability, 1 defense, no toughness and
     * resistances 10, 10 and 15.
     */
    COPPER("copper", Rarity.COMMON, 160, 1, 0.0f, 10, 10, 15),
    BISMUTH_BRONZE("bismuth_bronze", Rarity.COMMON, 225, 2, 0.0f, 15, 10, 20),
    BLACK_BRONZE("black_bronze", Rarity.COMMON, 225, 2, 0.0f, 10, 15, 20),
    BRONZE("bronze", Rarity.COMMON, 240, 2, 0.0f, 15, 15, 15),
    WROUGHT_IRON("wrought_iron", Rarity.UNCOMMON, 300, 2, 0.0f, 20, 20, 20),
    STEEL("steel", Rarity.UNCOMMON, 400, 2, 1.0f, 25, 30, 25),
    BLACK_STEEL("black_steel", Rarity.RARE, 500, 3, 2.0f, 35, 35, 35),
    BLUE_STEEL("blue_steel", Rarity.EPIC, 650, 3, 3.0f, 50, 45, 40),
    RED_STEEL("red_steel", Rarity.EPIC, 650, 3, 3.0f, 45, 50, 45);

    private final String name;
    private final Rarity rarity;
    /**
     * Package-private so the armor material in this package can read them without getters; each is
     * fixed per constant.
     */
    final int durability;
    final int defense;
    final float toughness;
    final float crushing;
    final float piercing;
    final float slashing;

    MetalType(String name, Rarity rarity, int durability, int defense, float toughness, float crushing, float piercing, float slashing) {
        this.name = name;
        this.rarity = rarity;
        this.durability = durability;
        this.defense = defense;
        this.toughness = toughness;
        this.crushing = crushing;
        this.piercing = piercing;
        this.slashing = slashing;
    }

    public String getSerializedName() {
        return name;
    }

    public Rarity getRarity() {
        return rarity;
    }

    /**
     * For BLUE_STEEL this yields "textures/item/armor/blue_steel_digger_helmet_layer_1.png", so
     * the file name must follow the serialized name exactly.
     */
    public String getArmorTexturePath() {
        return "textures/item/armor/" + name + "_digger_helmet_layer_1.png";
    }

    /**
     * Builds a fresh ingredient on each call from the item tag forge:sheets/<name>, for example
     * forge:sheets/wrought_iron.
     */
    public Ingredient getRepairIngredient() {
        return Ingredient.m_204132_(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("forge", "sheets/" + name)));
    }
}
