/*
 * Puts a Digger Helmet from the hand onto the head, server side only. It refuses when a Digger
 * Helmet or broken one is already worn, in the head slot or, with Curios loaded, in any Curios
 * slot; otherwise any item already on the head is moved into the hand.
 */
package dev.thomas.diggerhelmet.common.item;

import dev.thomas.diggerhelmet.DiggerHelmet;

import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.CuriosApi;

public final class HelmetEquipHelper {
	private HelmetEquipHelper() {}

	public static boolean hasDiggerHelmetEquipped(Player player) {
		boolean hasInCurios = false;
		// Curios is queried only when it is loaded. A broken helmet counts as equipped too, so it
		// also blocks equipping a second one.
		if (DiggerHelmet.isCuriosLoaded()) {
			hasInCurios = CuriosApi.getCuriosInventory(player)
					.map(curios -> !curios.findCurios(s -> s.m_41720_() instanceof DiggerHelmetItem || s.m_41720_() instanceof BrokenDiggerHelmetItem).isEmpty())
					.orElse(false);
		}
		ItemStack helmetInSlot = player.m_6844_(EquipmentSlot.HEAD);
		boolean hasInVanillaSlot = !helmetInSlot.m_41619_() && (
				helmetInSlot.m_41720_() instanceof DiggerHelmetItem || helmetInSlot.m_41720_() instanceof BrokenDiggerHelmetItem);
		return hasInCurios || hasInVanillaSlot;
	}

	public static InteractionResultHolder<ItemStack> equipToHead(Level level, Player player, InteractionHand hand, Item itemForStat) {
		ItemStack inHand = player.m_21120_(hand);
		// On the client nothing moves: the hand stack comes back unchanged and the server performs
		// the swap.
		if (level.m_5776_()) {
			return InteractionResultHolder.m_19090_(inHand);
		}
		if (hasDiggerHelmetEquipped(player)) {
			return InteractionResultHolder.m_19100_(inHand);
		}
		ItemStack helmetInSlot = player.m_6844_(EquipmentSlot.HEAD);
		// Only one item is split off the hand stack. With 2 in hand and an iron helmet worn, one
		// goes on the head and the leftover goes to the inventory, or is dropped if it doesn't
		// fit. The iron helmet then takes the hand.
		ItemStack toEquip = inHand.m_41620_(1);
		if (!helmetInSlot.m_41619_()) {
			player.m_8061_(EquipmentSlot.HEAD, toEquip);
			ItemStack remainder = player.m_21120_(hand);
			if (!remainder.m_41619_() && !player.m_150109_().m_36054_(remainder)) {
				player.m_36176_(remainder, false);
			}
			player.m_21008_(hand, helmetInSlot);
		} else {
			player.m_8061_(EquipmentSlot.HEAD, toEquip);
		}
		player.m_36246_(Stats.f_12982_.m_12902_(itemForStat));
		return InteractionResultHolder.m_19090_(player.m_21120_(hand));
	}
}
