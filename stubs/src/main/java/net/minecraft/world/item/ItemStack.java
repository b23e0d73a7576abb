// Stand-in for Minecraft 1.20.1 (Forge-patched): ItemStack (item, count, tag with "Damage"; capabilities from Item.initCapabilities)
package net.minecraft.world.item;

import com.google.common.collect.Multimap;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.Stats;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public final class ItemStack implements ICapabilityProvider {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null); // EMPTY
    private static final DecimalFormat FORMAT = new DecimalFormat("#.##");
    @Nullable private final Item item;
    private int count;
    @Nullable private CompoundTag tag;
    private ICapabilityProvider caps;
    private boolean capsMade;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public boolean m_41619_() { return item == null || item == Items.f_41852_ || count <= 0; } // isEmpty
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; } // getItem
    public boolean m_204117_(TagKey<Item> tag) { return TagLoader.contains(tag, ForgeRegistries.ITEMS.getKey(m_41720_())); } // is
    public int m_41613_() { return m_41619_() ? 0 : count; } // getCount
    public void m_41764_(int n) { count = n; } // setCount
    public void m_41769_(int n) { count += n; } // grow
    public void m_41774_(int n) { count -= n; } // shrink
    public int m_41741_() { return m_41720_().m_41459_(); } // getMaxStackSize
    public boolean m_41753_() { return m_41741_() > 1 && (!m_41763_() || !m_41768_()); } // isStackable

    public ItemStack m_41620_(int n) { // split
        ItemStack s = m_41777_();
        s.m_41764_(Math.min(n, m_41613_()));
        m_41774_(s.m_41613_());
        return s;
    }

    public ItemStack m_41777_() { // copy (new capabilities)
        if (m_41619_()) return f_41583_;
        ItemStack s = new ItemStack(item, count);
        s.tag = tag == null ? null : tag.m_6426_();
        return s;
    }

    @Nullable public CompoundTag m_41783_() { return tag; } // getTag
    public boolean m_41782_() { return !m_41619_() && tag != null && !tag.m_128456_(); } // hasTag
    public void m_41751_(@Nullable CompoundTag t) { tag = t; } // setTag

    public CompoundTag m_41784_() { // getOrCreateTag
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public boolean m_41793_() { return tag != null && !tag.m_128437_("Enchantments", 10).isEmpty(); } // isEnchanted
    public boolean m_41790_() { return m_41793_(); } // hasFoil
    public Rarity m_41791_() { return m_41720_().m_41460_(this); } // getRarity

    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); } // getDamageValue
    public void m_41721_(int d) { m_41784_().m_128405_("Damage", Math.max(0, d)); } // setDamageValue
    public int m_41776_() { return m_41720_().m_41462_(); } // getMaxDamage
    public boolean m_41763_() { return !m_41619_() && m_41776_() > 0 && (tag == null || !tag.m_128471_("Unbreakable")); } // isDamageableItem
    public boolean m_41768_() { return m_41763_() && m_41773_() > 0; } // isDamaged

    /** Damages the stack on the server (not for creative players); at its maximum it breaks to empty. */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) { // hurtAndBreak
        // Unlike the real method, Unbreaking never saves any damage points and Item.damageItem is
        // not asked to change the amount.
        if (entity.m_9236_().m_5776_() || entity instanceof Player p && p.m_7500_() || !m_41763_() || amount <= 0) return;
        m_41721_(m_41773_() + amount);
        if (m_41773_() < m_41776_()) return;
        onBroken.accept(entity);
        Item broken = m_41720_();
        m_41774_(1);
        if (entity instanceof Player p) p.m_36246_(Stats.f_12983_.m_12902_(broken));
        m_41721_(0);
    }

    public float m_41691_(BlockState state) { return m_41720_().m_8102_(this, state); } // getDestroySpeed
    public boolean m_41735_(BlockState state) { return m_41720_().m_8096_(state); } // isCorrectToolForDrops

    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot) {
        // Modifiers stored in the stack's AttributeModifiers tag are ignored, and Forge's
        // ItemAttributeModifierEvent is not posted.
        return m_41720_().m_7167_(slot);
    }

    public String m_41778_() { return m_41720_().m_5671_(this); } // getDescriptionId
    /**
     * A custom name in the display tag is ignored, where the real method shows it.
     */
    public Component m_41786_() { return Component.m_237115_(m_41778_()); } // getHoverName

    /**
     * Capability data is not written under ForgeCaps, unlike Forge's save.
     */
    public CompoundTag m_41739_(CompoundTag out) { // save
        out.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(m_41720_())));
        out.m_128344_("Count", (byte) m_41613_());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    public static ItemStack m_41712_(CompoundTag in) { // of
        // An id that is not a valid location throws here, where the real method catches the error
        // and returns EMPTY.
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.m_128461_("id")));
        if (item == null) return f_41583_;
        ItemStack s = new ItemStack(item, in.m_128445_("Count"));
        if (in.m_128441_("tag")) s.tag = in.m_128469_("tag").m_6426_();
        return s;
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) { // isSameItemSameTags
        // Capabilities are not compared, unlike Forge's version of this check.
        return a.m_41720_() == b.m_41720_() && (a.m_41619_() && b.m_41619_() || Objects.equals(a.tag, b.tag));
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // Capabilities are made once, on the first query and without AttachCapabilitiesEvent, so a
        // stack empty at that time never gets any, where Forge gathers them when the stack is
        // built.
        if (!capsMade) {
            capsMade = true;
            caps = m_41619_() ? null : item.initCapabilities(this, null);
        }
        return caps == null ? LazyOptional.empty() : caps.getCapability(cap, side);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        return getCapability(cap, null);
    }

    /** The tooltip: name, hover text, attribute sections per slot, on advanced tooltips durability, id and tag count; then ItemTooltipEvent. */
    public List<Component> m_41651_(@Nullable Player player, TooltipFlag flag) { // getTooltipLines
        List<Component> lines = new ArrayList<>();
        lines.add(m_41786_().m_6881_().m_130940_(m_41791_().f_43022_));
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        // Enchantments, Unbreakable, hide flags and the main-hand attack totals are left out, all
        // of which the real tooltip shows.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            Multimap<Attribute, AttributeModifier> mods = getAttributeModifiers(slot);
            if (mods.isEmpty()) continue;
            lines.add(Component.m_237119_());
            lines.add(Component.m_237115_("item.modifiers." + slot.name().toLowerCase(Locale.ROOT)).m_130940_(ChatFormatting.GRAY));
            mods.forEach((attribute, mod) -> {
                double v = mod.m_22218_(), shown = mod.m_22217_() != AttributeModifier.Operation.ADDITION ? v * 100 : attribute == Attributes.f_22278_ ? v * 10 : v;
                if (v != 0) lines.add(Component.m_237110_("attribute.modifier." + (v > 0 ? "plus." : "take.") + mod.m_22217_().ordinal(),
                        FORMAT.format(Math.abs(shown)), Component.m_237115_(attribute.m_22087_())).m_130940_(v > 0 ? ChatFormatting.BLUE : ChatFormatting.RED));
            });
        }
        if (flag.m_7050_()) {
            if (m_41768_()) lines.add(Component.m_237110_("item.durability", m_41776_() - m_41773_(), m_41776_()));
            lines.add(Component.m_237113_(String.valueOf(ForgeRegistries.ITEMS.getKey(m_41720_()))).m_130940_(ChatFormatting.DARK_GRAY));
            if (m_41782_()) lines.add(Component.m_237110_("item.nbt_tags", tag.m_128431_().size()).m_130940_(ChatFormatting.DARK_GRAY));
        }
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines, flag));
        return lines;
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }
}
