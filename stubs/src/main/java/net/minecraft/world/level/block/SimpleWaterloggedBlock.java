// Stand-in for the game, not its code.
package net.minecraft.world.level.block;

public interface SimpleWaterloggedBlock {
}
