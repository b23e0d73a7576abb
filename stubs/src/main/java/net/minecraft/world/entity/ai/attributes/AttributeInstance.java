// Stand-in for Minecraft 1.20.1: AttributeInstance (base value plus modifiers, applied by operation)
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        baseValue = attribute.m_22082_();
    }

    public void m_22120_(UUID id) { modifiers.remove(id); } // removeModifier

    public void m_22118_(AttributeModifier m) { // addTransientModifier
        if (modifiers.putIfAbsent(m.m_22209_(), m) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }

    public double m_22135_() { // getValue
        double base = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.ADDITION) base += m.m_22218_();
        double v = base;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) v += base * m.m_22218_();
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) v *= 1.0 + m.m_22218_();
        return attribute.m_6740_(v);
    }
}
