// Stand-in for Minecraft 1.20.1: ModelPart (pose, visibility and named children).
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.NoSuchElementException;

public final class ModelPart {
    public float f_104200_, f_104201_, f_104202_, f_104203_, f_104204_, f_104205_;
    public boolean f_104207_ = true;
    private final Map<String, ModelPart> children;

    public ModelPart(Map<String, ModelPart> children) { this.children = children; }

    public ModelPart m_171324_(String name) {
        ModelPart p = children.get(name);
        if (p == null) throw new NoSuchElementException("Can't find part " + name);
        return p;
    }

    public void m_104315_(ModelPart o) {
        f_104200_ = o.f_104200_; f_104201_ = o.f_104201_; f_104202_ = o.f_104202_;
        f_104203_ = o.f_104203_; f_104204_ = o.f_104204_; f_104205_ = o.f_104205_;
    }
}
