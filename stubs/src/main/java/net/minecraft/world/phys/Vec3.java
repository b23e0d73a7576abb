// Stand-in for Minecraft 1.20.1: Vec3 (immutable 3D vector).
package net.minecraft.world.phys;

public class Vec3 {
    public final double f_82479_, f_82480_, f_82481_;

    public Vec3(double x, double y, double z) { f_82479_ = x; f_82480_ = y; f_82481_ = z; }

    public double m_82557_(Vec3 o) {
        double x = o.f_82479_ - f_82479_, y = o.f_82480_ - f_82480_, z = o.f_82481_ - f_82481_;
        return x * x + y * y + z * z;
    }

    @Override
    public String toString() { return "(" + f_82479_ + ", " + f_82480_ + ", " + f_82481_ + ")"; }
}
