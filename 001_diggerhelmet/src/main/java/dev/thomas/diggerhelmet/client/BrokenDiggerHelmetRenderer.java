/*
 * Renders the broken helmet item as GeckoLib armor. The nested model resolves a fixed geometry
 * file and a texture chosen by the item's metal type, with no animation file. Whatever the slot,
 * the renderer leaves only the head bone visible. Its draw override passes the stack currently
 * being rendered to GeoArmorRenderHelper, so the buffer and foil come from that helper.
 */
package dev.thomas.diggerhelmet.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.thomas.diggerhelmet.DiggerHelmet;
import dev.thomas.diggerhelmet.common.item.BrokenDiggerHelmetItem;
import dev.thomas.diggerhelmet.common.item.MetalType;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

public class BrokenDiggerHelmetRenderer extends GeoArmorRenderer<BrokenDiggerHelmetItem> {

    public BrokenDiggerHelmetRenderer() {
        super(new BrokenDiggerHelmetModel());
    }

    /**
     * The slot argument is ignored, so every slot ends up with the same single visible bone.
     */
    @Override
    protected void applyBoneVisibilityBySlot(EquipmentSlot currentSlot) {
        // Hide all bones first
        this.m_8009_(false);

        // Only show head bone for broken items
        this.setBoneVisible(this.head, true);
    }

    @Override
    protected void applyBaseTransformations(HumanoidModel<?> baseModel) {
        super.applyBaseTransformations(baseModel);

        if (this.head != null) {
            this.head.updatePosition(this.head.getPosX(), this.head.getPosY(), this.head.getPosZ());
        }
    }

    @Override
    public RenderType getRenderType(BrokenDiggerHelmetItem animatable, ResourceLocation texture,
                                    MultiBufferSource bufferSource, float partialTick) {
        // The render type depends only on the texture; the item, buffer source and partial tick
        // have no effect on it.
        return RenderType.m_110431_(texture);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // The color and buffer arguments are not passed on. The helper builds its own buffer from
        // currentStack, so a stack with foil gets the foil buffer.
        GeoArmorRenderHelper.renderArmorLayer(this, poseStack, packedLight, currentStack);
    }

    // Model class
    public static class BrokenDiggerHelmetModel extends GeoModel<BrokenDiggerHelmetItem> {

        @Override
        public ResourceLocation getModelResource(BrokenDiggerHelmetItem animatable) {
            return ResourceLocation.fromNamespaceAndPath(DiggerHelmet.MOD_ID, "geo/digger_helmet_broken.geo.json");
        }

        @Override
        public ResourceLocation getTextureResource(BrokenDiggerHelmetItem animatable) {
            // Use the metal type to get the correct texture
            MetalType metalType = animatable.getMetalType();
            // For a metal type whose serialized name is "x", the path becomes
            // textures/item/armor/broken/broken_x_layer_1.png in the mod namespace. A null type
            // falls through to the single shared texture below.
            if (metalType != null) {
                return ResourceLocation.fromNamespaceAndPath(DiggerHelmet.MOD_ID,
                        "textures/item/armor/broken/broken_" + metalType.getSerializedName() + "_layer_1.png");
            }

            // Fallback to default texture if no metal type
            return ResourceLocation.fromNamespaceAndPath(DiggerHelmet.MOD_ID,
                    "textures/item/armor/broken/broken_digger_helmet.png");
        }

        @Override
        public ResourceLocation getAnimationResource(BrokenDiggerHelmetItem animatable) {
            return null; // No animations for broken items
        }
    }
}
