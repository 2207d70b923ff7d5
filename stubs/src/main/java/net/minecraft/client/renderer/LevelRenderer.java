// Stand-in for the game, not its code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class LevelRenderer {
    public static void renderVoxelShape(PoseStack poseStack, VertexConsumer consumer, VoxelShape shape, double x, double y,
                                        double z, float red, float green, float blue, float alpha, boolean colorFromNormal) {
        for (AABB box : shape.toAabbs()) {
            // Corner c takes max on x, y, z for bits 1, 2, 4; an edge joins corners one bit apart.
            for (int c = 0; c < 8; c++) {
                for (int bit = 1; bit < 8; bit <<= 1) {
                    if ((c & bit) != 0) continue;
                    for (int end : new int[] {c, c | bit}) {
                        consumer.addVertex(poseStack.last(), (float) (x + ((end & 1) == 0 ? box.minX() : box.maxX())),
                                (float) (y + ((end & 2) == 0 ? box.minY() : box.maxY())),
                                (float) (z + ((end & 4) == 0 ? box.minZ() : box.maxZ())));
                    }
                }
            }
        }
    }
}
