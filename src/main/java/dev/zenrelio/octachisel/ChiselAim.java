package dev.zenrelio.octachisel;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Which octant a chisel is pointed at. The client reports the octant it is looking at, per player,
 * and both the break decision and the preview read it from here, so the octant shown is the octant
 * carved. Client and server keep separate aim maps.
 */
public final class ChiselAim {
    private ChiselAim() {
    }

    /** Treat an octant report as "looking there" for this long; any new report refreshes it. */
    private static final long ACTIVE_MILLIS = 500L;

    /** Minimum number of ticks between two carves by the same player. */
    private static final long CARVE_COOLDOWN_TICKS = 5L;

    private record Aim(BlockPos pos, int octant, long millis) {
    }

    /**
     * When client and server run in one process they share these statics, so each side keeps its
     * own map and a client report can never stand in for a server one.
     */
    private static final Map<UUID, Aim> CLIENT_AIMS = new ConcurrentHashMap<>();
    private static final Map<UUID, Aim> SERVER_AIMS = new ConcurrentHashMap<>();
    /**
     * Read and written by ChiseledBlock on the server side; one entry per player until logout.
     */
    private static final Map<UUID, Long> LAST_CARVE = new ConcurrentHashMap<>();

    private static Map<UUID, Aim> aims(Player player) {
        return player.level().isClientSide ? CLIENT_AIMS : SERVER_AIMS;
    }

    /** Clear a player's state when they log out. */
    public static void register(IEventBus gameBus) {
        gameBus.addListener(ChiselAim::onLoggedOut);
    }

    /** Record where a player is looking. An octant outside 0..7 clears the aim. */
    public static void set(Player player, BlockPos pos, int octant) {
        if (octant < 0 || octant >= Octant.COUNT) {
            aims(player).remove(player.getUUID());
        } else {
            // Stored immutable so a mutable position the caller later moves cannot shift the
            // recorded block.
            aims(player).put(player.getUUID(), new Aim(pos.immutable(), octant, System.currentTimeMillis()));
        }
    }

    /** The octant reported for this block, or -1: a report only counts for the block it named. */
    public static int at(Player player, BlockPos pos) {
        Aim aim = aims(player).get(player.getUUID());
        // A report for another block gives -1, which makes callers fall back to a ray trace.
        return aim != null && aim.pos().equals(pos) ? aim.octant() : -1;
    }

    /**
     * Whether the reported aim for this block is still fresh enough to obey. Without a report for
     * this block there is nothing to expire, so it counts as active.
     */
    public static boolean active(Player player, BlockPos pos) {
        Aim aim = aims(player).get(player.getUUID());
        // Example: a report at 1000 ms is obeyed through 1500 ms inclusive and refused from 1501
        // ms.
        return aim == null || !aim.pos().equals(pos)
                || System.currentTimeMillis() - aim.millis() <= ACTIVE_MILLIS;
    }

    /**
     * Whether this player may carve again. A game time earlier than the last carve also counts as
     * off cooldown.
     */
    public static boolean offCooldown(Player player, long gameTime) {
        Long last = LAST_CARVE.get(player.getUUID());
        // Example: last carve at tick 100 blocks ticks 101..104 and allows 105. Without the last
        // clause, a clock that went backwards would block carving until it caught up.
        return last == null || gameTime - last >= CARVE_COOLDOWN_TICKS || gameTime < last;
    }

    /** Start the cooldown. */
    public static void recordCarve(Player player, long gameTime) {
        LAST_CARVE.put(player.getUUID(), gameTime);
    }

    public static void forget(Player player) {
        // Both sides' maps are cleared, whichever side the player object came from.
        CLIENT_AIMS.remove(player.getUUID());
        SERVER_AIMS.remove(player.getUUID());
        LAST_CARVE.remove(player.getUUID());
    }

    private static void onLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        forget(event.getEntity());
    }

}
