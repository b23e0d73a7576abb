// Stand-in for Minecraft 1.20.1 (with Forge's IForgeItem methods): Item
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    public static final Map<Block, Item> f_41373_ = new HashMap<>(); // BY_BLOCK
    private final int maxStackSize, maxDamage;
    private final Rarity rarity;
    @Nullable private final Item craftingRemainingItem;
    private String descriptionId;

    public Item(Properties p) {
        maxStackSize = p.maxStackSize;
        maxDamage = p.maxDamage;
        rarity = p.rarity;
        craftingRemainingItem = p.craftingRemainingItem;
    }

    @Override public Item m_5456_() { return this; } // asItem
    public int m_41459_() { return maxStackSize; } // getMaxStackSize
    public int m_41462_() { return maxDamage; } // getMaxDamage
    /**
     * This always gives the set rarity, where the real method raises it for enchanted stacks,
     * common and uncommon to rare and rare to epic.
     */
    public Rarity m_41460_(ItemStack stack) { return rarity; } // getRarity
    public boolean m_6832_(ItemStack toRepair, ItemStack repair) { return false; } // isValidRepairItem
    public boolean m_8096_(BlockState state) { return false; } // isCorrectToolForDrops
    public float m_8102_(ItemStack stack, BlockState state) { return 1.0F; } // getDestroySpeed
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> lines, TooltipFlag flag) {} // appendHoverText

    /**
     * This always passes, where the real use starts eating when the item is food.
     */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { // use
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) { // getDefaultAttributeModifiers
        return ImmutableMultimap.of();
    }

    public String m_5524_() { // getDescriptionId: item.<namespace>.<path>
        if (descriptionId == null) {
            // An unregistered item gives a null id and throws here, where the real method builds
            // an unregistered description id instead.
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
            descriptionId = "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
        }
        return descriptionId;
    }

    public String m_5671_(ItemStack stack) { return m_5524_(); } // getDescriptionId

    // Forge IForgeItem
    @Nullable public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) { return null; }
    @Nullable public EquipmentSlot getEquipmentSlot(ItemStack stack) { return null; }
    public boolean canEquip(ItemStack stack, EquipmentSlot slot, Entity entity) { return Mob.m_147233_(stack) == slot; }
    /**
     * This is always false here, while Forge's default lets leather boots walk on powder snow.
     */
    public boolean canWalkOnPowderedSnow(ItemStack stack, LivingEntity wearer) { return false; }
    @Nullable public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) { return null; }
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {}

    @Override
    public String toString() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? super.toString() : id.m_135815_();
    }

    public static class Properties {
        int maxStackSize = 64, maxDamage;
        Rarity rarity = Rarity.COMMON;
        Item craftingRemainingItem;

        /**
         * Unlike the real stacksTo, this does not throw when durability is already set.
         */
        public Properties m_41487_(int n) { maxStackSize = n; return this; } // stacksTo
        public Properties m_41499_(int d) { return maxDamage == 0 ? m_41503_(d) : this; } // defaultDurability
        public Properties m_41503_(int d) { maxDamage = d; maxStackSize = 1; return this; } // durability
        public Properties m_41497_(Rarity r) { rarity = r; return this; } // rarity
        public Properties m_41495_(Item i) { craftingRemainingItem = i; return this; } // craftRemainder
    }
}
