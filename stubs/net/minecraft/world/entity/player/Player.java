// Stand-in.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

public class Player extends net.minecraft.world.entity.Entity {
    public Player() { eyeHeight = 1.62f; }
    public ItemStack getItemInHand(net.minecraft.world.InteractionHand hand) { return new ItemStack(); }
    /**
     * Prints to standard output instead of showing chat.
     */
    public void displayClientMessage(net.minecraft.network.chat.Component message, boolean overlay) { System.out.println("chat: " + message.getString()); }
}
