package dev.thomas.diggerhelmet.integration.tfcambiental;

import dev.thomas.diggerhelmet.DiggerHelmet;
import dev.thomas.diggerhelmet.common.item.DiggerHelmetItem;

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
 * Custom armor material for Digger Helmet items when TFC Ambiental is present.
 * Implements ArmorMaterial and can optionally implement TFC Ambiental's
 * TemperatureAlteringMaterial capability via proxy.
 * 
 * Also provides temperature modifiers directly using TFC Ambiental's TempModifier.
 * Uses reflection to access TFC Ambiental classes.
 */
public class DiggerHelmetThermalMaterial implements ArmorMaterial {
    
    /**
     * Single shared instance. The constructor is private, and the lazily built proxy is cached on
     * this object.
     */
    public static final DiggerHelmetThermalMaterial INSTANCE = new DiggerHelmetThermalMaterial();
    
    /**
     * Indexed by ArmorItem.Type ordinal, so each array needs one entry per type in enum order.
     */
    private static final int[] BASE_DURABILITY = {13, 15, 16, 11};
    private static final int MAX_DAMAGE_FACTOR = 10;
    /**
     * Only the type at ordinal 0 gets protection (2). All other types get 0.
     */
    private static final int[] PROTECTION_AMOUNTS = {2, 0, 0, 0};
    
    // Lazy-loaded proxy for TFC Ambiental capability
    private volatile Object temperatureAlteringProxy = null;
    /**
     * Set only after the proxy field has been written. Because the flag is volatile, a thread that
     * sees true also sees the proxy, including a cached null.
     */
    private volatile boolean proxyInitialized = false;
    
    private DiggerHelmetThermalMaterial() {
        // Proxy will be created lazily if TFC Ambiental is present
    }
    
    /**
     * Creates a proxy implementation of TemperatureAlteringMaterial interface.
     * Uses reflection to create a proxy that implements both ArmorMaterial and TemperatureAlteringMaterial.
     */
    private Object createTemperatureAlteringProxy() {
        if (!DiggerHelmet.isTFCAmbientalLoaded()) {
            return null;
        }
        
        try {
            // The class is loaded by name so that this class still loads when TFC Ambiental is
            // absent. A missing class ends in the ClassNotFoundException branch, which returns
            // null without logging.
            Class<?> tempAlteringInterface = Class.forName("com.lumintorious.tfcambiental.item.material.TemperatureAlteringMaterial");
            Class<?> tempModifierClass = Class.forName("com.lumintorious.tfcambiental.modifier.TempModifier");
            
            if (tempAlteringInterface == null || tempModifierClass == null) {
                DiggerHelmet.LOGGER.warn("TFC Ambiental classes not found, cannot create proxy");
                return null;
            }
            
            // Create a dynamic proxy that delegates to this material and adds temperature behavior
            Object proxy = Proxy.newProxyInstance(
                tempAlteringInterface.getClassLoader(),
                new Class<?>[]{ArmorMaterial.class, tempAlteringInterface},
                (obj, method, args) -> {
                    try {
                        // Handle getTempModifier with the helmet stack
                        if ("getTempModifier".equals(method.getName()) && args != null && args.length == 1 && args[0] instanceof ItemStack) {
                            // getTempModifier of the other interface is answered here, because
                            // this class does not implement that interface.
                            return getTempModifier((ItemStack) args[0]);
                        }
                        // Delegate the invoked method to this material
                        try {
                            // Works for ArmorMaterial methods. A method of the other interface
                            // throws here, because this object is not an instance of it, and so
                            // reaches the name-based fallback below.
                            return method.invoke(this, args);
                        } catch (Exception e) {
                            // Fallback: if the invocation fails, handle specially
                            if ("getDurabilityForType".equals(method.getName()) && args != null && args.length == 1) {
                                // The fallback casts args[0] to ArmorItem.Type. An argument of any
                                // other type throws and ends in the outer catch.
                                return m_266425_((ArmorItem.Type) args[0]);
                            } else if ("getDefenseForType".equals(method.getName()) && args != null && args.length == 1) {
                                return m_7366_((ArmorItem.Type) args[0]);
                            } else if ("getEnchantmentValue".equals(method.getName())) {
                                return m_6646_();
                            } else if ("getEquipSound".equals(method.getName())) {
                                return m_7344_();
                            } else if ("getRepairIngredient".equals(method.getName())) {
                                return m_6230_();
                            } else if ("getName".equals(method.getName())) {
                                return m_6082_();
                            } else if ("getToughness".equals(method.getName())) {
                                return m_6651_();
                            } else if ("getKnockbackResistance".equals(method.getName())) {
                                return m_6649_();
                            }
                            // Any other failing method name yields null.
                            return null;
                        }
                    } catch (Exception e) {
                        // Errors inside the handler are logged, and the call returns null instead
                        // of propagating the error.
                        DiggerHelmet.LOGGER.warn("Error in proxy method: " + method.getName(), e);
                        return null;
                    }
                }
            );
            
            DiggerHelmet.LOGGER.info("TemperatureAlteringMaterial proxy created successfully");
            return proxy;
        } catch (ClassNotFoundException e) {
            return null;
        } catch (Exception e) {
            DiggerHelmet.LOGGER.warn("Could not create TemperatureAlteringMaterial proxy", e);
            return null;
        }
    }
    
