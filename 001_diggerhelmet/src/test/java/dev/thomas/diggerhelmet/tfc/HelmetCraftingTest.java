/*
 * Loads a dedicated-server host with TFC once, then crafts by filling a square container in row
 * order and asking the test level for the result. The first test checks the item type, the saved
 * HelmetInventory compound read through Tfc.stored, and the damage after a repair and after an
 * upgrade. The second test expects an empty result from each grid that breaks the repair or
 * upgrade layout.
 */
package dev.thomas.diggerhelmet.tfc;

import static dev.thomas.diggerhelmet.common.init.registries.ModItems.*;
import static dev.thomas.diggerhelmet.tfc.Tfc.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.thomas.diggerhelmet.TestHost;

import net.dries007.tfc.TerraFirmaCraft;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Repair and upgrade crafting keep the helmet's stored items; a grid that does not fit crafts nothing. */
class HelmetCraftingTest {
    /**
     * Both tests reuse these shared stacks; none is the empty stack and keeps a grid cell blank
     * between filled ones.
     */
    static ItemStack candle = new ItemStack(Items.CANDLE), pickaxe = new ItemStack(Items.IRON_PICKAXE), none = ItemStack.f_41583_;

    @BeforeAll
    static void load() {
        TestHost.load(Dist.DEDICATED_SERVER, "tfc");
    }

    static ItemStack sheet(String metal) {
        return new ItemStack(TerraFirmaCraft.METAL_SHEETS.get(metal));
    }

    /**
     * Cells are set by index in row order, so index 4 of a 3-wide grid is the centre; cells past
     * the end of grid stay empty, and the container has no menu.
     */
    static ItemStack craft(int size, ItemStack... grid) {
        TransientCraftingContainer container = new TransientCraftingContainer(null, size, size);
        for (int i = 0; i < grid.length; i++) container.m_6836_(i, grid[i]);
        return TestHost.level.craft(container);
    }

    @Test
    void brokenHelmetRepairsAndDiggerHelmetUpgradesWithTheirUpgrades() {
        ItemStack broken = helmet(BROKEN_COPPER_DIGGER_HELMET, AUTO_DRINKER, MINING_SPEED_MODIFIER);
        // Sheet, broken helmet and candle fill the top row, and the pickaxe at index 4 sits
        // straight under the helmet.
        ItemStack repaired = craft(3, sheet("copper"), broken, candle, none, pickaxe);
        assertEquals(COPPER_DIGGER_HELMET.get(), repaired.m_41720_());
        assertEquals(stored(broken), stored(repaired));
        ItemStack helmet = helmet(DIGGER_HELMET, AUTO_DRINKER, MINING_SPEED_MODIFIER);
        // Damage of 40 on the source helmet lets the last assertion show that the upgraded helmet
        // starts undamaged.
        helmet.m_41721_(40);
        // Index 1 puts the bronze sheet directly above the helmet at index 4.
        ItemStack bronze = craft(3, none, sheet("bronze"), none, none, helmet);
        assertEquals(BRONZE_DIGGER_HELMET.get(), bronze.m_41720_());
        assertEquals(stored(helmet), stored(bronze));
        assertEquals(0, bronze.m_41773_());
    }

    @Test
    void gridThatDoesNotFitCraftsNothing() {
        ItemStack broken = helmet(BROKEN_COPPER_DIGGER_HELMET, AUTO_DRINKER);
        // With no pickaxe under the helmet, the repair does not match.
        assertTrue(craft(3, sheet("copper"), broken, candle).m_41619_());
        assertTrue(craft(3, sheet("bronze"), broken, candle, none, pickaxe).m_41619_());
        // A copper helmet that is not broken does not take the repair layout.
        assertTrue(craft(3, sheet("copper"), new ItemStack(COPPER_DIGGER_HELMET.get()), candle, none, pickaxe).m_41619_());
        // In a 2-wide grid the same four stacks wrap after two cells, so the candle lands on the
        // second row and the three-wide top row never forms.
        assertTrue(craft(2, sheet("copper"), broken, candle, pickaxe).m_41619_());
        // A sheet beside, not above, a broken helmet matches neither layout.
        assertTrue(craft(3, sheet("bronze"), broken).m_41619_());
    }
}
