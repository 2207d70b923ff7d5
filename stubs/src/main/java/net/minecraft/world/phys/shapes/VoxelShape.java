// Stand-in for the game, not its code.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public final class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public List<AABB> toAabbs() { return boxes; }
    public boolean isEmpty() { return boxes.isEmpty(); }

    public VoxelShape move(double x, double y, double z) {
        return new VoxelShape(boxes.stream().map(b -> b.move(x, y, z)).toList());
    }

    public VoxelShape optimize() {
        List<AABB> out = new ArrayList<>(boxes);
        for (int i = 0; i < out.size(); i++) {
            for (int j = i + 1; j < out.size(); j++) {
                AABB merged = out.get(i).merge(out.get(j));
                if (merged != null) {
                    out.set(i, merged);
                    out.remove(j);
                    i = -1;
                    break;
                }
            }
        }
        return new VoxelShape(out);
    }

    /**
     * An empty shape throws NoSuchElementException here; the game's VoxelShape throws
     * UnsupportedOperationException.
     */
    public AABB bounds() {
        return boxes.stream().reduce((a, b) -> new AABB(Math.min(a.minX(), b.minX()), Math.min(a.minY(), b.minY()),
                Math.min(a.minZ(), b.minZ()), Math.max(a.maxX(), b.maxX()), Math.max(a.maxY(), b.maxY()),
                Math.max(a.maxZ(), b.maxZ()))).orElseThrow();
    }
}
