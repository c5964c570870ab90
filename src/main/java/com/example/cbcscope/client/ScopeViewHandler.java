/*
 * Holds the client's scope state in one shared instance: the cannon position bound by the
 * connector item, whether the scope view is on, and which viewpoint it uses. Binding replaces the
 * position but leaves the view and mode as they were.
 */
package com.example.cbcscope.client;

import net.minecraft.core.GlobalPos;

public class ScopeViewHandler {
    public enum Mode { SIGHT, BARREL_TIP }

    private static final ScopeViewHandler INSTANCE = new ScopeViewHandler();
    private GlobalPos boundPos;
    private boolean active;
    private Mode mode;
    private float displayYaw, displayPitch;

    public static ScopeViewHandler getInstance() { return INSTANCE; }
    public boolean isActive() { return active; }
    public GlobalPos getBoundPos() { return boundPos; }
    public Mode getMode() { return mode; }
    public void bind(GlobalPos pos) { boundPos = pos; }
    public void setDisplayRot(float yaw, float pitch) { displayYaw = yaw; displayPitch = pitch; }

    /**
     * Steps through off, sight, barrel tip and back to off, returning the text to show. While
     * nothing is bound it changes no state.
     */
    public String cycleView() {
        if (boundPos == null) return "请先绑定一门炮";
        if (!active) { active = true; mode = Mode.SIGHT; return "瞄具视角"; }
        if (mode == Mode.SIGHT) { mode = Mode.BARREL_TIP; return "炮口视角"; }
        active = false;
        return "镜头已关闭";
    }
}
