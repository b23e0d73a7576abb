/*
 * Holds static helpers only. helmet writes a HelmetInventory compound into a new helmet stack; its
 * Items list has one entry per given registry object, tagged with its slot index. stored reads
 * that compound back so tests can compare it whole. jug fills a TFC jug with 100 mB of a fluid
 * through its fluid-item capability, and mb reads the amount in tank 0.
 */
package dev.thomas.diggerhelmet.tfc;

import net.dries007.tfc.TerraFirmaCraft;
import net.dries007.tfc.common.capabilities.Capabilities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;
import net.minecraftforge.registries.RegistryObject;

/** Stacks the TFC tests act on: a helmet holding items as its menu saves them, a jug of fluid. */
final class Tfc {
    private Tfc() {}

    /**
     * Each registry object must hold an Item or the cast throws; slot numbers follow argument
     * order, starting at 0.
     */
    static ItemStack helmet(RegistryObject<Item> helmet, RegistryObject<?>... slots) {
        ListTag items = new ListTag();
        for (int i = 0; i < slots.length; i++) {
            CompoundTag entry = new CompoundTag();
            entry.m_128344_("Slot", (byte) i);
            new ItemStack((Item) slots[i].get()).m_41739_(entry);
            items.add(entry);
        }
        CompoundTag inventory = new CompoundTag();
        inventory.m_128365_("Items", items);
        ItemStack stack = new ItemStack(helmet.get());
        stack.m_41784_().m_128365_("HelmetInventory", inventory);
        return stack;
    }

    static CompoundTag stored(ItemStack helmet) {
        // Throws on a stack with no tag at all; a tag without HelmetInventory gives an empty
        // compound.
        return helmet.m_41783_().m_128469_("HelmetInventory");
    }

    static ItemStack jug(Fluid fluid) {
        ItemStack jug = new ItemStack(TerraFirmaCraft.JUG);
        // Throws if the stack lacks the fluid-item capability, since orElse gives null.
        jug.getCapability(Capabilities.FLUID_ITEM).orElse(null).fill(new FluidStack(fluid, 100), FluidAction.EXECUTE);
        return jug;
    }

    static int mb(ItemStack jug) {
        return jug.getCapability(Capabilities.FLUID_ITEM).orElse(null).getFluidInTank(0).getAmount();
    }
}
