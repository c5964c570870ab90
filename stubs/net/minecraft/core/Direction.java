// Stand-in.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0, -1), UP(0, 1, 0, -1), NORTH(0, 0, -1, 2), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 1), EAST(1, 0, 0, 3);

    private final int x, y, z, d2;

    Direction(int x, int y, int z, int d2) { this.x = x; this.y = y; this.z = z; this.d2 = d2; }
    public int getStepX() { return x; }
    public int getStepY() { return y; }
    public int getStepZ() { return z; }
    public float toYRot() { return (d2 & 3) * 90; }
    public static Direction fromYRot(double yRot) { return values()[new int[]{3, 4, 2, 5}[(int) Math.floor(yRot / 90 + 0.5) & 3]]; }
}
