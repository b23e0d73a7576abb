// Stand-in for Minecraft 1.20.1: MultiBufferSource; BufferSource records every draw with its render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        /** What was drawn, in order, as "render type: what". */
        public final List<String> drawn = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) { return what -> drawn.add(type + ": " + what); }
    }
}
