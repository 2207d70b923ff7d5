package dev.zenrelio.octachisel;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A chisel of one tool tier. The tier sets how fast it carves and which materials drop an octant;
 * see {@link ChiseledBlock#getDestroyProgress}.
 */
public class ChiselItem extends TieredItem {
    public ChiselItem(Tier tier, Properties properties) {
        super(tier, properties);
    }

    /** Whether this tier can harvest the material, as a pickaxe of the same tier would. */
    public boolean isCorrectTierFor(BlockState material) {
        // Example: obsidian is in the wooden tier's incorrect-for-drops tag, so a wooden chisel
        // carves it slowly and drops nothing; a diamond one drops the octant.
        return !material.is(getTier().getIncorrectBlocksForDrops());
    }

    /**
     * Whether a chisel may turn this block into octants: a breakable, solid full cube that keeps
     * no block entity, so nothing it stores is lost.
     */
    public static boolean canChisel(BlockState state, BlockGetter level, BlockPos pos) {
        // Air and fluids have no full collision cube; bedrock's negative hardness marks it
        // unbreakable.
        return !state.isAir() && !state.hasBlockEntity()
                && state.getDestroySpeed(level, pos) >= 0.0F
                && state.isCollisionShapeFullBlock(level, pos);
    }
}
