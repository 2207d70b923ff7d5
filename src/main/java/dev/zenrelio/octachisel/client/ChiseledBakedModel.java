package dev.zenrelio.octachisel.client;

import dev.zenrelio.octachisel.ChiselAim;
import dev.zenrelio.octachisel.ChiseledBlockEntity;
import dev.zenrelio.octachisel.Diag;
import dev.zenrelio.octachisel.Octant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.ChunkRenderTypeSet;
import net.neoforged.neoforge.client.model.IQuadTransformer;
import net.neoforged.neoforge.client.model.QuadTransformers;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.common.util.TriState;

/**
 * Renders a {@code chiseled_block} from the models of its up-to-8 octant materials, each
 * face mapped onto its octant. Faces hidden by a neighbouring octant are culled. The
 * materials come from the block entity via NeoForge model data.
 */
public class ChiseledBakedModel implements BakedModel {
    // One lightmap transformer per light level (0..15), applied to octants whose material
    // emits light.
    private static final IQuadTransformer[] GLOW = new IQuadTransformer[16];

    static {
        // Index is the light level: pack(i, 0) sets block light i and sky light 0. Slot 0 is never
        // applied, because build only uses levels above 0.
        for (int i = 0; i < GLOW.length; i++) {
            GLOW[i] = QuadTransformers.applyingLightmap(LightTexture.pack(i, 0));
        }
    }

    // Supplies the particle icon.
    private final BakedModel fallback;

    public ChiseledBakedModel(BakedModel fallback) {
        this.fallback = fallback;
    }

    /**
     * Render-layer set covering every layer any present octant material uses. Static so
     * the block entity renderer can use it too.
     */
    public static ChunkRenderTypeSet layersOf(BlockState[] materials) {
        List<ChunkRenderTypeSet> layers = new ArrayList<>();
        for (BlockState m : materials) {
            if (m != null) layers.add(ItemBlockRenderTypes.getRenderLayers(m));
        }
        // With no present material, the body uses no layer at all, and union is never called with
        // an empty list.
        return layers.isEmpty() ? ChunkRenderTypeSet.none()
                : ChunkRenderTypeSet.union(layers);
    }

    /**
     * Every visible octant quad for a body, given its materials and neighbour-mask array.
     * Static so the block entity renderer can reuse the same face-cull and octant-mapping
     * pass. {@code side} selects the quads on one block face; {@code null} yields the
     * interior octant faces.
     */
    public static List<BakedQuad> build(BlockState[] materials, int[] neighbours, BlockPos pos,
                                        @Nullable Direction side, @Nullable RenderType renderType) {
        return build(materials, neighbours, pos, side, renderType, -1);
    }

    /**
     * Like {@link #build} but, when {@code onlyOctant >= 0}, emits quads for just that
     * octant.
     */
    public static List<BakedQuad> build(BlockState[] materials, int[] neighbours, BlockPos pos,
                                        @Nullable Direction side, @Nullable RenderType renderType,
                                        int onlyOctant) {
    Minecraft mc = Minecraft.getInstance();
    List<BakedQuad> out = new ArrayList<>();
    // One generator serves every octant. sourceQuads re-seeds it before each lookup, so sharing it
    // never shifts a material's variant.
    RandomSource rand = RandomSource.create();

    // Requires materials to have at least 8 entries and neighbours to be indexed by Direction
    // ordinal (6 entries), each entry a bitmask of filled octants.
    for (int o = 0; o < Octant.COUNT; o++) {
        if (onlyOctant >= 0 && o != onlyOctant) continue;

        BlockState material = materials[o];
        if (material == null) continue;
        // Only emit quads for this octant's material if it belongs to the layer being
        // drawn.
        if (renderType != null && !ItemBlockRenderTypes.getRenderLayers(material).contains(renderType)) continue;
        BakedModel baked = mc.getBlockRenderer().getBlockModel(material);
        // Light-emitting octants light their own quads.
        int glowLevel = material.getLightEmission();
        // One seed per octant for its whole build, so its model variant stays consistent
        // across its faces.
        final long variantSeed = material.getSeed(pos);

        for (Direction face : Direction.values()) {
            boolean touchesBoundary = Octant.touchesFace(o, face);
            // A boundary octant's face lies on a block face; other octant faces only
            // appear in the interior pass (side == null).
            if (touchesBoundary) {
                if (side != face) continue;
                // Skip if the octant across the block face is filled.
                if ((neighbours[face.ordinal()] & (1 << Octant.across(o, face))) != 0) continue;
            } else {
                if (side != null) continue; // interior: only in the null-side pass
                // A negative result counts as no neighbour, so that face is drawn.
                int adj = Octant.neighbour(o, face);
                // Interior-direction neighbour is a real octant -> that face is inside.
                if (adj >= 0 && materials[adj] != null) continue;
            }

            for (BakedQuad src : sourceQuads(baked, material, face, rand, variantSeed, renderType)) {
                // Preserve the material's tint index and fold the octant index into the
                // high nibble so the colour handler picks the right material.
                int tint = src.getTintIndex() >= 0
                        ? (o << 4) | (src.getTintIndex() & 0xF) : -1;
                BakedQuad q = OctantMesh.face(src, face, o, tint, touchesBoundary);
                // glowLevel is a light emission of 1..15 here, which always falls within GLOW's 16
                // slots.
                if (glowLevel > 0) GLOW[glowLevel].processInPlace(q);
                out.add(q);
            }
        }
    }
        return out;
    }

