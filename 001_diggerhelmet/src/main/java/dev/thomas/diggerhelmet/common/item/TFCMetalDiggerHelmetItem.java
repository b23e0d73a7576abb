/*
 * A Digger Helmet whose armor material is built from a metal type and wrapped for temperature
 * support. Its rarity and texture path also come from that metal type.
 */
package dev.thomas.diggerhelmet.common.item;

import dev.thomas.diggerhelmet.integration.tfcambiental.TFCAmbientalCompat;

import org.jetbrains.annotations.NotNull;

/**
 * Digger Helmets made from TFC metals.
 * The texture path comes from the metal type.
 */
public class TFCMetalDiggerHelmetItem extends DiggerHelmetItem {
    private final MetalType metalType;

    public TFCMetalDiggerHelmetItem(MetalType metalType) {
        super(TFCAmbientalCompat.withTemperatureSupport(new TFCMetalHelmetMaterial(metalType)), metalType.getRarity());
        this.metalType = metalType;
    }

    @Override
    protected String getHelmetTexturePath() {
        return metalType.getArmorTexturePath();
    }

    @Override
    @NotNull
    public MetalType getMetalType() {
        return metalType;
    }

    /**
     * Returns the stored material when the temperature wrapper kept it as a
     * TFCMetalHelmetMaterial. Otherwise it builds a fresh one from metalType on every call.
     */
    public TFCMetalHelmetMaterial getTFCMetalMaterial() {
        if (this.f_40379_ instanceof TFCMetalHelmetMaterial material) {
            return material;
        }
        // Fallback: create material from metalType
        return new TFCMetalHelmetMaterial(metalType);
    }
}
