/*
 * Shows an octant item stack as a half-size copy of the block model for the material it holds. The
 * item override reads that material from the stack and returns either the plain fallback model or
 * a miniature built by copying every quad of the material's block model and scaling it about the
 * block centre. Miniatures are kept in a static cache shared by all instances until clearCache
 * empties it.
 */
package dev.zenrelio.octachisel.client;

import dev.zenrelio.octachisel.OctantItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

/**
 * Item model for octant stacks. The override resolves the material held by the stack and shows the
 * material's own block model shrunk to half size about the centre. A stack without a material falls back
 * to the plain model.
 */
public class OctantItemModel implements BakedModel {

    /** Fixed seed so models with random variants always yield the same quads for the miniature. */
    private static final long ICON_SEED = 42L;

    /** Miniature models keyed by material. */
    private static final Map<BlockState, BakedModel> CACHE = new ConcurrentHashMap<>();

    /** Drop the cached miniatures so they are built again from the current block models. */
    public static void clearCache() {
        // Entries are only ever added by resolve, so they live until this runs.
        CACHE.clear();
    }

    /**
     * The plain model: resolve returns it for a stack with no material, and this model's own
     * quads, particle and transforms come from it.
     */
    private final BakedModel fallback;
    private final ItemOverrides overrides;

    public OctantItemModel(final BakedModel fallback) {
        this.fallback = fallback;
        // The override captures the fallback, so each instance resolves against its own plain
        // model while sharing the static cache.
        this.overrides = new ItemOverrides() {
            @Override
            public BakedModel resolve(final BakedModel model, final ItemStack stack, final @Nullable ClientLevel level, final @Nullable LivingEntity entity, final int seed) {
                final BlockState material = OctantItem.materialOf(stack);
                if (material == null) {
                    return fallback;
                }
                // Built at most once per distinct block state, so two states of the same block get
                // separate miniatures.
                return CACHE.computeIfAbsent(material, OctantItemModel::miniature);
            }
        };
    }

    private static BakedModel miniature(final BlockState material) {
        // Looks up the material's block model from the client's block renderer at first use.
        final BakedModel source = Minecraft.getInstance().getBlockRenderer().getBlockModel(material);
        final RandomSource rand = RandomSource.create();
        final Map<Direction, List<BakedQuad>> faces = new EnumMap<>(Direction.class);
        for (final Direction d : Direction.values()) {
            // Reseeding before each call makes every side draw the same random sequence from seed
            // 42, so a model with weighted variants picks the same variant for all six faces and
            // for the general list.
            rand.setSeed(ICON_SEED);
            faces.put(d, shrink(source.getQuads(material, d, rand, ModelData.EMPTY, null)));
        }
        rand.setSeed(ICON_SEED);
        // A null side asks for the quads not culled against any face.
        final List<BakedQuad> general = shrink(source.getQuads(material, null, rand, ModelData.EMPTY, null));
        // Particle, transforms and block light come from the material's model, not the fallback,
        // so the miniature is displayed the way that block model specifies.
        return new Miniature(faces, general, source.getParticleIcon(), source.getTransforms(), source.usesBlockLight());
    }

    /** Shrink every face to half scale about the shared centre (see {@link QuadShaper}). */
    private static List<BakedQuad> shrink(final List<BakedQuad> quads) {
        final List<BakedQuad> out = new ArrayList<>(quads.size());
        for (final BakedQuad q : quads) {
            // Each coordinate p becomes 0.25 + p/2: 0 maps to 0.25, 1 to 0.75 and 0.5 stays put,
            // so a full cube shrinks to the middle half.
            out.add(QuadShaper.shrinkCentred(q));
        }
        return out;
    }

    @Override
    public ItemOverrides getOverrides() {
        return overrides;
    }

    @Override
    public List<BakedQuad> getQuads(final @Nullable BlockState state, final @Nullable Direction side, final RandomSource rand) {
        // Without a resolved material the plain model's quads are drawn unchanged.
        return fallback.getQuads(state, side, rand);
    }

    @Override
    public boolean useAmbientOcclusion() {
        return false;
    }

    @Override
    public boolean isGui3d() {
        return true;
    }

    @Override
    public boolean usesBlockLight() {
        return true;
    }

    @Override
    public boolean isCustomRenderer() {
        return false;
    }

    @Override
    public TextureAtlasSprite getParticleIcon() {
        return fallback.getParticleIcon();
    }

    @Override
    public ItemTransforms getTransforms() {
        return fallback.getTransforms();
    }

    /** The material's block model shrunk to half size about the centre. */
    private record Miniature(
        Map<Direction, List<BakedQuad>> faces,
        List<BakedQuad> general,
        TextureAtlasSprite particle,
        ItemTransforms transforms,
        boolean blockLight
    ) implements BakedModel {
        @Override
        public List<BakedQuad> getQuads(final @Nullable BlockState state, final @Nullable Direction side, final RandomSource rand) {
            // The faces map is filled for all six directions in miniature, so for any non-null
            // side the empty-list default is not reached.
            return side == null ? general : faces.getOrDefault(side, Collections.emptyList());
        }

        @Override
        public boolean useAmbientOcclusion() {
            return false;
        }

        @Override
        public boolean isGui3d() {
            return true;
        }

        @Override
        public boolean usesBlockLight() {
            return blockLight;
        }

        @Override
        public boolean isCustomRenderer() {
            return false;
        }

        @Override
        public TextureAtlasSprite getParticleIcon() {
            return particle;
        }

        @Override
        public ItemOverrides getOverrides() {
            // Empty overrides mean a resolved miniature is returned as it is, with no second
            // override step.
            return ItemOverrides.EMPTY;
        }

        @Override
        public ItemTransforms getTransforms() {
            return transforms;
        }
    }
}
