// Stand-in.
package dev.ryanhcode.sable.companion.math;

public interface Pose3dc {
    net.minecraft.world.phys.Vec3 transformPosition(net.minecraft.world.phys.Vec3 position);
}
