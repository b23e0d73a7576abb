package dev.thomas.diggerhelmet.integration.curios;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;

import dev.thomas.diggerhelmet.DiggerHelmet;
import dev.thomas.diggerhelmet.client.model.DiggerHelmetModel;
import dev.thomas.diggerhelmet.common.init.registries.ModItems;
import dev.thomas.diggerhelmet.common.item.BrokenDiggerHelmetItem;
import dev.thomas.diggerhelmet.common.item.DiggerHelmetItem;
import dev.thomas.diggerhelmet.common.item.TFCMetalDiggerHelmetItem;
import dev.thomas.diggerhelmet.common.item.TFCMetalHelmetMaterial;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.dries007.tfc.util.PhysicalDamageType;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.CuriosCapability;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.CuriosRendererRegistry;
import top.theillusivec4.curios.api.type.capability.ICurio;

/**
 * Enables the Digger Helmet to be worn in Curios accessory slots.
 * Also handles armor attributes from TFC metal helmet materials.
 */
@Mod.EventBusSubscriber(modid = "diggerhelmet")
public class CuriosIntegration {

    /**
     * This is a name-based UUID, so every player gets the same value on every run. Modifiers are
     * removed by matching this UUID, which is why all added modifiers must carry it.
     */
    private static final UUID CURIOS_ARMOR_UUID = UUID.nameUUIDFromBytes("diggerhelmet:curios_armor".getBytes(java.nio.charset.StandardCharsets.UTF_8));

    /** Cache of previously applied curios armor stack per player, used to detect changes. */
    private static final Map<UUID, ItemStack> CURIOS_ARMOR_CACHE = new HashMap<>();

    /**
     * Only the client setup listener goes on the mod bus. The tick, logout and hurt handlers reach
     * the Forge bus through the class annotation.
     */
    public static void setup(IEventBus modEventBus) {
        DiggerHelmet.LOGGER.info("Curios detected - enabling accessory slot support");
        modEventBus.addListener(CuriosIntegration::onClientSetup);
    }

    private static void onClientSetup(FMLClientSetupEvent event) {
        // Registration is queued with enqueueWork rather than run directly in the setup event.
        // Each supplier builds its own renderer and model.
        event.enqueueWork(() -> {
            // Register the main digger helmet renderer
            CuriosRendererRegistry.register(ModItems.DIGGER_HELMET.get(),
                    () -> new CuriosHelmetRenderer(new DiggerHelmetModel()));

            // Register broken helmet renderer
            CuriosRendererRegistry.register(ModItems.BROKEN_DIGGER_HELMET.get(),
                    () -> new CuriosBrokenHelmetRenderer());

            // Register all TFC metal helmet renderers
            // Copper & Bronze tier
            CuriosRendererRegistry.register(ModItems.COPPER_DIGGER_HELMET.get(),
                    () -> new CuriosHelmetRenderer(new DiggerHelmetModel()));
            CuriosRendererRegistry.register(ModItems.BISMUTH_BRONZE_DIGGER_HELMET.get(),
                    () -> new CuriosHelmetRenderer(new DiggerHelmetModel()));
            CuriosRendererRegistry.register(ModItems.BLACK_BRONZE_DIGGER_HELMET.get(),
                    () -> new CuriosHelmetRenderer(new DiggerHelmetModel()));
            CuriosRendererRegistry.register(ModItems.BRONZE_DIGGER_HELMET.get(),
                    () -> new CuriosHelmetRenderer(new DiggerHelmetModel()));

            // Iron & Steel tier
            CuriosRendererRegistry.register(ModItems.WROUGHT_IRON_DIGGER_HELMET.get(),
                    () -> new CuriosHelmetRenderer(new DiggerHelmetModel()));
            CuriosRendererRegistry.register(ModItems.STEEL_DIGGER_HELMET.get(),
                    () -> new CuriosHelmetRenderer(new DiggerHelmetModel()));
            CuriosRendererRegistry.register(ModItems.BLACK_STEEL_DIGGER_HELMET.get(),
                    () -> new CuriosHelmetRenderer(new DiggerHelmetModel()));
            CuriosRendererRegistry.register(ModItems.BLUE_STEEL_DIGGER_HELMET.get(),
                    () -> new CuriosHelmetRenderer(new DiggerHelmetModel()));
            CuriosRendererRegistry.register(ModItems.RED_STEEL_DIGGER_HELMET.get(),
                    () -> new CuriosHelmetRenderer(new DiggerHelmetModel()));

            // Register broken helmet renderers for all broken variants
            CuriosRendererRegistry.register(ModItems.BROKEN_COPPER_DIGGER_HELMET.get(),
                    () -> new CuriosBrokenHelmetRenderer());
            CuriosRendererRegistry.register(ModItems.BROKEN_BISMUTH_BRONZE_DIGGER_HELMET.get(),
                    () -> new CuriosBrokenHelmetRenderer());
            CuriosRendererRegistry.register(ModItems.BROKEN_BLACK_BRONZE_DIGGER_HELMET.get(),
                    () -> new CuriosBrokenHelmetRenderer());
            CuriosRendererRegistry.register(ModItems.BROKEN_BRONZE_DIGGER_HELMET.get(),
                    () -> new CuriosBrokenHelmetRenderer());
            CuriosRendererRegistry.register(ModItems.BROKEN_WROUGHT_IRON_DIGGER_HELMET.get(),
                    () -> new CuriosBrokenHelmetRenderer());
            CuriosRendererRegistry.register(ModItems.BROKEN_STEEL_DIGGER_HELMET.get(),
                    () -> new CuriosBrokenHelmetRenderer());
            CuriosRendererRegistry.register(ModItems.BROKEN_BLACK_STEEL_DIGGER_HELMET.get(),
                    () -> new CuriosBrokenHelmetRenderer());
            CuriosRendererRegistry.register(ModItems.BROKEN_BLUE_STEEL_DIGGER_HELMET.get(),
                    () -> new CuriosBrokenHelmetRenderer());
            CuriosRendererRegistry.register(ModItems.BROKEN_RED_STEEL_DIGGER_HELMET.get(),
                    () -> new CuriosBrokenHelmetRenderer());
        });
    }

