package dev.zenrelio.octachisel.client;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.Level;

/** Detection of levels other than the client's main level. */
final class SubLevels {

    private SubLevels() {
    }

    /**
     * True when a client level is loaded and the given level is non-null and a different level than it.
     */
    static boolean isSubLevel(final @Nullable Level level) {
        if (level == null) {
            return false;
        }
        final Minecraft mc = Minecraft.getInstance();
        // Compared by identity, not equals, so any other level instance counts as a sub-level.
        return mc.level != null && level != mc.level;
    }
}
