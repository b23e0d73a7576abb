/*
 * Connects Digger Helmet linings to TFC Ambiental's equipment temperature system through
 * reflection, so the mod runs whether or not TFC Ambiental is installed. initialize runs
 * setupIntegration once; it resolves the registry, the provider interface and TempModifier, builds
 * a dynamic proxy that implements the provider, and registers it with AmbientalRegistry.EQUIPMENT.
 * The proxy and the public query methods share the same lining rules: wool warms, silk cools, and
 * anything else is neutral. The integrationEnabled flag gates isWearingTemperatureHelmet,
 * getTemperatureModifier and getInsulationValue, so they report false or zero until setup has
 * succeeded. Class and method lookups are cached in two concurrent maps.
 */
package dev.thomas.diggerhelmet.integration.tfcambiental;

import dev.thomas.diggerhelmet.DiggerHelmet;
import dev.thomas.diggerhelmet.common.item.DiggerHelmetItem;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;

/**
 * TFC Ambiental integration using reflection for optional dependency support
 * This class handles all TFC Ambiental temperature system interactions
 * without requiring compile-time dependencies
 */
public class TFCAmbientalIntegration {

    private static final String TFC_AMBIENTAL_MODID = "tfcambiental";
    /**
     * Caches reflective Methods keyed by declaring class name plus method name, without parameter
     * types, so the first lookup under a name decides what later lookups with that name get.
     */
    private static final ConcurrentHashMap<String, Method> METHOD_CACHE = new ConcurrentHashMap<>();
    /**
     * Caches resolved classes by name. A class that fails to load is not stored, because
     * computeIfAbsent records nothing when its function returns null, so it is looked up again on
     * each call.
     */
    private static final ConcurrentHashMap<String, Class<?>> CLASS_CACHE = new ConcurrentHashMap<>();

    // Temperature values for different lining types
    private static final float WOOL_WARMING = 4.0f;
    /**
     * Wool raises temperature by 4.0 and silk lowers it by 1.0. The insulation values 1.5 and 1.0
     * go into each TempModifier built by createTempModifier and are what getInsulationValue
     * returns.
     */
    private static final float WOOL_INSULATION = 1.5f;
    private static final float SILK_WARMING = -1.0f;
    private static final float SILK_INSULATION = 1.0f;

    /**
     * Both flags are volatile so the unlocked first read in initialize, and the reads in the query
     * methods, see writes made inside the synchronized block. initialized becomes true even when
     * setup fails or the mod is absent, so setup is attempted at most once.
     */
    private static volatile boolean initialized = false;
    private static volatile boolean integrationEnabled = false;

    /**
     * Check if TFC Ambiental is available without loading any classes
     */
    public static boolean isAvailable() {
        // Consults only Forge's ModList, so it does not depend on initialize having run.
        return ModList.get().isLoaded(TFC_AMBIENTAL_MODID);
    }

    /**
     * Safe initialization with graceful degradation
     */
    public static void initialize() {
        if (initialized) {
            return;
        }

        // Double-checked locking: the second check inside the lock stops two threads that both
        // passed the first check from registering the provider twice.
        synchronized (TFCAmbientalIntegration.class) {
            if (initialized) {
                return;
            }

            // With TFC Ambiental absent, the integration stays disabled without logging, and later
            // calls return at the first check.
            if (!isAvailable()) {
                initialized = true;
                return;
            }

            DiggerHelmet.LOGGER.info("Initializing TFC Ambiental integration...");

            try {
                setupIntegration();
                integrationEnabled = true;
                DiggerHelmet.LOGGER.info("TFC Ambiental integration initialized successfully");
            } catch (Exception e) {
                DiggerHelmet.LOGGER.warn("Failed to initialize TFC Ambiental integration", e);
                DiggerHelmet.LOGGER.info("Mod will continue without temperature features");
                integrationEnabled = false;
            } finally {
                // Set in finally so a thrown setup failure still marks initialization as done and
                // is not retried.
                initialized = true;
            }
        }
    }

