// Stand-in.
package net.minecraft.world.phys;

public class Vec3 {
    public final double x, y, z;

    public Vec3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public static Vec3 atCenterOf(net.minecraft.core.Vec3i p) { return new Vec3(p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5); }
    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
    public Vec3 add(Vec3 v) { return add(v.x, v.y, v.z); }
    public Vec3 subtract(Vec3 v) { return add(-v.x, -v.y, -v.z); }
    public Vec3 lerp(Vec3 to, double t) { return add((to.x - x) * t, (to.y - y) * t, (to.z - z) * t); }
    public double lengthSqr() { return x * x + y * y + z * z; }
    /**
     * A zero length gives NaN here, while the game returns the zero vector for tiny lengths.
     */
    public Vec3 normalize() { double l = Math.sqrt(lengthSqr()); return new Vec3(x / l, y / l, z / l); }
    public double distanceToSqr(Vec3 v) { return subtract(v).lengthSqr(); }
}
