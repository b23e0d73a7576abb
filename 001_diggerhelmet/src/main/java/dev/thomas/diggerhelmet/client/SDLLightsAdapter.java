/*
 * Registers one reflective handler with Sodium Dynamic Lights so that entities of four types give
 * off light while they wear a digger helmet, either on the head or, with Curios, in a curio slot.
 * init looks the SDL classes up by name, builds a java.lang.reflect.Proxy for the handler
 * interface, and registers it once per type. The proxy sends each getLuminance call to
 * getLuminance here.
 */
package dev.thomas.diggerhelmet.client;

import dev.thomas.diggerhelmet.DiggerHelmet;
import dev.thomas.diggerhelmet.common.item.DiggerHelmetItem;
import dev.thomas.diggerhelmet.integration.curios.CuriosLightingIntegration;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

/**
 * Hands helmet light to Sodium Dynamic Lights: a luminance handler for each entity type the
 * fallback lighting supports. SDL is reached by name, so this class loads without it.
 */
public final class SDLLightsAdapter {
    private static final int HELMET_LUMINANCE = 12;
    /**
     * This is set only once all four registrations succeed. After a caught failure it stays false,
     * so a later init call tries again.
     */
    private static boolean initialized = false;

    private SDLLightsAdapter() {
    }

    public static void init() {
        if (initialized) return;
        try {
            Class.forName("toni.sodiumdynamiclights.SodiumDynamicLights").getMethod("get").invoke(null);
            Class<?> handlerType = Class.forName("toni.sodiumdynamiclights.api.DynamicLightHandler");
            Method register = Class.forName("toni.sodiumdynamiclights.api.DynamicLightHandlers")
                    .getMethod("registerDynamicLightHandler", EntityType.class, handlerType);
            // hashCode, equals and toString are answered by identity, so the proxy acts as a plain
            // object wherever SDL stores it. Default interface methods run their own body, and any
            // other method yields null.
            Object handler = Proxy.newProxyInstance(handlerType.getClassLoader(), new Class<?>[]{handlerType},
                    (proxy, method, args) -> switch (method.getName()) {
                        case "getLuminance" -> getLuminance(args[0]);
                        case "hashCode" -> System.identityHashCode(proxy);
                        case "equals" -> proxy == args[0];
                        case "toString" -> "diggerhelmet:helmet_light";
                        default -> method.isDefault() ? InvocationHandler.invokeDefault(proxy, method, args) : null;
                    });
            for (EntityType<?> type : List.of(EntityType.f_20532_, EntityType.f_20501_, EntityType.f_20458_, EntityType.f_20529_)) {
                register.invoke(null, type, handler);
            }
            initialized = true;
        } catch (ReflectiveOperationException | LinkageError e) {
            DiggerHelmet.LOGGER.warn("Could not initialize Sodium Dynamic Lights support", e);
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    private static int getLuminance(Object entity) {
        // A BrokenDiggerHelmetItem is not a DiggerHelmetItem, so a broken helmet gives 0. Because
        // && binds before ||, the Curios check runs only when Curios is loaded.
        if (!(entity instanceof LivingEntity living)) return 0;
        boolean wearing = living.m_6844_(EquipmentSlot.HEAD).m_41720_() instanceof DiggerHelmetItem
                || DiggerHelmet.isCuriosLoaded() && CuriosLightingIntegration.isWearingDiggerHelmet(living);
        return wearing ? HELMET_LUMINANCE : 0;
    }
}
