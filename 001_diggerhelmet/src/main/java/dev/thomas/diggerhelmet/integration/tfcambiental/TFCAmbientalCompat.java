/*
 * Adds TFC Ambiental temperature effects to the helmet's armor material when that mod is loaded,
 * working with whichever of two API packages is on the classpath. resolveApiKind probes for the
 * TFG Core classes first and the legacy ones second, caching the answer in apiKind; every other
 * method branches on it through isTfgApi. withTemperatureSupport wraps the material in a dynamic
 * proxy whose getTempModifier reads the stack's lining and builds a TempModifier by reflection
 * from the wool or silk stats. The display helpers turn the same stats into numbers and text.
 */
package dev.thomas.diggerhelmet.integration.tfcambiental;

import dev.thomas.diggerhelmet.DiggerHelmet;
import dev.thomas.diggerhelmet.common.item.DiggerHelmetItem;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import net.dries007.tfc.util.PhysicalDamageType;
import net.minecraft.world.item.ItemStack;

/**
 * Optional integration with TFC Ambiental temperature system.
 * Supports both the legacy API and the newer TFG Core variant.
 */
public final class TFCAmbientalCompat {

    /**
     * The API classes are named as strings and loaded with Class.forName, so neither package has
     * to be present at compile time.
     */
    private static final String TFG_TEMP_ALTERING =
            "su.terrafirmagreg.tfcambiental.item.material.TemperatureAlteringMaterial";
    private static final String LEGACY_TEMP_ALTERING =
            "com.lumintorious.tfcambiental.item.material.TemperatureAlteringMaterial";
    private static final String TFG_TEMP_MODIFIER =
            "su.terrafirmagreg.tfcambiental.modifier.TempModifier";
    private static final String LEGACY_TEMP_MODIFIER =
            "com.lumintorious.tfcambiental.modifier.TempModifier";

    // TFG Core scale
    private static final float TFG_WOOL_CHANGE = 6.0f;
    /**
     * The two scales are not interchangeable; woolStats and silkStats take a whole pair from one
     * scale, chosen by the detected API.
     */
    private static final float TFG_WOOL_POTENCY = -0.15f;
    private static final float TFG_SILK_CHANGE = -4.0f;
    private static final float TFG_SILK_POTENCY = -0.1f;

    // Legacy API scale
    private static final float LEGACY_WOOL_CHANGE = 4.0f;
    private static final float LEGACY_WOOL_POTENCY = 1.5f;
    private static final float LEGACY_SILK_CHANGE = -1.0f;
    private static final float LEGACY_SILK_POTENCY = 1.0f;

    /**
     * NONE means TFC Ambiental is absent or neither TempModifier class was found.
     */
    private enum ApiKind { NONE, TFG, LEGACY }

    /** Temperature stats for a lining material. */
    public record LiningStats(float change, float potency) {}

    /**
     * Filled lazily by resolveApiKind; null means not yet probed, and once set it is not
     * recomputed.
     */
    private static ApiKind apiKind;

    private TFCAmbientalCompat() {}

    public static LiningStats woolStats() {
        // For LEGACY and also for NONE the legacy numbers are returned, so callers get a value
        // even without the mod.
        return isTfgApi()
                ? new LiningStats(TFG_WOOL_CHANGE, TFG_WOOL_POTENCY)
                : new LiningStats(LEGACY_WOOL_CHANGE, LEGACY_WOOL_POTENCY);
    }

    public static LiningStats silkStats() {
        return isTfgApi()
                ? new LiningStats(TFG_SILK_CHANGE, TFG_SILK_POTENCY)
                : new LiningStats(LEGACY_SILK_CHANGE, LEGACY_SILK_POTENCY);
    }

    /** Whether the TFG Core API is active. */
    public static boolean usesTfgApi() {
        return isTfgApi();
    }

    /** Warmth bonus for display (with the TFG API, rounded down to 0.25 steps). */
    public static float displayWarmth(LiningStats stats) {
        if (isTfgApi()) {
            // Example: a change of 6.1 gives 6.1 / 0.25 = 24.4, floored to 24, times 0.25 = 6.0;
            // TFG silk's -4.0 stays -4.0.
            return (float) Math.floor(stats.change() / 0.25f) * 0.25f;
        }
        return stats.change();
    }

    /**
     * Insulation value for display.
     * With the TFG API: (potency / 0.1) floored to 0.25 steps, then negated.
     */
    public static float displayInsulation(LiningStats stats) {
        if (isTfgApi()) {
            float raw = stats.potency() / 0.1f;
            // Multiplying by -0.25 negates the result, so a negative TFG potency shows as positive
            // insulation. Example with silk: -0.1 / 0.1 = -1, / 0.25 = -4, floored -4, times -0.25
            // = 1.0.
            return (float) Math.floor(raw / 0.25f) * -0.25f;
        }
        return stats.potency();
    }

    public static String formatAttribute(float value) {
        // Zero gives an empty string. Whole numbers drop the decimal part and positives get a plus
        // sign: 6.0 gives "+6", 1.5 gives "+1.5", -4.0 gives "-4", -0.5 gives "-0.5".
        if (value == 0) return "";
        if (value > 0) {
            return value % 1 == 0 ? "+" + (int) value : "+" + value;
        }
        return value % 1 == 0 ? "" + (int) value : "" + value;
    }

