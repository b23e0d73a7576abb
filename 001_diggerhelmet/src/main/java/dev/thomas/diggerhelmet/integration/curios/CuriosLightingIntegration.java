/*
 * Connects the digger helmet to Curios accessory slots. setup only logs when Curios is present.
 * isWearingDiggerHelmet reports whether an entity has a DiggerHelmetItem in a Curios slot named
 * "head". CuriosHelmetRenderer draws the helmet from a Curios slot by reusing the GeckoLib armor
 * renderer. A render call is checked for a humanoid parent model, the pose is prepared for the
 * HEAD slot, and GeoArmorRenderHelper then draws inside a pushed pose.
 */
package dev.thomas.diggerhelmet.integration.curios;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.thomas.diggerhelmet.DiggerHelmet;
import dev.thomas.diggerhelmet.client.GeoArmorRenderHelper;
import dev.thomas.diggerhelmet.client.model.DiggerHelmetModel;
import dev.thomas.diggerhelmet.common.item.DiggerHelmetItem;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.ICurioRenderer;

public class CuriosLightingIntegration {

    public static void setup() {
        // Without Curios the method returns before logging; it has no other effect either way.
        if (!DiggerHelmet.isCuriosLoaded()) return;

        DiggerHelmet.LOGGER.info("Curios detected - enabling full integration");
    }

    public static boolean isWearingDiggerHelmet(Entity entity) {
        if (entity instanceof LivingEntity livingEntity) {
            // The Curios inventory is optional. An entity without one falls through to false, and
            // resolve().get() is reached only after isPresent() succeeds.
            var curiosInventory = CuriosApi.getCuriosInventory(livingEntity);
            if (curiosInventory.isPresent()) {
                var inventory = curiosInventory.resolve().get();
                // Only a match in a slot whose identifier is "head" counts, so a helmet in any
                // other Curios slot gives false.
                return inventory.findCurios(stack -> stack.m_41720_() instanceof DiggerHelmetItem)
                        .stream()
                        .anyMatch(slotResult -> {
                            String identifier = slotResult.slotContext().identifier();
                            return "head".equals(identifier);
                        });
            }
        }
        // Non-living entities and entities with no Curios inventory land here.
        return false;
    }

    /**
     * Renders the helmet model as a curio: pose copying and bone handling come from
     * GeoArmorRenderer, while ICurioRenderer supplies the render entry point that Curios calls.
     */
    public static class CuriosHelmetRenderer extends GeoArmorRenderer<DiggerHelmetItem> implements ICurioRenderer {

        public CuriosHelmetRenderer(DiggerHelmetModel model) {
            super(model);
            withScale(1.0f);
        }

        @Override
        protected void applyBoneVisibilityBySlot(EquipmentSlot currentSlot) {
            m_8009_(false); // setAllVisible(false)
            // Whatever slot is passed in, the head bone is the one bone this method turns back on
            // after the call above.
            setBoneVisible(head, true);
        }

        @Override
        public <T extends LivingEntity, M extends EntityModel<T>> void render(
                ItemStack stack, SlotContext slotContext, PoseStack poseStack,
                RenderLayerParent<T, M> renderLayerParent, MultiBufferSource bufferSource, int light,
                float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                float netHeadYaw, float headPitch) {

            LivingEntity livingEntity = slotContext.entity();
            // A slot context without an entity gives nothing to pose against, so nothing is drawn.
            if (livingEntity == null) return;

            M parentModel = renderLayerParent.m_7200_();
            // prepForRender needs a HumanoidModel to take its pose from, so other parent models
            // draw nothing.
            if (!(parentModel instanceof HumanoidModel<?> humanoidModel)) return;

            // The pose is prepared as if the stack were worn in the HEAD equipment slot, whichever
            // Curios slot holds it.
            prepForRender(livingEntity, stack, EquipmentSlot.HEAD, humanoidModel);

            renderHelmet(poseStack, bufferSource, light, partialTick, stack);
        }

        private void renderHelmet(PoseStack poseStack, MultiBufferSource bufferSource, int light,
                                  float partialTick, ItemStack stack) {
            // Pushing here and popping after the helper keeps its transforms from leaking into
            // whatever is rendered next with the same pose stack.
            poseStack.m_85836_(); // pushPose
            GeoArmorRenderHelper.renderArmor(this, poseStack, bufferSource, light, partialTick, stack);
            poseStack.m_85849_(); // popPose
        }

        @Override
        protected void applyBaseTransformations(HumanoidModel<?> baseModel) {
            // The base transformations run first; then, if the head bone exists, its current
            // position is passed back to updatePosition unchanged.
            super.applyBaseTransformations(baseModel);
            if (head != null) {
                head.updatePosition(head.getPosX(), head.getPosY(), head.getPosZ());
            }
        }

        @Override
        public RenderType getRenderType(
                DiggerHelmetItem animatable, ResourceLocation texture,
                MultiBufferSource bufferSource, float partialTick) {
            // The render type depends only on the texture; the animatable, buffer source and
            // partial tick are not used.
            return RenderType.m_110431_(texture);
        }
    }
}
