package dev.zenrelio.octachisel.client;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import net.minecraft.world.level.block.state.BlockState;

/**
 * Reflective Iris hooks, so Iris stays an optional dependency. Stamps a block state's id
 * from Iris' {@code WorldRenderingSettings} block-state id map onto a vertex consumer via
 * its {@code overrideBlock(int)} method. Without Iris every call is a no-op.
 */
public final class IrisBridge {

    private static final MethodHandle OVERRIDE_BLOCK;
    private static final MethodHandle OVERRIDE_BLOCK_VANILLA;
    private static final MethodHandle BLOCK_STATE_IDS;
    private static final Object SETTINGS;

    static {
        MethodHandle overrideBlock = null, overrideBlockVanilla = null, blockStateIds = null;
        Object settings = null;
        // Catching Throwable also covers missing classes and methods and linkage errors, not only
        // checked exceptions.
        try {
            MethodHandles.Lookup lookup = MethodHandles.lookup();
            MethodType intVoid = MethodType.methodType(void.class, int.class);

            Class<?> encoder = Class.forName(
                    "net.irisshaders.iris.vertices.sodium.terrain.VertexEncoderInterface");
            overrideBlock = lookup.findVirtual(encoder, "overrideBlock", intVoid);

            Class<?> builder = Class.forName(
                    "net.irisshaders.iris.vertices.BlockSensitiveBufferBuilder");
            overrideBlockVanilla = lookup.findVirtual(builder, "overrideBlock", intVoid);

            Class<?> settingsClass = Class.forName(
                    "net.irisshaders.iris.shaderpack.materialmap.WorldRenderingSettings");
            // INSTANCE is read once, at class initialisation. If the field is reassigned later,
            // this still holds the earlier object.
            settings = settingsClass.getField("INSTANCE").get(null);
            blockStateIds = lookup.findVirtual(settingsClass, "getBlockStateIds",
                    MethodType.methodType(Object2IntMap.class));
        } catch (Throwable absent) {
            // Iris not installed: every MethodHandle stays null and the calls are no-ops.
            overrideBlock = overrideBlockVanilla = blockStateIds = null;
            settings = null;
        }
        OVERRIDE_BLOCK = overrideBlock;
        OVERRIDE_BLOCK_VANILLA = overrideBlockVanilla;
        BLOCK_STATE_IDS = blockStateIds;
        SETTINGS = settings;
    }

    private IrisBridge() {
    }

    /** {@code true} when the Iris override methods resolved (i.e. Iris is present). */
    public static boolean available() {
        return OVERRIDE_BLOCK != null;
    }

    /**
     * Stamps the state's id onto a sodium terrain encoder ({@code overrideBlock(int)}).
     * No-op when Iris is absent, the id map is missing or the call fails.
     */
    public static void overrideBlock(Object encoder, BlockState appearance) {
        if (OVERRIDE_BLOCK == null) return;
        try {
            // The id map is fetched on every call, so it follows whatever map the settings
            // currently hold. A state missing from the map gets the map's default return value.
            Object2IntMap<BlockState> ids = (Object2IntMap<BlockState>) BLOCK_STATE_IDS.invoke(SETTINGS);
            if (ids == null) return;
            // Failures are swallowed per call, and the next call tries again.
            OVERRIDE_BLOCK.invoke(encoder, ids.getInt(appearance));
        } catch (Throwable ignored) {
        }
    }

    /**
     * Stamps the state's id onto a vanilla buffer builder ({@code overrideBlock(int)}).
     * No-op when Iris is absent, the id map is missing or the call fails.
     */
    public static void overrideVanillaBlock(Object consumer, BlockState appearance) {
        if (OVERRIDE_BLOCK_VANILLA == null) return;
        try {
            Object2IntMap<BlockState> ids = (Object2IntMap<BlockState>) BLOCK_STATE_IDS.invoke(SETTINGS);
            if (ids == null) return;
            OVERRIDE_BLOCK_VANILLA.invoke(consumer, ids.getInt(appearance));
        } catch (Throwable ignored) {
        }
    }
}
