/*
 * Holds Curios helpers: a setup hook, a GeckoLib-based renderer that draws the digger helmet in a
 * Curios slot, and a query for whether an entity wears the helmet in the Curios head slot. The
 * renderer follows one path per frame. First render checks for a humanoid parent model, then
 * prepForRender binds the helmet to the HEAD equipment slot with that model, and finally
 * renderHelmet draws it with a render type built from the helmet's texture. The three members
 * share no state.
 */
package dev.thomas.diggerhelmet.integration;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.thomas.diggerhelmet.DiggerHelmet;
import dev.thomas.diggerhelmet.client.model.DiggerHelmetModel;
import dev.thomas.diggerhelmet.common.item.DiggerHelmetItem;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.ICurioRenderer;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

/**
 * Curios helpers: head slot helmet check and a helmet renderer
 */
public class CuriosLightingIntegration {
    
    /**
     * Returns at once when Curios is not loaded and otherwise only logs a message; it registers
     * nothing itself.
     */
    public static void setup() {
        if (!DiggerHelmet.isCuriosLoaded()) {
            return;
        }
        
        DiggerHelmet.LOGGER.info("Curios detected - enabling full integration");
    }
    
    /**
     * Each instance carries GeckoLib renderer state, such as the animatable set by prepForRender,
     * from render into renderHelmet, so those two calls must stay in that order within one frame.
     */
    public static class CuriosHelmetRenderer extends GeoArmorRenderer<DiggerHelmetItem> implements ICurioRenderer {
        public CuriosHelmetRenderer(DiggerHelmetModel model) {
            super(model);
            this.withScale(1.0f);
        }
        
        /**
         * The currentSlot argument is not consulted. Because setBoneVisible runs after
         * m_8009_(false), the head bone always ends up visible.
         */
        @Override
        protected void applyBoneVisibilityBySlot(EquipmentSlot currentSlot) {
            // Hide all bones except head for Curios rendering
            this.m_8009_(false);
            this.setBoneVisible(head, true);
        }
        
        @Override
        public <T extends LivingEntity, M extends EntityModel<T>> void render(
                ItemStack stack, SlotContext slotContext, PoseStack poseStack,
                RenderLayerParent<T, M> renderLayerParent, MultiBufferSource bufferSource,
                int light, float limbSwing, float limbSwingAmount, float partialTick,
                float ageInTicks, float netHeadYaw, float headPitch) {
            
            LivingEntity entity = slotContext.entity();
            // Skips drawing when the slot has no entity or the parent model is not a
            // HumanoidModel, since prepForRender is given that model cast to HumanoidModel.
            if (entity != null && renderLayerParent.m_7200_() instanceof net.minecraft.client.model.HumanoidModel) {
                net.minecraft.client.model.HumanoidModel<?> humanoidModel = 
                    (net.minecraft.client.model.HumanoidModel<?>) renderLayerParent.m_7200_();
                this.prepForRender(entity, stack, EquipmentSlot.HEAD, humanoidModel);
                renderHelmet(poseStack, bufferSource, light, partialTick);
            }
        }
        
        private void renderHelmet(PoseStack poseStack, MultiBufferSource bufferSource, int light, float partialTick) {
            poseStack.m_85836_();
            
            RenderType renderType = this.getRenderType(this.animatable, 
                this.getTextureLocation(this.animatable), bufferSource, partialTick);
            
            VertexConsumer buffer = bufferSource.m_6299_(renderType);
            super.m_7695_(poseStack, buffer, light, net.minecraft.client.renderer.texture.OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
            
            poseStack.m_85849_();
        }
        
        @Override
        protected void applyBaseTransformations(net.minecraft.client.model.HumanoidModel<?> baseModel) {
            super.applyBaseTransformations(baseModel);
            
            if (head != null) {
                head.updatePosition(
                    head.getPosX(),
                    head.getPosY(),
                    head.getPosZ()
                );
            }
        }
        
        @Override
        public RenderType getRenderType(DiggerHelmetItem animatable, ResourceLocation texture, 
                MultiBufferSource bufferSource, float partialTick) {
            // Built from the texture location alone; animatable, bufferSource and partialTick play
            // no part.
            return RenderType.m_110431_(texture);
        }
    }
    
    /**
     * Check if a living entity has a digger helmet equipped in its Curios head slot
     */
    public static boolean isWearingDiggerHelmet(Entity entity) {
        // Returns false for any entity that is not a LivingEntity or has no Curios inventory.
        if (entity instanceof LivingEntity living) {
            LazyOptional<ICuriosItemHandler> curiosInventory = CuriosApi.getCuriosInventory(living);
            if (curiosInventory.isPresent()) {
                // isPresent was checked just above, so resolve() yields a value here and get()
                // finds it.
                ICuriosItemHandler handler = curiosInventory.resolve().get();
                // Matches by item class first and then by slot identifier. A digger helmet worn in
                // a Curios slot whose identifier is anything other than "head" does not count; for
                // example, one in a slot named "charm" gives false.
                return handler.findCurios(stack -> stack.m_41720_() instanceof DiggerHelmetItem)
                    .stream()
                    .anyMatch(curio -> "head".equals(curio.slotContext().identifier()));
            }
        }
        return false;
    }
    
}
