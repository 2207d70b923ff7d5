// Stand-in for the game, not its code.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface IClientBlockExtensions {
    IClientBlockExtensions DEFAULT = new IClientBlockExtensions() { };

    static IClientBlockExtensions of(BlockState state) {
        return RegisterClientExtensionsEvent.BLOCKS.getOrDefault(state.getBlock(), DEFAULT);
    }

    default boolean addDestroyEffects(BlockState state, Level level, BlockPos pos, ParticleEngine engine) { return false; }
}
