package dev.zenrelio.octachisel.client;

import dev.zenrelio.octachisel.Octant;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

/**
 * Octant geometry: the six faces of an octant's half box, placed at {@link Octant#origin}, and a source
 * face mapped onto one of them, carrying over the source face's texture mapping, colour and sprite.
 */
final class OctantMesh {

    /** Vertex layout of a {@link BakedQuad}'s int array: 8 ints per vertex. */
    private static final int STRIDE = 8;
    /**
     * Int offsets within one vertex: position x/y/z at 0-2, packed colour at 3, u/v at 4-5, packed
     * light at 6, packed normal at 7.
     */
    private static final int POS = 0;
    private static final int COLOR = 3;
    private static final int UV = 4;
    private static final int LIGHT = 6;
    private static final int NORMAL = 7;

    /**
     * Octant edge length: half a block.
     */
    private static final float HALF = 0.5F;

    private OctantMesh() {
    }

    /**
     * Corners of one face of the box spanning [{@code x0..x1}] × [{@code y0..y1}] × [{@code z0..z1}], in a
     * fixed winding order per direction.
     */
    private static float[][] corners(final Direction dir, final float x0, final float y0, final float z0, final float x1, final float y1, final float z1) {
        // Vertex i of the emitted quad takes corner i here, so this order fixes each face's
        // winding and which corner gets which texture coordinate.
        return switch (dir) {
            case DOWN -> new float[][] {{x0, y0, z1}, {x0, y0, z0}, {x1, y0, z0}, {x1, y0, z1}};
            case UP -> new float[][] {{x0, y1, z0}, {x0, y1, z1}, {x1, y1, z1}, {x1, y1, z0}};
            case NORTH -> new float[][] {{x1, y1, z0}, {x1, y0, z0}, {x0, y0, z0}, {x0, y1, z0}};
            case SOUTH -> new float[][] {{x0, y1, z1}, {x0, y0, z1}, {x1, y0, z1}, {x1, y1, z1}};
            case WEST -> new float[][] {{x0, y1, z0}, {x0, y0, z0}, {x0, y0, z1}, {x0, y1, z1}};
            case EAST -> new float[][] {{x1, y1, z1}, {x1, y0, z1}, {x1, y0, z0}, {x1, y1, z0}};
        };
    }

    /**
     * Affine fit uv(x, y) = uv0 + a*du + b*dv through the source face's vertices 0, 1 and 3, solved in the
     * two axes its corners move along ({@code axis1}/{@code axis2} index x/y/z). Null for a degenerate
     * (edge-on) quad.
     */
    private static float[] uvMap(final BakedQuad source, final int axis1, final int axis2) {
        final int[] vertices = source.getVertices();
        final float[][] pos = new float[3][2];
        final float[][] uv = new float[3][2];
        // Vertices 1 and 3 are the neighbours of vertex 0, so the edges to them span the face's
        // plane.
        final int[] pick = {0, 1, 3};
        for (int i = 0; i < 3; i++) {
            final int base = pick[i] * STRIDE;
            final float[] xyz = {
                Float.intBitsToFloat(vertices[base + POS]),
                Float.intBitsToFloat(vertices[base + POS + 1]),
                Float.intBitsToFloat(vertices[base + POS + 2]),
            };
            pos[i][0] = xyz[axis1];
            pos[i][1] = xyz[axis2];
            uv[i][0] = Float.intBitsToFloat(vertices[base + UV]);
            uv[i][1] = Float.intBitsToFloat(vertices[base + UV + 1]);
        }
        final float ax = pos[1][0] - pos[0][0];
        final float ay = pos[1][1] - pos[0][1];
        final float bx = pos[2][0] - pos[0][0];
        final float by = pos[2][1] - pos[0][1];
        // 2x2 determinant of the two edges in the chosen axes. It is near zero when the face is
        // edge-on to that plane and no fit exists.
        final float det = ax * by - ay * bx;
        if (Math.abs(det) < 1.0e-6F) {
            return null;
        }
        // Layout read by face: 0-1 uv at vertex 0, 2-3 uv change along edge a, 4-5 uv change along
        // edge b, 6-9 edges a and b, 10-11 vertex 0 position, 12 determinant.
        return new float[] {
            uv[0][0], uv[0][1],
            uv[1][0] - uv[0][0], uv[1][1] - uv[0][1],
            uv[2][0] - uv[0][0], uv[2][1] - uv[0][1],
            ax, ay, bx, by, pos[0][0], pos[0][1], det,
        };
    }

