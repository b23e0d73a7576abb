// Stand-in for Minecraft 1.20.1: ItemRenderer (only the armour foil buffer).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

public class ItemRenderer {
    /** With glint, draws go to the glint buffer and to the type's buffer; else to the type's buffer alone. */
    public static VertexConsumer m_115184_(MultiBufferSource source, RenderType type, boolean noEntity, boolean withGlint) {
        if (!withGlint) return source.m_6299_(type);
        VertexConsumer glint = source.m_6299_(noEntity ? RenderType.armorGlint() : RenderType.armorEntityGlint()), base = source.m_6299_(type);
        return what -> {
            glint.standInDraw(what);
            base.standInDraw(what);
        };
    }
}
