/*
 * Registers the menu type for the helmet's upgrade container on a DeferredRegister.
 */
package dev.thomas.diggerhelmet.common.init.registries;

import dev.thomas.diggerhelmet.DiggerHelmet;
import dev.thomas.diggerhelmet.common.item.DiggerHelmetContainer;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenu {
    /**
     * The menu type is built lazily by the supplier below, when the registry event fires for this
     * register.
     */
    public static final DeferredRegister<MenuType<?>> CONTAINERS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, DiggerHelmet.MOD_ID);

    /**
     * The client builds its menu from the buffer the server wrote: the helmet stack.
     */
    public static final RegistryObject<MenuType<DiggerHelmetContainer>> DIGGER_HELMET_CONTAINER = CONTAINERS.register("single_slot_container",
            () -> IForgeMenuType.create(DiggerHelmetContainer::new));
}
