// Stand-in for the game, not its code.
package net.minecraft.world.level.material;

public enum PushReaction {
    NORMAL, BLOCK
}
