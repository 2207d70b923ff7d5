// Stand-in for the game, not its code.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
    private final Fluid type;

    FluidState(Fluid type) {
        this.type = type;
    }

    public Fluid getType() { return type; }
    public boolean isEmpty() { return type == Fluids.EMPTY; }
    /**
     * Gives the block's default state, ignoring the fluid's level, unlike the game.
     */
    public BlockState createLegacyBlock() { return type.block().defaultBlockState(); }
}
