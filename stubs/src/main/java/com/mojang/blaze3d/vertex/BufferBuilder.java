// Stand-in for the game, not its code.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import net.irisshaders.iris.vertices.BlockSensitiveBufferBuilder;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps quads and positions in lists, where the game's builder encodes vertex bytes into a buffer.
 */
public class BufferBuilder implements VertexConsumer, BlockSensitiveBufferBuilder {
    public record Drawn(BakedQuad quad, float red, float green, float blue, int light, int block) {
    }

    public final List<Drawn> quads = new ArrayList<>();
    public final List<Vec3> vertices = new ArrayList<>();
    private int block = -1;

    @Override
    public void overrideBlock(int block) { this.block = block; }

    @Override
    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        vertices.add(new Vec3(x, y, z));
        return this;
    }

    @Override
    public void putBulkData(PoseStack.Pose pose, BakedQuad quad, float red, float green, float blue, float alpha,
                            int packedLight, int packedOverlay) {
        quads.add(new Drawn(quad, red, green, blue, packedLight, block));
    }
}
