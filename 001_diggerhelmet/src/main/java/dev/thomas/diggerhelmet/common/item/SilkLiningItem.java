/*
 * Adds the silk lining's tooltip lines: a gray description and a blue usage hint. When TFC
 * Ambiental is loaded, it appends warmth and insulation lines built by the helper shared with the
 * wool lining.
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

/**
 * Silk Lining for the Digger Helmet
 */
public class SilkLiningItem extends Item {

    public SilkLiningItem(Properties properties) {
        super(properties);
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, @NotNull List<Component> components, @NotNull TooltipFlag flag) {
        components.add(Component.m_237115_("tooltip.diggerhelmet.silk_lining.main")
                .m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237115_("tooltip.diggerhelmet.silk_lining.usage")
                .m_130940_(ChatFormatting.BLUE));
        // Add TFC Ambiental temperature effect tooltips
        if (DiggerHelmet.isTFCAmbientalLoaded()) {
            // Silk stats go through the wool lining's helper, so both linings show temperature
            // lines in the same format.
            WoolLiningItem.appendTemperatureTooltip(components, TFCAmbientalCompat.silkStats());
        }
        // The base tooltip is added last, so these lines appear before anything the base item
        // adds.
        super.m_7373_(stack, level, components, flag);
    }
}
