/*
 * Client-side Forge event handlers for the digger helmet. When a digger helmet's tooltip is built
 * and TFC Ambiental is present, the helmet's lining type selects a set of lining stats. A warmth
 * value and an insulation value are computed from those stats and inserted as lines directly below
 * the head-slot modifier block. Separately, whenever any player entity joins or leaves a level and
 * isSDLLoaded returns false, every dynamic light held by DynamicLightingManager is cleared.
 */
package dev.thomas.diggerhelmet.event;

import dev.thomas.diggerhelmet.DiggerHelmet;
import dev.thomas.diggerhelmet.client.DynamicLightingManager;
import dev.thomas.diggerhelmet.common.item.DiggerHelmetItem;
import dev.thomas.diggerhelmet.integration.tfcambiental.TFCAmbientalCompat;

import java.util.List;
import java.util.ListIterator;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "diggerhelmet", value = Dist.CLIENT)
public class ClientForgeEvents {
    
    // 侦听物品提示框渲染事件
    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        
        // 只处理 DiggerHelmetItem
        if (!(stack.m_41720_() instanceof DiggerHelmetItem)) {
            return;
        }
        
        // 如果 TFC Ambiental 已加载，尝试将温度属性插入到 HEAD 条目下面
        if (DiggerHelmet.isTFCAmbientalLoaded()) {
            // A null lining adds no temperature lines.
            String liningType = DiggerHelmetItem.getLiningType(stack);
            if (liningType != null) {
                insertTemperatureAttributes(event.getToolTip(), liningType);
            }
        }
    }
    
    /**
     * 将温度属性插入到 tooltip 列表中，紧贴在 HEAD 条目下面
     * @param tooltip tooltip 列表
     * @param liningType 衬里类型：wool、silk 或 none
     */
    private static void insertTemperatureAttributes(List<Component> tooltip, String liningType) {
        // 此时tooltop原版属性与附魔已经插入完毕
        // HEAD装备栏的key为item.modifiers.head
        String headKey = "item.modifiers.head";
        // The resolved text of the key in the current language, used to match entries that are
        // plain text rather than translatable.
        String headText = Component.m_237115_(headKey).getString();
        
        // 根据衬里类型获得统计数据
        TFCAmbientalCompat.LiningStats lining = switch (liningType) {
            case "wool" -> TFCAmbientalCompat.woolStats();
            case "silk" -> TFCAmbientalCompat.silkStats();
            // Any other lining, including "none", has no stats, so the method returns below.
            default -> null;
        };
        
        if (lining == null) {
            return;
        }
        
        // 从统计数据获得计算后的温度属性
    float change = TFCAmbientalCompat.displayWarmth(lining);
    float insulation = TFCAmbientalCompat.displayInsulation(lining);
        
        // 找到 HEAD 条目，插入温度属性在它后面
        ListIterator<Component> iterator = tooltip.listIterator();
        boolean foundHead = false;
        // Stays -1 unless a line ending the head block is found. If the attribute lines run to the
        // end of the list, nothing is inserted.
        int insertIndex = -1;
        
        while (iterator.hasNext()) {
            Component component = iterator.next();
            
            // 检查是否是 HEAD 条目
            boolean isHeadEntry = false;
            if (component.m_214077_() instanceof TranslatableContents translatable) {
                // Translatable entries are matched by key, which works whatever language is
                // active.
                isHeadEntry = headKey.equals(translatable.m_237508_());
            } else {
                // 尝试用普通 String 比较（处理非 translatable）
                String text = component.getString();
                // Fallback for literal entries: match either the localized head text or the
                // English heading.
                isHeadEntry = text.equals(headText) || text.equals("When on Head:");
            }
            
            if (isHeadEntry) {
                foundHead = true;
                
                // 跳过所有属性行（以空格开头的行，如 " +2 Armor" 或 " -5% Movement Speed"）
                while (iterator.hasNext()) {
                    Component nextComp = iterator.next();
                    String text = nextComp.getString();
                    // A line ends the block if it is empty, mentions another slot, durability or
                    // enchantments (in English or Russian), or starts with neither a space nor a
                    // plus sign. Modifier lines such as " +2 Armor" pass through.
                    if (text.isEmpty() || text.contains("When in") || text.contains("Durability") || text.contains("Прочность") || 
                        text.contains("Enchantments") || text.contains("Зачарования") || 
                        (!text.startsWith(" ") && !text.startsWith("+") && !text.startsWith(" +"))) {
                        // 到达下一部分，回到上一个位置
                        insertIndex = iterator.previousIndex();
                        break;
                    }
                }
                break;
            }
        }
        
        if (foundHead && insertIndex >= 0) {
            // add() on this iterator inserts at insertIndex and moves past the new element, so
            // warmth and then insulation appear in that order.
            ListIterator<Component> insertIterator = tooltip.listIterator(insertIndex);
            
            // 添加温度属性（在 Thermal Insulation 之前）
            if (change != 0.0F) {
                // When usesTfgApi is true, TFCAmbientalCompat formats the value into a gray line;
                // otherwise the sign and color are chosen here.
                if (TFCAmbientalCompat.usesTfgApi()) {
                    insertIterator.add(Component.m_237110_("tfcambiental.tooltip.warmth", TFCAmbientalCompat.formatAttribute(change)).m_130940_(ChatFormatting.GRAY));
                } else {
                    String prefix = change > 0 ? "+" : "";
                    if (change > 0) {
                        // Example: 1.5 gives "+1.5 " in red. -2.0 goes to the else branch as "-2.0
                        // " in aqua, because %.1f already prints the minus sign.
                        insertIterator.add(Component.m_237113_(prefix + String.format("%.1f", change) + " ")
                            .m_7220_(Component.m_237115_("tfcambiental.tooltip.thermoregulation"))
                            .m_130940_(ChatFormatting.RED));
                    } else {
                        insertIterator.add(Component.m_237113_(String.format("%.1f", change) + " ")
                            .m_7220_(Component.m_237115_("tfcambiental.tooltip.thermoregulation"))
                            .m_130940_(ChatFormatting.AQUA));
                    }
                }
            }
            
            // Zero insulation adds no line, the same as zero warmth.
            if (insulation != 0.0F) {
                if (TFCAmbientalCompat.usesTfgApi()) {
                    insertIterator.add(Component.m_237110_("tfcambiental.tooltip.insulation", TFCAmbientalCompat.formatAttribute(insulation)).m_130940_(ChatFormatting.GRAY));
                } else {
                    insertIterator.add(Component.m_237113_("+" + String.format("%.1f", insulation) + " ")
                        .m_7220_(Component.m_237115_("tfcambiental.tooltip.thermal_insulation"))
                        .m_130940_(ChatFormatting.BLUE));
                }
            }
        }
    }
    
    /**
     * 当玩家加入世界时清除所有动态照明状态
     */
    @SubscribeEvent
    public static void onPlayerJoinWorld(EntityJoinLevelEvent event) {
    // Matches any Player entity, not only the local one, and clears all lights rather than just
    // that player's.
    if (event.getEntity() instanceof Player && !DiggerHelmet.isSDLLoaded()) {
            // 当玩家加入世界时，清除所有照明状态
            DynamicLightingManager.clearAllLights();
        }
    }
    
    /**
     * 当玩家离开世界时清除动态照明
     */
    @SubscribeEvent
    public static void onPlayerLeaveWorld(EntityLeaveLevelEvent event) {
    // The same rule as on join, so lights are also reset when any player entity leaves a level.
    if (event.getEntity() instanceof Player && !DiggerHelmet.isSDLLoaded()) {
            // 当玩家离开世界时，清除所有照明状态
            DynamicLightingManager.clearAllLights();
        }
    }
}
