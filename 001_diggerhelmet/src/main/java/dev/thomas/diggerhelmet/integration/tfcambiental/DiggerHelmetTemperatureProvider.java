package dev.thomas.diggerhelmet.integration.tfcambiental;

import dev.thomas.diggerhelmet.DiggerHelmet;
import dev.thomas.diggerhelmet.common.item.DiggerHelmetItem;

import java.lang.reflect.Method;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;

/**
 * Alternative temperature provider - registers directly through EquipmentTemperatureProvider.register
 */
public class DiggerHelmetTemperatureProvider {

    /**
     * Any failure, including TFC Ambiental not being installed, is logged as a warning and
     * swallowed, so calling this without the mod is harmless.
     */
    public static void register() {
        try {
            // TFC Ambiental'a direkt olarak registry kullan
            registerDirectly();
        } catch (Exception e) {
            DiggerHelmet.LOGGER.warn("Direct temperature provider registration failed, using event-based approach", e);
        }
    }

    private static void registerDirectly() throws Exception {
        Class<?> equipmentProviderClass = Class.forName("com.lumintorious.tfcambiental.api.EquipmentTemperatureProvider");
        Class<?> tempModifierClass = Class.forName("com.lumintorious.tfcambiental.modifier.TempModifier");

        // Sabit değerler
        Object warmingModifier = tempModifierClass.getConstructor(String.class, float.class, float.class)
                .newInstance("digger_helmet_warming", 1.5f, 0.8f);
        Object coolingModifier = tempModifierClass.getConstructor(String.class, float.class, float.class)
                .newInstance("digger_helmet_cooling", -1.0f, 1.0f);

        // Register the provider
        Method registerMethod = equipmentProviderClass.getDeclaredMethod("register", Predicate.class, Function.class);

        Predicate<ItemStack> predicate = TFCAmbientalIntegration::isTemperatureAffectingHelmet;
        // A wool-lined helmet gets the warming modifier (1.5, 0.8) and a silk-lined one the cooling
        // modifier (-1.0, 1.0); an unlined helmet does not match and stays neutral.
        Function<ItemStack, Object> function = stack -> DiggerHelmetItem.hasWoolLining(stack) ? warmingModifier : coolingModifier;

        // The receiver is null because register is invoked as a static method.
        registerMethod.invoke(null, predicate, function);

        DiggerHelmet.LOGGER.info("Digger Helmet temperature provider registered successfully");
    }
}
