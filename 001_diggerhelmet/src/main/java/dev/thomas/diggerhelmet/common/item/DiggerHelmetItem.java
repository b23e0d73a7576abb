/*
 * Defines a head-slot armor item with its own item inventory kept in the stack's NBT, where slot
 * 0, 1 and 2 contents turn on features: an auto-drinker module, a mining speed module and a wool
 * or silk lining. Static checks read that inventory straight from the "HelmetInventory" compound,
 * so other code can ask about any stack without opening a menu. While the helmet is worn,
 * tickWhileWorn splits by side: the client may spawn a rare particle near the head, and the server
 * runs an auto-drink state machine. That machine keeps its counters (post-drink cooldown, scan
 * wait, sprint delay) in the same stack tag, so they travel with the item. Sneak-use opens the
 * helmet's container, plain use equips it, and GeckoLib drives a looping idle animation through
 * one shared renderer.
 */
package dev.thomas.diggerhelmet.common.item;

import dev.thomas.diggerhelmet.DiggerHelmet;
import dev.thomas.diggerhelmet.client.model.DiggerHelmetModel;
import dev.thomas.diggerhelmet.client.model.DiggerHelmetRenderer;
import dev.thomas.diggerhelmet.common.init.registries.ModItems;
import dev.thomas.diggerhelmet.config.DiggerHelmetConfig;
import dev.thomas.diggerhelmet.integration.curios.CuriosIntegration;
import dev.thomas.diggerhelmet.integration.tfcambiental.TFCAmbientalCompat;

import java.util.List;
import java.util.function.Consumer;

import net.dries007.tfc.common.capabilities.Capabilities;
import net.dries007.tfc.common.capabilities.food.TFCFoodData;
import net.dries007.tfc.common.capabilities.player.PlayerDataCapability;
import net.dries007.tfc.util.Drinkable;
import net.dries007.tfc.util.calendar.Calendars;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * Digger Helmet - A custom armor piece with built-in storage
 * 
 * This class implements a unique helmet with inventory storage capabilities,
 * lining system integration, and customized behavior based on TFC or vanilla mode.
 */
public class DiggerHelmetItem extends ArmorItem implements GeoItem {
    // NBT keys for storing helmet data
    private static final String HELMET_INVENTORY_TAG = "HelmetInventory";
    /**
     * Flag set when a drink was found but held back because the player was sprinting; it and the
     * delay below are always set and cleared together.
     */
    private static final String TAG_PENDING_DRINK = "PendingAutoDrink";
    private static final String TAG_PENDING_DRINK_DELAY = "PendingAutoDrinkDelay";
    /**
     * Ticks left before the server scans the inventory again after a scan found nothing drinkable;
     * tickWhileWorn counts it down.
     */
    private static final String TAG_DRINK_SCAN_COOLDOWN = "AutoDrinkScanCooldown";
    /**
     * Number of tickPendingDrink calls a sprinting player waits before the held-back drink goes
     * ahead.
     */
    private static final int SPRINT_DRINK_DELAY_TICKS = 8;
    /**
     * Probability per attempt, tested only on every third tick, so a particle appears on average
     * about once per 300 ticks of wear.
     */
    private static final double PARTICLE_CHANCE = 0.01;

    // GeckoLib animation cache
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * The default helmet uses the temperature-aware material and common rarity; the protected
     * constructor lets variants supply their own.
     */
    public DiggerHelmetItem() {
        this(getHelmetMaterial(), Rarity.COMMON);
    }

    /**
     * Always a helmet-type armor piece, with the given rarity carried in its properties.
     */
    protected DiggerHelmetItem(ArmorMaterial material, Rarity rarity) {
        super(material, ArmorItem.Type.HELMET, new Properties().m_41487_(1).m_41497_(rarity));
    }

    /**
     * Gets the helmet material wrapped with temperature support
     * through the TFC Ambiental compat layer
     */
    private static ArmorMaterial getHelmetMaterial() {
        return TFCAmbientalCompat.withTemperatureSupport(DiggerHelmetArmor.DIGGER_HELMET);
    }