    @SuppressWarnings("unchecked")
    public static net.minecraft.world.item.ArmorMaterial withTemperatureSupport(
            net.minecraft.world.item.ArmorMaterial delegate) {

        // Without the mod, or when neither API is found, the material is returned unwrapped.
        if (!DiggerHelmet.isTFCAmbientalLoaded() || resolveApiKind() == ApiKind.NONE) {
            return delegate;
        }

        try {
            Class<?> tempAlteringInterface = Class.forName(isTfgApi()
                    ? TFG_TEMP_ALTERING
                    : LEGACY_TEMP_ALTERING);

            List<Class<?>> interfaces = new ArrayList<>();
            interfaces.add(net.minecraft.world.item.ArmorMaterial.class);
            interfaces.add(tempAlteringInterface);

            // A proxy implements only the interfaces listed here, so a delegate's
            // PhysicalDamageType.Multiplier role is added explicitly; without it, instanceof
            // checks against the proxy would fail.
            if (delegate instanceof PhysicalDamageType.Multiplier) {
                interfaces.add(PhysicalDamageType.Multiplier.class);
            }

            // The proxy uses the temperature interface's class loader so that interface resolves.
            Object proxy = Proxy.newProxyInstance(
                    tempAlteringInterface.getClassLoader(),
                    interfaces.toArray(new Class<?>[0]),
                    (Object proxyObj, Method method, Object[] args) -> {
                        // Only a one-argument getTempModifier call with an ItemStack is answered
                        // here. Every other call, including equals, hashCode and toString, is
                        // forwarded to the delegate by reflection.
                        if ("getTempModifier".equals(method.getName()) && args != null && args.length == 1) {
                            if (args[0] instanceof ItemStack itemStack) {
                                return createLiningTempModifier(itemStack);
                            }
                        }
                        return method.invoke(delegate, args);
                    });

            return proxy instanceof net.minecraft.world.item.ArmorMaterial result ? result : delegate;
        } catch (Exception e) {
            // Any reflection failure, such as a missing class, is logged and the plain material is
            // used.
            DiggerHelmet.LOGGER.warn("Could not wrap armor material with TFC Ambiental temperature support", e);
            return delegate;
        }
    }

    private static Object createLiningTempModifier(ItemStack stack) {
        String liningType = DiggerHelmetItem.getLiningType(stack);
        // Unlined stacks and unknown lining names both get the zero modifier.
        if (liningType == null) {
            return createEmptyTempModifier();
        }

        return switch (liningType) {
            case "wool" -> {
                LiningStats stats = woolStats();
                yield createTempModifier("digger_helmet_wool", stats.change(), stats.potency());
            }
            case "silk" -> {
                LiningStats stats = silkStats();
                yield createTempModifier("digger_helmet_silk", stats.change(), stats.potency());
            }
            default -> createEmptyTempModifier();
        };
    }

    private static Object createTempModifier(String name, float change, float potency) {
        try {
            Class<?> tempModifierClass = Class.forName(isTfgApi() ? TFG_TEMP_MODIFIER : LEGACY_TEMP_MODIFIER);
            // The TFG constructor takes only change and potency, so the name is used only on the
            // legacy path.
            if (isTfgApi()) {
                Constructor<?> ctor = tempModifierClass.getConstructor(float.class, float.class);
                return ctor.newInstance(change, potency);
            }
            Constructor<?> ctor = tempModifierClass.getConstructor(String.class, float.class, float.class);
            return ctor.newInstance(name, change, potency);
        } catch (Exception e) {
            DiggerHelmet.LOGGER.warn("Could not create temperature modifier for digger helmet lining", e);
            // A failed construction falls back to the zero modifier, which is itself null if that
            // also fails.
            return createEmptyTempModifier();
        }
    }

    private static Object createEmptyTempModifier() {
        try {
            Class<?> tempModifierClass = Class.forName(isTfgApi() ? TFG_TEMP_MODIFIER : LEGACY_TEMP_MODIFIER);
            if (isTfgApi()) {
                Constructor<?> ctor = tempModifierClass.getConstructor(float.class, float.class);
                return ctor.newInstance(0.0f, 0.0f);
            }
            Constructor<?> ctor = tempModifierClass.getConstructor(String.class, float.class, float.class);
            return ctor.newInstance("diggerhelmet:empty", 0.0F, 0.0F);
        } catch (Exception e) {
            DiggerHelmet.LOGGER.warn("Could not create empty temperature modifier", e);
            return null;
        }
    }

    private static boolean isTfgApi() {
        return resolveApiKind() == ApiKind.TFG;
    }

    private static ApiKind resolveApiKind() {
        // The first call probes the classpath and stores the result; later calls return the cached
        // value.
        if (apiKind != null) {
            return apiKind;
        }

        if (!DiggerHelmet.isTFCAmbientalLoaded()) {
            apiKind = ApiKind.NONE;
            return apiKind;
        }

        try {
            // The TFG class is tried first, so if both packages are present the TFG API is chosen.
            Class.forName(TFG_TEMP_MODIFIER);
            apiKind = ApiKind.TFG;
            DiggerHelmet.LOGGER.debug("Using TFG Core TFC Ambiental API for digger helmet linings");
        } catch (ClassNotFoundException e) {
            try {
                Class.forName(LEGACY_TEMP_MODIFIER);
                apiKind = ApiKind.LEGACY;
                DiggerHelmet.LOGGER.debug("Using legacy TFC Ambiental API for digger helmet linings");
            } catch (ClassNotFoundException ex) {
                // With the mod loaded but no TempModifier class, the kind is NONE, and
                // withTemperatureSupport leaves materials unwrapped.
                apiKind = ApiKind.NONE;
                DiggerHelmet.LOGGER.warn("tfcambiental is loaded but TempModifier class was not found");
            }
        }

        return apiKind;
    }
}
