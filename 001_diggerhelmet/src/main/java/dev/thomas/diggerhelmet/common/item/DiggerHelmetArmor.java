package dev.thomas.diggerhelmet.common.item;

import dev.thomas.diggerhelmet.DiggerHelmet;

import java.lang.reflect.Proxy;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;

/**
 * Thermal material for the Digger Helmet that provides temperature modifiers based on lining.
 * This material works with both vanilla armor and TFC Ambiental temperature systems.
 */
public class DiggerHelmetArmor implements ArmorMaterial {
    /**
     * Single shared instance; the constructor is private.
     */
    public static final DiggerHelmetArmor DIGGER_HELMET = new DiggerHelmetArmor();
    
    /**
     * Both arrays are indexed by ArmorItem.Type ordinal (HELMET, CHESTPLATE, LEGGINGS, BOOTS), so
     * each needs one entry per type. Helmet durability is 13 * 10 = 130 and helmet defense is 2.
     */
    private static final int[] BASE_DURABILITY = new int[]{13, 15, 16, 11};
    private static final int MAX_DAMAGE_FACTOR = 10;
    private static final int[] PROTECTION_AMOUNTS = new int[]{2, 0, 0, 0}; // Only the first armor type has protection
    
    // Lazily created proxy
    private volatile Object temperatureAlteringProxy = null;
    /**
     * Both fields are volatile for the double-checked locking in getTemperatureAlteringProxy.
     * proxyInitialized is written after the proxy, so a reader that sees true also sees the proxy.
     */
    private volatile boolean proxyInitialized = false;
    
    private DiggerHelmetArmor() {
        // Proxy creation is deferred until first use
    }
    
    /**
     * Returns null when TFC Ambiental is not loaded or the proxy cannot be built.
     * hasTemperatureSupport treats null as no support.
     */
    private Object createTemperatureAlteringProxy() {
        // Only create proxy if TFC Ambiental is loaded
        if (!DiggerHelmet.isTFCAmbientalLoaded()) {
            return null;
        }
        
        try {
            // Use reflection to access the TFC Ambiental interface
            Class<?> tempAlteringInterface = Class.forName("com.lumintorious.tfcambiental.item.material.TemperatureAlteringMaterial");
            Class<?> tempModifierClass = Class.forName("com.lumintorious.tfcambiental.modifier.TempModifier");
            
            if (tempAlteringInterface == null || tempModifierClass == null) {
                DiggerHelmet.LOGGER.warn("TFC Ambiental classes not found, cannot create proxy");
                return null;
            }
            
            // Create a dynamic proxy that implements the interface
            Object proxy = Proxy.newProxyInstance(
                tempAlteringInterface.getClassLoader(),
                new Class<?>[] { ArmorMaterial.class, tempAlteringInterface },
                (proxyObj, method, args) -> {
                    // getTempModifier with one ItemStack argument goes to this class. Any other
                    // call is invoked on this material, which works for ArmorMaterial and Object
                    // methods. Methods this class does not declare fail that invoke, then fall
                    // through to the name checks below and finally to null.
                    try {
                        // Handle the getTempModifier method from TemperatureAlteringMaterial
                        if ("getTempModifier".equals(method.getName()) && args != null && args.length == 1 && args[0] instanceof ItemStack stack) {
                            // Call our own getTempModifier implementation
                            return DiggerHelmetArmor.this.getTempModifier(stack);
                        }
                        
                        // Delegate other ArmorMaterial methods back to the material
                        // The proxy needs to implement the full ArmorMaterial interface
                        try {
                            return method.invoke(DiggerHelmetArmor.this, args);
                        } catch (Exception e) {
                            // Try alternative method names in case of different naming
                            if ("getDurabilityForType".equals(method.getName()) && args != null && args.length == 1) {
                                return DiggerHelmetArmor.this.m_266425_((ArmorItem.Type) args[0]);
                            }
                            if ("getDefenseForType".equals(method.getName()) && args != null && args.length == 1) {
                                return DiggerHelmetArmor.this.m_7366_((ArmorItem.Type) args[0]);
                            }
                            if ("getEnchantmentValue".equals(method.getName())) {
                                return DiggerHelmetArmor.this.m_6646_();
                            }
                            if ("getEquipSound".equals(method.getName())) {
                                return DiggerHelmetArmor.this.m_7344_();
                            }
                            if ("getRepairIngredient".equals(method.getName())) {
                                return DiggerHelmetArmor.this.m_6230_();
                            }
                            if ("getName".equals(method.getName())) {
                                return DiggerHelmetArmor.this.m_6082_();
                            }
                            if ("getToughness".equals(method.getName())) {
                                return DiggerHelmetArmor.this.m_6651_();
                            }
                            if ("getKnockbackResistance".equals(method.getName())) {
                                return DiggerHelmetArmor.this.m_6649_();
                            }
                            
                            // For any other method, return null
                            return null;
                        }
                    } catch (Exception e) {
                        DiggerHelmet.LOGGER.warn("Error in proxy method: " + method.getName(), e);
                        // Failures inside the handler are logged and turned into null rather than
                        // thrown to the caller.
                        return null;
                    }
                }
            );
            
            DiggerHelmet.LOGGER.info("TemperatureAlteringMaterial proxy created successfully");
            return proxy;
        } catch (ClassNotFoundException e) {
            // TFC Ambiental not available
            return null;
        } catch (Exception e) {
            DiggerHelmet.LOGGER.warn("Could not create TemperatureAlteringMaterial proxy", e);
            return null;
        }
    }
    
