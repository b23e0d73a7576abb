/*
 * GeckoLib armor renderer that draws the digger helmet model, with a render type chosen from the
 * texture alone.
 */
package dev.thomas.diggerhelmet.client.model;

import dev.thomas.diggerhelmet.common.item.DiggerHelmetItem;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

/**
 * GeckoLib armor renderer for the digger helmet. Only the head bone is drawn.
 */
public class DiggerHelmetRenderer extends GeoArmorRenderer<DiggerHelmetItem> {

    public DiggerHelmetRenderer(GeoModel<DiggerHelmetItem> model) {
        super(model);
    }

    @Override
    protected void applyBoneVisibilityBySlot(EquipmentSlot currentSlot) {
        // currentSlot is ignored. The m_8009_(false) call comes before the head is made visible,
        // so the same bones show in any slot.
        this.m_8009_(false);
        this.setBoneVisible(this.head, true);
    }

    @Override
    public RenderType getRenderType(DiggerHelmetItem animatable, ResourceLocation texture,
                                    MultiBufferSource bufferSource, float partialTick) {
        // Only the texture decides the render type; the item, the buffers and the partial tick are
        // unused.
        return RenderType.m_110431_(texture);
    }
}
