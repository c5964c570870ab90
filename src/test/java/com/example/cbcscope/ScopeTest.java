/*
 * Runs scripted sessions through the game entry point in a child JVM and compares its whole
 * printed output. Each session places blocks, cannons or sub-levels, uses the connector item on a
 * block or in the air, moves the player, advances game time, or renders a frame that prints the
 * camera position, yaw and pitch.
 */
package com.example.cbcscope;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ScopeTest {
    /** 会话（"/" 分行）在新 JVM 中经游戏入口运行。 */
    static String play(String session) throws Exception {
        Process p = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main").start();
        // Commands are split on '/', so an argument can't contain one. Closing stdin ends the
        // command loop, and readAllBytes then waits for the process to exit.
        p.getOutputStream().write(session.replace('/', '\n').getBytes());
        p.getOutputStream().close();
        // Drops chat lines whose text starts with 已, 瞄 or 炮, which covers the bind notice and both
        // view names. The expected strings therefore keep only refusals, warnings, the off message
        // and camera lines.
        return new String(p.getInputStream().readAllBytes()).replaceAll("chat: \\[CBC镜] [已瞄炮].*\n", "");
    }

    @Test
    void bindSwitchStaticCannonAndGuard() throws Exception {
        // eyes is the plain player camera after the player moves to 300,0,0: y = 0 + 1.62 eye
        // height.
        String warn = "chat: [CBC镜] 相机位置异常(5, 65, 1)，已跳过接管 | bound=0, 64, 0 sub=none\n", eyes = "camera 300.00 1.62 0.00 0.0 0.0\n";
        assertEquals("chat: [CBC镜] 请先绑定一门炮\n".repeat(2) + "camera 1.00 65.70 0.50 270.0 0.0\ncamera 4.50 64.50 0.50 270.0 0.0\n" + warn + eyes
                + eyes + warn + eyes + "chat: [CBC镜] 镜头已关闭\n", play("block 0 64 0 cbc_at:a east/block 1 64 0 cbc_at:b/sublevel 9 9 0 0 0 0/use/"
                + "useon 1 64 1/use/useon 0 64 0/use/frame 1/use/frame 1/player 300 0 0/frame 0/tick 40/frame 0/tick 1/frame 0/use"));
    }

    @Test
    void assembledCannonInterpolatesAndFallsBackToItsBlocks() throws Exception {
        assertEquals("camera -4.93 66.11 4.93 45.0 -5.0\ncamera 108.00 65.50 0.00 -90.0 0.0\n", play("block 0 64 0 cbc_at:a south/"
                + "block 100 64 0 cbc_at:a/useon 0 64 0/cannon 0 65 0 0 0 4/aim 90 -10/use/use/frame 0.5/useon 100 64 0/"
                + "block 100 64 0 minecraft:air/cannon 100 65 0 -90 0 0 1 0 0 5 0 0 0 0 3/frame 0"));
    }

    @Test
    void subLevelCannonIsProjectedAndInterpolated() throws Exception {
        assertEquals("camera -0.50 75.70 1.00 -0.0 -0.0\ncamera 3.94 75.70 0.35 45.0 -0.0\n",
                play("sublevel 1 1 0 10 0 90/block 24 64 24 cbc_at:a east/useon 24 64 24/use/frame 0/sublevel 1 1 10 10 0 180/frame 0.5"));
    }
}
