// Stand-in for the game, not its code.
package net.minecraft.client.renderer;

import java.util.List;

public final class RenderType {
    private static final RenderType SOLID = new RenderType("solid");
    private static final RenderType CUTOUT_MIPPED = new RenderType("cutout_mipped");
    private static final RenderType CUTOUT = new RenderType("cutout");
    private static final RenderType TRANSLUCENT = new RenderType("translucent");
    private static final RenderType LINES = new RenderType("lines");

    private final String name;

    private RenderType(String name) {
        this.name = name;
    }

    public static RenderType solid() { return SOLID; }
    public static RenderType cutoutMipped() { return CUTOUT_MIPPED; }
    public static RenderType cutout() { return CUTOUT; }
    public static RenderType lines() { return LINES; }
    /**
     * The game's list also ends with tripwire; this stub gives four layers and has no
     * translucent() accessor.
     */
    public static List<RenderType> chunkBufferLayers() { return List.of(SOLID, CUTOUT_MIPPED, CUTOUT, TRANSLUCENT); }

    @Override
    public String toString() { return name; }
}
