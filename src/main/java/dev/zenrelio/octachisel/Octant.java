package dev.zenrelio.octachisel;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Octant arithmetic for a unit cube.
 *
 * <p>The cube is split at x = y = z = 0.5. Octant numbering is a three-bit code:
 * bit 0 = east (+x), bit 1 = south (+z), bit 2 = up (+y). {@code up(i) | south(i) | east(i)}
 * read most significant first gives the name, so octant 0 is "dnw", 7 is "use".
 *
 * <p>Each octant occupies {@code [0,.5)} or {@code [.5,1)} on every axis, so octants
 * never overlap.
 */
public final class Octant {
    private Octant() {}

    /**
     * Bit i of a presence mask is octant i, so 0xFF means all eight are present.
     */
    public static final int COUNT = 8;
    public static final int FULL_MASK = 0xFF;
    public static final int BIT_EAST = 1;
    public static final int BIT_SOUTH = 2;
    public static final int BIT_UP = 4;

    public static boolean east(int i)  { return (i & BIT_EAST) != 0; }
    public static boolean south(int i) { return (i & BIT_SOUTH) != 0; }
    public static boolean up(int i)    { return (i & BIT_UP) != 0; }

    /**
     * Argument order is east, up, south, which is not the order of the bits. index(true, false,
     * true) is 1 | 2 = 3, "dse".
     */
    public static int index(boolean east, boolean up, boolean south) {
        return (east ? BIT_EAST : 0) | (up ? BIT_UP : 0) | (south ? BIT_SOUTH : 0);
    }

    /** The corner of the cube this octant is anchored at. */
    public static Vec3 origin(int i) {
        return new Vec3(east(i) ? 0.5 : 0, up(i) ? 0.5 : 0, south(i) ? 0.5 : 0);
    }

    /** Shape of each single octant, in block coordinates. */
    private static final VoxelShape[] OCTANT_SHAPES = new VoxelShape[COUNT];
    /** Merged shape per presence mask. All 256 are precomputed; index 0 is empty. */
    private static final VoxelShape[] MASK_SHAPES = new VoxelShape[256];

    static {
        for (int i = 0; i < COUNT; i++) {
            double x = east(i) ? 0.5 : 0, y = up(i) ? 0.5 : 0, z = south(i) ? 0.5 : 0;
            OCTANT_SHAPES[i] = Shapes.box(x, y, z, x + 0.5, y + 0.5, z + 0.5);
        }
        // Shapes are joined unoptimized and optimized once per mask, which is cheaper than
        // optimizing after every join.
        for (int mask = 0; mask < 256; mask++) {
            VoxelShape shape = Shapes.empty();
            for (int i = 0; i < COUNT; i++) {
                if ((mask & (1 << i)) != 0) {
                    shape = Shapes.joinUnoptimized(shape, OCTANT_SHAPES[i], BooleanOp.OR);
                }
            }
            MASK_SHAPES[mask] = shape.optimize();
        }
    }

    /**
     * i must be 0 to 7; anything else throws.
     */
    public static VoxelShape shapeOf(int i) { return OCTANT_SHAPES[i]; }
    /**
     * Only the low eight bits count, so 0x1FF gives the same shape as 0xFF.
     */
    public static VoxelShape shapeOfMask(int mask) { return MASK_SHAPES[mask & FULL_MASK]; }

    /**
     * The octant struck by a ray, from where it hit the block face. The hit point is
     * nudged 0.001 into the block against the face normal, so a hit on the face
     * resolves to the octant behind it.
     */
    public static int atHit(Vec3 localHit, Direction face) {
        // Example: a hit on the UP face at y = 1.0 becomes y = 0.999, which is an upper octant. A
        // hit on the DOWN face at y = 0 becomes 0.001, a lower one.
        double x = localHit.x - face.getStepX() * 0.001;
        double y = localHit.y - face.getStepY() * 0.001;
        double z = localHit.z - face.getStepZ() * 0.001;
        return index(x >= 0.5, y >= 0.5, z >= 0.5);
    }

    /** True if this octant occupies the given block face. */
    public static boolean touchesFace(int i, Direction face) {
        return switch (face) {
            case EAST -> east(i);
            case WEST -> !east(i);
            case UP -> up(i);
            case DOWN -> !up(i);
            case SOUTH -> south(i);
            case NORTH -> !south(i);
        };
    }

    /** The octant mirrored along the axis of the given face. */
    public static int across(int i, Direction placeFace) {
        // Flips the one bit of the face's axis, so the result sits in the same spot of the
        // adjacent block. Octant 0 across EAST is 1.
        return switch (placeFace.getAxis()) {
            case X -> i ^ BIT_EAST;
            case Y -> i ^ BIT_UP;
            case Z -> i ^ BIT_SOUTH;
        };
    }

    /**
     * The octant next to this one inside the block in the direction of the given
     * face, or -1 when this octant already touches that face.
     */
    public static int neighbour(int i, Direction face) {
        // Example: dnw (0) toward EAST is dne (1). dne toward EAST is -1, since it already lies on
        // the east face.
        if (touchesFace(i, face)) return -1;
        return switch (face.getAxis()) {
            case X -> i ^ BIT_EAST;
            case Y -> i ^ BIT_UP;
            case Z -> i ^ BIT_SOUTH;
        };
    }

    /** Lowercase name, e.g. "use" for the octant toward up/south/east. */
    public static final String[] NAMES = new String[COUNT];
    static {
        for (int i = 0; i < COUNT; i++) {
            NAMES[i] = (up(i) ? "u" : "d") + (south(i) ? "s" : "n") + (east(i) ? "e" : "w");
        }
    }
}
