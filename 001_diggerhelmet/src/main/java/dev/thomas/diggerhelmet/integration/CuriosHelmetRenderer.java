/*
 * Draws the digger helmet on an entity when it is worn in a Curios slot, reusing GeckoLib's armor
 * renderer. Curios calls render, which checks that the parent layer's model is a HumanoidModel. It
 * then hands that model to prepForRender as if the helmet were in the HEAD equipment slot, and
 * renderHelmet draws into a buffer obtained from a render type built from the helmet's texture.
 * Bone visibility is narrowed so that the head bone is shown.
 */
package dev.thomas.diggerhelmet.integration;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.thomas.diggerhelmet.client.model.DiggerHelmetModel;
import dev.thomas.diggerhelmet.common.item.DiggerHelmetItem;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.ICurioRenderer;

/**
 * Curios slot renderer for the digger helmet using GeckoLib
 */
public class CuriosHelmetRenderer extends GeoArmorRenderer<DiggerHelmetItem> implements ICurioRenderer {
    private final DiggerHelmetModel helmetModel;
    
    public CuriosHelmetRenderer(DiggerHelmetModel helmetModel) {
        super(helmetModel);
        this.helmetModel = helmetModel;
        
        // Set scale for Curios slot rendering
        this.withScale(1.0f);
    }
    
    /**
     * The currentSlot argument is not consulted. Because setBoneVisible is called after
     * m_8009_(false), the head bone ends up visible whatever that first call sets.
     */
    @Override
    protected void applyBoneVisibilityBySlot(EquipmentSlot currentSlot) {
        // Hide all bones except head for Curios rendering
        this.m_8009_(false);
        this.setBoneVisible(head, true);
    }
    
    /**
     * Draws nothing when the slot's entity is null or the parent layer's model is not a
     * HumanoidModel. The instanceof test comes first because prepForRender is handed that model
     * cast to HumanoidModel.
     */
    @Override
    public <T extends LivingEntity, M extends EntityModel<T>> void render(
        ItemStack stack, SlotContext slotContext, PoseStack poseStack,
        RenderLayerParent<T, M> renderLayerParent, MultiBufferSource bufferSource,
        int light, float limbSwing, float limbSwingAmount, float partialTick,
        float ageInTicks, float netHeadYaw, float headPitch) {
        
        LivingEntity entity = slotContext.entity();
        if (entity != null && renderLayerParent.m_7200_() instanceof HumanoidModel) {
            // Use the model as the default armor model for prepForRender
            this.prepForRender(entity, stack, EquipmentSlot.HEAD, 
                (HumanoidModel<?>) renderLayerParent.m_7200_());
            
            // Render the helmet
            renderHelmet(poseStack, bufferSource, light, partialTick);
        }
    }
    
    /**
     * Must run after prepForRender, because getRenderType and getTextureLocation read
     * this.animatable, which prepForRender stores. The m_85836_ and m_85849_ calls on poseStack
     * are paired around the draw.
     */
    private void renderHelmet(PoseStack poseStack, MultiBufferSource bufferSource, int light, float partialTick) {
        poseStack.m_85836_();
        
        RenderType renderType = this.getRenderType(this.animatable, 
            this.getTextureLocation(this.animatable), bufferSource, partialTick);
        
        VertexConsumer buffer = bufferSource.m_6299_(renderType);
        super.m_7695_(poseStack, buffer, light, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
        
        poseStack.m_85849_();
    }
    
    @Override
    protected void applyBaseTransformations(HumanoidModel<?> baseModel) {
        super.applyBaseTransformations(baseModel);
        
        // Make sure the head is properly positioned
        if (head != null) {
            head.updatePosition(
                head.getPosX(),
                head.getPosY(),
                head.getPosZ()
            );
        }
    }
    
    /**
     * The render type depends only on the texture location; animatable, bufferSource and
     * partialTick are not used.
     */
    @Override
    public RenderType getRenderType(DiggerHelmetItem animatable, ResourceLocation texture, 
        MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110431_(texture);
    }
}
