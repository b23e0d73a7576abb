/*
 * Lets the broken helmet renderer serve Curios. A call with no wearer, with some other item, or
 * under a parent model that is not humanoid draws nothing. Otherwise the renderer is prepared
 * against the parent's humanoid model, and GeoArmorRenderHelper draws the stack.
 */
package dev.thomas.diggerhelmet.integration.curios;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.thomas.diggerhelmet.client.BrokenDiggerHelmetRenderer;
import dev.thomas.diggerhelmet.client.GeoArmorRenderHelper;
import dev.thomas.diggerhelmet.common.item.BrokenDiggerHelmetItem;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.ICurioRenderer;

/**
 * Renders a broken digger helmet worn in a Curios slot, with the broken helmet's model and
 * texture, as on the head.
 */
public class CuriosBrokenHelmetRenderer extends BrokenDiggerHelmetRenderer implements ICurioRenderer {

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
        // Returns without drawing when the slot context has no entity or the stack holds any item
        // other than a broken helmet.
        if (entity == null || !(stack.m_41720_() instanceof BrokenDiggerHelmetItem)) {
            return;
        }
        // The helmet is posed from the parent's humanoid model, so entities rendered with other
        // model types are skipped.
        if (!(renderLayerParent.m_7200_() instanceof HumanoidModel<?> humanoidModel)) {
            return;
        }

        // The HEAD slot is passed whatever Curios slot holds the stack, so the helmet sits where a
        // worn helmet would.
        prepForRender(entity, stack, EquipmentSlot.HEAD, humanoidModel);
        // Push and pop bracket the draw so that pose changes made while drawing do not leak into
        // the rest of Curios' rendering.
        poseStack.m_85836_();
        GeoArmorRenderHelper.renderArmor(this, poseStack, bufferSource, light, partialTick, stack);
        poseStack.m_85849_();
    }
}
