/*
 * Drives the helmet on a client-dist host with TFC, Curios and TFC Ambiental: equipping by use,
 * opening the menu by sneak-use, moving upgrades into menu slots 0 to 2, and reading the saved tag
 * back. Later tests check dig speed with the mining speed modifier, cache clearing when contents
 * change, powdered snow, candle flame particles on the client, and tooltips. The helpers all act
 * on the field p. Screen.shiftDown and the mining caches are static, so they are reset before each
 * test.
 */
package dev.thomas.diggerhelmet.play;

import static dev.thomas.diggerhelmet.common.init.registries.ModItems.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.entity.EquipmentSlot.HEAD;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import dev.thomas.diggerhelmet.TestHost;
import dev.thomas.diggerhelmet.client.DiggerHelmetScreen;
import dev.thomas.diggerhelmet.common.item.DiggerHelmetContainer;
import dev.thomas.diggerhelmet.common.item.DiggerHelmetItem;
import dev.thomas.diggerhelmet.config.DiggerHelmetConfig;
import dev.thomas.diggerhelmet.event.MiningEvents;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

/** The helmet as a player uses it, with TFC, Curios and TFC Ambiental loaded. */
class HelmetInPlayTest {
    /**
     * An iron-tier DiggerItem for the f_144282_ tag, registered under a test id. It shows that the
     * worn modifier leaves diggers other than the pickaxe and shovel at the base 6.
     */
    static Item drill = new DiggerItem(Tiers.IRON, BlockTags.f_144282_, new Item.Properties());
    ServerPlayer p;

    @BeforeAll
    static void load() {
        TestHost.load(Dist.CLIENT, "tfc", "curios", "tfcambiental");
        ForgeRegistries.ITEMS.register("diggerhelmet_test:drill", drill);
    }

    @BeforeEach
    void player() {
        p = TestHost.player();
        // The tooltip test sets this static flag to true, so resetting it here keeps other tests
        // on the short tooltip.
        Screen.shiftDown = false;
        // The caches are static, and clearing them stops one test's cached helmet state from
        // feeding the next test's dig speed.
        MiningEvents.clearAllCaches();
    }

    static ItemStack s(RegistryObject<Item> item) { return TestHost.stack(item); }

    /**
     * With m_20260_ set true around useItem, the helmet opens its menu instead of going to HEAD as
     * plain use does. It is set false again so later plain uses equip. The menu returned is the
     * server one; the client copy sits on TestHost.localPlayer.
     */
    DiggerHelmetContainer open(ItemStack helmet) {
        p.m_21008_(MAIN_HAND, helmet);
        p.m_20260_(true);
        p.useItem(MAIN_HAND);
        p.m_20260_(false);
        return (DiggerHelmetContainer) p.f_36096_;
    }

    /**
     * Places the stack at inventory index 9 through m_6836_, then calls m_7648_ on menu index 3,
     * the first index after the helmet's three slots. The tests see an empty return both after a
     * move and when nothing moves.
     */
    ItemStack shift(DiggerHelmetContainer m, ItemStack stack) {
        p.m_150109_().m_6836_(9, stack);
        return m.m_7648_(p, 3);
    }

    /**
     * Replaces the main-hand item on every call, so earlier calls affect the result only through
     * the helmet and the cache.
     */
    float dig(Item tool, Block block) {
        p.m_21008_(MAIN_HAND, new ItemStack(tool));
        return p.getDigSpeed(block.m_49966_(), null);
    }

    static List<String> text(List<Component> lines) { return lines.stream().map(Component::getString).toList(); }

    @Test
    void useEquipsToHeadAwardsStatAndRefusesASecondHelmet() {
        // The candle in HEAD is swapped: the helmet takes HEAD and the candle ends up in the main
        // hand.
        p.m_8061_(HEAD, new ItemStack(Items.CANDLE));
        p.m_21008_(MAIN_HAND, s(DIGGER_HELMET));
        p.useItem(MAIN_HAND);
        assertEquals(DIGGER_HELMET.get(), p.m_6844_(HEAD).m_41720_());
        assertEquals(Items.CANDLE, p.m_21205_().m_41720_());
        // Summing every stat counter to exactly 1 means the equip awards one stat increment and
        // nothing else.
        assertEquals(1, p.stats.values().stream().mapToInt(Integer::intValue).sum());
        p.m_21008_(MAIN_HAND, s(STEEL_DIGGER_HELMET));
        // With a helmet already in HEAD, use fails and both stacks stay where they were.
        assertEquals(InteractionResult.FAIL, p.useItem(MAIN_HAND).m_19089_());
        assertEquals(STEEL_DIGGER_HELMET.get(), p.m_21205_().m_41720_());
        assertEquals(DIGGER_HELMET.get(), p.m_6844_(HEAD).m_41720_());
    }