    /**
     * Gets the temperature altering material proxy, creating it if needed
     */
    public Object getTemperatureAlteringProxy() {
        // A null result is cached too. After the first call creation is never retried, even if it
        // failed.
        if (!proxyInitialized) {
            synchronized (this) {
                if (!proxyInitialized) {
                    temperatureAlteringProxy = createTemperatureAlteringProxy();
                    proxyInitialized = true;
                }
            }
        }
        return temperatureAlteringProxy;
    }
    
    /**
     * Checks if this material supports temperature adjustment
     */
    public boolean hasTemperatureSupport() {
        // Builds the proxy on the first call.
        return getTemperatureAlteringProxy() != null;
    }
    
    @Override
    public int m_266425_(ArmorItem.@NotNull Type pType) {
        return BASE_DURABILITY[pType.ordinal()] * MAX_DAMAGE_FACTOR;
    }
    
    @Override
    public int m_7366_(ArmorItem.@NotNull Type pType) {
        return PROTECTION_AMOUNTS[pType.ordinal()];
    }
    
    @Override
    public int m_6646_() {
        return 10; // Enchantability
    }
    
    @Override
    @NotNull
    public SoundEvent m_7344_() {
        return SoundEvents.f_11677_;
    }
    
    @Override
    @NotNull
    public Ingredient m_6230_() {
        return Ingredient.m_43927_(new ItemStack(Items.f_42416_));
    }
    
    @Override
    @NotNull
    public String m_6082_() {
        return "digger_helmet_thermal";
    }
    
    @Override
    public float m_6651_() {
        return 0.0f; // Toughness
    }
    
    @Override
    public float m_6649_() {
        return 0.0f; // Knockback resistance
    }
    
    /**
     * Returns the temperature modifier based on the current lining.
     * Called through the TemperatureAlteringMaterial proxy.
     */
    public Object getTempModifier(ItemStack stack) {
        // Only work if TFC Ambiental is loaded
        if (!DiggerHelmet.isTFCAmbientalLoaded()) {
            // Return a dummy modifier when TFC Ambiental is not loaded
            return createEmptyTempModifier();
        }
        
        // Every path returns a result from the create methods, and those return null when
        // TempModifier cannot be constructed.
        try {
            // Errors from the lining lookup land in the catch below and yield the empty modifier.
            String liningType = DiggerHelmetItem.getLiningType(stack);
            
            if (liningType == null) {
                // No lining - return neutral modifier
                return createEmptyTempModifier();
            }
                
        // Only the exact strings "wool" and "silk" change the result. Any other lining gives the
        // empty modifier.
        if ("wool".equals(liningType)) {
            // Wool lining - warming effect
            return createWoolTempModifier(stack);
        } else if ("silk".equals(liningType)) {
            // Silk lining - cooling effect
            return createSilkTempModifier(stack);
        }
        
        return createEmptyTempModifier();
        } catch (Exception e) {
            // If any error occurs, return empty modifier
            return createEmptyTempModifier();
        }
    }
    
    private Object createWoolTempModifier(ItemStack stack) {
        try {
            // Use reflection to create TempModifier
            Class<?> tempModifierClass = Class.forName("com.lumintorious.tfcambiental.modifier.TempModifier");
            // The modifier is named after the item's registry key. Silk below uses the same key,
            // with -1.5f and 0.6f in place of 1.5f and 0.8f.
            return tempModifierClass.getConstructor(String.class, float.class, float.class)
                .newInstance(ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString(), 1.5f, 0.8f);
        } catch (Exception e) {
            return createEmptyTempModifier();
        }
    }
    
    private Object createSilkTempModifier(ItemStack stack) {
        try {
            Class<?> tempModifierClass = Class.forName("com.lumintorious.tfcambiental.modifier.TempModifier");
            return tempModifierClass.getConstructor(String.class, float.class, float.class)
                .newInstance(ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString(), -1.5f, 0.6f);
        } catch (Exception e) {
            return createEmptyTempModifier();
        }
    }
    
    /**
     * Logs a warning and returns null when TempModifier cannot be constructed, for example without
     * TFC Ambiental.
     */
    private Object createEmptyTempModifier() {
        try {
            Class<?> tempModifierClass = Class.forName("com.lumintorious.tfcambiental.modifier.TempModifier");
            return tempModifierClass.getConstructor(String.class, float.class, float.class)
                .newInstance("diggerhelmet:empty", 0.0f, 0.0f);
        } catch (Exception e) {
            DiggerHelmet.LOGGER.warn("Could not create empty temperature modifier", e);
            return null;
        }
    }
    
    /**
     * Checks if temperature adjustment is supported
     */
    public static boolean isTemperatureSupported() {
        // Reports only whether TFC Ambiental is loaded. Unlike hasTemperatureSupport, it does not
        // check that the proxy could be built.
        return DiggerHelmet.isTFCAmbientalLoaded();
    }
}
