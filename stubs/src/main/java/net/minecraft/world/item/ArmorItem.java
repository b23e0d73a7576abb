// Stand-in for Minecraft 1.20.1: ArmorItem (durability, defence, toughness and knockback resistance from its material)
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Use is not overridden, so right-clicking passes as for a plain Item instead of equipping the
 * piece as the real ArmorItem does.
 */
public class ArmorItem extends Item implements Equipable {
    private static final String[] UUIDS = {"2AD3F246-FEE1-4E67-B886-69FD380BB150", "9F3D476D-C118-4544-8365-64846904B48E",
            "D8499B04-0E66-4726-AB29-64469D734E0D", "845DB27C-C624-495F-8C9F-6020A9A58B6B"};
    protected final ArmorItem.Type f_265916_; // type
    private final int f_40381_; // defense
    private final float f_40382_; // toughness
    protected final ArmorMaterial f_40379_; // material
    private final Multimap<Attribute, AttributeModifier> defaultModifiers;

    /**
     * Unlike the real constructor, this registers no dispenser behaviour, so dispensers do not put
     * this armour on entities.
     */
    public ArmorItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(properties.m_41499_(material.m_266425_(type)));
        f_40379_ = material;
        f_265916_ = type;
        f_40381_ = material.m_7366_(type);
        f_40382_ = material.m_6651_();
        UUID uuid = UUID.fromString(UUIDS[type.ordinal()]);
        ImmutableMultimap.Builder<Attribute, AttributeModifier> b = ImmutableMultimap.builder();
        b.put(Attributes.f_22284_, new AttributeModifier(uuid, "Armor modifier", f_40381_, AttributeModifier.Operation.ADDITION));
        b.put(Attributes.f_22285_, new AttributeModifier(uuid, "Armor toughness", f_40382_, AttributeModifier.Operation.ADDITION));
        if (material.m_6649_() > 0)
            b.put(Attributes.f_22278_, new AttributeModifier(uuid, "Armor knockback resistance", material.m_6649_(), AttributeModifier.Operation.ADDITION));
        defaultModifiers = b.build();
    }

    public ArmorMaterial m_40401_() { return f_40379_; } // getMaterial
    public int m_40404_() { return f_40381_; } // getDefense
    @Override public EquipmentSlot m_40402_() { return f_265916_.getSlot(); }

    @Override
    public boolean m_6832_(ItemStack toRepair, ItemStack repair) {
        return f_40379_.m_6230_().test(repair) || super.m_6832_(toRepair, repair);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == f_265916_.getSlot() ? defaultModifiers : super.m_7167_(slot);
    }

    public enum Type {
        HELMET(EquipmentSlot.HEAD), CHESTPLATE(EquipmentSlot.CHEST), LEGGINGS(EquipmentSlot.LEGS), BOOTS(EquipmentSlot.FEET);

        private final EquipmentSlot slot;

        Type(EquipmentSlot slot) {
            this.slot = slot;
        }

        public EquipmentSlot getSlot() { return slot; }
    }
}
