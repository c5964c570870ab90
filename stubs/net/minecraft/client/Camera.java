// Stand-in.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.joml.*;

public class Camera {
    private static final Vector3f FORWARDS = new Vector3f(0, 0, -1), UP = new Vector3f(0, 1, 0), LEFT = new Vector3f(-1, 0, 0);
    private boolean initialized;
    private final Quaternionf rotation = new Quaternionf();
    private final Vector3f forwards = new Vector3f(), up = new Vector3f(), left = new Vector3f();
    private float xRot, yRot, roll;
    private Vec3 position;

    /**
     * Ignores area, detached and mirrored, and copies the entity's rotation as is; the game also
     * interpolates rotation and pulls a detached camera back.
     */
    public void setup(net.minecraft.world.level.BlockGetter area, Entity entity, boolean detached, boolean mirrored, float partialTick) {
        initialized = true;
        yRot = entity.getYRot();
        xRot = entity.getXRot();
        position = entity.getEyePosition(partialTick);
    }
    public void setPosition(double x, double y, double z) { position = new Vec3(x, y, z); }
    public Vec3 getPosition() { return position; }
    public float getXRot() { return xRot; }
    public float getYRot() { return yRot; }
}