    private static void setupIntegration() throws Exception {
        // Register equipment provider using reflection
        Class<?> ambientalRegistryClass = getClassSafely("com.lumintorious.tfcambiental.api.AmbientalRegistry");
        Class<?> equipmentProviderClass = getClassSafely("com.lumintorious.tfcambiental.api.EquipmentTemperatureProvider");
        Class<?> tempModifierClass = getClassSafely("com.lumintorious.tfcambiental.modifier.TempModifier");

        // All three classes must resolve. This exception is caught in initialize and leaves the
        // integration disabled.
        if (ambientalRegistryClass == null || equipmentProviderClass == null || tempModifierClass == null) {
            throw new ClassNotFoundException("Required TFC Ambiental classes not found");
        }

        // Get EQUIPMENT field
        Field equipmentField = ambientalRegistryClass.getField("EQUIPMENT");
        Object equipmentRegistry = equipmentField.get(null);

        if (equipmentRegistry == null) {
            throw new IllegalStateException("AmbientalRegistry.EQUIPMENT is null");
        }

        // Find register method
        Method[] methods = equipmentRegistry.getClass().getMethods();
        Method registerMethod = null;
        for (Method method : methods) {
            if (method.getName().equals("register")) {
                Class<?>[] paramTypes = method.getParameterTypes();
                if (paramTypes.length == 1 && paramTypes[0].isAssignableFrom(equipmentProviderClass)) {
                    registerMethod = method;
                    break;
                }
            }
        }

        if (registerMethod == null) {
            throw new NoSuchMethodException("AmbientalRegistry.register method not found with EquipmentTemperatureProvider parameter");
        }

        // Create and register helmet provider
        Object helmetProvider = createHelmetProvider(equipmentProviderClass, tempModifierClass);

        // Logged here and rethrown so initialize still leaves integrationEnabled false.
        try {
            registerMethod.invoke(equipmentRegistry, helmetProvider);
        } catch (Exception e) {
            DiggerHelmet.LOGGER.warn("Failed to register helmet provider", e);
            throw e;
        }
    }

