/*
 * Loads TFC and TFC Ambiental on a dedicated-server host, then walks MetalType in declaration
 * order and looks up each metal's helmet by registry name. Each helmet is equipped on a fresh test
 * player, and the test checks its armour texture and resource file, its resistance multipliers and
 * which items repair it. Four stats per metal are compared with the previous metal's, so the order
 * of MetalType is itself under test: no stat may drop from one metal to the next.
 */
package dev.thomas.diggerhelmet.tfc;

import static net.minecraft.world.entity.EquipmentSlot.HEAD;
import static org.junit.jupiter.api.Assertions.*;

import dev.thomas.diggerhelmet.TestHost;
import dev.thomas.diggerhelmet.common.item.MetalType;
import dev.thomas.diggerhelmet.common.item.TFCMetalDiggerHelmetItem;

import net.dries007.tfc.TerraFirmaCraft;
import net.dries007.tfc.util.PhysicalDamageType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The nine metal helmets, with TFC Ambiental wrapping their material, report their stats and repair with their sheet. */
class MetalHelmetTest {
    @BeforeAll
    static void load() {
        TestHost.load(Dist.DEDICATED_SERVER, "tfc", "tfcambiental");
    }

    @Test
    void eachMetalHelmetReportsRarityTextureDurabilityDefenceResistancesAndRepair() {
        int[] last = new int[4];
        for (MetalType metal : MetalType.values()) {
            String name = metal.getSerializedName();
            var item = (TFCMetalDiggerHelmetItem) ForgeRegistries.ITEMS.getValue(new ResourceLocation("diggerhelmet", name + "_digger_helmet"));
            ItemStack stack = new ItemStack(item);
            ServerPlayer p = TestHost.player();
            p.m_8061_(HEAD, stack);
            String texture = "textures/item/armor/" + name + "_digger_helmet_layer_1.png";
            assertEquals("diggerhelmet:" + texture, item.getArmorTexture(stack, p, HEAD, null));
            assertNotNull(getClass().getResource("/assets/diggerhelmet/" + texture), texture);
            // The cast fails unless the item's material, wrapped for TFC Ambiental, still
            // implements PhysicalDamageType.Multiplier.
            var resist = (PhysicalDamageType.Multiplier) item.m_40401_();
            int[] now = {stack.m_41791_().ordinal(), stack.m_41776_(), p.m_21230_(),
                    (int) (resist.crushing() + resist.piercing() + resist.slashing())};
            assertTrue(resist.crushing() > 0 && resist.piercing() > 0 && resist.slashing() > 0, name);
            // Each stat must not fall below the previous metal's, and it must be above zero apart
            // from the rarity ordinal at index 0; last starts at zeros, so the first metal only
            // has to be positive.
            for (int i = 0; i < 4; i++) assertTrue(now[i] >= last[i] && (now[i] > 0 || i == 0), name + " stat " + i);
            last = now;
            assertTrue(item.m_6832_(stack, new ItemStack(TerraFirmaCraft.METAL_SHEETS.get(name))), name);
            // Each helmet is also offered a wrong sheet: steel for every metal except steel, which
            // gets copper.
            assertFalse(item.m_6832_(stack, new ItemStack(TerraFirmaCraft.METAL_SHEETS.get(name.equals("steel") ? "copper" : "steel"))), name);
            assertFalse(item.m_6832_(stack, new ItemStack(Items.f_42416_)), name);
        }
    }
}