    @Test
    void helmetInCuriosSlotBlocksEquippingAndOnlyTheHeadIsAllowed() {
        ItemStack helmet = s(DIGGER_HELMET);
        assertTrue(helmet.m_41720_().canEquip(helmet, HEAD, p));
        assertFalse(helmet.m_41720_().canEquip(helmet, EquipmentSlot.CHEST, p));
        // A broken helmet in the Curios head slot is enough to block both canEquip and use, and
        // the same stack instance stays in the hand.
        assertTrue(CuriosApi.getCuriosInventory(p).resolve().get().equip("head", 0, s(BROKEN_DIGGER_HELMET)));
        assertFalse(helmet.m_41720_().canEquip(helmet, HEAD, p));
        p.m_21008_(MAIN_HAND, helmet);
        assertEquals(InteractionResult.FAIL, p.useItem(MAIN_HAND).m_19089_());
        assertTrue(p.m_6844_(HEAD).m_41619_());
        assertSame(helmet, p.m_21205_());
    }

    @Test
    void sneakUseOpensMenuAndScreenAndContentsComeBackOnReopening() {
        ItemStack helmet = s(DIGGER_HELMET);
        DiggerHelmetContainer m = open(helmet);
        // On the client dist, opening also shows DiggerHelmetScreen.
        assertInstanceOf(DiggerHelmetScreen.class, Minecraft.m_91087_().screen);
        shift(m, s(AUTO_DRINKER));
        shift(m, s(MINING_SPEED_MODIFIER));
        shift(m, s(WOOL_LINING));
        // After m_6915_ and a reopen of the same stack, the three upgrades must come back from the
        // stack's tag in slots 0 to 2. They must do so in both the server menu and the local
        // player's menu, which are separate objects.
        p.m_6915_();
        open(helmet);
        DiggerHelmetContainer client = (DiggerHelmetContainer) TestHost.localPlayer.f_36096_;
        for (DiggerHelmetContainer c : List.of((DiggerHelmetContainer) p.f_36096_, client))
            assertEquals(List.of(AUTO_DRINKER.get(), MINING_SPEED_MODIFIER.get(), WOOL_LINING.get()),
                    c.f_38839_.subList(0, 3).stream().map(sl -> sl.m_7993_().m_41720_()).toList());
        assertNotSame(p.f_36096_, client);
    }

    @Test
    void eachUpgradeFitsOnlyItsSlotOneAtATimeAndShiftClicksBack() {
        DiggerHelmetContainer m = open(s(DIGGER_HELMET));
        List<RegistryObject<Item>> ups = List.of(AUTO_DRINKER, MINING_SPEED_MODIFIER, WOOL_LINING, SILK_LINING);
        // Upgrade i fits only slot min(i, 2): the auto drinker goes to 0, the speed modifier to 1,
        // and both linings to 2. For example, silk (i=3) gives true for slot 2 and false for slots
        // 0 and 1.
        for (int i = 0; i < 4; i++)
            for (int slot = 0; slot < 3; slot++)
                assertEquals(Math.min(i, 2) == slot, m.f_38839_.get(slot).m_5857_(s(ups.get(i))), i + "->" + slot);
        // A stick fits no slot, so it stays at inventory index 9.
        assertTrue(shift(m, new ItemStack(Items.STICK)).m_41619_());
        assertEquals(Items.STICK, p.m_150109_().m_8020_(9).m_41720_());
        // Only one wool out of three moves: the lining slot holds a single item and 2 stay in the
        // inventory.
        shift(m, new ItemStack(WOOL_LINING.get(), 3));
        assertEquals(1, m.f_38839_.get(2).m_7993_().m_41613_());
        assertEquals(2, p.m_150109_().m_8020_(9).m_41613_());
        // A second lining is refused while wool is in the slot, and the wool stays where it is.
        assertTrue(shift(m, s(SILK_LINING)).m_41619_());
        assertEquals(WOOL_LINING.get(), m.f_38839_.get(2).m_7993_().m_41720_());
        // Calling m_7648_ on menu slot 2 empties it, and the wool comes back at inventory index 8.
        m.m_7648_(p, 2);
        assertTrue(m.f_38839_.get(2).m_7993_().m_41619_());
        assertEquals(WOOL_LINING.get(), p.m_150109_().m_8020_(8).m_41720_());
    }

