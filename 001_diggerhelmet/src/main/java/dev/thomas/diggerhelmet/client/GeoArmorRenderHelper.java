/*
 * Static helpers that draw a GeckoLib armor renderer's current animatable. renderArmor takes the
 * texture and render type from the renderer, picks a vertex buffer, and passes everything to the
 * renderer's defaultRender. renderArmorLayer supplies the buffer source and partial tick from the
 * Minecraft instance, so a caller that only holds a pose stack, a light value and a stack can
 * draw.
 */
package dev.thomas.diggerhelmet.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

public final class GeoArmorRenderHelper {
    /**
     * The private constructor keeps the class from being instantiated; it only holds static
     * helpers.
     */
    private GeoArmorRenderHelper() {
    }

    public static <T extends Item & GeoItem> void renderArmor(GeoArmorRenderer<T> renderer,
                                                              PoseStack poseStack,
                                                              MultiBufferSource bufferSource,
                                                              int packedLight,
                                                              float partialTick,
                                                              @Nullable ItemStack stack) {
        T animatable = renderer.getAnimatable();
        ResourceLocation texture = renderer.getTextureLocation(animatable);
        // The texture is resolved first because the renderer derives the render type from it.
        RenderType renderType = renderer.getRenderType(animatable, texture, bufferSource, partialTick);
        // When a stack is given and has a foil, the buffer is the armor foil buffer.
        // A null stack always uses the plain buffer for the render type.
        VertexConsumer buffer = (stack != null && stack.m_41790_())
                ? ItemRenderer.m_115184_(bufferSource, renderType, false, true)
                : bufferSource.m_6299_(renderType);
        // The buffer source is passed along with the chosen buffer, so the renderer receives both.
        renderer.defaultRender(poseStack, animatable, bufferSource, renderType, buffer, 0F, partialTick, packedLight);
    }

    public static <T extends Item & GeoItem> void renderArmorLayer(GeoArmorRenderer<T> renderer,
                                                                   PoseStack poseStack,
                                                                   int packedLight,
                                                                   @Nullable ItemStack stack) {
        Minecraft mc = Minecraft.m_91087_();
        // A null stack is passed through, which makes renderArmor use the plain buffer for the
        // render type.
        renderArmor(renderer, poseStack, mc.m_91269_().m_110104_(), packedLight, mc.m_91296_(), stack);
    }
}
