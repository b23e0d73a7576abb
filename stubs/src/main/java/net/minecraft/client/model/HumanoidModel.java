// Stand-in for Minecraft 1.20.1: HumanoidModel (seven parts; drawing names the visible ones).
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    private static final String[] NAMES = {"head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg"};
    public final ModelPart head = new ModelPart(), hat = new ModelPart(), body = new ModelPart(), rightArm = new ModelPart(),
            leftArm = new ModelPart(), rightLeg = new ModelPart(), leftLeg = new ModelPart();
    private final ModelPart[] parts = {head, hat, body, rightArm, leftArm, rightLeg, leftLeg};

    public void m_8009_(boolean visible) {
        for (ModelPart p : parts) p.f_104207_ = visible;
    }

    /**
     * Only names each visible part to the buffer, ignoring pose, light, overlay and colour;
     * vanilla draws each part's geometry.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
        for (int i = 0; i < parts.length; i++) if (parts[i].f_104207_) buffer.standInDraw(NAMES[i]);
    }
}
