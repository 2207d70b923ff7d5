package dev.zenrelio.octachisel.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.zenrelio.octachisel.ChiseledBlockEntity;
import dev.zenrelio.octachisel.Octant;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Renders a chiseled body in a sub-level ({@link SubLevels#isSubLevel}) when the baked
 * model has no model data for it, drawing the same quads the baked model builds.
 */
public class ChiseledBlockRenderer implements BlockEntityRenderer<ChiseledBlockEntity> {

    public ChiseledBlockRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(ChiseledBlockEntity be, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffers, int packedLight, int packedOverlay) {
        // Outside sub-levels the baked model draws the body.
        if (!SubLevels.isSubLevel(be.getLevel())) return;
        // The baked model already draws the body when its model data carries the entity.
        if (be.getLevel().getModelData(be.getBlockPos()).get(ChiseledBlockEntity.ENTITY) != null)
            return;
        // One snapshot serves every layer and the tint lookups, so they all see the same
        // materials.
        BlockState[] materials = be.materialsSnapshot();
        boolean any = false;
        for (BlockState m : materials) any |= m != null;
        if (!any) return;
        int[] neighbours = be.neighbourMasks();
        BlockPos pos = be.getBlockPos();

        PoseStack.Pose pose = poseStack.last();
        for (RenderType layer : ChiseledBakedModel.layersOf(materials)) {
            // One octant at a time, so Iris shades each octant's quads as that octant's material.
            for (int octant = 0; octant < Octant.COUNT; octant++) {
                if (materials[octant] == null) continue;
                // The interior pass (null side) plus the six block-face passes give the same full set
                // the chunk renderer collects.
                List<BakedQuad> quads = new ArrayList<>(ChiseledBakedModel.build(
                        materials, neighbours, pos, null, layer, octant));
                for (Direction face : Direction.values()) {
                    quads.addAll(ChiseledBakedModel.build(materials, neighbours, pos, face, layer, octant));
                }
                if (quads.isEmpty()) continue;
                VertexConsumer consumer = buffers.getBuffer(layer);
                IrisBridge.overrideVanillaBlock(consumer, materials[octant]);
                for (BakedQuad quad : quads) {
                    // The tint index carries the octant in its high nibble; apply that
                    // material's colour.
                    float r = 1, g = 1, b = 1;
                    int tint = quad.getTintIndex();
                    if (tint >= 0) {
                        // tint >> 4 is the octant, 0..7. For example, 81 gives octant 5 and material
                        // tint 81 & 0xF = 1.
                        BlockState material = materials[tint >> 4];
                        if (material != null && be.getLevel() != null) {
                            int color = Minecraft.getInstance().getBlockColors()
                                    .getColor(material, be.getLevel(), pos, tint & 0xF);
                            // The colour is packed as 0xRRGGBB. For example, 0x7FB238 gives r =
                            // 127/255, g = 178/255, b = 56/255.
                            r = ((color >> 16) & 0xFF) / 255f;
                            g = ((color >> 8) & 0xFF) / 255f;
                            b = (color & 0xFF) / 255f;
                        }
                    }
                    // Alpha is always 1. Translucency comes only from the layer's render type.
                    consumer.putBulkData(pose, quad, r, g, b, 1, packedLight, packedOverlay);
                }
            }
        }
    }
}
