/*
 * Checks that a helmet in HEAD or in the Curios head slot turns into its metal's broken helmet
 * when hit past its durability. The stored items carry over, and a red action-bar message follows.
 * Each hit calls m_21153_(20) first and then deals 8, so repeated hits are possible. A
 * LOWEST-priority hurt listener zeroes a hit while absorbed is set, and one test checks that such
 * a hit leaves nothing for a later hit on a bare head.
 */
package dev.thomas.diggerhelmet.tfc;

import static dev.thomas.diggerhelmet.common.init.registries.ModItems.*;
import static dev.thomas.diggerhelmet.tfc.Tfc.*;
import static net.minecraft.world.entity.EquipmentSlot.HEAD;
import static org.junit.jupiter.api.Assertions.*;

import dev.thomas.diggerhelmet.TestHost;
import dev.thomas.diggerhelmet.common.item.BrokenDiggerHelmetItem;
import dev.thomas.diggerhelmet.common.item.DiggerHelmetItem;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

/** A worn helmet whose durability runs out becomes the broken helmet of its metal, keeping its stored items. */
class HelmetBreakTest {
    /**
     * Whole components are compared, so both the translation key and the red style must match.
     */
    static final Component BROKEN = Component.m_237115_("message.diggerhelmet.helmet_broken").m_130940_(ChatFormatting.RED);
    static DamageSource mob, generic;
    /**
     * Read by the listener; set true around only one hit and reset straight after.
     */
    static boolean absorbed;

    @BeforeAll
    static void load() {
        TestHost.load(Dist.DEDICATED_SERVER, "tfc", "curios");
        // The mob source's attacker is a separate player created only for this.
        mob = new DamageSources().m_269333_(TestHost.player());
        generic = new DamageSources().m_269264_();
        // another mod that takes a whole hit away, so no damage event follows it
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, LivingHurtEvent.class, e -> { if (absorbed) e.setAmount(0); });
    }

    static void hit(ServerPlayer p, DamageSource source) {
        p.m_21153_(20);
        p.m_6469_(source, 8);
    }

    @Test
    void copperHelmetWornThroughBecomesBrokenCopperHelmetWithItsUpgrades() {
        ServerPlayer p = TestHost.player();
        ItemStack helmet = helmet(COPPER_DIGGER_HELMET, AUTO_DRINKER, MINING_SPEED_MODIFIER);
        p.m_8061_(HEAD, helmet);
        while (p.m_6844_(HEAD).m_41720_() == COPPER_DIGGER_HELMET.get()) hit(p, mob);
        assertEquals(BROKEN_COPPER_DIGGER_HELMET.get(), p.m_6844_(HEAD).m_41720_());
        assertEquals(stored(helmet), stored(p.m_6844_(HEAD)));
        assertEquals(BROKEN, p.actionBar.get(p.actionBar.size() - 1));
    }

    @Test
    void everyHelmetBreaksToItsOwnMetalKeepingItsItems() {
        // Goes over every registered item and keeps only DiggerHelmetItem, so every helmet in
        // ITEMS is covered.
        for (RegistryObject<Item> item : ITEMS.getEntries()) {
            if (!(item.get() instanceof DiggerHelmetItem intact)) continue;
            ServerPlayer p = TestHost.player();
            ItemStack helmet = helmet(item, MINING_SPEED_MODIFIER);
            // Damage is set one below the maximum, so a single hit breaks the helmet.
            helmet.m_41721_(helmet.m_41776_() - 1);
            p.m_8061_(HEAD, helmet);
            hit(p, mob);
            // The cast fails if the item left in HEAD is not a broken helmet.
            BrokenDiggerHelmetItem broken = (BrokenDiggerHelmetItem) p.m_6844_(HEAD).m_41720_();
            // The item id is the failure message, so a mismatch names the helmet.
            assertEquals(intact.getMetalType(), broken.getMetalType(), item.getId().toString());
            assertEquals(stored(helmet), stored(p.m_6844_(HEAD)));
        }
    }

    @Test
    void hitTakenAwayLeavesNoBrokenHelmetForALaterHitOnABareHead() {
        ServerPlayer p = TestHost.player();
        p.m_8061_(HEAD, helmet(COPPER_DIGGER_HELMET));
        absorbed = true;
        hit(p, mob);
        absorbed = false;
        // After the zeroed hit, HEAD is emptied, and a real hit on the bare head must not produce
        // a broken helmet.
        p.m_8061_(HEAD, ItemStack.f_41583_);
        hit(p, mob);
        assertTrue(p.m_6844_(HEAD).m_41619_());
    }

    @Test
    void curiosHelmetIgnoresArmourBypassingDamageAndBreaksFromHits() {
        ServerPlayer p = TestHost.player();
        ICuriosItemHandler curios = CuriosApi.getCuriosInventory(p).orElse(null);
        ItemStack helmet = helmet(COPPER_DIGGER_HELMET, AUTO_DRINKER);
        assertTrue(curios.equip("head", 0, helmet));
        // The generic source leaves the Curios helmet's damage at 0, while a mob hit raises it.
        hit(p, generic);
        assertEquals(0, helmet.m_41773_());
        hit(p, mob);
        assertTrue(helmet.m_41773_() > 0);
        helmet.m_41721_(helmet.m_41776_() - 1);
        hit(p, mob);
        // Reads the first curio found, which is the one equipped head-slot item.
        ItemStack now = curios.findCurios(s -> true).get(0).stack();
        assertEquals(BROKEN_COPPER_DIGGER_HELMET.get(), now.m_41720_());
        assertEquals(stored(helmet), stored(now));
        // The player is fresh, so the broken message is the first action-bar entry.
        assertEquals(BROKEN, p.actionBar.get(0));
    }
}
