/*
 * Adds the wool lining's tooltip lines, with extra temperature lines when TFC Ambiental is loaded.
 * The static helper here formats those lines and is also called by the silk lining. It picks one
 * of two tooltip styles, depending on which temperature API is in use.
 */
package dev.thomas.diggerhelmet.common.item;

import dev.thomas.diggerhelmet.DiggerHelmet;
import dev.thomas.diggerhelmet.integration.tfcambiental.TFCAmbientalCompat;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WoolLiningItem extends Item {

    public WoolLiningItem(Properties properties) {
        super(properties);
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, @NotNull List<Component> components, @NotNull TooltipFlag flag) {
        components.add(Component.m_237115_("tooltip.diggerhelmet.wool_lining.main")
                .m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237115_("tooltip.diggerhelmet.wool_lining.usage")
                .m_130940_(ChatFormatting.BLUE));
        // Add TFC Ambiental temperature effect tooltips
        if (DiggerHelmet.isTFCAmbientalLoaded()) {
            appendTemperatureTooltip(components, TFCAmbientalCompat.woolStats());
        }
        super.m_7373_(stack, level, components, flag);
    }

    /**
     * Each value that is zero gets no line. So a lining with warmth but zero insulation shows a
     * single temperature line.
     */
    static void appendTemperatureTooltip(List<Component> components, TFCAmbientalCompat.LiningStats stats) {
        float warmth = TFCAmbientalCompat.displayWarmth(stats);
        float insulation = TFCAmbientalCompat.displayInsulation(stats);

        // In this branch the formatted number is passed as an argument into a translated line. The
        // other branch puts the number in front as literal text, followed by a translated label.
        if (TFCAmbientalCompat.usesTfgApi()) {
            if (warmth != 0) {
                components.add(Component.m_237110_("tfcambiental.tooltip.warmth", TFCAmbientalCompat.formatAttribute(warmth)).m_130940_(ChatFormatting.GRAY));
            }
            if (insulation != 0) {
                components.add(Component.m_237110_("tfcambiental.tooltip.insulation", TFCAmbientalCompat.formatAttribute(insulation)).m_130940_(ChatFormatting.GRAY));
            }
        } else {
            if (warmth != 0) {
                components.add(Component.m_237113_(TFCAmbientalCompat.formatAttribute(warmth) + " ")
                        .m_7220_(Component.m_237115_("tfcambiental.tooltip.thermoregulation"))
                        .m_130940_(ChatFormatting.GREEN));
            }
            if (insulation != 0) {
                // Unlike warmth, insulation here is not passed through formatAttribute. It is
                // shown as a plus sign and the raw float, so 0.5 prints as "+0.5".
                components.add(Component.m_237113_("+" + insulation + " ")
                        .m_7220_(Component.m_237115_("tfcambiental.tooltip.thermal_insulation"))
                        .m_130940_(ChatFormatting.GREEN));
            }
        }
    }
}
