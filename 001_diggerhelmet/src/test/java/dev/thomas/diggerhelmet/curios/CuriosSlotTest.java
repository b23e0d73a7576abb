/*
 * Checks the digger helmet worn in the Curios head slot with TFC and Curios loaded. It covers the
 * cooldown tag ticking down, the values read through m_21230_ and the f_22285_ attribute, dig
 * speed scaling, hurt damage cut by damage type, and durability loss. It also checks that the
 * helmet gives way to a helmet in the vanilla HEAD slot. A LivingHurtEvent listener at LOWEST
 * priority stores each hit's final amount in the static hurt, which hit returns. Further tests
 * cover canEquip refusals, logout and respawn.
 */
package dev.thomas.diggerhelmet.curios;

import static org.junit.jupiter.api.Assertions.*;

import dev.thomas.diggerhelmet.TestHost;
import dev.thomas.diggerhelmet.common.init.registries.ModItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.CuriosCapability;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

/** A digger helmet in the Curios head slot (with TFC), and the rules it rests on. */
class CuriosSlotTest {
    /**
     * Written only by the hurt listener and shared by every test in the class; it holds the last
     * amount seen.
     */
    private static float hurt;
    private ServerPlayer player;
    private ICuriosItemHandler curios;

    @BeforeAll
    static void load() {
        TestHost.load(Dist.DEDICATED_SERVER, "tfc", "curios");
        // LOWEST priority means the stored amount is what remains after every higher-priority
        // handler has run, including whatever reduces it by damage type.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, LivingHurtEvent.class, e -> hurt = e.getAmount());
    }

    @BeforeEach
    void join() {
        player = TestHost.player();
        // orElseThrow makes the test fail at once if the player has no Curios inventory.
        curios = CuriosApi.getCuriosInventory(player).resolve().orElseThrow();
    }

    /**
     * Builds a source from the damage type id (for example falling_anvil) and deals 10. It returns
     * the amount the listener recorded for this hit.
     */
    private float hit(String type) {
        player.m_21153_(20);
        player.m_6469_(new DamageSources().source(ResourceKey.m_135785_(Registries.DAMAGE_TYPE, new ResourceLocation(type))), 10);
        return hurt;
    }

