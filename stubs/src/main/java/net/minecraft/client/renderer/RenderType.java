// Stand-in for Minecraft 1.20.1: RenderType (a named render state with its texture).
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final Map<ResourceLocation, RenderType> ARMOR_CUTOUT = new HashMap<>();
    private static final RenderType ARMOR_GLINT = new RenderType("armor_glint", null), ARMOR_ENTITY_GLINT = new RenderType("armor_entity_glint", null);
    public final String name;
    public final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    public static RenderType m_110431_(ResourceLocation texture) { return ARMOR_CUTOUT.computeIfAbsent(texture, t -> new RenderType("armor_cutout_no_cull", t)); }

    public static RenderType armorGlint() { return ARMOR_GLINT; }

    public static RenderType armorEntityGlint() { return ARMOR_ENTITY_GLINT; }

    /**
     * Prints only the name and texture, unlike vanilla, which prints its full render state.
     */
    @Override
    public String toString() { return texture == null ? name : name + "[" + texture + "]"; }
}
