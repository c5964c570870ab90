/*
 * Moves the camera to a cannon scope view after each `Camera.setup` call, whenever
 * `ScopeViewHandler` is active and has a bound position. The mixin looks for a cannon contraption
 * entity, first near the bound block and then near the player. If it finds one, it uses the
 * entity's interpolated yaw, pitch and forward length. If not, it uses the barrel direction of the
 * bound block and counts cannon blocks along it. When the bound block lies in a Sable sub-level,
 * the mixin projects the resulting point and direction into world space. Finally, it writes the
 * result through the shadowed rotation fields.
 */
package com.example.cbcscope.mixin;

import com.example.cbcscope.client.ScopeViewHandler;
import com.example.cbcscope.compat.SableCompat;
import com.example.cbcscope.item.ScopeConnectorItem;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Camera.class)
public class CameraMixin {
    /**
     * These are shadowed `Camera` state. `onCameraSetup` overwrites them after `setup` has already
     * filled them, so the scope view replaces the orientation that `setup` computed.
     */
    @Shadow private boolean initialized;
    @Shadow @Final private static Vector3f FORWARDS;
    @Shadow @Final private static Vector3f UP;
    @Shadow @Final private static Vector3f LEFT;
    @Shadow @Final private Quaternionf rotation;
    @Shadow @Final private Vector3f forwards;
    @Shadow @Final private Vector3f up;
    @Shadow @Final private Vector3f left;
    @Shadow private float xRot;
    @Shadow private float yRot;
    @Shadow private float roll;

    @Unique
    private void cbcscope$applyRotation(float yaw, float pitch) {
        xRot = pitch;
        yRot = yaw;
        roll = 0.0F;
        rotation.rotationYXZ((float) Math.PI - yaw * ((float) Math.PI / 180F),
                -pitch * ((float) Math.PI / 180F), 0.0F);
        FORWARDS.rotate(this.rotation, this.forwards);
        UP.rotate(this.rotation, this.up);
        LEFT.rotate(this.rotation, this.left);
    }

