// Stand-in for the game, not its code.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.extensions.common.IClientBlockExtensions;

public class ParticleEngine {
    public final List<BlockState> destroyed = new ArrayList<>();

    public void destroy(BlockPos pos, BlockState state) {
        if (!IClientBlockExtensions.of(state).addDestroyEffects(state, Minecraft.getInstance().level, pos, this)) {
            // Records the state, where the game spawns break particles.
            destroyed.add(state);
        }
    }
}