    @Test
    void curiosHelmetTicksArmoursBoostsMiningResistsCrushingAndWears() {
        ItemStack helmet = Helmets.with(ModItems.STEEL_DIGGER_HELMET, ModItems.AUTO_DRINKER, ModItems.MINING_SPEED_MODIFIER);
        // Cooldown is 5 before equipping; after one tick in the Curios slot it reads 4.
        helmet.m_41784_().m_128405_("cooldown", 5);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_PICKAXE));
        float base = player.getDigSpeed(Blocks.f_50069_.m_49966_(), null);
        assertTrue(curios.equip("head", 0, helmet));
        player.m_8119_();
        assertEquals(4, helmet.m_41783_().m_128451_("cooldown"));
        assertEquals(2, player.m_21230_());
        assertEquals(1.0, player.m_21133_(Attributes.f_22285_));
        // The mining speed modifier makes dig speed on the f_50069_ block 2.5 times the base
        // measured before equipping.
        assertEquals(base * 2.5f, player.getDigSpeed(Blocks.f_50069_.m_49966_(), null));
        // For a steel helmet, falling_anvil damage is 10·e^−0.25 ≈ 7.788 (checked within 1e-4),
        // and the helmet then shows 1 point of damage.
        assertEquals(10 * (float) Math.exp(-0.25), hit("falling_anvil"), 1e-4);
        assertEquals(1, helmet.m_41773_());
        // Emptying the head stack handler's slot directly brings the m_21230_ value to 0 without a
        // tick.
        curios.getStacksHandler("head").orElseThrow().getStacks().setStackInSlot(0, ItemStack.f_41583_);
        assertEquals(0, player.m_21230_());
    }

    @Test
    void canEquipRefusesOtherSlotsAndASecondHelmet() {
        ItemStack helmet = TestHost.stack(ModItems.DIGGER_HELMET);
        var curio = helmet.getCapability(CuriosCapability.ITEM).resolve().orElseThrow();
        // Only the head slot id is accepted; the SlotContext is otherwise the same.
        assertFalse(curio.canEquip(new SlotContext("ring", player, 0, false, true)));
        assertTrue(curio.canEquip(new SlotContext("head", player, 0, false, true)));
        // Whether HEAD holds a broken helmet or a copper one, the Curios equip is refused.
        player.m_8061_(EquipmentSlot.HEAD, TestHost.stack(ModItems.BROKEN_DIGGER_HELMET));
        assertFalse(curios.equip("head", 0, helmet));
        player.m_8061_(EquipmentSlot.HEAD, TestHost.stack(ModItems.COPPER_DIGGER_HELMET));
        assertFalse(curios.equip("head", 0, helmet));
        player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        assertTrue(helmet.m_41720_().canEquip(helmet, EquipmentSlot.HEAD, player));
        assertFalse(helmet.m_41720_().canEquip(helmet, EquipmentSlot.CHEST, player));
        // Once a broken helmet is in the Curios head slot, a second helmet is refused both there
        // and for HEAD, and useItem leaves HEAD empty.
        assertTrue(curios.equip("head", 0, TestHost.stack(ModItems.BROKEN_DIGGER_HELMET)));
        assertFalse(curios.equip("head", 0, helmet));
        assertFalse(helmet.m_41720_().canEquip(helmet, EquipmentSlot.HEAD, player));
        player.m_21008_(InteractionHand.MAIN_HAND, helmet);
        player.useItem(InteractionHand.MAIN_HAND);
        assertTrue(player.m_6844_(EquipmentSlot.HEAD).m_41619_());
    }

    @Test
    void curiosArmourGivesWayToHeadArmourAndLeavesOnLogout() {
        // Blue steel in Curios gives 3. A plain helmet in HEAD takes over at 2, and clearing HEAD
        // and ticking brings the Curios 3 back.
        assertTrue(curios.equip("head", 0, TestHost.stack(ModItems.BLUE_STEEL_DIGGER_HELMET)));
        player.m_8119_();
        assertEquals(3, player.m_21230_());
        player.m_8061_(EquipmentSlot.HEAD, TestHost.stack(ModItems.DIGGER_HELMET));
        player.m_8119_();
        assertEquals(2, player.m_21230_());
        player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        player.m_8119_();
        assertEquals(3, player.m_21230_());
        // Logout must take both the m_21230_ value and the attribute down to 0.
        player.logout();
        assertEquals(0, player.m_21230_());
        assertEquals(0, player.m_21133_(Attributes.f_22285_));
    }

    @Test
    void curiosArmourComesBackOnTheRespawnedPlayer() {
        assertTrue(curios.equip("head", 0, TestHost.stack(ModItems.BLUE_STEEL_DIGGER_HELMET)));
        player.m_8119_();
        // the game respawns a player as a new entity with the same UUID, its Curios items kept
        ServerPlayer respawned = new ServerPlayer(TestHost.level, "Steve");
        assertTrue(CuriosApi.getCuriosInventory(respawned).resolve().orElseThrow()
                .equip("head", 0, TestHost.stack(ModItems.BLUE_STEEL_DIGGER_HELMET)));
        // The respawned entity already has the Curios helmet equipped, and its value of 3 appears
        // after respawn and one tick.
        respawned.respawn();
        respawned.m_8119_();
        assertEquals(3, respawned.m_21230_());
        respawned.logout();
    }

    @Test
    void resistanceFollowsDamageTypeAndSkipsBypassingOrHeadArmour() {
        curios.equip("head", 0, TestHost.stack(ModItems.BLUE_STEEL_DIGGER_HELMET));
        // The factor depends on the damage type: e^−0.5 for falling_anvil, e^−0.45 for arrow and
        // e^−0.4 for mob_attack. This gives about 6.065, 6.376 and 6.703 out of 10.
        assertEquals(10 * (float) Math.exp(-0.5), hit("falling_anvil"), 1e-4);
        assertEquals(10 * (float) Math.exp(-0.45), hit("arrow"), 1e-4);
        assertEquals(10 * (float) Math.exp(-0.4), hit("mob_attack"), 1e-4);
        // fly_into_wall and generic pass through at the full 10.
        assertEquals(10, hit("fly_into_wall"));
        assertEquals(10, hit("generic"));
        // With a helmet in HEAD, the Curios helmet gives no resistance, even against
        // falling_anvil.
        player.m_8061_(EquipmentSlot.HEAD, TestHost.stack(ModItems.DIGGER_HELMET));
        assertEquals(10, hit("falling_anvil"));
    }
}
