// Stand-in for the game, not its code.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.material.Fluid;

public interface LevelAccessor extends LevelReader {
    void scheduleTick(BlockPos pos, Fluid fluid, int delay);
}
