// Stand-in for GeckoLib 4: armour renderer. It draws nothing real: defaultRender records the draw
// (texture, render type, visible bones, playing animations) in the vertex consumer stand-in.
package software.bernie.geckolib.renderer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ClasspathData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.model.GeoModel;

public class GeoArmorRenderer<T extends Item & GeoItem> extends HumanoidModel<LivingEntity> {
    private static final Map<ResourceLocation, JsonObject> FILES = new HashMap<>();
    private final Map<ResourceLocation, Map<String, GeoBone>> bakedBones = new HashMap<>();
    protected final GeoModel<T> model;
    protected T animatable;
    protected HumanoidModel<?> baseModel;
    protected float scale = 1;
    protected ItemStack currentStack;
    protected EquipmentSlot currentSlot;
    protected Map<String, GeoBone> bones = Map.of();
    protected GeoBone head;
    protected GeoBone body;
    protected GeoBone rightArm;
    protected GeoBone leftArm;
    protected GeoBone rightLeg;
    protected GeoBone leftLeg;
    protected GeoBone rightBoot;
    protected GeoBone leftBoot;

    public GeoArmorRenderer(GeoModel<T> model) {
        this.model = model;
    }

    public T getAnimatable() {
        return animatable;
    }

    public GeoArmorRenderer<T> withScale(float scale) {
        this.scale = scale;
        return this;
    }

    public ResourceLocation getTextureLocation(T animatable) {
        return model.getTextureResource(animatable);
    }

    public RenderType getRenderType(T animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110431_(texture);
    }

    /** Reads a JSON asset (assets/ns/path) once. */
    private static JsonObject asset(ResourceLocation location) {
        return FILES.computeIfAbsent(location, l -> {
            String[] id = l.toString().split(":", 2);
            int slash = id[1].lastIndexOf('/');
            List<JsonElement> files = ClasspathData.load("assets", id[1].substring(0, slash))
                    .get(new ResourceLocation(id[0], id[1].substring(slash + 1, id[1].length() - 5)));
            if (files == null) throw new IllegalStateException("No GeckoLib file " + l);
            return files.get(0).getAsJsonObject();
        });
    }

    /**
     * Unlike GeckoLib, which returns at once when the entity, slot or base model is null and
     * leaves bone lookup, base-model matching and slot visibility to its render pass, this stub
     * ignores the entity, accepts a null slot or model, and does those steps here.
     */
    @SuppressWarnings("unchecked")
    public void prepForRender(@Nullable Entity entity, ItemStack stack, @Nullable EquipmentSlot slot, @Nullable HumanoidModel<?> baseModel) {
        this.currentStack = stack;
        this.currentSlot = slot;
        this.baseModel = baseModel;
        this.animatable = (T) stack.m_41720_();
        grabRelevantBones(model.getModelResource(animatable));
        if (baseModel != null) applyBaseTransformations(baseModel);
        applyBoneVisibilityBySlot(slot);
    }

    /** Bakes the bones named in the geo file and picks the armour bones by GeckoLib's default names. */
    protected void grabRelevantBones(ResourceLocation modelResource) {
        // Bones here are only the names in the geo file's bones list, with no pivots, rotations,
        // cubes or parents, whereas GeckoLib bakes the full bone tree.
        bones = bakedBones.computeIfAbsent(modelResource, r -> {
            Map<String, GeoBone> baked = new LinkedHashMap<>();
            for (JsonElement bone : asset(r).getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject().getAsJsonArray("bones")) {
                String name = bone.getAsJsonObject().get("name").getAsString();
                baked.put(name, new GeoBone(name));
            }
            return baked;
        });
        head = bones.get("armorHead");
        body = bones.get("armorBody");
        rightArm = bones.get("armorRightArm");
        leftArm = bones.get("armorLeftArm");
        rightLeg = bones.get("armorRightLeg");
        leftLeg = bones.get("armorLeftLeg");
        rightBoot = bones.get("armorRightBoot");
        leftBoot = bones.get("armorLeftBoot");
    }

