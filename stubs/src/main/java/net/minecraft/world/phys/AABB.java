// Stand-in for the game, not its code.
package net.minecraft.world.phys;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/**
 * Corners are kept as given here, so a swapped min and max stay swapped; the game's AABB
 * constructor sorts each pair.
 */
public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public AABB move(double x, double y, double z) {
        return new AABB(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z);
    }

    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    @Nullable
    public AABB merge(AABB o) {
        boolean x = minX == o.minX && maxX == o.maxX, y = minY == o.minY && maxY == o.maxY, z = minZ == o.minZ && maxZ == o.maxZ;
        if (y && z && (maxX == o.minX || o.maxX == minX) || x && z && (maxY == o.minY || o.maxY == minY)
                || x && y && (maxZ == o.minZ || o.maxZ == minZ)) {
            return new AABB(Math.min(minX, o.minX), Math.min(minY, o.minY), Math.min(minZ, o.minZ),
                    Math.max(maxX, o.maxX), Math.max(maxY, o.maxY), Math.max(maxZ, o.maxZ));
        }
        return null;
    }

    @Nullable
    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        double[] start = {from.x, from.y, from.z}, step = {to.x - from.x, to.y - from.y, to.z - from.z};
        double[] min = {minX, minY, minZ}, max = {maxX, maxY, maxZ};
        double enter = Double.NEGATIVE_INFINITY, exit = Double.POSITIVE_INFINITY;
        int axis = -1;
        for (int i = 0; i < 3; i++) {
            if (step[i] == 0) {
                if (start[i] < min[i] || start[i] > max[i]) return null;
                continue;
            }
            double t0 = (min[i] - start[i]) / step[i], t1 = (max[i] - start[i]) / step[i];
            if (Math.min(t0, t1) > enter) {
                enter = Math.min(t0, t1);
                axis = i;
            }
            exit = Math.min(exit, Math.max(t0, t1));
        }
        // A segment that starts inside the box, ends before it or passes by does not hit it.
        if (axis < 0 || enter > exit || enter < 0 || enter > 1) return null;
        Direction face = switch (axis) {
            case 0 -> step[0] > 0 ? Direction.WEST : Direction.EAST;
            case 1 -> step[1] > 0 ? Direction.DOWN : Direction.UP;
            default -> step[2] > 0 ? Direction.NORTH : Direction.SOUTH;
        };
        return new BlockHitResult(from.add(step[0] * enter, step[1] * enter, step[2] * enter), face, pos, false);
    }
}