    @Test
    void savedTagIsReadBackByHasSpeedModifierAndGetLiningType() {
        ItemStack helmet = s(DIGGER_HELMET);
        DiggerHelmetContainer m = open(helmet);
        assertFalse(DiggerHelmetItem.hasSpeedModifier(helmet));
        assertNull(DiggerHelmetItem.getLiningType(helmet));
        shift(m, s(AUTO_DRINKER));
        shift(m, s(MINING_SPEED_MODIFIER));
        shift(m, s(SILK_LINING));
        // The helmet is saved and loaded into a new stack, so the checks read the saved tag rather
        // than live menu state.
        ItemStack saved = ItemStack.m_41712_(helmet.m_41739_(new CompoundTag()));
        assertTrue(DiggerHelmetItem.hasSpeedModifier(saved));
        assertEquals("silk", DiggerHelmetItem.getLiningType(saved));
        // Removing the lining and the modifier and then adding wool updates the original stack's
        // tag at once, while saved keeps silk and the modifier.
        m.m_7648_(p, 2);
        m.m_7648_(p, 1);
        shift(m, s(WOOL_LINING));
        assertFalse(DiggerHelmetItem.hasSpeedModifier(helmet));
        assertEquals("wool", DiggerHelmetItem.getLiningType(helmet));
        ItemStack stick = new ItemStack(Items.STICK);
        // The same tag on a stick gives false, so hasSpeedModifier depends on the item as well as
        // the tag.
        stick.m_41751_(saved.m_41783_());
        assertFalse(DiggerHelmetItem.hasSpeedModifier(stick));
    }

    @Test
    void modifierSpeedsPickaxeOnStoneAndShovelOnDirtOnly() {
        ItemStack helmet = s(DIGGER_HELMET);
        shift(open(helmet), s(MINING_SPEED_MODIFIER));
        p.m_6915_();
        // With the helmet only carried, an iron pickaxe on f_50069_ gives the base 6. Once the
        // helmet is worn, the same dig gives 15, which is 6 × 2.5.
        assertEquals(6f, dig(Items.IRON_PICKAXE, Blocks.f_50069_));
        p.m_21008_(MAIN_HAND, helmet);
        p.useItem(MAIN_HAND);
        assertEquals(15f, dig(Items.IRON_PICKAXE, Blocks.f_50069_));
        // A shovel on f_50493_ is raised to 10.8 (within 1e-4). A shovel on stone, an empty hand,
        // a stick and a pickaxe on f_50091_ stay at 1, and the drill stays at 6.
        assertEquals(10.8f, dig(Items.IRON_SHOVEL, Blocks.f_50493_), 1e-4);
        assertEquals(1f, dig(Items.IRON_SHOVEL, Blocks.f_50069_));
        assertEquals(6f, dig(drill, Blocks.f_50069_));
        assertEquals(1f, dig(Items.f_41852_, Blocks.f_50493_));
        assertEquals(1f, dig(Items.STICK, Blocks.f_50493_));
        assertEquals(1f, dig(Items.IRON_PICKAXE, Blocks.f_50091_));
    }

    @Test
    void changingContentsClearsTheMiningCacheAtOnceAndMenuLastsWhileWorn() {
        ItemStack helmet = s(DIGGER_HELMET);
        DiggerHelmetContainer m = open(helmet);
        shift(m, s(MINING_SPEED_MODIFIER));
        // The menu was opened from the hand, and then the same stack goes into HEAD and a tick
        // runs; the menu stays open while the helmet is worn.
        p.m_8061_(HEAD, helmet);
        p.m_8119_();
        assertSame(m, p.f_36096_);
        assertEquals(15f, dig(Items.IRON_PICKAXE, Blocks.f_50069_));
        // After one dig the cache holds one entry. Calling m_7648_ on slot 1 empties the cache
        // straight away, with no tick, and speed drops back to 6.
        assertTrue(MiningEvents.getCacheStats().startsWith("Helmet cache: 1 "));
        m.m_7648_(p, 1);
        assertTrue(MiningEvents.getCacheStats().startsWith("Helmet cache: 0 "));
        assertEquals(6f, dig(Items.IRON_PICKAXE, Blocks.f_50069_));
        // Once HEAD is emptied and a tick runs, f_36096_ is null.
        p.m_8061_(HEAD, ItemStack.f_41583_);
        p.m_8119_();
        assertNull(p.f_36096_);
    }