    /**
     * Path relative to the mod namespace; getArmorTexture adds the prefix, so an override only has
     * to change this method to swap the worn texture.
     */
    protected String getHelmetTexturePath() {
        return "textures/item/armor/digger_helmet_layer_1.png";
    }

    @Nullable
    public MetalType getMetalType() {
        // The base helmet reports no metal type.
        return null;
    }

    @Nullable
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // The "diggerhelmet" namespace joined to the overridable path, whatever the entity, slot
        // or layer type.
        return ("diggerhelmet:" + getHelmetTexturePath());
    }

    /**
     * Helmet inventory contains AutoDrinker in slot 0 and MiningSpeedModifier in slot 1
     * This static method checks whether slot 1 of the helmet's storage holds the mining speed modifier
     */
    public static boolean hasSpeedModifier(ItemStack helmetStack) {
        // Null check to avoid NPE
        if (helmetStack == null || helmetStack.m_41619_()) {
            // Null or empty stacks count as having no module.
            return false;
        }

        // Any other item returns false even if it carries a tag with the same key.
        if (!(helmetStack.m_41720_() instanceof DiggerHelmetItem)) {
            return false;
        }

        // Any exception while reading or parsing the stored entries is logged and treated as no
        // module, so a malformed tag does not reach the caller.
        try {
            CompoundTag tag = helmetStack.m_41783_();
            if (tag == null || !tag.m_128441_(HELMET_INVENTORY_TAG)) {
                return false;
            }

            CompoundTag invTag = tag.m_128469_(HELMET_INVENTORY_TAG);
            if (invTag == null) {
                return false;
            }

            // Reads the list of compound entries (NBT type id 10); each holds one stored stack
            // with its "Slot" byte.
            ListTag items = invTag.m_128437_("Items", 10);

            if (items == null || items.isEmpty()) {
                return false;
            }

            // Only the first entry whose Slot byte is 1 is examined and its result returned at
            // once, so a later duplicate entry for slot 1 is ignored.
            for (int i = 0; i < items.size(); i++) {
                CompoundTag itemTag = items.m_128728_(i);

                if (itemTag != null && itemTag.m_128445_("Slot") == 1) {
                    ItemStack stack = ItemStack.m_41712_(itemTag);
                    // An entry that parses to an empty stack, or to any other item, means no
                    // module; for example, a slot-1 entry holding wool lining yields false.
                    return !stack.m_41619_() && stack.m_41720_() == ModItems.MINING_SPEED_MODIFIER.get();
                }
            }

            // Reached when no entry is stored for slot 1, meaning that slot is empty.
            return false;
        } catch (Exception e) {
            DiggerHelmet.LOGGER.warn("Error checking speed modifier in helmet", e);
            return false;
        }
    }

    /**
     * Same read path as hasSpeedModifier, but for slot 2 and the wool lining item; an empty list
     * is not singled out here and simply falls through the loop to false.
     */
    public static boolean hasWoolLining(ItemStack helmetStack) {
        // Null check to avoid NPE
        if (helmetStack == null || helmetStack.m_41619_()) {
            return false;
        }

        // Ensure we're dealing with a DiggerHelmet
        if (!(helmetStack.m_41720_() instanceof DiggerHelmetItem)) {
            return false;
        }

        try {
            CompoundTag tag = helmetStack.m_41783_();
            if (tag == null || !tag.m_128441_(HELMET_INVENTORY_TAG)) {
                return false;
            }

            CompoundTag invTag = tag.m_128469_(HELMET_INVENTORY_TAG);
            if (invTag == null) {
                return false;
            }

            ListTag items = invTag.m_128437_("Items", 10);

            if (items == null) {
                return false;
            }

            // Slot 2 in the helmet's inventory stores the lining
            for (int i = 0; i < items.size(); i++) {
                CompoundTag itemTag = items.m_128728_(i);

                // Both linings live in slot 2, so at most one of hasWoolLining and hasSilkLining
                // can be true for a stack.
                if (itemTag != null && itemTag.m_128445_("Slot") == 2) {
                    ItemStack stack = ItemStack.m_41712_(itemTag);
                    return !stack.m_41619_() && stack.m_41720_() == ModItems.WOOL_LINING.get();
                }
            }

            return false;
        } catch (Exception e) {
            DiggerHelmet.LOGGER.warn("Error checking wool lining in helmet", e);
            return false;
        }
    }

    /**
     * Mirror of hasWoolLining for the silk lining item; keep the two in step if the lining slot
     * ever moves.
     */
    public static boolean hasSilkLining(ItemStack helmetStack) {
        // Null check to avoid NPE
        if (helmetStack == null || helmetStack.m_41619_()) {
            return false;
        }

        // Ensure we're dealing with a DiggerHelmet
        if (!(helmetStack.m_41720_() instanceof DiggerHelmetItem)) {
            return false;
        }

        try {
            CompoundTag tag = helmetStack.m_41783_();
            if (tag == null || !tag.m_128441_(HELMET_INVENTORY_TAG)) {
                return false;
            }

            CompoundTag invTag = tag.m_128469_(HELMET_INVENTORY_TAG);
            if (invTag == null) {
                return false;
            }

            ListTag items = invTag.m_128437_("Items", 10);

            if (items == null) {
                return false;
            }

            // Slot 2 in the helmet's inventory stores the lining
            for (int i = 0; i < items.size(); i++) {
                CompoundTag itemTag = items.m_128728_(i);

                if (itemTag != null && itemTag.m_128445_("Slot") == 2) {
                    ItemStack stack = ItemStack.m_41712_(itemTag);
                    return !stack.m_41619_() && stack.m_41720_() == ModItems.SILK_LINING.get();
                }
            }

            return false;
        } catch (Exception e) {
            DiggerHelmet.LOGGER.warn("Error checking silk lining in helmet", e);
            return false;
        }
    }

    /**
     * Returns the type of lining in the helmet:
     * "wool", "silk", or null if none
     */
    public static String getLiningType(ItemStack helmetStack) {
        // Wool is tested first, but since both checks read the same slot, the order changes only
        // how much NBT is parsed, not the result.
        if (hasWoolLining(helmetStack)) return "wool";
        if (hasSilkLining(helmetStack)) return "silk";
        return null;
    }

    @Override
    public boolean canWalkOnPowderedSnow(ItemStack stack, LivingEntity wearer) {
        // Walking on powdered snow depends on the mining speed module in slot 1, not on the
        // lining.
        return hasSpeedModifier(stack);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // One renderer serves every wearer and stack; it is built lazily on first render and
            // prepared again with the current entity, stack and slot before each return.
            private static GeoArmorRenderer<?> renderer;

            @NotNull
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entity, ItemStack stack,
                                                          EquipmentSlot slot, HumanoidModel<?> original) {
                if (renderer == null) {
                    renderer = new DiggerHelmetRenderer(new DiggerHelmetModel());
                }

                // Must run before the renderer is returned, so it draws for this entity, stack and
                // slot rather than the previous caller's.
                renderer.prepForRender(entity, stack, slot, original);
                return renderer;
            }
        });
    }

    @Override
    public boolean canEquip(ItemStack stack, EquipmentSlot slot, Entity entity) {
        // Any slot other than the head is refused.
        if (slot != EquipmentSlot.HEAD) {
            return false;
        }

        // Only check Curios API if Curios is present
        if (DiggerHelmet.isCuriosLoaded() && entity instanceof LivingEntity livingEntity) {
            // Refuse equipping when a digger helmet is already worn in a curio slot
            boolean hasInCurios = CuriosApi.getCuriosInventory(livingEntity)
                    .map(inv -> !inv.findCurios(curioStack ->
                            curioStack.m_41720_() instanceof DiggerHelmetItem ||
                                    curioStack.m_41720_() instanceof BrokenDiggerHelmetItem).isEmpty())
                    .orElse(false);

            // A digger helmet or its broken form already worn in a Curios slot blocks equipping
            // another one to the head; without Curios, or for non-living entities, only the slot
            // check applies.
            if (hasInCurios) {
                return false;
            }
        }

        return true;
    }

    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        // With Curios present, the stack's capabilities come from the Curios integration;
        // otherwise the armor default is kept.
        return DiggerHelmet.isCuriosLoaded()
                ? CuriosIntegration.createCurioProvider(stack)
                : super.initCapabilities(stack, nbt);
    }

    @NotNull
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level, Player player, @NotNull InteractionHand hand) {
        // The held stack is the one opened or equipped, so the container edits this exact stack.
        ItemStack itemstack = player.m_21120_(hand);

        if (player.m_6144_()) {
            // The menu is opened only on the server; the stack is also written into the
            // open-screen buffer so the client side can build its copy of the container.
            if (!level.m_5776_()) {
                NetworkHooks.openScreen((ServerPlayer) player, new SimpleMenuProvider(
                                (windowId, playerInv, playerEntity) -> new DiggerHelmetContainer(windowId, playerInv, itemstack),
                                Component.m_237113_("Digger Helmet").m_130940_(ChatFormatting.GOLD)),
                        buf -> buf.m_130055_(itemstack)
                );
            }
            // Both sides return the same stack, with the success result chosen by side.
            return InteractionResultHolder.m_19092_(itemstack, level.m_5776_());
        }

        // Equipping is delegated to the helper, which receives this item.
        return HelmetEquipHelper.equipToHead(level, player, hand, this);
    }

    /**
     * Handles client-side tick effects while worn
     */
    public void tickClientEffectsWhileWorn(ItemStack helmetStack, Level level, Player player) {
        // Runs only on the client and only when shouldSpawnCandleParticles allows it, which
        // variants may override.
        if (!level.f_46443_ || !shouldSpawnCandleParticles(helmetStack)) {
            return;
        }

        spawnCandleParticles(level, player, level.f_46441_);
    }

    /**
     * Handles tick logic while worn: client effects and server-side auto-drinking
     */
    public void tickWhileWorn(ItemStack helmetStack, Level level, Player player) {
        // Handle client-side effects
        if (level.f_46443_) {
            // The client side never reaches the drink logic below.
            tickClientEffectsWhileWorn(helmetStack, level, player);
            return;
        }

        // Server-side auto-drinking logic
        if (!player.m_6084_()) {
            // Dead players skip everything, including the cooldown countdown.
            return;
        }

        // Without an auto-drinker in slot 0 no counter changes, so pending or cooldown values left
        // in the tag stay frozen until the module returns.
        if (isAutoDrinkerAbsent(helmetStack)) {
            return;
        }

        // Creates the tag if it is missing, since the counters below are written to it.
        CompoundTag tag = helmetStack.m_41784_();
        int cooldown = tag.m_128451_("cooldown");
        // After a successful drink this counter blocks all checks one tick at a time; with a
        // stored value of 3, the next three calls only count it down to 0 and the fourth goes on.
        if (cooldown > 0) {
            tag.m_128405_("cooldown", cooldown - 1);
            return;
        }

        // When no drink is due, any held-back sprint drink and scan wait are dropped, so the next
        // due moment scans at once.
        if (!shouldDrink(player)) {
            clearPendingDrink(helmetStack);
            clearDrinkScanCooldown(tag);
            return;
        }

        boolean afterSprintDelay = false;
        // A pending sprint drink skips the scan wait and counts down its own delay; starting from
        // 8, seven calls return here and the eighth reaches 0 and proceeds.
        if (isPendingDrink(helmetStack)) {
            if (tickPendingDrink(helmetStack) > 0) {
                return;
            }
            clearPendingDrink(helmetStack);
            // Tells tryDrink to drink even if the player is still sprinting, so a long sprint
            // holds the drink back only once.
            afterSprintDelay = true;
        }
        else {
            // With no drink pending, a scan wait left by an earlier failed scan makes the server
            // hold off before scanning the inventory again.
            int scanCooldown = tag.m_128451_(TAG_DRINK_SCAN_COOLDOWN);
            if (scanCooldown > 0) {
                tag.m_128405_(TAG_DRINK_SCAN_COOLDOWN, scanCooldown - 1);
                return;
            }
        }

        if (tryDrink(player, level, helmetStack, afterSprintDelay)) {
            // A drink resets the post-drink cooldown and clears any scan wait.
            tag.m_128405_("cooldown", AutoDrinkerItem.getDefaultCooldown());
            clearDrinkScanCooldown(tag);
        }
        else if (!isPendingDrink(helmetStack)) {
            tag.m_128405_(TAG_DRINK_SCAN_COOLDOWN, AutoDrinkerItem.getInventoryScanInterval());
        }
    }

    /**
     * Hook for variants; the base helmet only follows the config flag.
     */
    protected boolean shouldSpawnCandleParticles(ItemStack stack) {
        return DiggerHelmetConfig.ENABLE_HELMET_CANDLE_PARTICLES.get();
    }

    @OnlyIn(Dist.CLIENT)
    private void spawnCandleParticles(Level level, Player player, RandomSource random) {
        // Both gates must pass: the player's tick count must be a multiple of 3, and the random
        // roll must fall under PARTICLE_CHANCE.
        if (player.f_19797_ % 3 != 0 || random.m_188500_() >= PARTICLE_CHANCE) return;

        // One emitter point in local space: 0.9 up and 0.25 along local z.
        List<Vec3> offsets = List.of(new Vec3(0, 0.9, 0.25));
        // Head yaw converted from degrees to radians for the rotation below.
        float yaw = player.f_20885_ * ((float)Math.PI / 180F);
        double sin = Math.sin(yaw);
        double cos = Math.cos(yaw);

        for (Vec3 offset : offsets) {
            // Rotates the offset about the vertical axis; for this offset it reduces to x =
            // -0.25·sin(yaw) and z = 0.25·cos(yaw), so at yaw 0 the point sits 0.25 along +z.
            double rotatedX = offset.f_82479_ * cos - offset.f_82481_ * sin;
            double rotatedZ = offset.f_82479_ * sin + offset.f_82481_ * cos;

            double x = player.m_20185_() + rotatedX;
            // Height is eye height minus 0.4 plus the offset's 0.9, which puts the point half a
            // block above the eyes.
            double y = player.m_20186_() + player.m_20192_() - 0.4 + offset.f_82480_;
            double z = player.m_20189_() + rotatedZ;

            // Jitter spreads the spawn point up to 0.1 either way horizontally and up to 0.1
            // upward.
            double dx = random.m_188500_() * 0.2 - 0.1;
            double dy = random.m_188500_() * 0.1;
            double dz = random.m_188500_() * 0.2 - 0.1;

            // Slow drift: up to 0.0025 either way horizontally and up to 0.02 upward.
            double motionX = random.m_188500_() * 0.005 - 0.0025;
            double motionY = random.m_188500_() * 0.02;
            double motionZ = random.m_188500_() * 0.005 - 0.0025;

            level.m_7106_(ParticleTypes.f_175834_,
                    x + dx, y + dy, z + dz,
                    motionX, motionY, motionZ);
        }
    }

    /**
     * Checks whether slot 0 of the helmet's inventory lacks an auto-drinker module
     */
    private boolean isAutoDrinkerAbsent(ItemStack helmetStack) {
        // Reads the tag without creating it, so this check never adds NBT to a stack.
        CompoundTag tag = helmetStack.m_41783_();

        // No stored inventory means no module.
        if (tag == null || !tag.m_128441_(HELMET_INVENTORY_TAG)) {
            return true;
        }

        // Gets the stored entry list; an absent list has no entries, so the method falls through
        // to true.
        ListTag items = tag.m_128469_(HELMET_INVENTORY_TAG).m_128437_("Items", 10);

        for (int i = 0; i < items.size(); i++) {
            CompoundTag itemTag = items.m_128728_(i);

            if (itemTag != null && itemTag.m_128445_("Slot") == 0) {
                ItemStack stack = ItemStack.m_41712_(itemTag);
                // The first slot-0 entry decides: an empty stack, or an item that is not an
                // AutoDrinkerItem or subclass, counts as absent.
                return stack.m_41619_() || !(stack.m_41720_() instanceof AutoDrinkerItem);
            }
        }

        return true;
    }

    private boolean shouldDrink(Player player) {
        // Creative or dead players never auto-drink.
        if (player.m_7500_() || !player.m_6084_()) return false;

        // Thirst and drink timing come from TerraFirmaCraft, so without it the module does
        // nothing.
        if (!DiggerHelmet.isTFCLoaded()) return false;

        // A drink is due only once more than 10 calendar ticks have passed since the last one; a
        // last drink at 1000 allows the next from tick 1011. Players without the capability never
        // drink.
        return player.getCapability(PlayerDataCapability.CAPABILITY)
                .map(data -> data.getLastDrinkTick() + 10L
                        < Calendars.get(player.m_9236_()).getTicks())
                .orElse(false);
    }

    private boolean isValidDrink(Player player, ItemStack stack) {
        // Stacks without a fluid item capability are skipped.
        IFluidHandlerItem handler = stack.getCapability(Capabilities.FLUID_ITEM).orElse(null);
        if (handler == null) return false;

        // Only the first tank is inspected.
        FluidStack fluid = handler.getFluidInTank(0);
        if (fluid.isEmpty()) return false;

        // All four must hold: the fluid is in the allowed tag, TFC knows it as drinkable, the
        // player has TFC food data, and thirst is below 100 unless the drinkable may be taken when
        // full.
        return ForgeRegistries.FLUIDS.getHolder(fluid.getFluid())
                .map(holder -> holder.m_203656_(AutoDrinkerItem.ALLOWED_FLUIDS))
                .orElse(false)
                && Drinkable.get(fluid.getFluid()) != null
                && player.m_36324_() instanceof TFCFoodData foodData
                && (foodData.getThirst() < 100f || Drinkable.get(fluid.getFluid()).mayDrinkWhenFull());
    }

    /**
     * A removed key reads back as 0, so the next scan can run immediately.
     */
    private void clearDrinkScanCooldown(CompoundTag tag) {
        tag.m_128473_(TAG_DRINK_SCAN_COOLDOWN);
    }

    private void clearPendingDrink(ItemStack helmetStack) {
        CompoundTag tag = helmetStack.m_41783_();
        // A stack without a tag has nothing to clear, and no tag is created.
        if (tag == null) return;
        tag.m_128473_(TAG_PENDING_DRINK);
        tag.m_128473_(TAG_PENDING_DRINK_DELAY);
    }

    private void startPendingDrink(ItemStack helmetStack) {
        // Writes the flag and the full delay; callers invoke it only when no drink is pending, so
        // a running countdown is not restarted.
        CompoundTag tag = helmetStack.m_41784_();
        tag.m_128379_(TAG_PENDING_DRINK, true);
        tag.m_128405_(TAG_PENDING_DRINK_DELAY, SPRINT_DRINK_DELAY_TICKS);
    }

    private boolean isPendingDrink(ItemStack helmetStack) {
        CompoundTag tag = helmetStack.m_41783_();
        return tag != null && tag.m_128471_(TAG_PENDING_DRINK);
    }

    private int tickPendingDrink(ItemStack helmetStack) {
        // Decrements and stores the delay, then returns the new value; the caller proceeds once it
        // reaches 0 or below.
        CompoundTag tag = helmetStack.m_41784_();
        int delay = tag.m_128451_(TAG_PENDING_DRINK_DELAY) - 1;
        tag.m_128405_(TAG_PENDING_DRINK_DELAY, delay);
        return delay;
    }

    private boolean tryDrink(Player player, Level level, ItemStack helmetStack, boolean afterSprintDelay) {
        // Placeholder values; a drink is attempted only if the scan fills every one of them.
        int slot = -1;
        ItemStack invStack = ItemStack.f_41583_;
        IFluidHandlerItem handler = null;
        Drinkable drinkable = null;

        // Scans the whole player inventory in index order and takes the first valid fluid
        // container that is not a bucket.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            // Buckets are excluded even when they hold an allowed drinkable fluid.
            if (isValidDrink(player, stack) && !(stack.m_41720_() instanceof BucketItem)) {
                IFluidHandlerItem stackHandler = stack.getCapability(Capabilities.FLUID_ITEM).orElse(null);
                if (stackHandler != null) {
                    FluidStack fluid = stackHandler.getFluidInTank(0);
                    Drinkable fluidDrinkable = Drinkable.get(fluid.getFluid());
                    if (fluidDrinkable != null) {
                        slot = i;
                        invStack = stack;
                        handler = stackHandler;
                        drinkable = fluidDrinkable;
                        break;
                    }
                }
            }
        }

        if (slot >= 0 && handler != null && drinkable != null) {
            // A sprinting player is not interrupted: the drink is queued for
            // SPRINT_DRINK_DELAY_TICKS and false is returned, and because a drink is now pending,
            // tickWhileWorn sets no scan wait.
            if (player.m_20142_() && !afterSprintDelay) {
                if (!isPendingDrink(helmetStack)) {
                    startPendingDrink(helmetStack);
                }
                return false;
            }

            // Any queued drink is used up here, whether or not draining succeeds.
            clearPendingDrink(helmetStack);
            return handleDrinking(player, handler, invStack, slot, drinkable, level);
        }

        // Nothing drinkable was found, so a queued drink is dropped and tickWhileWorn then sets
        // the scan wait.
        clearPendingDrink(helmetStack);
        return false;
    }

    private boolean handleDrinking(Player player, IFluidHandlerItem handler, ItemStack stack, int slot, Drinkable drinkable, Level level) {
        // Fluid is drained from the container first; if nothing comes out, no thirst is restored
        // and no state changes.
        FluidStack drained = handler.drain(AutoDrinkerItem.getDrinkAmount(), IFluidHandler.FluidAction.EXECUTE);
        if (drained.isEmpty()) return false;

        // Sprint state is captured before onDrink runs so it can be restored afterwards.
        boolean wasSprinting = player.m_20142_();
        // onDrink receives the configured drink amount rather than the drained fluid's amount.
        drinkable.onDrink(player, AutoDrinkerItem.getDrinkAmount());
        if (wasSprinting && player instanceof ServerPlayer serverPlayer && serverPlayer.m_20194_() != null) {
            // The sprint restore is queued on the server executor, nested inside a second execute
            // call, instead of being applied here.
            serverPlayer.m_20194_().execute(() -> serverPlayer.m_20194_().execute(() -> restoreSprintAfterAutoDrink(serverPlayer)));
        }
        // Runs after draining, so the slot receives the handler's container in its drained state.
        updateContainer(player, handler, stack, slot);

        // Pitch varies randomly between 0.9 and 1.0.
        float pitch = level.f_46441_.m_188501_() * 0.1F + 0.9F;
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11911_, SoundSource.PLAYERS, 0.5F, pitch);

        // Stamping the last drink tick is what makes shouldDrink wait more than another 10
        // calendar ticks.
        player.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> data.setLastDrinkTick(Calendars.get(level).getTicks()));
        return true;
    }

    private static void restoreSprintAfterAutoDrink(ServerPlayer player) {
        // Skips players who died or became spectators before the queued task ran.
        if (!player.m_6084_() || player.m_5833_()) {
            return;
        }
        player.m_6858_(true);
    }

    private void updateContainer(Player player, IFluidHandlerItem handler, ItemStack stack, int slot) {
        ItemStack newStack = handler.getContainer();

        // A single container is replaced in its slot by the handler's container.
        if (stack.m_41613_() == 1) {
            player.m_150109_().m_6836_(slot, newStack);
        } else {
            // For a stack of several, one is removed and the resulting container is given to the
            // player; ItemHandlerHelper drops it if the inventory has no room.
            stack.m_41774_(1);
            ItemHandlerHelper.giveItemToPlayer(player, newStack);
        }
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, @NotNull List<Component> components, @NotNull TooltipFlag flag) {
        // Main description
        components.add(Component.m_237115_("item.diggerhelmet.digger_helmet.main")
                .m_130944_(ChatFormatting.YELLOW, ChatFormatting.ITALIC));

        // Shift info
        if (level != null && level.m_5776_() && Screen.m_96638_()) {
            // Details show only on the client, with a level present, while Shift is held;
            // otherwise a single hint line is added instead.
            components.add(Component.m_237115_("tooltip.diggerhelmet.digger_helmet.shift_info")
                    .m_130940_(ChatFormatting.GRAY));
            components.add(Component.m_237115_("tooltip.diggerhelmet.digger_helmet.tooltip3")
                    .m_130940_(ChatFormatting.BLUE));
            // Show lining status (only with TFC Ambiental)
            if (DiggerHelmet.isTFCAmbientalLoaded()) {
                // Lining lines appear only with TFC Ambiental loaded: wool and silk each get their
                // own line, and no lining gets a prompt line.
                String liningType = getLiningType(stack);
                if (liningType != null) {
                    if ("wool".equals(liningType)) {
                        components.add(Component.m_237115_("tooltip.diggerhelmet.digger_helmet.wool_lining_active")
                                .m_130940_(ChatFormatting.GREEN));
                    } else if ("silk".equals(liningType)) {
                        components.add(Component.m_237115_("tooltip.diggerhelmet.digger_helmet.silk_lining_active")
                                .m_130940_(ChatFormatting.AQUA));
                    }
                } else {
                    components.add(Component.m_237115_("tooltip.diggerhelmet.digger_helmet.lining_needed")
                            .m_130940_(ChatFormatting.YELLOW));
                }
            }
        } else {
            components.add(Component.m_237115_("tooltip.diggerhelmet.digger_helmet.hold_shift")
                    .m_130940_(ChatFormatting.DARK_GRAY));
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // A single controller named "controller" with zero transition ticks, driven by predicate.
        controllerRegistrar.add(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    private PlayState predicate(AnimationState<DiggerHelmetItem> state) {
        // Always sets the looping "idle" animation and continues; nothing else in the state passed
        // in is consulted.
        state.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        // The one cache created with the item, shared by all of its stacks.
        return cache;
    }

    /**
     * Repair succeeds with the armor material's repair ingredient, falling back to the inherited
     * check.
     */
    @Override
    public boolean m_6832_(@NotNull ItemStack toRepair, @NotNull ItemStack repair) {
        // Accept the armor material's repair ingredient in addition to the default check
        return f_40379_.m_6230_().test(repair) || super.m_6832_(toRepair, repair);
    }

    @Nullable
    @Override
    public EquipmentSlot getEquipmentSlot(ItemStack stack) {
        // The helmet always reports the head slot, whatever the stack.
        return EquipmentSlot.HEAD;
    }

    /**
     * Centralized check for whether one more point of damage would break the helmet.
     *
     * @param stack The helmet ItemStack being damaged
     * @return true if the stack is a digger helmet whose damage is at least max damage minus one
     */
    public static boolean shouldBreakToBroken(ItemStack stack) {
        // Stacks of other items never break into the broken form; for a helmet with max damage
        // 200, damage 199 already returns true, since one more point would reach 200.
        if (!(stack.m_41720_() instanceof DiggerHelmetItem)) {
            return false;
        }
        // Check if: currentDamage + 1 >= maxDamage
        // Simplified: currentDamage >= maxDamage - 1
        return stack.m_41773_() >= stack.m_41776_() - 1;
    }
}
