// Stand-in.
package dev.ryanhcode.sable.companion;

public interface ClientSubLevelAccess extends SubLevelAccess {
    dev.ryanhcode.sable.companion.math.Pose3dc renderPose(float partialTick);
}
