/*
 * Deprecated forwarding shim that passes the armor material straight to
 * TFCAmbientalCompat.withTemperatureSupport and returns its result unchanged.
 */
package dev.thomas.diggerhelmet.integration.tfcambiental;

/** @deprecated Use {@link TFCAmbientalCompat#withTemperatureSupport(net.minecraft.world.item.ArmorMaterial)} */
@Deprecated
public final class DiggerHelmetThermalMaterial {

    private DiggerHelmetThermalMaterial() {}

    public static net.minecraft.world.item.ArmorMaterial withTemperatureSupport(
            net.minecraft.world.item.ArmorMaterial delegate) {
        return TFCAmbientalCompat.withTemperatureSupport(delegate);
    }
}