    /**
     * @param source           face quad from the state's model.
     * @param dir              face of the octant's half box to emit.
     * @param octant           octant index the quad belongs to.
     * @param tintIndex        tint index for the new quad.
     * @param ambientOcclusion whether the new quad uses ambient occlusion.
     */
    static BakedQuad face(final BakedQuad source, final Direction dir, final int octant, final int tintIndex, final boolean ambientOcclusion) {
        final int axis1;
        final int axis2;
        // In-plane axes of the face, with x as index 0, y as 1 and z as 2. A face along X varies
        // in y and z.
        switch (dir.getAxis()) {
            case X -> {
                axis1 = 1;
                axis2 = 2;
            }
            case Y -> {
                axis1 = 0;
                axis2 = 2;
            }
            default -> {
                axis1 = 0;
                axis2 = 1;
            }
        }
        final Vec3 origin = Octant.origin(octant);
        final float ox = (float) origin.x;
        final float oy = (float) origin.y;
        final float oz = (float) origin.z;
        final float[][] pts = corners(dir, ox, oy, oz, ox + HALF, oy + HALF, oz + HALF);
        final float[] map = uvMap(source, axis1, axis2);
        final int[] srcVerts = source.getVertices();
        // Each normal component is a signed byte in the low three bytes. UP packs (0,127,0) as
        // 0x7F00, and DOWN packs -127 as 0x81 in byte 1.
        final int packedNormal =
            (dir.getStepX() * 127 & 0xFF) | ((dir.getStepY() * 127 & 0xFF) << 8) | ((dir.getStepZ() * 127 & 0xFF) << 16);
        // Colour is read from source vertex 0 only and applied to all four corners.
        final int colour = srcVerts[COLOR];
        final int[] out = new int[STRIDE * 4];
        for (int i = 0; i < 4; i++) {
            final int base = i * STRIDE;
            final float px = pts[i][0];
            final float py = pts[i][1];
            final float pz = pts[i][2];
            out[base + POS] = Float.floatToRawIntBits(px);
            out[base + POS + 1] = Float.floatToRawIntBits(py);
            out[base + POS + 2] = Float.floatToRawIntBits(pz);
            out[base + COLOR] = colour;
            if (map != null) {
                final float[] xyz = {px, py, pz};
                final float qx = xyz[axis1] - map[10];
                final float qy = xyz[axis2] - map[11];
                final float det = map[12];
                // Cramer's rule for q = alpha*a + beta*b. Example: vertex 0 at (0,0) with uv
                // (0.2,0.3), a = (0,1) with uv step (0,0.1), b = (1,0) with step (0.1,0). Point
                // (0.5,0.5) gives det -1, alpha = beta = 0.5, uv (0.25,0.35).
                final float alpha = (qx * map[9] - qy * map[8]) / det;
                final float beta = (map[6] * qy - map[7] * qx) / det;
                out[base + UV] = Float.floatToRawIntBits(map[0] + alpha * map[2] + beta * map[4]);
                out[base + UV + 1] = Float.floatToRawIntBits(map[1] + alpha * map[3] + beta * map[5]);
            } else {
                // For an edge-on source, corner i reuses source vertex i's uv unchanged.
                out[base + UV] = srcVerts[i * STRIDE + UV];
                out[base + UV + 1] = srcVerts[i * STRIDE + UV + 1];
            }
            out[base + LIGHT] = 0;
            out[base + NORMAL] = packedNormal;
        }
        return new BakedQuad(out, tintIndex, dir, source.getSprite(), source.isShade(), ambientOcclusion);
    }
}
