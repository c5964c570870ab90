// Stand-in.
package dev.ryanhcode.sable.companion;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class SableCompanion {
    public static final SableCompanion INSTANCE = new SableCompanion();
    private final Map<List<Integer>, Plot> plots = new HashMap<>();

    public void place(int cx, int cz, Vec3 pos, float yaw) {
        Plot old = plots.get(List.of(cx, cz));
        plots.put(List.of(cx, cz), new Plot(new UUID(cx, cz), cx * 16 + 8, cz * 16 + 8, old == null ? pos : old.pos, old == null ? yaw : old.yaw, pos, yaw));
    }
    public SubLevelAccess getContaining(Level level, Vec3i pos) { return plots.get(List.of(pos.getX() >> 4, pos.getZ() >> 4)); }
    public Vec3 projectOutOfSubLevel(Level level, Vec3 p) {
        Plot plot = (Plot) getContaining(level, BlockPos.containing(p));
        return plot == null ? p : plot.renderPose(1).transformPosition(p);
    }

    private record Plot(UUID getUniqueId, int x0, int z0, Vec3 lastPos, float lastYaw, Vec3 pos, float yaw) implements ClientSubLevelAccess {
        public dev.ryanhcode.sable.companion.math.Pose3dc renderPose(float partialTick) {
            Vec3 at = lastPos.lerp(pos, partialTick);
            double r = Math.toRadians(lastYaw + (yaw - lastYaw) * partialTick), cos = Math.cos(r), sin = Math.sin(r);
            return p -> at.add((p.x - x0) * cos - (p.z - z0) * sin, p.y, (p.x - x0) * sin + (p.z - z0) * cos);
        }
    }
}
