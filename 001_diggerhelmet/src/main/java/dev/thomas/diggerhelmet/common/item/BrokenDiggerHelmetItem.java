package dev.thomas.diggerhelmet.common.item;

import dev.thomas.diggerhelmet.DiggerHelmet;
import dev.thomas.diggerhelmet.client.BrokenDiggerHelmetRenderer;
import dev.thomas.diggerhelmet.integration.curios.CuriosIntegration;

import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

/**
 * What a worn-out digger helmet turns into. It is still worn on the head but gives no armor and
 * takes no wear; it keeps the helmet's stored items until it is repaired by crafting.
 */
public class BrokenDiggerHelmetItem extends ArmorItem implements GeoItem {
    private static final String HELMET_INVENTORY_TAG = "HelmetInventory";

    /**
     * No defense, no toughness and no durability, so a broken helmet never wears further.
     */
    private static final ArmorMaterial BROKEN_MATERIAL = new ArmorMaterial() {
        @Override
        public int m_266425_(ArmorItem.@NotNull Type type) {
            return 0;
        }

        @Override
        public int m_7366_(ArmorItem.@NotNull Type type) {
            return 0;
        }

        @Override
        public int m_6646_() {
            return 0;
        }

        @Override
        @NotNull
        public SoundEvent m_7344_() {
            return SoundEvents.f_11677_;
        }

        @Override
        @NotNull
        public Ingredient m_6230_() {
            return Ingredient.f_43901_;
        }

        @Override
        @NotNull
        public String m_6082_() {
            return "broken_digger_helmet";
        }

        @Override
        public float m_6651_() {
            return 0.0f;
        }

        @Override
        public float m_6649_() {
            return 0.0f;
        }
    };

    @Nullable
    private final MetalType metalType;
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * A null metal type is the broken form of the plain digger helmet.
     */
    public BrokenDiggerHelmetItem(@Nullable MetalType metalType) {
        super(BROKEN_MATERIAL, ArmorItem.Type.HELMET, new Properties().m_41487_(1));
        this.metalType = metalType;
    }

    @Nullable
    public MetalType getMetalType() {
        return metalType;
    }

    /**
     * Returns the broken helmet of the same metal as the given helmet, carrying over its stored
     * items. Anything else in the helmet's tag (damage, drink timers) is left behind.
     */
    public static ItemStack createBrokenHelmet(ItemStack helmet) {
        MetalType metal = helmet.m_41720_() instanceof DiggerHelmetItem helmetItem ? helmetItem.getMetalType() : null;
        String id = metal == null ? "broken_digger_helmet" : "broken_" + metal.getSerializedName() + "_digger_helmet";
        ItemStack broken = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(DiggerHelmet.MOD_ID, id)));
        CompoundTag tag = helmet.m_41783_();
        if (tag != null && tag.m_128441_(HELMET_INVENTORY_TAG)) {
            broken.m_41784_().m_128365_(HELMET_INVENTORY_TAG, tag.m_128469_(HELMET_INVENTORY_TAG).m_6426_());
        }
        return broken;
    }

    @NotNull
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level, Player player, @NotNull InteractionHand hand) {
        return HelmetEquipHelper.equipToHead(level, player, hand, this);
    }

    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        // As for the intact helmet: with Curios, the curio provider keeps it to one helmet worn.
        return DiggerHelmet.isCuriosLoaded()
                ? CuriosIntegration.createCurioProvider(stack)
                : super.initCapabilities(stack, nbt);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private GeoArmorRenderer<?> renderer;

            @NotNull
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entity, ItemStack stack,
                                                          EquipmentSlot slot, HumanoidModel<?> original) {
                if (renderer == null) {
                    renderer = new BrokenDiggerHelmetRenderer();
                }

                renderer.prepForRender(entity, stack, slot, original);
                return renderer;
            }
        });
    }

    /**
     * A broken helmet has no animations.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
