package dev.thomas.diggerhelmet.client.model;

import dev.thomas.diggerhelmet.DiggerHelmet;
import dev.thomas.diggerhelmet.common.item.DiggerHelmetItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model of the digger helmet and its metal variants. They share one geometry and
 * animation; the texture is the one the item names for its armor layer.
 */
public class DiggerHelmetModel extends GeoModel<DiggerHelmetItem> {

    @Override
    public ResourceLocation getModelResource(DiggerHelmetItem animatable) {
        return new ResourceLocation(DiggerHelmet.MOD_ID, "geo/digger_helmet.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DiggerHelmetItem animatable) {
        return new ResourceLocation(animatable.getArmorTexture(ItemStack.f_41583_, null, EquipmentSlot.HEAD, null));
    }

    @Override
    public ResourceLocation getAnimationResource(DiggerHelmetItem animatable) {
        return new ResourceLocation(DiggerHelmet.MOD_ID, "animations/digger_helmet.animation.json");
    }
}
