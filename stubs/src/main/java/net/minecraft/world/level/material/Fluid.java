// Stand-in for the game, not its code.
package net.minecraft.world.level.material;

import java.util.function.Supplier;

import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;

public class Fluid {
    private final Supplier<Block> block;
    private final int tickDelay;
    private final FluidState source = new FluidState(this);

    public Fluid(Supplier<Block> block, int tickDelay) {
        this.block = block;
        this.tickDelay = tickDelay;
    }

    /**
     * The falling flag is ignored here; the game's flowing fluids give a source state with FALLING
     * set to it.
     */
    public FluidState getSource(boolean falling) { return source; }
    public FluidState defaultFluidState() { return source; }
    public int getTickDelay(LevelReader level) { return tickDelay; }
    Block block() { return block.get(); }
}
