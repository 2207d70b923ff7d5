// Stand-in for the game, not its code.
package net.minecraft.client.renderer;

import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.ChunkRenderTypeSet;

public final class ItemBlockRenderTypes {
    /**
     * Maps only two blocks; the game lists many more.
     */
    private static final Map<Block, RenderType> TYPE_BY_BLOCK = Map.of(Blocks.GLASS, RenderType.cutout(),
            Blocks.GRASS_BLOCK, RenderType.cutoutMipped());

    public static ChunkRenderTypeSet getRenderLayers(BlockState state) {
        return ChunkRenderTypeSet.of(TYPE_BY_BLOCK.getOrDefault(state.getBlock(), RenderType.solid()));
    }
}
