/*
 * Binds a cannon and switches the scope view on the client. Using the item on a block whose
 * registry namespace is createbigcannons or cbc_at stores that block's dimension and position in
 * ScopeViewHandler. Using it in the air cycles the view and shows the returned text as chat. Both
 * paths change state only on the client, yet report success on either side.
 */
package com.example.cbcscope.item;

import com.example.cbcscope.client.ScopeViewHandler;

import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class ScopeConnectorItem extends Item {
    public ScopeConnectorItem(Properties properties) {
        super(properties);
    }

    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        // Any other block, including air, returns PASS and binds nothing. For example, the test's
        // click at 1,64,1 hits air, so the next use still refuses.
        if (!isCannonBlock(level.getBlockState(pos))) return InteractionResult.PASS;
        if (level.isClientSide()) {
            ScopeViewHandler.getInstance().bind(new GlobalPos(level.dimension(), pos));
            say(context.getPlayer(), "已绑定炮 " + pos.toShortString());
        }
        return InteractionResult.SUCCESS;
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // The view toggles only on the client. The held stack is returned as is on both sides.
        if (level.isClientSide()) say(player, ScopeViewHandler.getInstance().cycleView());
        return InteractionResultHolder.success(player.getItemInHand(hand));
    }

    private static void say(Player player, String text) {
        player.displayClientMessage(Component.literal("[CBC镜] " + text), false);
    }

    /** createbigcannons / cbc_at 的方块才算炮。 */
    public static boolean isCannonBlock(BlockState state) {
        // The check uses the namespace alone, so every block of either mod counts, e.g. cbc_at:b
        // with no facing.
        String ns = state.getBlockHolder().getKey().location().getNamespace();
        return ns.equals("createbigcannons") || ns.equals("cbc_at");
    }

    /** 无 FACING（如空气标记块）时朝北。 */
    public static Direction getBarrelDirection(Level level, BlockPos pos) {
        BlockState st = level.getBlockState(pos);
        return st.hasProperty(BlockStateProperties.FACING) ? st.getValue(BlockStateProperties.FACING) : Direction.NORTH;
    }
}
