/*
 * Builds a helmet stack whose tag holds a HelmetInventory compound containing an Items list. Each
 * non-null content gets one entry, which carries its index as the byte Slot. The curios tests use
 * it to make helmets with upgrades without opening the menu.
 */
package dev.thomas.diggerhelmet.curios;

import dev.thomas.diggerhelmet.TestHost;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

/** A helmet stack holding contents[i] in slot i of its inventory (null: empty), as its menu saves them. */
final class Helmets {
    private Helmets() {}

    @SafeVarargs
    static ItemStack with(RegistryObject<? extends Item> helmet, RegistryObject<? extends Item>... contents) {
        ListTag items = new ListTag();
        // Null entries are skipped but still use up their index, so with(h, null, null, x) stores
        // x at Slot 2.
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] == null) continue;
            CompoundTag entry = new CompoundTag();
            entry.m_128344_("Slot", (byte) slot);
            // Each entry is the content stack saved into the compound that already holds its Slot
            // byte.
            items.add(TestHost.stack(contents[slot]).m_41739_(entry));
        }
        CompoundTag inventory = new CompoundTag();
        inventory.m_128365_("Items", items);
        ItemStack stack = TestHost.stack(helmet);
        stack.m_41784_().m_128365_("HelmetInventory", inventory);
        return stack;
    }
}
