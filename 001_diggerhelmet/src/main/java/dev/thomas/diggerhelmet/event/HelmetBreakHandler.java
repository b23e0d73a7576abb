/*
 * Replaces a digger helmet that breaks from damage with a broken helmet item, in both the head
 * slot and Curios slots. For the head slot, the hurt event stores the worn helmet under the
 * player's UUID, and the later damage event takes that entry out. If the slot is then empty, the
 * stored stack becomes the source for the broken replacement. Curios slots get no armor durability
 * loss from the head-slot mechanism, so the damage handler charges durability itself, based on the
 * damage amount and the helmet's armor value. The shared map is cleared for each player on logout.
 */
package dev.thomas.diggerhelmet.event;

import dev.thomas.diggerhelmet.DiggerHelmet;
import dev.thomas.diggerhelmet.common.item.BrokenDiggerHelmetItem;
import dev.thomas.diggerhelmet.common.item.DiggerHelmetItem;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;

@Mod.EventBusSubscriber(modid = "diggerhelmet")
public class HelmetBreakHandler {
    
    // 存储玩家的头盔以检测是否损坏
    private static final Map<UUID, ItemStack> HELMET_BEFORE_HIT = new HashMap<>();
    
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Runs only when the level is not client-side, so the client never records or reads
        // entries.
        if (event.getEntity() instanceof Player player && !player.m_9236_().m_5776_()) {
            // 在损坏之前记录头盔状态
            ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
            if (helmet.m_41720_() instanceof DiggerHelmetItem) {
                // Stored before this hit's durability loss, so the broken helmet can be built from
                // the helmet as it was.
                HELMET_BEFORE_HIT.put(player.m_20148_(), helmet.m_41777_());
            } else {
                // A hit that was cancelled or reduced to zero fires no damage event, so its copy
                // is dropped here rather than read by a later hit.
                HELMET_BEFORE_HIT.remove(player.m_20148_());
            }
        }
    }
    
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        if (event.getEntity() instanceof Player player && !player.m_9236_().m_5776_()) {
            // 检查头盔是否损坏 - 头盔在伤害期间被消耗
            ItemStack previousHelmet = HELMET_BEFORE_HIT.remove(player.m_20148_());
            if (previousHelmet != null) {
                ItemStack currentHelmet = player.m_6844_(EquipmentSlot.HEAD);
                
                // 如果头盔消失，用损坏的平替代它
                if (currentHelmet.m_41619_()) {
                    ItemStack brokenHelmet = BrokenDiggerHelmetItem.createBrokenHelmet(previousHelmet);
                    player.m_8061_(EquipmentSlot.HEAD, brokenHelmet);
                    player.m_21166_(EquipmentSlot.HEAD);
                    
                    // 向玩家发送消息
                    player.m_5661_(Component.m_237115_("message.diggerhelmet.helmet_broken")
                            .m_130940_(ChatFormatting.RED), true);
                }
            }
            
            // Curios 槽位中的头盔需要单独处理耐久度
            if (DiggerHelmet.isCuriosLoaded() && !event.getSource().m_269533_(DamageTypeTags.f_268490_)) {
                handleCuriosHelmetDamage(player, event.getAmount());
            }
        }
    }
    
    /**
     * 处理 Curios 槽位中头盔的损坏
     * Minecraft 的默认机制只会处理给定 EquipmentSlot 位置的损坏
     */
    private static void handleCuriosHelmetDamage(Player player, float damageAmount) {
        CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
            handler.findCurios(stack -> stack.m_41720_() instanceof DiggerHelmetItem).forEach(slotResult -> {
                ItemStack helmetStack = slotResult.stack();
                if (helmetStack.m_41720_() instanceof DiggerHelmetItem helmetItem) {
                    // 获取头盔在盔甲值槽位的盔甲值
                    int armorValue = helmetItem.m_40401_().m_7366_(ArmorItem.Type.HELMET);
                    if (armorValue <= 0) {
                        return; // 没有盔甲值，不应用伤害
                    }
                    
                    // 头盔承受 1/4 的伤害，盔甲值越高损耗越少
                    float protectionFactor = 1.0f - (armorValue / 25.0f);
                    // 乘以保护系数以考虑盔甲值
                    float helmetDamage = (damageAmount / 4.0f) * protectionFactor;
                    // Continuing the example with 10 damage: 10/4 * 0.92 = 2.3. A 2-damage hit
                    // gives 0.46, which is raised to 1, so every hit costs at least 1.
                    helmetDamage = Math.max(1.0f, helmetDamage); // 最小 1 点伤害
                    
                    // 应用耐久度损坏
                    int newDamage = helmetStack.m_41773_() + (int)helmetDamage;
                    // Reaching the stack's maximum damage counts as broken. The broken item is
                    // built from the stack as it was before this hit's damage was added.
                    if (newDamage >= helmetStack.m_41776_()) {
                        // 头盔损毁 - 替换为损坏的平
                        ItemStack brokenHelmet = BrokenDiggerHelmetItem.createBrokenHelmet(helmetStack);
                        String slotType = slotResult.slotContext().identifier();
                        int slotIndex = slotResult.slotContext().index();
                        // 直接替换损坏的头盔
                        handler.getStacksHandler(slotType).ifPresent(stacksHandler -> {
                            stacksHandler.getStacks().setStackInSlot(slotIndex, brokenHelmet);
                        });
                        
                        // 广播头盔损坏事件
                        player.m_21166_(EquipmentSlot.HEAD);
                        
                        // 损坏时播放损坏声音
                        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                SoundEvents.f_12018_, SoundSource.PLAYERS, 0.8F, 
                                0.8F + player.m_9236_().f_46441_.m_188501_() * 0.4F);
                        
                        // 向玩家显示消息
                        player.m_5661_(Component.m_237115_("message.diggerhelmet.helmet_broken")
                                .m_130940_(ChatFormatting.RED), true);
                    } else {
                        // 只需更新耐久度
                        helmetStack.m_41721_(newDamage);
                        
                        // 替换槽位中的物品堆栈实例以确保更改被保存
                        String slotType = slotResult.slotContext().identifier();
                        int slotIndex = slotResult.slotContext().index();
                        handler.getStacksHandler(slotType).ifPresent(stacksHandler -> {
                            stacksHandler.getStacks().setStackInSlot(slotIndex, helmetStack);
                        });
                    }
                }
            });
        });
    }
    
    // 清理玩家退出时存储的头盔
    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Drops any entry left by a hurt event that had no matching damage event before logout.
        HELMET_BEFORE_HIT.remove(event.getEntity().m_20148_());
    }
}