    /**
     * Handle digger helmet tick for players with helmet in Curios head slot.
     * This ensures tick behavior works the same as vanilla helmet slot.
     * Also applies armor attributes from a digger helmet worn in a Curios slot.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is used, so this runs once per player tick instead of twice.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;

        // Handle digger helmet from vanilla helmet slot (works on both sides for tick effects)
        ItemStack headHelmet = player.m_6844_(EquipmentSlot.HEAD);
        // The vanilla slot wins. A Curios helmet is only ticked when the vanilla head slot holds
        // no DiggerHelmetItem, so a player wearing both is never ticked twice.
        if (headHelmet.m_41720_() instanceof DiggerHelmetItem helmetItem) {
            // For vanilla helmet slot, tickWhileWorn handles everything (both sides)
            helmetItem.tickWhileWorn(headHelmet, player.m_9236_(), player);
        } else if (player.m_9236_().m_5776_()) {
            // Only handle client-side tick effects for Curios (vanilla slot is handled above)
            tickCuriosHelmetClientEffects(player);
        }

        // Server-side only: check for Curios armor and apply attributes
        if (!player.m_9236_().m_5776_()) {
            // Tick Curios helmets when no DiggerHelmetItem is in vanilla helmet slot
            if (!(headHelmet.m_41720_() instanceof DiggerHelmetItem)) {
                // Tick behaviour runs here on the server only; the client gets
                // tickCuriosHelmetClientEffects above.
                checkAndUpdateHelmet(player);
            }

            // Update armor attributes from accessory slots
            updateCuriosArmorModifiers(player);
        }
    }

    /**
     * Clean up Curios armor attributes when a player disconnects.
     */
    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Without this, the entry keyed by the player's UUID would stay in CURIOS_ARMOR_CACHE
        // after the player leaves.
        clearCuriosArmorState(event.getEntity());
    }

    /**
     * A respawned player is a new entity with the old UUID and none of the modifiers, so its
     * cache entry is dropped and the next tick applies them again.
     */
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        clearCuriosArmorState(event.getEntity());
    }
    
    /**
     * Applies the armor attributes of a digger helmet worn in a Curios slot.
     */
    private static void updateCuriosArmorModifiers(Player player) {
        UUID playerId = player.m_20148_();
        // Armor in the vanilla head slot with a value above 0 turns the Curios armor off, so the
        // two are never both counted.
        boolean needsCuriosArmor = hasCuriosDiggerHelmet(player) && !hasArmorHelmetInHeadSlot(player);
        ItemStack cachedHelmet = CURIOS_ARMOR_CACHE.get(playerId);

        if (!needsCuriosArmor) {
            // No Curios armor needed - remove any stale modifiers
            if (cachedHelmet != null) {
                // Removal happens only when something was cached, so a player who never wore a
                // Curios helmet is left alone.
                player.m_21204_().m_22161_(buildCuriosArmorModifiersForRemoval());
                CURIOS_ARMOR_CACHE.remove(playerId);
            }
            return;
        }

        ItemStack currentHelmet = findCuriosDiggerHelmetStack(player);
        // An empty stack means no matching helmet with a HELMET value above 0 was found; the
        // method stops there.
        if (currentHelmet.m_41619_()) return;

        // Check if the helmet item has changed since last tick
        if (cachedHelmet != null && ItemStack.m_150942_(cachedHelmet, currentHelmet)) {
            return; // Same helmet, modifiers already applied
        }

        // Remove old modifiers if we had a different helmet cached
        if (cachedHelmet != null) {
            // The old and new modifiers share one UUID, so the old set must come off before the
            // new set goes on.
            player.m_21204_().m_22161_(buildCuriosArmorModifiersForRemoval());
        }

        // Apply new modifiers
        Multimap<Attribute, AttributeModifier> toAdd = buildCuriosArmorModifiersFromStack(currentHelmet);
        // With an empty set, nothing is applied and the cache entry is not replaced, so the check
        // runs again next tick.
        if (!toAdd.isEmpty()) {
            player.m_21204_().m_22178_(toAdd);
            CURIOS_ARMOR_CACHE.put(playerId, currentHelmet.m_41777_());
        }
    }

    /** Finds the first DiggerHelmetItem with helmet defense in the player's Curios slots. */
    private static ItemStack findCuriosDiggerHelmetStack(Player player) {
        // Only the first match is used. With no Curios inventory or no match, the result is the
        // empty stack.
        return CuriosApi.getCuriosInventory(player)
                .resolve()
                .flatMap(handler -> handler.findCurios(stack -> {
                    Item item = stack.m_41720_();
                    if (item instanceof DiggerHelmetItem helmet) {
                        // A material that returns 0 here is skipped, so a helmet like that never
                        // gets modifiers.
                        return helmet.m_40401_().m_7366_(ArmorItem.Type.HELMET) > 0;
                    }
                    return false;
                }).stream().findFirst())
                .map(curio -> curio.stack())
                .orElse(ItemStack.f_41583_);
    }

    /** Checks whether the player has a DiggerHelmetItem in any Curios slot. */
    private static boolean hasCuriosDiggerHelmet(Player player) {
        // False for an entity with no Curios inventory. This matches any DiggerHelmetItem,
        // whatever its HELMET value.
        return CuriosApi.getCuriosInventory(player)
                .map(handler -> !handler.findCurios(stack -> stack.m_41720_() instanceof DiggerHelmetItem).isEmpty())
                .orElse(false);
    }

    /**
     * Removes cached Curios armor state for a player and resets their attributes.
     * Called on logout, on respawn and when the helmet is unequipped from a Curios slot.
     */
    static void clearCuriosArmorState(Player player) {
        UUID playerId = player.m_20148_();
        // Attributes are touched only when an entry was removed, so a second call does nothing.
        if (CURIOS_ARMOR_CACHE.remove(playerId) != null) {
            player.m_21204_().m_22161_(buildCuriosArmorModifiersForRemoval());
        }
    }

    /** Modifiers carrying the shared UUID, used only to remove previously applied ones. */
    private static Multimap<Attribute, AttributeModifier> buildCuriosArmorModifiersForRemoval() {
        Multimap<Attribute, AttributeModifier> map = LinkedHashMultimap.create();
        // The amounts are 0.0 because only the attribute and UUID are used to find the applied
        // modifiers.
        map.put(Attributes.f_22284_, new AttributeModifier(CURIOS_ARMOR_UUID, "diggerhelmet:curios_armor", 0.0, AttributeModifier.Operation.ADDITION));
        map.put(Attributes.f_22285_, new AttributeModifier(CURIOS_ARMOR_UUID, "diggerhelmet:curios_armor_toughness", 0.0, AttributeModifier.Operation.ADDITION));
        return map;
    }

    /** Creates armor modifiers from a helmet's default head slot attribute modifiers. */
    private static Multimap<Attribute, AttributeModifier> buildCuriosArmorModifiersFromStack(ItemStack helmetStack) {
        Multimap<Attribute, AttributeModifier> map = LinkedHashMultimap.create();
        if (helmetStack.m_41720_() instanceof ArmorItem armorItem) {
            // Each head modifier is copied with the shared UUID in place of its own. The name,
            // amount and operation are kept.
            armorItem.m_7167_(EquipmentSlot.HEAD).forEach((attr, mod) ->
                    map.put(attr, new AttributeModifier(CURIOS_ARMOR_UUID, mod.m_22214_(), mod.m_22218_(), mod.m_22217_())));
        }
        return map;
    }

    /** Checks if any armor item with defense is already in the vanilla helmet slot. */
    private static boolean hasArmorHelmetInHeadSlot(LivingEntity entity) {
        ItemStack headStack = entity.m_6844_(EquipmentSlot.HEAD);
        // Empty stacks and non-armor items such as heads or blocks count as no helmet.
        if (headStack.m_41619_()) return false;
        if (headStack.m_41720_() instanceof ArmorItem armorItem) {
            return armorItem.m_40404_() > 0;
        }
        return false;
    }
    
    /**
     * Reduces damage from physical attacks based on TFC metal helmet resistance from Curios accessories.
     * TFC metal helmets implement PhysicalDamageType.Multiplier and provide resistance values.
     * This applies when the player has no armor with defense in the helmet slot.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onLivingHurt(LivingHurtEvent event) {
        // Damage changes apply on the server only.
        if (event.getEntity().m_9236_().m_5776_()) return;
        
        LivingEntity entity = event.getEntity();
        if (!(entity instanceof Player)) return;
        
        DamageSource source = event.getSource();
        PhysicalDamageType damageType = PhysicalDamageType.getTypeForSource(source);
        // Damage that TFC gives no physical type gets no Curios reduction.
        if (damageType == null) return; // Not a physical damage type TFC cares about
        // Sources tagged to bypass damage resistances are left untouched.
        if (source.m_269533_(PhysicalDamageType.BYPASSES_DAMAGE_RESISTANCES)) return;
        
        // Only apply Curios accessory resistance when there's no real armor in the helmet slot
        if (hasArmorHelmetInHeadSlot(entity)) return;
        
        // Use Curios API to find TFC metal helmets in any accessory slot for resistance
        CuriosApi.getCuriosInventory(entity).ifPresent(handler -> {
            // Every matching stack is applied in turn, so two matching helmets multiply the amount
            // twice.
            handler.findCurios(stack -> {
                // Only TFC metal helmets (implement PhysicalDamageType.Multiplier)
                if (stack.m_41720_() instanceof TFCMetalDiggerHelmetItem) return true;
                if (stack.m_41720_() instanceof ArmorItem armor &&
                    armor.m_40401_() instanceof TFCMetalHelmetMaterial) return true;
                return false;
            }).forEach(curio -> {
                ItemStack helmetStack = curio.stack();
                
                // Get resistance multiplier from TFC material
                PhysicalDamageType.Multiplier multiplier = getResistanceMultiplier(helmetStack);
                if (multiplier != null) {
                    float resistance = getResistanceForDamageType(multiplier, damageType);
                    if (resistance > 0) {
                        // Formula: maxPercent = 1 - e^(-0.01 * resistance)
                        float additionalMultiplier = (float) Math.pow(Math.E, -0.01 * resistance);
                        event.setAmount(event.getAmount() * additionalMultiplier);
                    }
                }
            });
        });
    }
    
    /**
     * Gets resistance value for a specific damage type from a multiplier.
     */
    private static float getResistanceForDamageType(PhysicalDamageType.Multiplier multiplier, PhysicalDamageType damageType) {
        if (damageType == null) {
            // With no damage type, the highest of the three resistances is used.
            return Math.max(multiplier.crushing(), Math.max(multiplier.piercing(), multiplier.slashing()));
        }
        // The switch covers all three damage types.
        return switch (damageType) {
            case CRUSHING -> multiplier.crushing();
            case SLASHING -> multiplier.slashing();
            case PIERCING -> multiplier.piercing();
        };
    }
    
    /**
     * Gets the TFC PhysicalDamageType.Multiplier for a helmet ItemStack.
     * Returns null if the item is not a TFC metal helmet.
     */
    @Nullable
    private static PhysicalDamageType.Multiplier getResistanceMultiplier(ItemStack stack) {
        // The metal helmet item is checked before the material fallback, and its
        // getTFCMetalMaterial value is returned.
        if (stack.m_41720_() instanceof TFCMetalDiggerHelmetItem metalHelmet) {
            return metalHelmet.getTFCMetalMaterial();
        }
        
        if (stack.m_41720_() instanceof ArmorItem armor && armor.m_40401_() instanceof TFCMetalHelmetMaterial tfcMaterial) {
            // This return compiles only because TFCMetalHelmetMaterial is itself a
            // PhysicalDamageType.Multiplier.
            return tfcMaterial;
        }
        
        return null;
    }
    
    /**
     * Handle digger helmet CLIENT-SIDE effects for Curios slot.
     */
    private static void tickCuriosHelmetClientEffects(Player player) {
        // Returns before touching CuriosApi if Curios is not loaded.
        if (!DiggerHelmet.isCuriosLoaded()) return;
        
        CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
            // Only the first helmet found gets client effects, while the server ticks every
            // matching stack.
            handler.findCurios(stack -> stack.m_41720_() instanceof DiggerHelmetItem)
                    .stream().findFirst()
                    .ifPresent(curio -> {
                        ItemStack helmetStack = curio.stack();
                        if (helmetStack.m_41720_() instanceof DiggerHelmetItem helmetItem) {
                            helmetItem.tickClientEffectsWhileWorn(helmetStack, player.m_9236_(), player);
                        }
                    });
        });
    }
    
    /**
     * Ticks digger helmets worn in Curios slots.
     */
    private static void checkAndUpdateHelmet(Player player) {
        // The vanilla-slot guard is repeated so this method is safe to call on its own.
        if (player.m_6844_(EquipmentSlot.HEAD).m_41720_() instanceof DiggerHelmetItem) return;
        
        CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
            handler.findCurios(stack -> {
                        return stack.m_41720_() instanceof DiggerHelmetItem ||
                               stack.m_41720_() instanceof BrokenDiggerHelmetItem;
                    })
                    .forEach(curio -> {
                        ItemStack helmetStack = curio.stack();
                        if (helmetStack.m_41720_() instanceof DiggerHelmetItem helmetItem) {
                            helmetItem.tickWhileWorn(helmetStack, player.m_9236_(), player);
                        }
                    });
        });
    }

    /**
     * Each stack gets its own provider and its own ICurio.
     */
    public static ICapabilityProvider createCurioProvider(ItemStack stack) {
        return new CurioCapabilityProvider(stack);
    }

    private static class CurioCapabilityProvider implements ICapabilityProvider {
        private final LazyOptional<ICurio> curio;
        private final ItemStack stack;

        public CurioCapabilityProvider(ItemStack stack) {
            this.stack = stack;
            // LazyOptional.of defers building the ICurio until it is first requested. The same
            // instance is then reused.
            this.curio = LazyOptional.of(this::createCurio);
        }

        private ICurio createCurio() {
            return new ICurio() {
                @Override
                public boolean canEquip(SlotContext slotContext) {
                    // Rules in order: the slot identifier must be exactly "head"; the vanilla head
                    // slot must not hold a digger or broken helmet; no Curios slot may already
                    // hold one. An entity with no Curios inventory passes the last check.
                    LivingEntity entity = slotContext.entity();

                    // Only allow helmet slot
                    if (!slotContext.identifier().equals("head")) {
                        return false;
                    }

                    // Don't allow a second helmet while a digger helmet or broken helmet is in the vanilla helmet slot
                    ItemStack vanillaHelmet = entity.m_6844_(EquipmentSlot.HEAD);
                    if (vanillaHelmet.m_41720_() instanceof DiggerHelmetItem ||
                        vanillaHelmet.m_41720_() instanceof BrokenDiggerHelmetItem) {
                        return false;
                    }

                    // Check if another digger helmet or broken helmet is already in curio slot
                    return CuriosApi.getCuriosInventory(entity)
                            .map(handler -> handler.findCurios(stack ->
                                    stack.m_41720_() instanceof DiggerHelmetItem ||
                                    stack.m_41720_() instanceof BrokenDiggerHelmetItem
                            ).isEmpty())
                            .orElse(true);
                }

                @Override
                public ItemStack getStack() {
                    return stack;
                }

                @Override
                public List<Component> getAttributesTooltip(List<Component> tooltips) {
                    // No tooltip lines and no attribute modifiers come from Curios. Armor comes
                    // from updateCuriosArmorModifiers on the server tick instead.
                    return Collections.emptyList();
                }

                @Override
                public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid) {
                    return LinkedHashMultimap.create();
                }

                @Override
                public void onUnequip(SlotContext slotContext, ItemStack newStack) {
                    // Clearing here removes the armor at once instead of on the next tick. Broken
                    // helmets are skipped because they are never cached.
                    if (stack.m_41720_() instanceof DiggerHelmetItem && slotContext.entity() instanceof Player player) {
                        clearCuriosArmorState(player);
                    }
                }
            };
        }

        /**
         * Only CuriosCapability.ITEM is answered. Every other capability gets an empty
         * LazyOptional.
         */
        @NotNull
        @Override
        public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
            // Always set up as curio
            return CuriosCapability.ITEM.orEmpty(cap, this.curio);
        }
    }
}
