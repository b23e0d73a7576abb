// Stand-in for Minecraft 1.20.1: HumanoidModel (seven named parts; drawing names the visible ones).
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    private static final String[] NAMES = {"head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg"};
    public final ModelPart head, hat, body, rightArm, leftArm, rightLeg, leftLeg;
    private final ModelPart[] parts;

    public HumanoidModel(ModelPart root) {
        head = root.m_171324_("head");
        hat = root.m_171324_("hat");
        body = root.m_171324_("body");
        rightArm = root.m_171324_("right_arm");
        leftArm = root.m_171324_("left_arm");
        rightLeg = root.m_171324_("right_leg");
        leftLeg = root.m_171324_("left_leg");
        parts = new ModelPart[] {head, hat, body, rightArm, leftArm, rightLeg, leftLeg};
    }

    /** Stand-in: a model with fresh parts. */
    public HumanoidModel() { this(root()); }

    private static ModelPart root() {
        Map<String, ModelPart> m = new LinkedHashMap<>();
        for (String n : NAMES) m.put(n, new ModelPart(Map.of()));
        return new ModelPart(m);
    }

    public void m_8009_(boolean visible) {
        for (ModelPart p : parts) p.f_104207_ = visible;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
        for (int i = 0; i < parts.length; i++) if (parts[i].f_104207_) buffer.standInDraw(NAMES[i]);
    }
}
