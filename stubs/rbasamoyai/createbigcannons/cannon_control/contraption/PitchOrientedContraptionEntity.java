// Stand-in.
package rbasamoyai.createbigcannons.cannon_control.contraption;

import java.util.*;
import net.minecraft.core.BlockPos;

public class PitchOrientedContraptionEntity extends net.minecraft.world.entity.Entity {
    public float yaw, pitch, prevYaw, prevPitch;
    private final AbstractMountedCannonContraption contraption = new AbstractMountedCannonContraption() {};

    public AbstractMountedCannonContraption getContraption() { return contraption; }

    public abstract static class AbstractMountedCannonContraption {
        public int frontExtensionLength;
        private final Map<BlockPos, String> blocks = new HashMap<>();

        public Map<BlockPos, String> getBlocks() { return blocks; }
    }
}
