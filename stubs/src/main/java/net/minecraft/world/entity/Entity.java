// Stand-in for Minecraft 1.20.1: Entity (position, flags, level and capabilities).
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

public abstract class Entity implements ICapabilityProvider {
    private final EntityType<?> type;
    private Level level;
    protected UUID uuid = UUID.randomUUID();
    private final Map<Capability<?>, LazyOptional<?>> capabilities = new HashMap<>();
    public int f_19797_;
    private double x, y, z;
    private boolean sprinting, shiftKeyDown, removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> m_6095_() { return type; }

    public Level m_9236_() { return level; }

    public MinecraftServer m_20194_() { return level.m_142572_(); }

    public UUID m_20148_() { return uuid; }

    /**
     * Only counts ticks; Minecraft's entity tick also runs baseTick with its fire, air, portal and
     * fluid updates.
     */
    public void m_8119_() { f_19797_++; }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    /**
     * Fixed per entity type here; Minecraft's eye height depends on pose, so crouching or swimming
     * lowers it.
     */
    public float m_20192_() { return type.eyeHeight; }

    public double m_20188_() { return y + m_20192_(); }

    public Vec3 m_20182_() { return new Vec3(x, y, z); }

    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }

    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }

    public AABB m_20191_() {
        double w = type.width / 2;
        return new AABB(x - w, y, z - w, x + w, y + type.height, z + w);
    }

    public double m_20280_(Entity o) { return m_20182_().m_82557_(o.m_20182_()); }

    public boolean m_6084_() { return !removed; }

    public boolean m_213877_() { return removed; }

    public boolean m_5833_() { return false; } // isSpectator

    public boolean m_20142_() { return sprinting; }

    public void m_6858_(boolean b) { sprinting = b; }

    public boolean m_6144_() { return shiftKeyDown; }

    public void m_20260_(boolean b) { shiftKeyDown = b; }

    @Override
    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return (LazyOptional<T>) capabilities.computeIfAbsent(cap, c -> c.attach(this));
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap) { return getCapability(cap, null); }
}