    // The material's quads for one face: its quads culled on that face, else its unculled
    // quads pointing the same way. Re-seeds the rand before each lookup so both see the
    // same variant.
    private static List<BakedQuad> sourceQuads(BakedModel baked, BlockState material, Direction face,
                                               RandomSource rand, long seed, @Nullable RenderType renderType) {
        rand.setSeed(seed);
        List<BakedQuad> quads = baked.getQuads(material, face, rand, ModelData.EMPTY, renderType);
        // Culled quads take precedence. Unculled quads are used only when the material has none
        // for this face.
        if (!quads.isEmpty()) return quads;
        rand.setSeed(seed);
        List<BakedQuad> side = baked.getQuads(material, null, rand, ModelData.EMPTY, renderType);
        if (side.isEmpty()) return Collections.emptyList();
        List<BakedQuad> matching = new ArrayList<>();
        for (BakedQuad q : side) {
            if (q.getDirection() == face) matching.add(q);
        }
        return matching;
    }

    @Override
    public ModelData getModelData(BlockAndTintGetter level, BlockPos pos, BlockState state, ModelData data) {
        // Without an entity the incoming data is returned unchanged. getQuads then finds no ENTITY
        // and draws nothing.
        ChiseledBlockEntity be = ChiseledBlockEntity.at(level, pos);
        Diag.say("modeldata", "be=%s", be == null ? "NULL" : "ok");
        return be == null ? data : be.getModelData();
    }

    @Override
    public List<BakedQuad> getQuads(BlockState state, @Nullable Direction side,
                                    RandomSource rand, ModelData data, @Nullable RenderType renderType) {
        ChiseledBlockEntity be = data.get(ChiseledBlockEntity.ENTITY);
        Diag.say("quads", "side=%s renderType=%s entity=%s",
                side == null ? "null" : side.getName(), renderType == null ? "null" : renderType.toString(),
                be == null ? "MISSING" : (be.isRemoved() ? "REMOVED" : "ok"));
        // A removed entity yields nothing, so a chunk rebuild never draws a body that is gone.
        if (be == null || be.isRemoved())
            return Collections.emptyList();
        List<BakedQuad> out = build(be.materialsSnapshot(), be.neighbourMasks(),
                be.getBlockPos(), side, renderType,
                // Without a render type (the breaking overlay), only the octant the
                // player is aiming at.
                renderType == null ? crackedOctant(be.getBlockPos()) : -1);
        if (renderType == null) {
            Diag.say("crumbling-" + (side == null ? "null" : side.getName()),
                    "quads=%d", out.size());
        }
        return out;
    }

    // The octant the local player is aiming at on this block, or -1 when there is none.
    private static int crackedOctant(BlockPos pos) {
        Minecraft mc = Minecraft.getInstance();
        // If this gives -1, build emits every octant, so the breaking overlay covers the whole
        // body.
        return mc.player == null ? -1 : ChiselAim.at(mc.player, pos);
    }

    @Override
    public List<BakedQuad> getQuads(BlockState state, @Nullable Direction side, RandomSource rand) {
        return Collections.emptyList(); // only the data-aware overload produces quads
    }

    // Every layer the octant materials use; none once the entity is removed, all when the
    // entity is unknown.
    @Override
    public ChunkRenderTypeSet getRenderTypes(BlockState state,
                                             RandomSource rand, ModelData data) {
        // With no entity in the data, every layer is offered. getQuads then returns nothing for
        // each of them.
        ChiseledBlockEntity be = data.get(ChiseledBlockEntity.ENTITY);
        if (be != null) {
            return be.isRemoved()
                    ? ChunkRenderTypeSet.none()
                    : layersOf(be.materialsSnapshot());
        }
        return ChunkRenderTypeSet.all();
    }

    @Override public boolean useAmbientOcclusion() { return true; }
    @Override public TriState useAmbientOcclusion(
            BlockState state, ModelData data, @Nullable RenderType renderType) {
        // No ambient occlusion without a render type (the breaking overlay).
        return renderType == null
                ? TriState.FALSE
                : TriState.DEFAULT;
    }
    @Override public boolean isGui3d() { return true; }
    @Override public boolean usesBlockLight() { return true; }
    @Override public boolean isCustomRenderer() { return false; }
    @Override public TextureAtlasSprite getParticleIcon() { return fallback.getParticleIcon(); }
    @Override public ItemOverrides getOverrides() { return ItemOverrides.EMPTY; }
}
