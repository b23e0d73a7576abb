package dev.thomas.diggerhelmet.integration;

import dev.thomas.diggerhelmet.DiggerHelmet;
import dev.thomas.diggerhelmet.client.model.DiggerHelmetModel;
import dev.thomas.diggerhelmet.common.init.registries.ModItems;
import dev.thomas.diggerhelmet.common.item.BrokenDiggerHelmetItem;
import dev.thomas.diggerhelmet.common.item.DiggerHelmetItem;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.CuriosCapability;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.CuriosRendererRegistry;
import top.theillusivec4.curios.api.type.capability.ICurio;

@Mod.EventBusSubscriber(modid = "diggerhelmet")
public class CuriosIntegration {
    
    public static void setup() {
        DiggerHelmet.LOGGER.info("Curios detected - enabling accessory slot support");
        
        // Register events on the mod bus
        final IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        modEventBus.addListener(CuriosIntegration::onClientSetup);
    }
    
    private static void onClientSetup(FMLClientSetupEvent event) {
        // Client setup events need to be enqueued to run on the main thread
        event.enqueueWork(() -> {
            // Register digger helmet renderer
            CuriosRendererRegistry.register(ModItems.DIGGER_HELMET.get(),
                () -> new CuriosHelmetRenderer(new DiggerHelmetModel()));
            
            // Register broken helmet renderer
            CuriosRendererRegistry.register(ModItems.BROKEN_DIGGER_HELMET.get(),
                () -> new CuriosBrokenHelmetRenderer());
        });
    }
    
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // PlayerTickEvent fires at START and at END. Filtering on END makes the helmet tick once
        // per player tick. It also only runs when m_5776_ on the player's level is false.
        if (event.phase == TickEvent.Phase.END && !event.player.m_9236_().m_5776_()) {
            checkAndUpdateHelmet(event.player);
        }
    }
    
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        if (event.getEntity() instanceof Player player && !player.m_9236_().m_5776_()) {
            handleCuriosHelmetDamage(player, event.getAmount());
        }
    }
    
    /**
     * Gives a helmet in a Curios slot the onArmorTick call it would otherwise get from the vanilla
     * head slot. Only the first match ticks; canEquip below allows at most one.
     */
    private static void checkAndUpdateHelmet(Player player) {
        CuriosApi.getCuriosInventory(player).ifPresent(inventory -> {
            // Check for digger helmet in Curios head slot
            inventory.findFirstCurio(ModItems.DIGGER_HELMET.get()).ifPresent(curio -> {
                ItemStack helmetStack = curio.stack();
                if (helmetStack.m_41720_() instanceof DiggerHelmetItem helmetItem) {
                    // Trigger the helmet's tick functionality
                    helmetItem.onArmorTick(helmetStack, player.m_9236_(), player);
                }
            });
            
            // Check for broken digger helmet in Curios head slot
            inventory.findFirstCurio(ModItems.BROKEN_DIGGER_HELMET.get()).ifPresent(curio -> {
                // Broken helmet has no tick functionality, but we keep the check for completeness
            });
        });
    }
    
    /**
     * Wears down a Curios-worn helmet on each hit. With armor 2 the factor is 1 - 2/25 = 0.92. 8
     * damage gives 8/4 * 0.92 = 1.84, truncated to 1. 20 damage gives 4.6, truncated to 4. The
     * floor of 1 is applied before the int cast, so every hit costs at least one point.
     */
    private static void handleCuriosHelmetDamage(Player player, float damageAmount) {
        CuriosApi.getCuriosInventory(player).ifPresent(inventory -> {
            // Check for digger helmet in Curios head slot
            inventory.findFirstCurio(ModItems.DIGGER_HELMET.get()).ifPresent(curio -> {
                ItemStack helmetStack = curio.stack();
                if (helmetStack.m_41720_() instanceof DiggerHelmetItem) {
                    // Apply durability damage to the helmet, based on its armor value
                    int armorValue = 0;
                    if (helmetStack.m_41720_() instanceof DiggerHelmetItem helmetItem) {
                        armorValue = helmetItem.m_40401_().m_7366_(ArmorItem.Type.HELMET);
                    }
                    
                    // A helmet whose material gives the helmet type no armor takes no durability
                    // damage here.
                    if (armorValue > 0) {
                        // Base damage per hit, reduced by armor value percentage
                        float protectionFactor = 1.0f - (armorValue / 25.0f); // Each armor point reduces damage
                        
                        // Helmets take 25% of the incoming damage
                        float helmetDamage = (damageAmount / 4.0f) * protectionFactor;
                        
                        // Ensure minimum damage of 1
                        helmetDamage = Math.max(1.0f, helmetDamage);
                        
                        // This will be applied as durability damage by the game
                        helmetStack.m_41622_((int) helmetDamage, player, (p) -> {
                            // The break callback names EquipmentSlot.HEAD even though the stack
                            // sits in a Curios slot.
                            p.m_21166_(EquipmentSlot.HEAD);
                        });
                    }
                }
            });
        });
    }
    
    public static ICapabilityProvider createCurioProvider(ItemStack stack) {
        return new CurioCapabilityProvider(stack);
    }
    
    /**
     * Attaches the ICurio capability to one helmet stack. The LazyOptional builds the ICurio on
     * first request and reuses it after that.
     */
    private static class CurioCapabilityProvider implements ICapabilityProvider {
        private final LazyOptional<ICurio> curio;
        private final ItemStack stack;
        
        public CurioCapabilityProvider(ItemStack stack) {
            this.stack = stack;
            this.curio = LazyOptional.of(this::createCurio);
        }
        
        private ICurio createCurio() {
            return new ICurio() {
                // Allows equipping only into the Curios slot with identifier "head". The vanilla
                // head slot must not hold a digger or broken digger helmet, and no Curios slot may
                // hold either. With no Curios inventory the check passes.
                @Override
                public boolean canEquip(SlotContext slotContext) {
                    LivingEntity entity = slotContext.entity();
                    String slot = slotContext.identifier();
                    
                    // Check if slot is head slot
                    if (!slot.equals("head")) {
                        return false;
                    }
                    
                    // Check if vanilla head slot is already occupied with a digger helmet or broken helmet
                    ItemStack vanillaHelmet = entity.m_6844_(EquipmentSlot.HEAD);
                    if (vanillaHelmet.m_41720_() instanceof DiggerHelmetItem || vanillaHelmet.m_41720_() instanceof BrokenDiggerHelmetItem) {
                        return false;
                    }
                    
                    // Check if there's already a digger helmet or broken helmet in any curios slot
                    return CuriosApi.getCuriosInventory(entity)
                        .map(inv -> inv.findCurios(stack -> stack.m_41720_() instanceof DiggerHelmetItem || 
                                stack.m_41720_() instanceof BrokenDiggerHelmetItem)
                            .isEmpty())
                        .orElse(true);
                }
                
                @Override
                public ItemStack getStack() {
                    return stack;
                }
                
                @Override
                public void onUnequip(SlotContext slotContext, ItemStack newStack) {
                    // No special handling needed on unequip
                }
            };
        }
        
        @NotNull
        @Override
        public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
            // Answers only for CuriosCapability.ITEM; any other capability gets an empty optional.
            return CuriosCapability.ITEM.orEmpty(cap, curio);
        }
    }
}
