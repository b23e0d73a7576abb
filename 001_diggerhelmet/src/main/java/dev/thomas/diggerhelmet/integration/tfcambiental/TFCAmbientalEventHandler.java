/*
 * Adjusts a TFC Ambiental temperature event when the entity it concerns wears a lined Digger
 * Helmet, using reflection so that no TFC Ambiental types are needed at compile time.
 * handleTemperatureEvent checks that the mod is loaded and pulls the entity out of the event. It
 * then asks TFCAmbientalIntegration whether the head slot or a Curios slot holds a helmet that
 * affects temperature. If so, applyTemperatureModifier reads the event's temperature, adds the
 * lining's warming value and writes it back. Each reflective step swallows its exceptions, so an
 * event with a different shape is left unchanged.
 */
package dev.thomas.diggerhelmet.integration.tfcambiental;

import dev.thomas.diggerhelmet.DiggerHelmet;
import dev.thomas.diggerhelmet.common.item.DiggerHelmetItem;

import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "diggerhelmet")
public class TFCAmbientalEventHandler {

    /**
     * TFC Ambiental temperature event'lerini yakalayıp modifier ekleyen generic handler
     */
    public static void handleTemperatureEvent(Object event) {
        // Returns before any reflection when the tfcambiental mod id is not loaded.
        if (!TFCAmbientalIntegration.isAvailable()) {
            return;
        }

        try {
            // Reflection ile event'i handle edeceğiz
            LivingEntity entity = extractEntityFromEvent(event);
            if (entity == null) {
                return;
            }

            // This check returns false while the integration is not enabled, and it counts only
            // wool- or silk-lined helmets.
            if (TFCAmbientalIntegration.isWearingTemperatureHelmet(entity)) {
                applyTemperatureModifier(event, entity);
            }

        } catch (Exception e) {
            // Silent fail for event handling
        }
    }

    /**
     * Tries getEntity first. The getPlayer fallback runs only when getEntity exists but returns
     * something that is not a LivingEntity. A missing getEntity throws and goes straight to the
     * null return.
     */
    private static LivingEntity extractEntityFromEvent(Object event) {
        try {
            // Reflection ile entity'yi çıkaracağız
            // "getEntity" veya "getPlayer" metodlarını deneyeceğiz
            Method getEntityMethod = event.getClass().getMethod("getEntity");
            Object entity = getEntityMethod.invoke(event);
            if (entity instanceof LivingEntity livingEntity) {
                return livingEntity;
            }

            // Fallback - getPlayer
            Method getPlayerMethod = event.getClass().getMethod("getPlayer");
            entity = getPlayerMethod.invoke(event);
            if (entity instanceof Player player) {
                return player;
            }

        } catch (Exception e) {
            // Silent fail - event structure uncertain
        }
        return null;
    }

    private static void applyTemperatureModifier(Object event, LivingEntity entity) {
        try {
            // Kendi temperature hesaplamasımızı yapacağız
            Method getTemperatureMethod = event.getClass().getMethod("getTemperature");
            // The reflective result is cast to Float and unboxed, so a getTemperature returning
            // another type throws and is caught below, leaving the temperature as it was.
            float currentTemp = (Float) getTemperatureMethod.invoke(event);

            // Digger Helmet'e göre modifier hesapla
            ItemStack helmet = getDiggerHelmet(entity);
            if (helmet.m_41619_()) return;

            // Modifier değerini al
            float modifier = TFCAmbientalIntegration.getTemperatureModifier(helmet);

            // Yeni temperature set et
            float newTemp = currentTemp + modifier;
            // Example: with 15.0 read from the event, a wool-lined helmet writes 15.0 + 4.0 = 19.0
            // and a silk-lined one writes 15.0 - 1.0 = 14.0. The lookup matches only a
            // setTemperature that takes a primitive float.
            Method setTemperatureMethod = event.getClass().getMethod("setTemperature", float.class);
            setTemperatureMethod.invoke(event, newTemp);

        } catch (Exception e) {
            // Silent fail for temperature application
        }
    }

    /**
     * Prefers the head armour slot and falls back to Curios only when that slot holds no Digger
     * Helmet. Here any Digger Helmet matches, lined or not.
     */
    private static ItemStack getDiggerHelmet(LivingEntity entity) {
        ItemStack helmet = entity.m_6844_(EquipmentSlot.HEAD);
        if (helmet.m_41720_() instanceof DiggerHelmetItem) {
            return helmet;
        }

        if (DiggerHelmet.isCuriosLoaded()) {
            return getCuriosHelmet(entity);
        }

        return ItemStack.f_41583_;
    }

    /**
     * Follows TFCAmbientalIntegration's Curios lookup but without its method cache. It unwraps the
     * Optional from CuriosApi.getCuriosInventory, searches with findCurios and returns stack() of
     * the first match. An absent inventory, no match or any reflective failure gives
     * ItemStack.f_41583_.
     */
    private static ItemStack getCuriosHelmet(LivingEntity entity) {
        try {
            Class<?> curiosApiClass = Class.forName("top.theillusivec4.curios.api.CuriosApi");
            Method getCuriosInventoryMethod = curiosApiClass.getMethod("getCuriosInventory", LivingEntity.class);
            Object curiosInventoryOptional = getCuriosInventoryMethod.invoke(null, entity);

            if (curiosInventoryOptional != null) {
                Method isPresentMethod = curiosInventoryOptional.getClass().getMethod("isPresent");
                boolean isPresent = (Boolean) isPresentMethod.invoke(curiosInventoryOptional);

                if (isPresent) {
                    Method getMethod = curiosInventoryOptional.getClass().getMethod("get");
                    Object curiosInventory = getMethod.invoke(curiosInventoryOptional);

                    Method findCuriosMethod = curiosInventory.getClass().getMethod("findCurios", Predicate.class);
                    Predicate<ItemStack> helmetPredicate = stack -> stack.m_41720_() instanceof DiggerHelmetItem;
                    @SuppressWarnings("unchecked")
                    List<Object> results = (List<Object>) findCuriosMethod.invoke(curiosInventory, helmetPredicate);

                    if (!results.isEmpty()) {
                        Object slotResult = results.get(0);
                        Method stackMethod = slotResult.getClass().getMethod("stack");
                        return (ItemStack) stackMethod.invoke(slotResult);
                    }
                }
            }
        } catch (Exception e) {
            // Silent fail
        }
        return ItemStack.f_41583_;
    }
}
