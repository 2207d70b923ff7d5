/*
 * Checks the client side through the loader-built client entry point and the test host's renderer.
 * It covers model wrapping at bake time, chunk quads by layer, culling, tint and light, and the
 * octant item model. It also covers the chisel outline, the breaking overlay, aim reporting and
 * Iris block ids. The helpers read vertex positions out of baked quads to turn them back into
 * boxes, so the asserts can compare shapes as AABBs.
 */
package dev.zenrelio.octachisel.client;

import static dev.zenrelio.octachisel.Play.P;
import static dev.zenrelio.octachisel.Play.STONE;
import static dev.zenrelio.octachisel.Play.all;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferBuilder;

import dev.zenrelio.octachisel.ChiselAim;
import dev.zenrelio.octachisel.ChiseledBlockEntity;
import dev.zenrelio.octachisel.Octachisel;
import dev.zenrelio.octachisel.OctantItem;
import dev.zenrelio.octachisel.Play;

import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.irisshaders.iris.shaderpack.materialmap.WorldRenderingSettings;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;
import net.neoforged.fml.Host;
import net.neoforged.neoforge.client.event.ModelEvent;
import org.junit.jupiter.api.Test;

/** The client's jobs, through OctaClient as the loader constructs it and the stand-in's client; then their rules. */
class ClientJobsTest {
    private static final BlockState GLASS = Blocks.GLASS.defaultBlockState();
    private static final BlockState GRASS = Blocks.GRASS_BLOCK.defaultBlockState();
    private static final ModelResourceLocation OCTANT_MODEL =
            ModelResourceLocation.inventory(ResourceLocation.fromNamespaceAndPath("octachisel", "octant"));
    /**
     * The single client instance; tests below change its connection, key states and particle log.
     */
    private final Minecraft mc = Minecraft.getInstance();