    private static Class<?> getClassSafely(String className) {
        return CLASS_CACHE.computeIfAbsent(className, name -> {
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException e) {
                return null;
            }
        });
    }

    /**
     * Returns null on NoSuchMethodException, which, as with classes, leaves no cache entry.
     * setAccessible runs once per cached method.
     */
    private static Method getMethodSafely(Class<?> clazz, String methodName, Class<?>... paramTypes) {
        String key = clazz.getName() + "." + methodName;
        return METHOD_CACHE.computeIfAbsent(key, k -> {
            try {
                Method method = clazz.getMethod(methodName, paramTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                return null;
            }
        });
    }

    /**
     * True only for a Digger Helmet whose stack has a wool or silk lining. It ignores
     * integrationEnabled, so the proxy and the Curios predicate can call it directly.
     */
    static boolean isTemperatureAffectingHelmet(ItemStack stack) {
        if (!(stack.m_41720_() instanceof DiggerHelmetItem)) {
            return false;
        }

        return DiggerHelmetItem.hasWoolLining(stack) || DiggerHelmetItem.hasSilkLining(stack);
    }

    /**
     * Builds TempModifier(name, warming, insulation): wool gives (digger_helmet_wool, 4.0, 1.5)
     * and silk gives (digger_helmet_silk, -1.0, 1.0). A null or unrecognised lining type, or any
     * reflective failure, yields the zero-valued empty modifier instead.
     */
    private static Object createTempModifier(ItemStack stack, Class<?> tempModifierClass) {
        try {
            String liningType = DiggerHelmetItem.getLiningType(stack);

            if (liningType == null) {
                return createEmptyModifier(tempModifierClass);
            }

            float warming;
            float insulation;
            String modifierName;

            switch (liningType) {
                case "wool":
                    warming = WOOL_WARMING;
                    insulation = WOOL_INSULATION;
                    modifierName = "digger_helmet_wool";
                    break;
                case "silk":
                    warming = SILK_WARMING;
                    insulation = SILK_INSULATION;
                    modifierName = "digger_helmet_silk";
                    break;
                default:
                    return createEmptyModifier(tempModifierClass);
            }

            return tempModifierClass.getConstructor(String.class, float.class, float.class)
                    .newInstance(modifierName, warming, insulation);

        } catch (Exception e) {
            return createEmptyModifier(tempModifierClass);
        }
    }

    /**
     * Returns null when even this constructor call fails, which the proxy turns into
     * Optional.empty.
     */
    private static Object createEmptyModifier(Class<?> tempModifierClass) {
        try {
            return tempModifierClass.getConstructor(String.class, float.class, float.class)
                    .newInstance("digger_helmet_empty", 0.0f, 0.0f);
        } catch (Exception e) {
            DiggerHelmet.LOGGER.warn("Failed to create empty temperature modifier", e);
            return null;
        }
    }

    /**
     * The proxy answers only getModifier; every other interface method invoked on it returns null.
     */
    private static Object createHelmetProvider(Class<?> equipmentProviderClass, Class<?> tempModifierClass) {
        return Proxy.newProxyInstance(
            equipmentProviderClass.getClassLoader(),
            new Class[]{equipmentProviderClass},
            (proxy, method, args) -> {
                if (method.getName().equals("getModifier")) {
                    // The second argument of getModifier is the equipped stack
                    ItemStack stack = (ItemStack) args[1];

                    // An unlined or non-helmet stack, or a modifier that could not be built,
                    // yields Optional.empty, so nothing is applied for that stack.
                    if (isTemperatureAffectingHelmet(stack)) {
                        Object tempModifier = createTempModifier(stack, tempModifierClass);
                        if (tempModifier != null) {
                            return Optional.of(tempModifier);
                        }
                    }
                    return Optional.empty();
                }
                return null;
            }
        );
    }

    /**
     * Check if the entity is wearing a helmet that should affect temperature
     */
    public static boolean isWearingTemperatureHelmet(LivingEntity entity) {
        // Reports false until initialize has succeeded, even when a lined helmet is worn.
        if (!integrationEnabled) {
            return false;
        }

        ItemStack helmet = entity.m_6844_(EquipmentSlot.HEAD);
        if (isTemperatureAffectingHelmet(helmet)) {
            return true;
        }

        if (DiggerHelmet.isCuriosLoaded()) {
            return checkCuriosForTemperatureHelmet(entity);
        }

        return false;
    }

    /**
     * Any step that finds nothing returns false, and so does any exception. Method lookups go
     * through getMethodSafely, so after the first call the Optional's and the inventory's methods
     * come from the cache.
     */
    private static boolean checkCuriosForTemperatureHelmet(LivingEntity entity) {
        try {
            Class<?> curiosApiClass = getClassSafely("top.theillusivec4.curios.api.CuriosApi");
            if (curiosApiClass == null) {
                return false;
            }

            Method getCuriosMethod = getMethodSafely(curiosApiClass, "getCuriosInventory", LivingEntity.class);
            if (getCuriosMethod == null) {
                return false;
            }

            Object curiosOptional = getCuriosMethod.invoke(null, entity);
            if (curiosOptional == null) {
                return false;
            }

            Method isPresentMethod = getMethodSafely(curiosOptional.getClass(), "isPresent");
            if (isPresentMethod == null || !(Boolean) isPresentMethod.invoke(curiosOptional)) {
                return false;
            }

            Method getMethod = getMethodSafely(curiosOptional.getClass(), "get");
            if (getMethod == null) {
                return false;
            }

            Object curiosInventory = getMethod.invoke(curiosOptional);
            Method findCuriosMethod = getMethodSafely(curiosInventory.getClass(), "findCurios", Predicate.class);
            if (findCuriosMethod == null) {
                return false;
            }

            // The cast gives the method reference a target type; only lined Digger Helmets in a
            // Curios slot count.
            @SuppressWarnings("unchecked")
            List<Object> results = (List<Object>) findCuriosMethod.invoke(curiosInventory,
                (Predicate<ItemStack>) TFCAmbientalIntegration::isTemperatureAffectingHelmet);

            return !results.isEmpty();

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Get temperature modifier value for the helmet
     */
    public static float getTemperatureModifier(ItemStack helmetStack) {
        // Example: a silk-lined helmet returns -1.0 once the integration is enabled, and 0.0
        // before initialization has succeeded.
        if (!integrationEnabled || !isTemperatureAffectingHelmet(helmetStack)) {
            return 0.0f;
        }

        String liningType = DiggerHelmetItem.getLiningType(helmetStack);
        if (liningType == null) {
            return 0.0f;
        }

        switch (liningType) {
            case "wool":
                return WOOL_WARMING;
            case "silk":
                return SILK_WARMING;
            default:
                return 0.0f;
        }
    }

    /**
     * Get insulation value for the helmet
     */
    public static float getInsulationValue(ItemStack helmetStack) {
        // Same gating as getTemperatureModifier: wool returns 1.5, silk 1.0, and anything else
        // 0.0.
        if (!integrationEnabled || !isTemperatureAffectingHelmet(helmetStack)) {
            return 0.0f;
        }

        String liningType = DiggerHelmetItem.getLiningType(helmetStack);
        if (liningType == null) {
            return 0.0f;
        }

        switch (liningType) {
            case "wool":
                return WOOL_INSULATION;
            case "silk":
                return SILK_INSULATION;
            default:
                return 0.0f;
        }
    }

    /**
     * Check if integration is currently enabled
     */
    public static boolean isIntegrationEnabled() {
        return integrationEnabled;
    }

    /**
     * Clear reflection cache
     */
    public static void clearCache() {
        // Clears only the reflection caches. initialized and integrationEnabled keep their values,
        // so setup is not rerun, and entries are rebuilt on the next lookups.
        METHOD_CACHE.clear();
        CLASS_CACHE.clear();
    }
}
