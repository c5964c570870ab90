/*
 * Wraps the Sable companion API for cannons that sit on a sub-level. It finds the sub-level that
 * contains a block, maps a point through a client sub-level's interpolated render pose, and
 * projects a point out to world space. getSubLevel returns a plain Object, which callers hand back
 * to projectInterpolated.
 */
package com.example.cbcscope.compat;

import dev.ryanhcode.sable.companion.ClientSubLevelAccess;
import dev.ryanhcode.sable.companion.SableCompanion;
import dev.ryanhcode.sable.companion.SubLevelAccess;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class SableCompat {
    public static Object getSubLevel(Level level, BlockPos pos) {
        return SableCompanion.INSTANCE.getContaining(level, pos);
    }

    public static Vec3 projectInterpolated(Object sub, Vec3 p, float partialTick) {
        // Gives null when the sub-level is null or not client-side, so callers need a fallback.
        return sub instanceof ClientSubLevelAccess c ? c.renderPose(partialTick).transformPosition(p) : null;
    }

    public static Vec3 projectOut(Level level, Vec3 p) {
        return SableCompanion.INSTANCE.projectOutOfSubLevel(level, p);
    }

    public static String describeSubLevel(Level level, BlockPos pos) {
        // Gives "none" when the block lies in no sub-level.
        return getSubLevel(level, pos) instanceof SubLevelAccess s ? s.getUniqueId().toString() : "none";
    }
}
