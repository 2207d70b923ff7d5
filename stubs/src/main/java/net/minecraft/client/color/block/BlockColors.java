// Stand-in for the game, not its code.
package net.minecraft.client.color.block;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockColors {
    public static final int PLAINS_GRASS = 0x91BD59;

    private final Map<Block, BlockColor> colors = new HashMap<>();

    public static BlockColors createDefault() {
        BlockColors colors = new BlockColors();
        // Registers only grass, at a fixed value; the game registers many blocks and tints grass
        // by biome.
        colors.register((state, level, pos, tintIndex) -> PLAINS_GRASS, Blocks.GRASS_BLOCK);
        return colors;
    }

    public void register(BlockColor color, Block... blocks) {
        for (Block block : blocks) colors.put(block, color);
    }

    public int getColor(BlockState state, @Nullable BlockAndTintGetter level, @Nullable BlockPos pos, int tintIndex) {
        BlockColor color = colors.get(state.getBlock());
        return color == null ? -1 : color.getColor(state, level, pos, tintIndex);
    }
}
