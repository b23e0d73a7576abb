/*
 * Raises block-breaking speed when the player wears a digger helmet that carries a speed modifier
 * and holds a pickaxe or shovel. onBreakSpeed first checks the block tag and whether the player
 * can harvest the block. It then takes the helmet from the head slot, or else from the first
 * Curios match, and consults two caches. One holds a per-player helmet result, valid for one
 * second and only while the helmet stack is unchanged; the other holds a multiplier per tool item.
 * A server tick counter purges expired helmet entries every 1200 ticks, and logout or respawn
 * drops a player's entry.
 */
package dev.thomas.diggerhelmet.event;

import dev.thomas.diggerhelmet.DiggerHelmet;
import dev.thomas.diggerhelmet.common.init.registries.ModTags;
import dev.thomas.diggerhelmet.common.item.DiggerHelmetItem;
import dev.thomas.diggerhelmet.common.item.MiningSpeedModifier;

import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

@Mod.EventBusSubscriber(modid = "diggerhelmet", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MiningEvents {
	/**
	 * 处理挖掘速度的优化版本 with caching
	 */

	// Cache结构
	private static class HelmetCache {
		final boolean hasSpeedModifier;
		final long timestamp;
		final ItemStack helmet;
		
		HelmetCache(boolean hasSpeedModifier, ItemStack helmet) {
			this.hasSpeedModifier = hasSpeedModifier;
			this.helmet = helmet.m_41777_(); // 防止引用问题
			this.timestamp = System.currentTimeMillis();
		}

		boolean isExpired() {
			// Cache过期时间：1000ms(1秒)
			return System.currentTimeMillis() - timestamp > CACHE_DURATION;
		}

		// 检查helmet是否发生变化
		boolean isValid(ItemStack currentHelmet) {
			// If the stored stack no longer matches the current helmet, the cached result is
			// recomputed even within the second.
			return ItemStack.m_150942_(this.helmet, currentHelmet);
		}
	}
	
	// 线程安全objects
	private static final ConcurrentHashMap<Player, HelmetCache> HELMET_CACHE = new ConcurrentHashMap<>();
	private static final long CACHE_DURATION = 1000L;
	/**
	 * Entries never expire. A tool's multiplier stays as first computed until clearAllCaches runs,
	 * so later changes to the multipliers are not seen for that item.
	 */
	private static final ConcurrentHashMap<Item, Float> TOOL_MULTIPLIER_CACHE = new ConcurrentHashMap<>();
	
	// Cache Clean Frequency：1200tick，每分钟一次
	private static final int CLEANUP_INTERVAL = 1200;
	/**
	 * Counts END-phase server ticks and is reset to 0 at each cleanup.
	 */
	private static int cleanupCounter = 0;
	
	@SubscribeEvent
	public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
		Player player = event.getEntity();
		BlockState state = event.getState();
		ItemStack heldItem = player.m_21205_();
		
		// 检查MINEABLE_WITH_SPEED_BOOSTER tag
		// MINEABLE_WITH_SPEED_BOOSTER tag是自定义tag
		if (!state.m_204336_(ModTags.Blocks.MINEABLE_WITH_SPEED_BOOSTER)) {
			return;
		}

		// 检查是否能正确收获
		if (!player.m_36298_(state)) {
			// Blocks the player cannot harvest with the current tool get no boost.
			return;
		}

		// 从头盔槽位或Curios槽位获取头盔
		ItemStack helmet = getHelmetFromAnySlot(player);

		// 检查头盔是否有速度修改器Attribute - 如果没有则完全忽略
		if (!hasSpeedModifierCached(helmet, player)) {
			return;
		}

		// 获取工具的倍率
		float multiplier = getMultiplierCached(heldItem);
		// Covers drills, other tools and an empty hand, which all yield 0, as well as a multiplier
		// of exactly 1.0.
		if (multiplier <= 1.0f) {
			return;
		}

		// 应用倍率
		event.setNewSpeed(event.getOriginalSpeed() * multiplier);
	}
	
	// 玩家退出游戏时清理Cache
	@SubscribeEvent
	public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
		clearPlayerCache(event.getEntity());
	}

	// 玩家重生时清理Cache
	@SubscribeEvent
	public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
		clearPlayerCache(event.getEntity());
	}

	// Server定期清理过期 Cache
	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			cleanupCounter++;
			if (cleanupCounter >= CLEANUP_INTERVAL) {
				cleanupCounter = 0;
				cleanupExpiredCaches();
			}
		}
	}
	
	// 清理过期 Cache
	private static void cleanupExpiredCaches() {
		// 清理过期 Helmet Cache
		HELMET_CACHE.entrySet().removeIf(entry -> entry.getValue().isExpired());
	}
	
	// 检查头盔是否有速度修改器Attribute的 Cache 版本
	private static boolean hasSpeedModifierCached(ItemStack helmet, Player player) {
		if (helmet.m_41619_()) {
			return false;
		}
		
		HelmetCache cached = HELMET_CACHE.get(player);
		
		// Cache命中且有效
		if (cached != null && !cached.isExpired() && cached.isValid(helmet)) {
			return cached.hasSpeedModifier;
		}
		
		// Cache miss或过期，重新计算
		boolean hasModifier = DiggerHelmetItem.hasSpeedModifier(helmet);
		// Overwrites the player's entry with a new timestamp and the current helmet.
		HELMET_CACHE.put(player, new HelmetCache(hasModifier, helmet));
		return hasModifier;
	}
	
	// 获取工具的multiplier version带Cache
	private static float getMultiplierCached(ItemStack toolStack) {
		if (toolStack.m_41619_()) {
			return 0.0f;
		}
		
		Item tool = toolStack.m_41720_();
		// computeIfAbsent runs computeMultiplier once per Item and stores 0 results as well.
		return TOOL_MULTIPLIER_CACHE.computeIfAbsent(tool, MiningEvents::computeMultiplier);
	}
	
	// 计算工具的倍率（实际计算逻辑）
	private static float computeMultiplier(Item tool) {
		// A default stack of the item is enough, because only item tags are tested.
		ItemStack stack = new ItemStack(tool);
		
		// 1. 钻头 - 完全忽略速度修改器倍率
		if (stack.m_204117_(ModTags.Items.FORGE_TOOLS_DRILLS)) {
			// Drills are checked first, so a drill that also carries a pickaxe tag still gets no
			// boost.
			return 0.0f;
		}
		
		// 2. 镐 - 获取相关同步的倍率
		if (stack.m_204117_(ItemTags.f_271360_) || stack.m_204117_(ModTags.Items.TFC_PICKAXES)) {
			return MiningSpeedModifier.getPickaxeMultiplier();
		}
		
		// 3. 铲 - 获取相关同步的倍率
		if (stack.m_204117_(ItemTags.f_271138_) || stack.m_204117_(ModTags.Items.TFC_SHOVELS)) {
			return MiningSpeedModifier.getShovelMultiplier();
		}
		
		// 其他工具 - 默认无倍率
		return 0.0f;
	}
	
	// 从所有 slot(包括 Curios) 获取头盔
	// 单人和多人通用
	private static ItemStack getHelmetFromAnySlot(Player player) {
		// 首先检查标准头盔 slot
		ItemStack standardHelmet = player.m_6844_(EquipmentSlot.HEAD);
		if (!standardHelmet.m_41619_() && standardHelmet.m_41720_() instanceof DiggerHelmetItem) {
			return standardHelmet;
		}
		
		// Safe检查 Curios slot
		if (!DiggerHelmet.isCuriosLoaded()) {
			return ItemStack.f_41583_;
		}
		
		try {
			// Only the first matching Curios slot is used. Any exception during the lookup yields
			// an empty stack, which hasSpeedModifierCached treats as having no modifier.
			return CuriosApi.getCuriosInventory(player)
				.resolve()
				.flatMap(handler -> handler.findCurios(stack -> stack.m_41720_() instanceof DiggerHelmetItem)
					.stream()
					.findFirst())
				.map(SlotResult::stack)
				.orElse(ItemStack.f_41583_);
		} catch (Exception e) {
			return ItemStack.f_41583_;
		}
	}
	
	/**
	 * 清理Player's Cache when logging out
	 */
	public static void clearPlayerCache(Player player) {
		HELMET_CACHE.remove(player);
	}
	
	/**
	 * 清理所有Cache
	 */
	public static void clearAllCaches() {
		HELMET_CACHE.clear();
		TOOL_MULTIPLIER_CACHE.clear();
	}
	
	/**
	 * 获取Cache stats
	 */
	public static String getCacheStats() {
		return String.format("Helmet cache: %d entries, Tool cache: %d entries", 
			HELMET_CACHE.size(), TOOL_MULTIPLIER_CACHE.size());
	}

}
