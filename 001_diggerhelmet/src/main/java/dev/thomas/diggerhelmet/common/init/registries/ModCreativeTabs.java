/*
 * Registers the mod's creative tab through a DeferredRegister, which register must hand to the mod
 * event bus.
 */
package dev.thomas.diggerhelmet.common.init.registries;

import dev.thomas.diggerhelmet.DiggerHelmet;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * One tab listing every item of ModItems, in registration order.
 */
public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, DiggerHelmet.MOD_ID);

    /**
     * The tab builder, its icon and its item list are all suppliers, so ModItems entries are read
     * only when the tab is built. Any item added to ModItems.ITEMS shows up here with no change to
     * this class.
     */
    public static final RegistryObject<CreativeModeTab> DIGGER_HELMET_TAB = CREATIVE_MODE_TABS.register("diggerhelmet_tab",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("creativetab.diggerhelmet"))
                    .m_257737_(() -> new ItemStack(ModItems.DIGGER_HELMET.get()))
                    .m_257501_((parameters, output) -> ModItems.ITEMS.getEntries().forEach(item -> output.m_246326_(item.get())))
                    .m_257652_());

    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
