package dev.zenrelio.octachisel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Rate-limited diagnostics written to the log.
 *
 * Per-key suppression keeps a held breaking loop from drowning everything else. With
 * {@link #ENABLED} off the body compiles to nothing.
 */
public final class Diag {
    public static final boolean ENABLED = false;
    private static final Logger LOG = LoggerFactory.getLogger(Octachisel.MODID);
    private static final Map<String, Long> LAST = new ConcurrentHashMap<>();
    private static final long QUIET_MS = 400L;

    private Diag() {
    }

    public static void say(String key, String format, Object... args) {
        if (!ENABLED) {
            return;
        }
        long now = System.currentTimeMillis();
        Long last = LAST.get(key);
        // Each key logs at most once per 400 ms. Example: calls at 0, 100 and 450 ms log at 0 and
        // 450.
        if (last != null && now - last < QUIET_MS) {
            return;
        }
        // One entry is kept per distinct key for the life of the process.
        LAST.put(key, now);
        // The callers write printf-style formats (%d, %s, %.2f), which SLF4J does not expand.
        LOG.info("[diag] {}", String.format(format, args));
    }
}