    @Inject(method = "setup", at = @At("RETURN"))
    private void onCameraSetup(BlockGetter area, Entity focusEntity, boolean detached, boolean mirrored,
                               float partialTick, CallbackInfo ci) {
        // The takeover runs only after `setup` has marked the camera initialized, and only while
        // the handler is active with a bound position.
        if (!initialized) return;
        ScopeViewHandler h = ScopeViewHandler.getInstance();
        if (!h.isActive() || h.getBoundPos() == null) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        Camera self = (Camera) (Object) this;
        ClientLevel level = mc.level;
        BlockPos pos = h.getBoundPos().pos();
        boolean tipMode = h.getMode() == ScopeViewHandler.Mode.BARREL_TIP;

        // 优先找绑定位置附近的炮 contraption 实体，找不到再退回玩家附近。
        Entity target = findAimedEntity(level, pos);
        // 基础方向取炮方块方向；标记块为空气且实体存在时，改用实体的 yaw 作为方向。
        Direction facing = ScopeConnectorItem.getBarrelDirection(level, pos);
        // When the marker block is air, facing is snapped from the entity yaw at partialTick 0,
        // which is `prevYaw` if that field exists. For example, yaw 100 becomes WEST.
        if (target != null && level.getBlockState(pos).isAir()) {
            float[] base = readInterpolatedYawPitch(target, 0f);
            facing = Direction.fromYRot(base[0]);
        }
        // 炮管长度：实体存在时优先取 contraption 的前伸长度，否则沿方向逐格数炮方块。
        int dynLen = 0;
        int staLen = measureCannonLength(level, pos, facing);
        if (target != null) dynLen = countContraptionForward(target, facing);
        // `dynLen` stays 0 when there is no entity or reflection fails, so the static block count
        // is used.
        int len = dynLen > 0 ? dynLen : staLen;

        // 炮口视：镜头在炮管末端前 3 格、与轴齐平；否则在炮口附近并上抬 1.2 格。
        double upOffset = tipMode ? 0.0 : 1.2;
        // In tip mode with a length of 5, the camera sits 8 blocks ahead of the entity origin
        // along the axis, with no lift.
        double frontOffset = tipMode ? len + 3.0 : 0.5;

        float yaw, pitch;
        Vec3 camPos;
        if (target != null) {
            float[] yp = readInterpolatedYawPitch(target, partialTick);
            yaw = yp[0]; pitch = yp[1];
            // 用包裹自身朝向(插值 yaw/pitch)构建轴。
            double yr = Math.toRadians(yaw), pr = Math.toRadians(pitch);
            // This is the forward vector in Minecraft's yaw/pitch convention: yaw 0 and pitch 0
            // give (0,0,1), yaw 90 gives (-1,0,0), and positive pitch points downward.
            double fx = -Math.sin(yr) * Math.cos(pr);
            double fy = -Math.sin(pr);
            double fz = Math.cos(yr) * Math.cos(pr);
            // The axis origin is the interpolated entity position raised by 0.5.
            Vec3 ent = target.getPosition(partialTick).add(0, 0.5, 0);
            camPos = ent.add(fx * frontOffset, fy * frontOffset + upOffset, fz * frontOffset);
        } else {
            // 无实体：从标记块中心沿炮口方向推进。
            double vx = facing.getStepX(), vy = facing.getStepY(), vz = facing.getStepZ();
            // Without an entity, the offsets follow the unit step of the block direction, starting
            // from the center of the bound block.
            camPos = Vec3.atCenterOf(pos).add(vx * frontOffset, vy * frontOffset + upOffset, vz * frontOffset);
            yaw = facing.toYRot();
            // Only UP and DOWN get a non-zero pitch (-90 and 90). Horizontal directions look
            // level.
            pitch = facing == Direction.UP ? -90f : facing == Direction.DOWN ? 90f : 0f;
        }

        // Sable 子级：把镜头点及其前方一格分别投影到世界，算出世界中的镜头位置与方向。
        Object sub = SableCompat.getSubLevel(level, pos);
        // `camPos` and `fwd` are in sub-level coordinates. Projecting two points one block apart
        // gives both the world position and the world direction.
        if (sub != null) {
            double yr = Math.toRadians(yaw), pr = Math.toRadians(pitch);
            Vec3 fwd = new Vec3(-Math.sin(yr) * Math.cos(pr), -Math.sin(pr), Math.cos(yr) * Math.cos(pr));
            Vec3 p0s = camPos, p1s = camPos.add(fwd);
            Vec3 p0 = SableCompat.projectInterpolated(sub, p0s, partialTick);
            Vec3 p1 = SableCompat.projectInterpolated(sub, p1s, partialTick);
            // If either interpolated projection returns null, both points are projected again
            // without interpolation, so `p0` and `p1` come from the same method.
            if (p0 == null || p1 == null) { // 插值位姿不可用时退回直接投影
                p0 = SableCompat.projectOut(level, p0s);
                p1 = SableCompat.projectOut(level, p1s);
            }
            Vec3 worldFwd = p1.subtract(p0);
            // A near-zero projected forward vector keeps the sub-level yaw and pitch. Otherwise
            // the forward formula is inverted: (-1,0,0) gives atan2(1,0), which is 90° yaw, and
            // y=0 gives pitch 0.
            if (worldFwd.lengthSqr() > 1e-6) {
                worldFwd = worldFwd.normalize();
                yaw = (float) Math.toDegrees(Math.atan2(-worldFwd.x, worldFwd.z));
                pitch = (float) Math.toDegrees(-Math.asin(Mth.clamp(worldFwd.y, -1, 1)));
            }
            camPos = p0;
        }

        // 护栏：镜头离玩家超过 256 格时不接管，保留原镜头，并节流提示。
        if (mc.player != null && camPos.distanceToSqr(mc.player.position()) > 256 * 256) {
            long now = level.getGameTime();
            // The start value of -100 lets the first warning show at any non-negative game time.
            // After that, at most one warning appears per 41 ticks.
            if (now - cbcscope$lastGuardWarn > 40) {
                cbcscope$lastGuardWarn = now;
                mc.player.displayClientMessage(Component.literal(String.format(
                        "[CBC镜] 相机位置异常(%.0f, %.0f, %.0f)，已跳过接管 | bound=%s sub=%s",
                        camPos.x, camPos.y, camPos.z, pos.toShortString(),
                        SableCompat.describeSubLevel(level, pos))), false);
            }
            return;
        }
        // When the guard returns early, nothing is written, so the view that `setup` computed
        // remains.
        h.setDisplayRot(yaw, pitch);
        self.setPosition(camPos.x, camPos.y, camPos.z);
        cbcscope$applyRotation(yaw, pitch);
    }

    /** 上一次"异常位置"警告的游戏刻，间隔超过 40 刻才再次提示，避免每帧刷聊天。 */
    @Unique private static long cbcscope$lastGuardWarn = -100;

    /** 沿 facing（炮口朝向）逐格探测 createbigcannons / cbc_at 的方块，返回连续的格数（最多 64）。 */
    private static int measureCannonLength(Level level, BlockPos pos, Direction facing) {
        // Counting starts one block beyond `pos`. If that block is not a cannon block, the result
        // is 0.
        int count = 0;
        BlockPos cur = pos.relative(facing);
        for (int i = 0; i < 64; i++) {
            BlockState st = level.getBlockState(cur);
            if (!ScopeConnectorItem.isCannonBlock(st)) break;
            count++;
            cur = cur.relative(facing);
        }
        return count;
    }

    /** 动态包裹的前伸长度 = contraption.frontExtensionLength，为 0 时按 blocks 沿 facing 轴的最大值兜底。 */
    private static int countContraptionForward(Entity e, Direction facing) {
        // Any reflection failure returns 0, which makes the caller fall back to the static length.
        try {
            Object c = e.getClass().getMethod("getContraption").invoke(e);
            // The field is looked up only on the contraption's direct superclass, not further up
            // the hierarchy.
            Field fld = c.getClass().getSuperclass().getDeclaredField("frontExtensionLength");
            fld.setAccessible(true);
            int len = fld.getInt(c);
            if (len == 0) len = measureBlocksForward(c, facing);
            return len;
        } catch (Exception ignored) { return 0; }
    }

