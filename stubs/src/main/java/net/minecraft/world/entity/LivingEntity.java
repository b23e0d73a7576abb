// Stand-in for Minecraft 1.20.1: LivingEntity (health, equipment, attributes and the damage pipeline).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    public float f_20885_;
    private float health = 20;
    private final AttributeMap attributes = new AttributeMap();
    private final Item[] applied = new Item[6];
    private final ItemStack[] hands = {ItemStack.f_41583_, ItemStack.f_41583_}, armor = {ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_};
    /** Slots whose item broke (m_21166_ calls), in order. */
    public final List<EquipmentSlot> brokenSlots = new ArrayList<>();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }

    public ItemStack m_6844_(EquipmentSlot slot) { return (slot.m_20743_() == EquipmentSlot.Type.HAND ? hands : armor)[slot.m_20749_()]; }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) { (slot.m_20743_() == EquipmentSlot.Type.HAND ? hands : armor)[slot.m_20749_()] = stack; }

    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }

    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }

    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }

    public void m_21166_(EquipmentSlot slot) { brokenSlots.add(slot); }

    public AttributeMap m_21204_() { return attributes; }

    /** The attribute's value; equipment changes since the last read swap their items' modifiers first (as the tick does). */
    public double m_21133_(Attribute attribute) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            Item now = m_6844_(slot).m_41720_(), old = applied[slot.ordinal()];
            if (now == old) continue;
            if (old != null) attributes.m_22161_(old.m_7167_(slot));
            attributes.m_22178_(now.m_7167_(slot));
            applied[slot.ordinal()] = now;
        }
        return attributes.m_22181_(attribute);
    }

    public int m_21230_() { return (int) Math.floor(m_21133_(Attributes.f_22284_)); }

    public void m_21153_(float h) { health = Math.max(0, Math.min(h, m_21233_())); }

    /**
     * Fixed at 20 here; Minecraft reads the max-health attribute.
     */
    public float m_21233_() { return 20; }

    @Override
    public boolean m_6084_() { return super.m_6084_() && health > 0; }

    /**
     * Damage as the game applies it (server side): LivingHurtEvent, then armour wear and absorption unless the
     * source bypasses armour, then LivingDamageEvent, then the health loss.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || !m_6084_()) return false;
        // Unlike Forge's hurt, no LivingAttackEvent is posted first and no invulnerability
        // cooldown is checked.
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return false;
        amount = hurt.getAmount();
        if (amount <= 0) return true;
        if (!source.m_269533_(DamageTypeTags.f_268490_)) {
            hurtArmor(source, amount);
            float armorValue = m_21230_(), toughness = (float) m_21133_(Attributes.f_22285_);
            float f = Math.max(armorValue * 0.2f, Math.min(armorValue - amount / (2 + toughness / 4), 20));
            amount *= 1 - f / 25;
        }
        // Skips the Resistance effect, protection enchantments and absorption hearts, which
        // Minecraft applies after armour and before LivingDamageEvent.
        LivingDamageEvent damage = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(damage)) return true;
        if (damage.getAmount() > 0) m_21153_(health - damage.getAmount());
        return true;
    }

    protected void hurtArmor(DamageSource source, float amount) {}
}
