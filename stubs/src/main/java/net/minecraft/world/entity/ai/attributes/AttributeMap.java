// Stand-in for Minecraft 1.20.1: AttributeMap (instances made on first use with the attribute's default)
package net.minecraft.world.entity.ai.attributes;

import com.google.common.collect.Multimap;

import java.util.HashMap;
import java.util.Map;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();

    public AttributeInstance m_22146_(Attribute attribute) { // getInstance
        // Makes any attribute on demand; Minecraft returns null for attributes missing from the
        // entity's attribute supplier.
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    public double m_22181_(Attribute attribute) { return m_22146_(attribute).m_22135_(); } // getValue

    public void m_22161_(Multimap<Attribute, AttributeModifier> mods) { // removeAttributeModifiers
        mods.forEach((a, m) -> m_22146_(a).m_22120_(m.m_22209_()));
    }

    public void m_22178_(Multimap<Attribute, AttributeModifier> mods) { // addTransientAttributeModifiers
        mods.forEach((a, m) -> {
            m_22146_(a).m_22120_(m.m_22209_());
            m_22146_(a).m_22118_(m);
        });
    }
}