    /** 兜底：遍历 contraption.getBlocks() 找最大 dot(pos, facing) = 沿炮口轴向的前推格数。 */
    private static int measureBlocksForward(Object c, Direction facing) {
        // Each key is projected onto the facing axis. For NORTH, whose step z is -1, a block at
        // (0,0,-4) gives 4. Because `max` starts at 0, blocks lying only behind the origin yield
        // 0.
        try {
            Map<BlockPos, ?> blocks = (Map<BlockPos, ?>)
                    c.getClass().getMethod("getBlocks").invoke(c);
            int max = 0;
            for (BlockPos bp : blocks.keySet()) {
                int d = bp.getX() * facing.getStepX() + bp.getY() * facing.getStepY() + bp.getZ() * facing.getStepZ();
                if (d > max) max = d;
            }
            return max;
        } catch (Exception ignored) { return 0; }
    }

    /** 从炮标记块 pos 附近找炮实体，找不到再退回玩家附近查找。 */
    private static Entity findAimedEntity(Level level, BlockPos pos) {
        // An entity near the bound block always wins over one near the player.
        Entity e = searchAround(level, pos);
        if (e != null) return e;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) return searchAround(level, mc.player.blockPosition());
        return null;
    }

    private static Entity searchAround(Level level, BlockPos center) {
        // The box is the block's cell grown by 256 in every direction. Distance is measured to the
        // block's minimum corner, and on a tie the first entity in the list is kept.
        AABB box = new AABB(center).inflate(256);
        List<Entity> found = level.getEntitiesOfClass(Entity.class, box, CameraMixin::isCannonContraptionEntity);
        if (found.isEmpty()) return null;
        Entity nearest = found.get(0);
        double best = nearest.distanceToSqr(center.getX(), center.getY(), center.getZ());
        for (int i = 1; i < found.size(); i++) {
            Entity e = found.get(i);
            double d = e.distanceToSqr(center.getX(), center.getY(), center.getZ());
            if (d < best) { best = d; nearest = e; }
        }
        return nearest;
    }

    /**
     * 判定一个 Entity 是否 CBC 炮 contraption 实体：
     * getContraption() 非空，且其父类声明了 frontExtensionLength 字段。
     */
    private static boolean isCannonContraptionEntity(Entity e) {
        // An entity qualifies only if `getContraption` returns non-null and the contraption's
        // direct superclass declares `frontExtensionLength`. Any exception means the entity does
        // not qualify.
        try {
            Object c = e.getClass().getMethod("getContraption").invoke(e);
            if (c == null) return false;
            c.getClass().getSuperclass().getDeclaredField("frontExtensionLength");
            return true;
        } catch (Exception ignored) { return false; }
    }

    /** 沿类层级反射读取炮实体的 yaw/pitch（有 prevYaw/prevPitch 时插值），找不到时退回 getYRot/getXRot。 */
    private static float[] readInterpolatedYawPitch(Entity entity, float partialTick) {
        // The search walks from the concrete class up to, but not including, `Entity`. It stops at
        // the first class that declares both `yaw` and `pitch` as floats. A class missing either
        // field, or with non-float fields, passes the search to its superclass, and any other
        // exception ends it.
        float yaw = Float.NaN, pitch = Float.NaN, prevYaw = Float.NaN, prevPitch = Float.NaN;
        Class<?> c = entity.getClass();
        while (c != null && c != Entity.class) {
            try {
                Field fy = c.getDeclaredField("yaw"), fp = c.getDeclaredField("pitch");
                fy.setAccessible(true); fp.setAccessible(true);
                if (fy.getType() == float.class && fp.getType() == float.class) {
                    yaw = fy.getFloat(entity); pitch = fp.getFloat(entity);
                    try {
                        Field fpy = c.getDeclaredField("prevYaw"), fpp = c.getDeclaredField("prevPitch");
                        fpy.setAccessible(true); fpp.setAccessible(true);
                        prevYaw = fpy.getFloat(entity); prevPitch = fpp.getFloat(entity);
                    } catch (NoSuchFieldException ignored) {}
                    break;
                }
                c = c.getSuperclass();
            } catch (NoSuchFieldException ignored) { c = c.getSuperclass(); } catch (Exception ignored) { break; }
        }
        // If no such field pair is found, the entity's own rotation is returned without
        // interpolation.
        if (Float.isNaN(yaw)) return new float[]{entity.getYRot(), entity.getXRot()};
        // Interpolation is linear: prevYaw 80, yaw 100 and partialTick 0.25 give 85. Without
        // `prev` fields, the current value is used.
        float iy = Float.isNaN(prevYaw) ? yaw : prevYaw + (yaw - prevYaw) * partialTick;
        float ip = Float.isNaN(prevPitch) ? pitch : prevPitch + (pitch - prevPitch) * partialTick;
        return new float[]{iy, ip};
    }
}
