/*
 * Turns a block into a fully occupied chiseled block when a player starts left-clicking it with a
 * chisel in the main hand. register hooks the handler onto the game bus, and the handler copies
 * the original state into all eight octants of the new block entity before calling
 * ChiseledBlock.sync.
 */
package dev.zenrelio.octachisel;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class ChiselInteractions {
    private ChiselInteractions() {
    }

    public static void register(IEventBus gameBus) {
        gameBus.addListener(ChiselInteractions::onLeftClickBlock);
    }

    private static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        if (event.getAction() != PlayerInteractEvent.LeftClickBlock.Action.START) {
            return;
        }
        Level level = event.getLevel();
        Player player = event.getEntity();
        if (!(player.getMainHandItem().getItem() instanceof ChiselItem)) {
            return;
        }

        BlockPos pos = event.getPos();
        BlockState state = level.getBlockState(pos);
        // Chiseled blocks are skipped, so a click on one carves an octant instead of refilling all
        // eight.
        if (state.getBlock() instanceof ChiseledBlock || !ChiselItem.canChisel(state, level, pos)) {
            return;
        }

        // Convert to an all-occupied chiseled block with the original state in every octant; if no
        // block entity appears, put the original block back.
        level.setBlock(pos, ChiseledBlock.withMask(Octachisel.CHISELED.get().defaultBlockState(), Octant.FULL_MASK), Block.UPDATE_ALL);
        ChiseledBlockEntity be = ChiseledBlockEntity.at(level, pos);
        if (be == null) {
            level.setBlock(pos, state, Block.UPDATE_ALL);
            return;
        }
        // fillAll must come before sync, because sync removes the block when the occupancy mask is
        // 0, as it is for an empty entity.
        be.fillAll(state);
        ChiseledBlock.sync(level, pos, be);
    }
}