    /** Moves each armour bone to its base model part. */
    protected void applyBaseTransformations(HumanoidModel<?> baseModel) {
        // Only positions are copied here; GeckoLib also matches each bone's rotation to its model
        // part.
        match(head, baseModel.head);
        match(body, baseModel.body);
        match(rightArm, baseModel.rightArm);
        match(leftArm, baseModel.leftArm);
        match(rightLeg, baseModel.rightLeg);
        match(leftLeg, baseModel.leftLeg);
        match(rightBoot, baseModel.rightLeg);
        match(leftBoot, baseModel.leftLeg);
    }

    private static void match(@Nullable GeoBone bone, ModelPart part) {
        if (bone != null) bone.updatePosition(part.f_104200_, -part.f_104201_, part.f_104202_);
    }

    protected void applyBoneVisibilityBySlot(@Nullable EquipmentSlot currentSlot) {
        m_8009_(false);
        if (currentSlot == null) return;
        switch (currentSlot) {
            case HEAD -> setBoneVisible(head, true);
            case CHEST -> {
                setBoneVisible(body, true);
                setBoneVisible(rightArm, true);
                setBoneVisible(leftArm, true);
            }
            case LEGS -> {
                setBoneVisible(rightLeg, true);
                setBoneVisible(leftLeg, true);
            }
            case FEET -> {
                setBoneVisible(rightBoot, true);
                setBoneVisible(leftBoot, true);
            }
            default -> {
            }
        }
    }

    @Override
    public void m_8009_(boolean visible) {
        super.m_8009_(visible);
        if (bones != null) bones.values().forEach(bone -> setBoneVisible(bone, visible));
    }

    protected void setBoneVisible(@Nullable GeoBone bone, boolean visible) {
        if (bone != null) bone.setHidden(!visible);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        Minecraft mc = Minecraft.m_91087_();
        defaultRender(poseStack, animatable, mc.m_91269_().m_110104_(), null, buffer, 0, mc.m_91296_(), packedLight);
    }

    /** Runs the animation controllers and records the draw: texture, render type, visible bones, animations. */
    public void defaultRender(PoseStack poseStack, T animatable, MultiBufferSource bufferSource, @Nullable RenderType renderType,
                              @Nullable VertexConsumer buffer, float yaw, float partialTick, int packedLight) {
        ResourceLocation texture = getTextureLocation(animatable);
        if (renderType == null) renderType = getRenderType(animatable, texture, bufferSource, partialTick);
        if (buffer == null) buffer = bufferSource.m_6299_(renderType);
        poseStack.m_85836_();
        poseStack.m_85841_(scale, scale, scale);
        List<String> visible = bones.values().stream().filter(bone -> !bone.isHidden()).map(GeoBone::getName).toList();
        buffer.standInDraw("geo " + texture + " " + renderType + " bones=" + visible + " animations=" + animate(animatable));
        poseStack.m_85849_();
    }

    /** The animations the controllers play that the animation file defines. */
    private List<String> animate(T animatable) {
        List<String> playing = new ArrayList<>();
        ResourceLocation file = model.getAnimationResource(animatable);
        JsonObject defined = file == null ? new JsonObject() : asset(file).getAsJsonObject("animations");
        for (AnimationController<?> controller : animatable.getAnimatableInstanceCache().getManagerForId(0).getAnimationControllers().values()) {
            // Each controller runs once per draw with no tick time, so only the chosen stage names
            // are listed; GeckoLib advances the playing animation by ticks and blends between
            // animations.
            RawAnimation animation = controller.process() == PlayState.CONTINUE ? controller.getCurrentRawAnimation() : null;
            if (animation == null) continue;
            animation.getAnimationStages().stream().map(RawAnimation.Stage::animationName).filter(defined::has).forEach(playing::add);
        }
        return playing;
    }
}
