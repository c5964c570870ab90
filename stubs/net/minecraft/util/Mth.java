// Stand-in.
package net.minecraft.util;

public class Mth {
    /**
     * When min is above max and value is below min, this stub returns max, while Minecraft's
     * Mth.clamp returns min.
     */
    public static double clamp(double value, double min, double max) { return Math.min(Math.max(value, min), max); }
}
