package dev.zenrelio.octachisel.client;

import net.minecraft.client.renderer.block.model.BakedQuad;

/** Single-quad geometry helpers. */
final class QuadShaper {

    private static final int STRIDE = 8;
    private static final int POS_X = 0;
    private static final int U = 4;

    private QuadShaper() {
    }

    /**
     * Shrink a full-block quad to half size about the block centre (0.5,0.5,0.5). Only positions change;
     * texture coordinates are kept.
     */
    static BakedQuad shrinkCentred(final BakedQuad source) {
        // Cloned so the source quad's vertex data stays unchanged.
        final int[] vertices = source.getVertices().clone();
        for (int i = 0; i < 4; i++) {
            final int base = i * STRIDE;
            for (int axis = 0; axis < 3; axis++) {
                final float p = Float.intBitsToFloat(vertices[base + POS_X + axis]);
                // Maps each coordinate p to 0.25 + p/2: 0 becomes 0.25, 1 becomes 0.75, and the
                // centre 0.5 stays put.
                vertices[base + POS_X + axis] = Float.floatToRawIntBits(0.25F + p * 0.5F);
            }
        }
        return new BakedQuad(vertices, source.getTintIndex(), source.getDirection(), source.getSprite(), source.isShade());
    }
}