    @Test
    void powderedSnowHoldsExactlyWhileTheModifierIsIn() {
        // The result follows the modifier slot alone and is read fresh on each call.
        ItemStack helmet = s(DIGGER_HELMET);
        DiggerHelmetContainer m = open(helmet);
        assertFalse(helmet.m_41720_().canWalkOnPowderedSnow(helmet, p));
        shift(m, s(MINING_SPEED_MODIFIER));
        assertTrue(helmet.m_41720_().canWalkOnPowderedSnow(helmet, p));
    }

    @Test
    void wornHelmetGivesCandleFlamesOnTheClientUnlessConfigOff() {
        TestHost.localPlayer.m_8061_(HEAD, s(DIGGER_HELMET));
        p.m_8061_(HEAD, s(DIGGER_HELMET));
        // Runs 1500 ticks of both the client and the server with a helmet on both players.
        // Particles appear only in the client level, and all of them are of the one type
        // f_175834_.
        for (int i = 0; i < 1500; i++) { Minecraft.m_91087_().tick(); p.m_8119_(); }
        assertFalse(TestHost.clientLevel.particles.isEmpty());
        assertTrue(TestHost.clientLevel.particles.stream().allMatch(q -> q.type() == ParticleTypes.f_175834_));
        assertTrue(TestHost.level.particles.isEmpty());
        TestHost.clientLevel.particles.clear();
        // The config is restored before the assertion, so a failure does not leave it switched off
        // for later tests.
        DiggerHelmetConfig.ENABLE_HELMET_CANDLE_PARTICLES.set(false);
        for (int i = 0; i < 1500; i++) Minecraft.m_91087_().tick();
        DiggerHelmetConfig.ENABLE_HELMET_CANDLE_PARTICLES.set(true);
        assertTrue(TestHost.clientLevel.particles.isEmpty());
    }

    @Test
    void tooltipsShowDetailsLiningsAndTemperatureUnderWhenOnHead() {
        ItemStack helmet = s(DIGGER_HELMET);
        // Without shift and with the normal flag, the tooltip shows the hint line.
        assertTrue(text(helmet.m_41651_(TestHost.localPlayer, TooltipFlag.f_256752_)).contains("Hold Shift for details"));
        Screen.shiftDown = true;
        // With shift and the advanced flag, an unlined helmet shows the no-lining line and no
        // Thermo lines.
        List<String> bare = text(helmet.m_41651_(TestHost.localPlayer, TooltipFlag.f_256730_));
        assertTrue(bare.contains("No lining: add wool or silk for temperature effects"));
        assertTrue(bare.stream().noneMatch(l -> l.contains("Thermo")), bare.toString());
        shift(open(helmet), s(WOOL_LINING));
        // Damage of 10 makes the durability line read 120 / 130.
        helmet.m_41721_(10);
        List<String> lines = text(helmet.m_41651_(TestHost.localPlayer, TooltipFlag.f_256730_));
        assertTrue(lines.contains("Wool lining: keeps you warm"));
        int head = lines.indexOf("When on Head:");
        // The five lines from "When on Head:" must come in this order. The helmet prints the wool
        // change as +4.0, while the lining's own tooltip prints +4; both print insulation with one
        // decimal.
        assertEquals(List.of("When on Head:", "+2 Armor", "+4.0 Thermoregulation", "+1.5 Thermal Insulation", "Durability: 120 / 130"),
                lines.subList(head, head + 5), lines.toString());
        assertEquals(List.of("Wool Lining", "A warm lining for the Digger Helmet", "Put it in the helmet's lining slot", "+4 Thermoregulation", "+1.5 Thermal Insulation"),
                text(s(WOOL_LINING).m_41651_(TestHost.localPlayer, TooltipFlag.f_256752_)));
        // Entries 3 and 4 of the silk tooltip hold its negative change and its insulation.
        assertEquals(List.of("-1 Thermoregulation", "+1.0 Thermal Insulation"),
                text(s(SILK_LINING).m_41651_(TestHost.localPlayer, TooltipFlag.f_256752_)).subList(3, 5));
    }
}
