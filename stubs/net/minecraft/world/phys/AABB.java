// Stand-in.
package net.minecraft.world.phys;

public record AABB(Vec3 min, Vec3 max) {
    public AABB(net.minecraft.core.BlockPos p) { this(Vec3.atCenterOf(p).add(-0.5, -0.5, -0.5), Vec3.atCenterOf(p).add(0.5, 0.5, 0.5)); }
    public AABB inflate(double v) { return new AABB(min.add(-v, -v, -v), max.add(v, v, v)); }
    public boolean contains(Vec3 p) { return p.x >= min.x && p.x < max.x && p.y >= min.y && p.y < max.y && p.z >= min.z && p.z < max.z; }
}
