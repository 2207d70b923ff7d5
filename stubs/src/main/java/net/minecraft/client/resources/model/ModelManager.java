// Stand-in for the game, not its code.
package net.minecraft.client.resources.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ModelEvent;

/**
 * Builds cube models from block state and model JSON on the classpath, where the game bakes full
 * model geometry from resource packs.
 */
public class ModelManager {
    private static final BakedModel MISSING = new Cube(new TextureAtlasSprite(ResourceLocation.withDefaultNamespace("missingno")), false);

    private Map<ModelResourceLocation, BakedModel> models = Map.of();

    public BakedModel getModel(ModelResourceLocation key) { return models.getOrDefault(key, MISSING); }

    public void reload(IEventBus modBus) {
        Map<ModelResourceLocation, BakedModel> baked = new HashMap<>();
        // Each model file is read once, and the states that name it share its model.
        Map<ResourceLocation, BakedModel> byFile = new HashMap<>();
        for (ResourceLocation id : BuiltInRegistries.BLOCK.keySet()) {
            Block block = BuiltInRegistries.BLOCK.get(id);
            JsonObject variants = json(id.getNamespace(), "blockstates/" + id.getPath());
            for (BlockState state : block.getStateDefinition().getPossibleStates()) {
                ModelResourceLocation key = BlockModelShaper.stateToModelLocation(state);
                if (id.getNamespace().equals("minecraft")) {
                    // Vanilla blocks skip the files and get a plain cube textured after the block
                    // id.
                    baked.put(key, new Cube(new TextureAtlasSprite(id.withPrefix("block/")), block == Blocks.GRASS_BLOCK));
                } else if (variants != null) {
                    // A variant applies when each of its "name=value" pairs is one of the state's; "" applies to all.
                    variants.getAsJsonObject("variants").entrySet().stream()
                            .filter(v -> v.getKey().isEmpty() || Arrays.asList(key.variant().split(","))
                                    .containsAll(Arrays.asList(v.getKey().split(","))))
                            .findFirst()
                            .map(v -> byFile.computeIfAbsent(ResourceLocation.parse(
                                    v.getValue().getAsJsonObject().get("model").getAsString()), ModelManager::model))
                            .ifPresent(model -> baked.put(key, model));
                }
            }
        }
        for (ResourceLocation id : BuiltInRegistries.ITEM.keySet()) {
            BakedModel model = model(id.withPrefix("item/"));
            if (model != null) baked.put(ModelResourceLocation.inventory(id), model);
        }
        modBus.post(new ModelEvent.ModifyBakingResult(baked));
        models = baked;
    }

    @Nullable
    private static BakedModel model(ResourceLocation id) {
        JsonObject model = json(id.getNamespace(), "models/" + id.getPath());
        if (model == null) return null;
        // Keeps only the first texture entry, so each model becomes a cube with one sprite on
        // every face.
        String texture = model.getAsJsonObject("textures").entrySet().iterator().next().getValue().getAsString();
        return new Cube(new TextureAtlasSprite(ResourceLocation.parse(texture)), false);
    }

    @Nullable
    private static JsonObject json(String namespace, String path) {
        InputStream in = ModelManager.class.getResourceAsStream("/assets/" + namespace + "/" + path + ".json");
        return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private record Cube(TextureAtlasSprite sprite, boolean tintTop) implements BakedModel {
        @Override
        public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource rand) {
            // Unculled quads are empty, and each face is a single full square; game models can
            // hold any quads.
            if (side == null) return List.of();
            // The face's own axis is fixed at 0 or 1; the other two run through the corners, as u and v.
            int axis = side.getAxis().ordinal();
            float plane = side.getStepX() + side.getStepY() + side.getStepZ() > 0 ? 1 : 0;
            float[][] corners = {{0, 0}, {0, 1}, {1, 1}, {1, 0}};
            int[] vertices = new int[32];
            for (int i = 0; i < 4; i++) {
                float[] position = new float[3];
                position[axis] = plane;
                position[(axis + 1) % 3] = corners[i][0];
                position[(axis + 2) % 3] = corners[i][1];
                for (int k = 0; k < 3; k++) vertices[i * 8 + k] = Float.floatToRawIntBits(position[k]);
                vertices[i * 8 + 3] = -1;
                vertices[i * 8 + 4] = Float.floatToRawIntBits(corners[i][0]);
                vertices[i * 8 + 5] = Float.floatToRawIntBits(corners[i][1]);
            }
            return List.of(new BakedQuad(vertices, tintTop && side == Direction.UP ? 0 : -1, side, sprite, true));
        }

        @Override public boolean useAmbientOcclusion() { return true; }
        @Override public boolean isGui3d() { return true; }
        @Override public boolean usesBlockLight() { return true; }
        @Override public boolean isCustomRenderer() { return false; }
        @Override public TextureAtlasSprite getParticleIcon() { return sprite; }
        @Override public ItemOverrides getOverrides() { return ItemOverrides.EMPTY; }
    }
}
