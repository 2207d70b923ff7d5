// Stand-in for the game, not its code.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class PlayerInteractEvent extends PlayerEvent {
    private final BlockPos pos;

    protected PlayerInteractEvent(Player player, BlockPos pos) {
        super(player);
        this.pos = pos;
    }

    public BlockPos getPos() { return pos; }
    public Level getLevel() { return getEntity().level(); }

    public static class LeftClickBlock extends PlayerInteractEvent {
        private final Action action;

        /**
         * The face argument is dropped here, whereas NeoForge keeps it and returns it from
         * getFace.
         */
        public LeftClickBlock(Player player, BlockPos pos, Direction face, Action action) {
            super(player, pos);
            this.action = action;
        }

        public Action getAction() { return action; }

        public enum Action { START, STOP, ABORT, CLIENT_HOLD }
    }
}
