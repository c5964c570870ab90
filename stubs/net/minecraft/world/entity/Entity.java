// Stand-in.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private Vec3 position = new Vec3(0, 0, 0);
    private float yRot, xRot;
    protected float eyeHeight;

    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public Vec3 position() { return position; }
    /**
     * Both ignore partialTick, whereas the game interpolates from the previous tick's position.
     */
    public Vec3 getPosition(float partialTick) { return position; }
    public Vec3 getEyePosition(float partialTick) { return position.add(0, eyeHeight, 0); }
    public BlockPos blockPosition() { return BlockPos.containing(position); }
    public double distanceToSqr(double x, double y, double z) { return position.distanceToSqr(new Vec3(x, y, z)); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
}