    /**
     * Gets the temperature-altering proxy if TFC Ambiental is present.
     */
    public Object getTemperatureAlteringProxy() {
        // Double-checked locking. Creation runs at most once, and a null result is cached as well,
        // so a failed creation is never retried.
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
     * Checks if TFC Ambiental is present and this material supports temperature.
     */
    public boolean hasTemperatureSupport() {
        // True only when the proxy was actually created. False also covers creation errors.
        return getTemperatureAlteringProxy() != null;
    }
    
    // ArmorMaterial method implementations
    public int m_266425_(ArmorItem.@NotNull Type pType) {
        // For ordinal 0 this gives 13 * 10 = 130.
        return BASE_DURABILITY[pType.ordinal()] * MAX_DAMAGE_FACTOR;
    }
    
    @Override
    public int m_7366_(ArmorItem.@NotNull Type pType) {
        return PROTECTION_AMOUNTS[pType.ordinal()];
    }
    
    public int m_6646_() {
        return 10;
    }
    
    @NotNull
    public SoundEvent m_7344_() {
        return SoundEvents.f_11677_;
    }
    
    @Override
    @NotNull
    public Ingredient m_6230_() {
        return Ingredient.m_43927_(new ItemStack(Items.f_42416_));
    }
    
    @NotNull
    public String m_6082_() {
        return "digger_helmet_thermal";
    }
    
    public float m_6651_() {
        return 0.0F;
    }
    
    public float m_6649_() {
        return 0.0F;
    }
    
    /**
     * Gets the temperature modifier for an ItemStack based on its lining type.
     * 
     * @param stack The ItemStack to get the temperature modifier for
     * @return TempModifier object, or null if the modifier cannot be created
     */
    public Object getTempModifier(ItemStack stack) {
        if (!DiggerHelmet.isTFCAmbientalLoaded()) {
            // Without TFC Ambiental, the class lookup in createEmptyTempModifier fails, so this
            // returns null after a warning.
            return createEmptyTempModifier();
        }
        
        try {
            // A null lining, any lining other than wool or silk, and any exception all fall back
            // to the empty modifier.
            String liningType = DiggerHelmetItem.getLiningType(stack);
            if (liningType == null) {
                return createEmptyTempModifier();
            }
            
            // Create wool temperature modifier
            if ("wool".equals(liningType)) {
                return createWoolTempModifier(stack);
            }
            
            // Create silk temperature modifier
            if ("silk".equals(liningType)) {
                return createSilkTempModifier(stack);
            }
            
            return createEmptyTempModifier();
        } catch (Exception e) {
            return createEmptyTempModifier();
        }
    }
    
    /**
     * Creates the wool lining temperature modifier for the stack's item.
     */
    private Object createWoolTempModifier(ItemStack stack) {
        // Any reflection failure returns the empty modifier, which can itself be null.
        try {
            Class<?> tempModifierClass = Class.forName("com.lumintorious.tfcambiental.modifier.TempModifier");
            
            // Create TempModifier from the item id and two float values
            Object modifier = tempModifierClass.getConstructor(String.class, float.class, float.class)
                .newInstance(
                    ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString(),
                    1.5f,
                    0.8f
                );
            
            return modifier;
        } catch (Exception e) {
            return createEmptyTempModifier();
        }
    }
    
    /**
     * Creates the silk lining temperature modifier for the stack's item.
     */
    private Object createSilkTempModifier(ItemStack stack) {
        try {
            // Uses the same constructor as wool, but the first value is negated (-1.5 against 1.5)
            // and the second value is smaller (0.6 against 0.8).
            Class<?> tempModifierClass = Class.forName("com.lumintorious.tfcambiental.modifier.TempModifier");
            
            // Create TempModifier from the item id and two float values
            Object modifier = tempModifierClass.getConstructor(String.class, float.class, float.class)
                .newInstance(
                    ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString(),
                    -1.5f,
                    0.6f
                );
            
            return modifier;
        } catch (Exception e) {
            return createEmptyTempModifier();
        }
    }
    
    /**
     * Creates an empty temperature modifier for DiggerHelmet items without temperature effects.
     */
    private Object createEmptyTempModifier() {
        try {
            // Uses the fixed id "diggerhelmet:empty" in place of an item id, with both values set
            // to zero. Returns null instead of throwing when the class or constructor is missing.
            Class<?> tempModifierClass = Class.forName("com.lumintorious.tfcambiental.modifier.TempModifier");
            
            // No temperature effect (0, 0)
            return tempModifierClass.getConstructor(String.class, float.class, float.class)
                .newInstance("diggerhelmet:empty", 0.0f, 0.0f);
        } catch (Exception e) {
            DiggerHelmet.LOGGER.warn("Could not create empty temperature modifier", e);
            return null;
        }
    }
    
    /**
     * Checks if temperature support is available (TFC Ambiental loaded).
     */
    public static boolean isTemperatureSupported() {
        // Checks only whether the mod is loaded. Unlike hasTemperatureSupport, it does not require
        // the proxy to exist.
        return DiggerHelmet.isTFCAmbientalLoaded();
    }
    
}
