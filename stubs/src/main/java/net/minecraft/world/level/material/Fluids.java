// Stand-in for the game, not its code.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;

public final class Fluids {
    public static final Fluid EMPTY = new Fluid(() -> Blocks.AIR, 0);
    public static final Fluid WATER = new Fluid(() -> Blocks.WATER, 5);
}
