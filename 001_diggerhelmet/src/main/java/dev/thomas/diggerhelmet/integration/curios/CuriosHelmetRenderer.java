/*
 * Draws a digger helmet stack through GeckoLib's armor rendering when Curios renders a worn curio,
 * with only the head bone visible. render needs a slot entity and a HumanoidModel parent model,
 * prepares the renderer for the HEAD slot with that model, then hands the stack to
 * GeoArmorRenderHelper.renderArmor between two pose-stack calls. prepForRender must come first so
 * the renderer holds this frame's entity, stack and base model.
 */
package dev.thomas.diggerhelmet.integration.curios;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.thomas.diggerhelmet.client.GeoArmorRenderHelper;
import dev.thomas.diggerhelmet.client.model.DiggerHelmetModel;
import dev.thomas.diggerhelmet.common.item.DiggerHelmetItem;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.ICurioRenderer;

/**
 * Renders the digger helmet for Curios support.
 */
@SuppressWarnings("removal")
public class CuriosHelmetRenderer extends GeoArmorRenderer<DiggerHelmetItem> implements ICurioRenderer {

    public CuriosHelmetRenderer(DiggerHelmetModel helmetModel) {
        super(helmetModel);
        this.withScale(1.0f);
    }
    /**
     * currentSlot is ignored: every bone is hidden and then only head is shown, so whichever slot
     * is passed, body or leg parts never draw.
     */
    @Override
    protected void applyBoneVisibilityBySlot(EquipmentSlot currentSlot) {
        // Hide everything by default
        this.m_8009_(false);
        // Show only the head bone
        setBoneVisible(head, true);
    }

    @Override
    public <T extends LivingEntity, M extends EntityModel<T>> void render(
            ItemStack stack,
            SlotContext slotContext,
            PoseStack poseStack,
            RenderLayerParent<T, M> renderLayerParent,
            MultiBufferSource bufferSource,
            int light,
            float limbSwing,
            float limbSwingAmount,
            float partialTick,
            float ageInTicks,
            float netHeadYaw,
            float headPitch) {

        LivingEntity entity = slotContext.entity();
        // With no entity in the slot context there is nothing to prepare the renderer against, so
        // nothing is drawn.
        if (entity == null) {
            return;
        }

        // Get the humanoid model from the curio render state
        M model = renderLayerParent.m_7200_();
        // prepForRender takes a HumanoidModel, so a parent whose model is not humanoid gets no
        // helmet drawn.
        if (!(model instanceof HumanoidModel<?> humanoidModel)) {
            return;
        }

        // Prepare the renderer for this frame
        prepForRender(entity, stack, EquipmentSlot.HEAD, humanoidModel);

        // Render the helmet using our custom method
        renderHelmet(stack, poseStack, bufferSource, light, partialTick);
    }

    /**
     * Renders the helmet armor model with proper transformations.
     */
    private void renderHelmet(ItemStack stack, PoseStack poseStack, MultiBufferSource bufferSource,
                               int light, float partialTick) {
        // Only render DiggerHelmetItem - other items should be skipped
        if (!(stack.m_41720_() instanceof DiggerHelmetItem)) {
            // Registered items whose class is not DiggerHelmetItem, such as ones drawn by another
            // renderer, stop here.
            return;
        }

        poseStack.m_85836_();

        // Render using shared armor rendering logic
        GeoArmorRenderHelper.renderArmor(this, poseStack, bufferSource, light, partialTick, stack);

        poseStack.m_85849_();
    }

    @Override
    protected void applyBaseTransformations(HumanoidModel<?> baseModel) {
        super.applyBaseTransformations(baseModel);

        // head can be null, so the update is skipped then; otherwise the bone is set again to its
        // own current position after the base transformations.
        if (head != null) {
            head.updatePosition(head.getPosX(), head.getPosY(), head.getPosZ());
        }
    }

    @Override
    public RenderType getRenderType(DiggerHelmetItem animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // The render type is built from the texture alone.
        return RenderType.m_110431_(texture);
    }
}
