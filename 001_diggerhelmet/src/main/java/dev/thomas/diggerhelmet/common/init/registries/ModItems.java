/*
 * Declares every item of the mod on one DeferredRegister: the plain helmet and its broken form, a
 * helmet and a broken helmet per metal built by two helpers, and four upgrade items. Each static
 * field registers a supplier, so the items are constructed only after register has passed ITEMS to
 * the mod event bus and the registry event fires. Static fields run in declaration order, which is
 * also the order ModCreativeTabs lists them in.
 */
package dev.thomas.diggerhelmet.common.init.registries;

import dev.thomas.diggerhelmet.DiggerHelmet;
import dev.thomas.diggerhelmet.common.item.AutoDrinkerItem;
import dev.thomas.diggerhelmet.common.item.BrokenDiggerHelmetItem;
import dev.thomas.diggerhelmet.common.item.DiggerHelmetItem;
import dev.thomas.diggerhelmet.common.item.MetalType;
import dev.thomas.diggerhelmet.common.item.MiningSpeedModifier;
import dev.thomas.diggerhelmet.common.item.SilkLiningItem;
import dev.thomas.diggerhelmet.common.item.TFCMetalDiggerHelmetItem;
import dev.thomas.diggerhelmet.common.item.WoolLiningItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Every item of the mod. A metal's helmet is "<metal>_digger_helmet" and its broken form
 * "broken_<metal>_digger_helmet"; BrokenDiggerHelmetItem looks the broken form up by that id.
 */
public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, DiggerHelmet.MOD_ID);

    public static final RegistryObject<Item> DIGGER_HELMET = ITEMS.register("digger_helmet", DiggerHelmetItem::new);
    /**
     * The null metal is how the broken item marks the plain helmet. Its id is the one
     * createBrokenHelmet builds for a helmet without a metal.
     */
    public static final RegistryObject<Item> BROKEN_DIGGER_HELMET = ITEMS.register("broken_digger_helmet", () -> new BrokenDiggerHelmetItem(null));

    /**
     * A new MetalType needs a line in this group and one in the broken group below, because
     * createBrokenHelmet finds a broken helmet only by its built id.
     */
    public static final RegistryObject<Item> COPPER_DIGGER_HELMET = metalHelmet(MetalType.COPPER);
    public static final RegistryObject<Item> BISMUTH_BRONZE_DIGGER_HELMET = metalHelmet(MetalType.BISMUTH_BRONZE);
    public static final RegistryObject<Item> BLACK_BRONZE_DIGGER_HELMET = metalHelmet(MetalType.BLACK_BRONZE);
    public static final RegistryObject<Item> BRONZE_DIGGER_HELMET = metalHelmet(MetalType.BRONZE);
    public static final RegistryObject<Item> WROUGHT_IRON_DIGGER_HELMET = metalHelmet(MetalType.WROUGHT_IRON);
    public static final RegistryObject<Item> STEEL_DIGGER_HELMET = metalHelmet(MetalType.STEEL);
    public static final RegistryObject<Item> BLACK_STEEL_DIGGER_HELMET = metalHelmet(MetalType.BLACK_STEEL);
    public static final RegistryObject<Item> BLUE_STEEL_DIGGER_HELMET = metalHelmet(MetalType.BLUE_STEEL);
    public static final RegistryObject<Item> RED_STEEL_DIGGER_HELMET = metalHelmet(MetalType.RED_STEEL);

    public static final RegistryObject<Item> BROKEN_COPPER_DIGGER_HELMET = brokenHelmet(MetalType.COPPER);
    public static final RegistryObject<Item> BROKEN_BISMUTH_BRONZE_DIGGER_HELMET = brokenHelmet(MetalType.BISMUTH_BRONZE);
    public static final RegistryObject<Item> BROKEN_BLACK_BRONZE_DIGGER_HELMET = brokenHelmet(MetalType.BLACK_BRONZE);
    public static final RegistryObject<Item> BROKEN_BRONZE_DIGGER_HELMET = brokenHelmet(MetalType.BRONZE);
    public static final RegistryObject<Item> BROKEN_WROUGHT_IRON_DIGGER_HELMET = brokenHelmet(MetalType.WROUGHT_IRON);
    public static final RegistryObject<Item> BROKEN_STEEL_DIGGER_HELMET = brokenHelmet(MetalType.STEEL);
    public static final RegistryObject<Item> BROKEN_BLACK_STEEL_DIGGER_HELMET = brokenHelmet(MetalType.BLACK_STEEL);
    public static final RegistryObject<Item> BROKEN_BLUE_STEEL_DIGGER_HELMET = brokenHelmet(MetalType.BLUE_STEEL);
    public static final RegistryObject<Item> BROKEN_RED_STEEL_DIGGER_HELMET = brokenHelmet(MetalType.RED_STEEL);

    /**
     * The two upgrades pass m_41487_(1) to their properties, as the broken helmet does; the
     * linings keep default properties.
     */
    public static final RegistryObject<Item> MINING_SPEED_MODIFIER = ITEMS.register("mining_speed_modifier",
            () -> new MiningSpeedModifier(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> AUTO_DRINKER = ITEMS.register("auto_drinker",
            () -> new AutoDrinkerItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> WOOL_LINING = ITEMS.register("wool_lining",
            () -> new WoolLiningItem(new Item.Properties()));
    public static final RegistryObject<Item> SILK_LINING = ITEMS.register("silk_lining",
            () -> new SilkLiningItem(new Item.Properties()));

    private static RegistryObject<Item> metalHelmet(MetalType metal) {
        // The metal is captured in the supplier, so each registered helmet keeps the metal it was
        // declared with.
        return ITEMS.register(metal.getSerializedName() + "_digger_helmet", () -> new TFCMetalDiggerHelmetItem(metal));
    }

    /**
     * Builds the same id shape as createBrokenHelmet: a metal serialized as "steel" would give
     * broken_steel_digger_helmet.
     */
    private static RegistryObject<Item> brokenHelmet(MetalType metal) {
        return ITEMS.register("broken_" + metal.getSerializedName() + "_digger_helmet", () -> new BrokenDiggerHelmetItem(metal));
    }

    /**
     * Linings only change temperature, so the lining slot is open only with TFC Ambiental loaded.
     */
    public static boolean areLiningsAvailable() {
        // Only the TFC Ambiental check decides the answer; the lining items are registered either
        // way.
        return DiggerHelmet.isTFCAmbientalLoaded();
    }

    public static void register(IEventBus eventBus) {
        // This must run during mod setup, before the registry event, or none of these fields ever
        // resolve.
        ITEMS.register(eventBus);
    }
}