    /** The chunk renderer's quads for P on the client, by layer. */
    private static MultiBufferSource.BufferSource draw(ClientLevel level) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        // Renders only the block at P from the given level into fresh buffers, so each call's
        // quads can be counted on their own.
        Host.render(level, P, buffers);
        return buffers;
    }

    private static float coordinate(BakedQuad quad, int vertex, int axis) {
        // Block vertex data packs 8 ints per vertex, with the position first as float bits, so
        // axis a of vertex v is at v * 8 + a. The light value sits at index 6, which the glowstone
        // test reads.
        return Float.intBitsToFloat(quad.getVertices()[vertex * 8 + axis]);
    }

    /** The box a quad's corners span. */
    private static AABB box(BakedQuad quad) {
        // min starts at 1 and max at 0, the far corners of the unit block, so any vertex inside it
        // moves both. A flat quad gives a box of zero thickness, for example maxZ 0 for a north
        // face.
        float[] min = {1, 1, 1}, max = {0, 0, 0};
        for (int v = 0; v < 4; v++) {
            for (int a = 0; a < 3; a++) {
                min[a] = Math.min(min[a], coordinate(quad, v, a));
                max[a] = Math.max(max[a], coordinate(quad, v, a));
            }
        }
        return new AABB(min[0], min[1], min[2], max[0], max[1], max[2]);
    }

    @Test
    void theBakeWrapsEveryChiseledStateAndTheOctantOnce() throws Exception {
        Play.host();
        // Every state, waterlogged or not, must map to the wrapping model.
        for (BlockState state : Octachisel.CHISELED.get().getStateDefinition().getPossibleStates()) {
            assertInstanceOf(ChiseledBakedModel.class, mc.getBlockRenderer().getBlockModel(state));
        }
        assertInstanceOf(OctantItemModel.class, mc.getModelManager().getModel(OCTANT_MODEL));
        Map<ModelResourceLocation, BakedModel> models = new HashMap<>();
        ModelResourceLocation key = BlockModelShaper.stateToModelLocation(Octachisel.CHISELED.get().defaultBlockState());
        // The stone model is placed under both keys as the unwrapped model for the handler to
        // wrap.
        models.put(key, mc.getModelManager().getModel(BlockModelShaper.stateToModelLocation(STONE)));
        models.put(OCTANT_MODEL, models.get(key));
        ModelEvent.ModifyBakingResult event = new ModelEvent.ModifyBakingResult(models);
        Host.modBus().post(event);
        BakedModel wrapped = models.get(key), octant = models.get(OCTANT_MODEL);
        // Posting the same event again must leave both entries as they are: a model that is
        // already wrapped is not wrapped a second time.
        Host.modBus().post(event);
        assertSame(wrapped, models.get(key));
        assertSame(octant, models.get(OCTANT_MODEL));
    }

    @Test
    void stoneAndGlassOctantsDrawInTheirLayersAndPlaces() throws Exception {
        Host host = Play.host();
        Play.chiseled(host.server, P, STONE, STONE, STONE, STONE, GLASS, GLASS, GLASS, GLASS);
        MultiBufferSource.BufferSource buffers = draw(host.client);
        // Stone and glass each land in their own layer, solid and cutout, and no other layer is
        // used.
        assertEquals(List.of(RenderType.solid(), RenderType.cutout()), List.copyOf(buffers.builders.keySet()));
        for (BufferBuilder.Drawn drawn : buffers.getBuffer(RenderType.solid()).quads) {
            assertEquals("minecraft:block/stone", drawn.quad().getSprite().name().toString());
            // Stone fills octants 0 to 3, so every stone quad stays in the lower half, and every
            // glass quad stays in the upper half.
            assertTrue(box(drawn.quad()).maxY() <= 0.5);
        }
        for (BufferBuilder.Drawn drawn : buffers.getBuffer(RenderType.cutout()).quads) {
            assertEquals("minecraft:block/glass", drawn.quad().getSprite().name().toString());
            assertTrue(box(drawn.quad()).minY() >= 0.5);
        }
    }

    @Test
    void anOctantItemShowsItsMaterialAtHalfSize() throws Exception {
        Play.host();
        ItemStack octant = OctantItem.of(STONE, 1);
        BakedModel model = mc.getItemRenderer().getModel(octant, null, null, 0);
        BakedQuad top = model.getQuads(null, Direction.UP, RandomSource.create()).get(0);
        assertEquals("minecraft:block/stone", top.getSprite().name().toString());
        // This is the top face of a half-size cube centred in the unit block: x and z run from
        // 0.25 to 0.75, at height 0.75.
        assertEquals(new AABB(0.25, 0.75, 0.25, 0.75, 0.75, 0.75), box(top));
        // The model is cached per material, so a second lookup returns the same object; a rebake
        // replaces it.
        assertSame(model, mc.getItemRenderer().getModel(octant, null, null, 0));
        Host.bake();
        assertNotSame(model, mc.getItemRenderer().getModel(octant, null, null, 0));
    }

    @Test
    void grassTakesItsColourThroughTheOctantInTheTint() throws Exception {
        Host host = Play.host();
        Play.chiseled(host.server, P, null, null, null, null, null, GRASS);
        List<BufferBuilder.Drawn> tinted = draw(host.client).getBuffer(RenderType.cutoutMipped()).quads.stream()
                .filter(d -> d.quad().getTintIndex() >= 0).toList();
        // The grass top's tint 0, folded with octant 5 into the high nibble: 0x50.
        assertEquals(1, tinted.size());
        assertEquals(0x50, tinted.get(0).quad().getTintIndex());
        assertEquals(0x91 / 255F, tinted.get(0).red());
        assertEquals(0x59 / 255F, tinted.get(0).blue());
        // The octant item tints like its material: a grass octant takes the plains grass colour,
        // and a stone octant, which has no tint, gets -1.
        assertEquals(BlockColors.PLAINS_GRASS, mc.getItemColors().getColor(OctantItem.of(GRASS, 1), 0));
        assertEquals(-1, mc.getItemColors().getColor(OctantItem.of(STONE, 1), 0));
    }

    @Test
    void withAChiselOnlyTheAimedOctantIsOutlined() throws Exception {
        Host host = Play.host();
        Play.chiseled(host.server, P, all(STONE));
        Play.look(host, 0.25, 0.75, 0, Direction.NORTH);
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        // Without a chisel, the highlight is the whole block's outline.
        host.highlight(buffers);
        List<Vec3> whole = buffers.getBuffer(RenderType.lines()).vertices;
        host.give(new ItemStack(Octachisel.CHISEL.get()));
        buffers = new MultiBufferSource.BufferSource();
        host.highlight(buffers);
        List<Vec3> octant = buffers.getBuffer(RenderType.lines()).vertices;
        // Twelve edges each, drawn relative to the camera, 3 blocks north of the aimed point.
        assertEquals(new AABB(0, 0, 0, 1, 1, 1), bounds(whole));
        // With the chisel, only octant 4, the upper north-west quarter cube, is outlined.
        assertEquals(new AABB(0, 0.5, 0, 0.5, 1, 0.5), bounds(octant));
        assertEquals(24, octant.size());
    }

    @Test
    void theAimIsReportedOnChangeAndEveryFourTicksWhileAttacking() throws Exception {
        Host host = Play.withChisel();
        Play.chiseled(host.server, P, all(STONE));
        List<?> sent = mc.getConnection().sent;
        host.tick();
        // The first tick after aiming sends one report, after which the server holds octant 4.
        assertEquals(1, sent.size());
        assertEquals(4, ChiselAim.at(host.serverPlayer, P));
        host.tick();
        host.tick();
        host.tick();
        // Ticks with the same aim and no attack send nothing.
        assertEquals(1, sent.size());
        mc.options.keyAttack.setDown(true);
        host.tick();
        mc.options.keyAttack.setDown(false);
        // Holding attack for one tick, four ticks after the last report, sends a refresh even
        // though the aim has not changed.
        assertEquals(2, sent.size());
        Play.look(host, 0.75, 0.75, 0, Direction.NORTH);
        host.tick();
        // A new aim, octant 5, is sent on the very next tick, without waiting for the four-tick
        // period.
        assertEquals(3, sent.size());
        assertEquals(5, ChiselAim.at(host.serverPlayer, P));

        ClientPacketListener withoutChannel = new ClientPacketListener(Map.of(), host.serverPlayer);
        mc.setConnection(withoutChannel);
        Play.look(host, 0.25, 0.25, 0, Direction.NORTH);
        host.tick();
        assertEquals(List.of(), withoutChannel.sent);
        assertEquals(5, ChiselAim.at(host.serverPlayer, P));
        // With a connection that lacks the aim channel, nothing is sent and the server keeps
        // octant 5. The client still records its own aim, octant 0.
        assertEquals(0, ChiselAim.at(host.clientPlayer, P));
    }

    @Test
    void breakingShowsTheFirstMaterialsParticles() throws Exception {
        Host host = Play.host();
        Play.chiseled(host.server, P, null, GLASS, STONE, STONE);
        Play.look(host, 0.25, 0.25, 0, Direction.NORTH);
        host.clientPlayer.getAbilities().instabuild = true;
        mc.particleEngine.destroyed.clear();
        // In creative mode and without a chisel, the whole block breaks at once.
        host.mine();
        // Octant 0 is aimed at but empty; the particles use glass, the first material present,
        // once.
        assertEquals(List.of(GLASS), mc.particleEngine.destroyed);
    }

    @Test
    void aSubLevelIsDrawnByTheRendererEachOctantStampedForIris() throws Exception {
        Host host = Play.host();
        Object2IntOpenHashMap<BlockState> ids = new Object2IntOpenHashMap<>();
        ids.put(STONE, 7);
        ids.put(GLASS, 9);
        WorldRenderingSettings.INSTANCE.setBlockStateIds(ids);
        Play.chiseled(host.server, P, STONE, GLASS);
        // In the main client level, every quad's block id stays -1.
        assertTrue(draw(host.client).builders.values().stream().flatMap(b -> b.quads.stream()).allMatch(d -> d.block() == -1));

        ClientLevel sub = new ClientLevel(false);
        Play.chiseled(sub, P, STONE, GLASS);
        List<BufferBuilder.Drawn> drawn = draw(sub).builders.values().stream().flatMap(b -> b.quads.stream()).toList();
        // The ids are cleared before the asserts run, so a failure below still leaves the global
        // settings empty for later tests.
        WorldRenderingSettings.INSTANCE.setBlockStateIds(null);
        // Octants 0 and 1 sit side by side along x, so each shows six faces minus the one they
        // share: 2 * 5 = 10 quads.
        assertEquals(10, drawn.size());
        for (BufferBuilder.Drawn d : drawn) {
            // Each quad carries the id of the material it was drawn from: 7 for stone, 9 for
            // glass.
            assertEquals(d.quad().getSprite().name().getPath().equals("block/stone") ? 7 : 9, d.block());
        }
    }

    /** Faces against a filled octant, inside the block or across a chiseled neighbour, are not drawn. */
    @Test
    void hiddenFacesAreCulled() throws Exception {
        Host host = Play.host();
        Play.chiseled(host.server, P, all(STONE));
        // Four quads a block face, none inside.
        assertEquals(24, draw(host.client).getBuffer(RenderType.solid()).quads.size());
        Play.chiseled(host.server, P.relative(Direction.EAST), all(STONE));
        // The chiseled neighbour to the east has all its octants filled and hides P's east face,
        // so those 4 quads go, leaving 20.
        assertEquals(20, draw(host.client).getBuffer(RenderType.solid()).quads.size());
        Play.chiseled(host.server, P, STONE);
        // A lone octant 0 draws all six faces. Its east face looks into the empty octant 1, so the
        // neighbour hides nothing.
        assertEquals(6, draw(host.client).getBuffer(RenderType.solid()).quads.size());
    }

    @Test
    void aGlowingMaterialsQuadsCarryItsLight() throws Exception {
        Host host = Play.host();
        Play.chiseled(host.server, P, STONE, Blocks.GLOWSTONE.defaultBlockState());
        for (BufferBuilder.Drawn d : draw(host.client).getBuffer(RenderType.solid()).quads) {
            boolean glowstone = d.quad().getSprite().name().getPath().equals("block/glowstone");
            // Glowstone quads carry full block light, 15, packed into their light slot; stone
            // quads leave it at 0.
            assertEquals(glowstone ? LightTexture.pack(15, 0) : 0, d.quad().getVertices()[6]);
        }
    }

    @Test
    void theBreakingOverlayCoversOnlyTheAimedOctantAndARemovedEntityNothing() throws Exception {
        Host host = Play.host();
        ChiseledBlockEntity be = Play.chiseled(host.client, P, all(STONE));
        BakedModel model = mc.getBlockRenderer().getBlockModel(host.client.getBlockState(P));
        // The client player's aim at octant 4 decides which octant the overlay covers.
        ChiselAim.set(host.clientPlayer, P, 4);
        // Asked with no render type, as for the breaking overlay, the model returns a single north
        // face of octant 4, flat at z 0.
        List<BakedQuad> overlay = model.getQuads(null, Direction.NORTH, RandomSource.create(), be.getModelData(), null);
        assertEquals(1, overlay.size());
        assertEquals(new AABB(0, 0.5, 0, 0.5, 1, 0), box(overlay.get(0)));
        host.client.removeBlock(P, false);
        // Once the block is removed, the entity's model data yields no quads and no render types.
        assertEquals(List.of(), model.getQuads(null, Direction.NORTH, RandomSource.create(), be.getModelData(), RenderType.solid()));
        assertFalse(model.getRenderTypes(STONE, RandomSource.create(), be.getModelData()).iterator().hasNext());
    }

    /** The box line vertices span, in P's frame: the camera stands at (0.25, 0.75, -3) from P. */
    private static AABB bounds(List<Vec3> vertices) {
        // Each vertex becomes a point shape. OR-joining them and taking the bounds gives the box
        // they span, and the move by the camera offset puts that box in P's frame.
        return vertices.stream().map(v -> Shapes.box(v.x, v.y, v.z, v.x, v.y, v.z))
                .reduce((a, b) -> Shapes.joinUnoptimized(a, b, BooleanOp.OR)).orElseThrow().move(0.25, 0.75, -3).bounds();
    }
}
