package dev.thomas.diggerhelmet.integration;

import dev.thomas.diggerhelmet.DiggerHelmet;
import dev.thomas.diggerhelmet.common.item.DiggerHelmetItem;

import java.lang.reflect.Method;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;

/**
 * Registers the Digger Helmet as a temperature equipment provider for TFC Ambiental
 */
public class DiggerHelmetTemperatureProvider {
    
    /**
     * Any registration failure is logged as a warning and not rethrown. That includes TFC
     * Ambiental being absent.
     */
    public static void register() {
        try {
            // Use reflection since we're loading this dynamically
            registerDirectly();
        } catch (Exception e) {
            DiggerHelmet.LOGGER.warn("Direct temperature provider registration failed, using event-based approach", e);
        }
    }
    
    /**
     * Classes are resolved by name, so TFC Ambiental is only needed once this runs. register must
     * be static and declared with exactly (Predicate, Function): it is looked up with those types
     * and invoked with a null receiver.
     */
    private static void registerDirectly() throws Exception {
        // Get the EquipmentTemperatureProvider class
        Class<?> equipmentProviderClass = Class.forName("com.lumintorious.tfcambiental.api.EquipmentTemperatureProvider");
        Class<?> tempModifierClass = Class.forName("com.lumintorious.tfcambiental.modifier.TempModifier");
        
        // Create the warming (wool) and cooling (silk) modifiers for the Digger Helmet
        Object warmingModifier = tempModifierClass.getConstructor(String.class, float.class, float.class)
            .newInstance("digger_helmet_warming", 1.5f, 0.8f);
        Object coolingModifier = tempModifierClass.getConstructor(String.class, float.class, float.class)
            .newInstance("digger_helmet_cooling", -1.0f, 1.0f);
        
        // Look up the provider's register method
        Method registerMethod = equipmentProviderClass
            .getDeclaredMethod("register", Predicate.class, Function.class);
        
        // Register with a predicate checking for a lined DiggerHelmetItem
        Predicate<ItemStack> predicate = stack -> stack.m_41720_() instanceof DiggerHelmetItem
            && (DiggerHelmetItem.hasWoolLining(stack) || DiggerHelmetItem.hasSilkLining(stack));
        // Wool warms and silk cools; an unlined helmet does not match and stays neutral.
        Function<ItemStack, Object> function = stack -> DiggerHelmetItem.hasWoolLining(stack) ? warmingModifier : coolingModifier;
        
        registerMethod.invoke(null, predicate, function);
        
        DiggerHelmet.LOGGER.info("Digger Helmet temperature provider registered successfully");
    }
}
