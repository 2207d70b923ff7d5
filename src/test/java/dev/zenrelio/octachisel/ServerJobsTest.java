/*
 * Drives the server-side jobs through the test host's game loop. These are converting a block on
 * the first chisel click, carving the aimed octant, breaking a whole block without a chisel, and
 * placing octant items. It also covers pick block, saving, carve rate and drops by tier, creative
 * mode, wear, and the aim checks. The last tests check shape, light, sound and appearance as
 * derived from the mask and materials. Going by the masks asserted here, bit 2 of an octant index
 * is the upper half, bit 1 the south half and bit 0 the east half, so octant 4 is upper
 * north-west.
 */
package dev.zenrelio.octachisel;

import static dev.zenrelio.octachisel.Play.P;
import static dev.zenrelio.octachisel.Play.STONE;
import static dev.zenrelio.octachisel.Play.all;
import static dev.zenrelio.octachisel.Play.mask;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.neoforged.fml.Host;
import org.junit.jupiter.api.Test;

/** The jobs as a player meets them, through the stand-in's game loop; then the rules they rest on. */
class ServerJobsTest {
    private static final BlockState DIRT = Blocks.DIRT.defaultBlockState();
    private static final BlockState GLASS = Blocks.GLASS.defaultBlockState();
    private static final BlockPos ABOVE = P.relative(Direction.UP);

    /**
     * Maps each dropped stack back to its material in drop order, so the asserts can compare lists
     * of block states.
     */
    private static List<BlockState> dropped(Host host) {
        return host.server.drops.stream().map(OctantItem::materialOf).toList();
    }

    @Test
    void aStartClickWithAChiselConvertsStone() throws Exception {
        Host host = Play.host();
        host.set(P, STONE);
        Play.look(host, 0.25, 0.75, 0, Direction.NORTH);
        // A click holding anything other than a chisel, here a dirt block, must leave the stone
        // untouched.
        host.give(new ItemStack(Blocks.DIRT));
        host.leftClick();
        assertSame(STONE, host.server.getBlockState(P));
        host.give(new ItemStack(Octachisel.CHISEL.get()));
        host.leftClick();
        // The conversion must reach the client too: a full 0xFF mask, with stone in all eight
        // octants on both sides.
        for (Level level : List.of(host.server, host.client)) {
            assertEquals(0xFF, mask(level, P));
            assertArrayEquals(all(STONE), ChiseledBlockEntity.at(level, P).materialsSnapshot());
        }
    }

    @Test
    void miningCarvesTheAimedOctantUntilAirIsLeft() throws Exception {
        Host host = Play.withChisel();
        host.set(P, STONE);
        // The upper north-west octant, "unw" (4).
        assertEquals(4, host.mine());
        assertEquals(0xEF, mask(host.server, P));
        assertEquals(0xEF, mask(host.client, P));
        assertEquals(List.of(STONE), dropped(host));
        assertEquals(1, host.serverPlayer.getMainHandItem().getDamageValue());
        // Each spot on the north face takes its north octant, then the one behind it.
        host.mine();
        for (double[] spot : new double[][] {{0.75, 0.75}, {0.25, 0.25}, {0.75, 0.25}}) {
            Play.look(host, spot[0], spot[1], 0, Direction.NORTH);
            host.mine();
            host.mine();
        }
        assertSame(Blocks.AIR, host.server.getBlockState(P).getBlock());
        assertSame(Blocks.AIR, host.client.getBlockState(P).getBlock());
        // Eight carves give eight drops, one octant item each, and the block turns to air when the
        // last octant goes.
        assertEquals(8, host.server.drops.size());
    }

    @Test
    void theReportedAimDecidesTheOctantUntilLogout() throws Exception {
        Host host = Play.host();
        Play.chiseled(host.server, P, all(STONE));
        host.give(new ItemStack(Octachisel.CHISEL.get()));
        Play.look(host, 0.75, 0.25, 0, Direction.NORTH);
        // This tick reports the client's aim, octant 1 (lower north-east), and the server stores
        // it for this player and position.
        host.tick();
        assertEquals(1, ChiselAim.at(host.serverPlayer, P));
        // The server's own view of the player lags behind: its ray would find octant 0.
        host.serverPlayer.lookAt(new Vec3(0.25, 0.25, 2));
        host.dig(P);
        // 0xFD lacks only bit 1, so the carve used the reported octant rather than the server's
        // ray.
        assertEquals(0xFD, mask(host.server, P));
        host.logOut();
        // Logging out clears the stored aim; -1 means no aim is recorded.
        assertEquals(-1, ChiselAim.at(host.serverPlayer, P));
    }

    @Test
    void withoutAChiselTheWholeBlockBreaksAtTheAimedMaterialsRate() throws Exception {
        Host host = Play.host();
        // Octant 1 stays empty. With no chisel, the aimed octant's material (dirt, in octant 0)
        // sets the break time for the whole block.
        Play.chiseled(host.server, P, DIRT, null, STONE, STONE);
        Play.look(host, 0.25, 0.25, 0, Direction.NORTH);
        // Dirt by hand: 1 / 0.5 / 30 a tick; stone would take 150 ticks.
        assertEquals(15, host.mine());
        assertSame(Blocks.AIR, host.server.getBlockState(P).getBlock());
        assertSame(Blocks.AIR, host.client.getBlockState(P).getBlock());
        // Each non-empty octant drops its own material, in octant order; the empty one drops
        // nothing.
        assertEquals(List.of(DIRT, STONE, STONE), dropped(host));
    }

    @Test
    void anOctantOnTopOfABlockFillsTheLowerOctantAbove() throws Exception {
        Host host = Play.host();
        host.set(P, STONE);
        host.give(OctantItem.of(GLASS, 64));
        Play.look(host, 0.25, 1, 0.75, Direction.UP);
        // The aimed point is on the stone's top face, over its south-west quarter. The glass
        // therefore goes to octant 2 (1 << 2) of the air block above, which becomes a chiseled
        // block.
        assertEquals(InteractionResult.CONSUME, host.use());
        for (Level level : List.of(host.server, host.client)) {
            assertEquals(1 << 2, mask(level, ABOVE));
            assertSame(GLASS, ChiseledBlockEntity.at(level, ABOVE).material(2));
        }
        assertEquals(63, host.serverPlayer.getMainHandItem().getCount());
    }

    @Test
    void onAChiseledBlockTheOctantFillsTheVacantOneInFront() throws Exception {
        Host host = Play.host();
        Play.chiseled(host.server, P, STONE, STONE, STONE, STONE);
        host.give(OctantItem.of(GLASS, 1));
        // The aimed point lies on top of the stone half, at its north-west quarter. Octant 4 there
        // is free, so it is filled in the same block, giving 0x1F (octants 0 to 4).
        Play.look(host, 0.25, 0.5, 0.25, Direction.UP);
        host.use();
        assertEquals(0x1F, mask(host.server, P));
        assertSame(GLASS, ChiseledBlockEntity.at(host.client, P).material(4));
    }

    @Test
    void placementGoesAcrossInheritsWaterAndGivesWayToEntities() throws Exception {
        Host host = Play.host();
        Play.chiseled(host.server, P, all(STONE));
        host.set(ABOVE, Blocks.WATER.defaultBlockState());
        host.give(OctantItem.of(GLASS, 2));
        // Octant 4 is taken and on the top face, so the octant goes across into the block above.
        Play.look(host, 0.25, 1, 0.25, Direction.UP);
        host.use();
        assertEquals(1, mask(host.server, ABOVE));
        // The water that was at ABOVE becomes the new chiseled block's waterlogged state.
        assertTrue(host.server.getBlockState(ABOVE).getValue(ChiseledBlock.WATERLOGGED));
        assertEquals(1, host.serverPlayer.getMainHandItem().getCount());
        host.serverPlayer.getAbilities().instabuild = true;
        Play.look(host, 0.75, 1, 0.25, Direction.UP);
        host.use();
        // In creative mode the second placement, into octant 1, does not use up the last item.
        assertEquals(0b11, mask(host.server, ABOVE));
        assertEquals(1, host.serverPlayer.getMainHandItem().getCount());
        // The player stands where octant 2 above would go.
        host.aim(new Vec3(0.5, 2.62, 2.6), new Vec3(0.25, 1, 2.75));
        // PASS means the placement was refused, and the mask keeps its two octants.
        assertEquals(InteractionResult.PASS, host.use());
        assertEquals(0b11, mask(host.server, ABOVE));
    }

    @Test
    void pickBlockGivesAnOctantOfTheFirstMaterial() throws Exception {
        Host host = Play.host();
        Play.chiseled(host.server, P, null, GLASS, STONE);
        Play.look(host, 0.25, 0.25, 0, Direction.NORTH);
        // Octant 0 is aimed at but empty. The pick still yields a single glass octant, from the
        // first octant that holds a material.
        ItemStack picked = host.pickBlock();
        assertSame(GLASS, OctantItem.materialOf(picked));
        assertEquals(1, picked.getCount());
    }

    @Test
    void materialsSurviveSaveAndLoad() throws Exception {
        Host host = Play.host();
        ChiseledBlockEntity be = Play.chiseled(host.server, P, STONE, null, GLASS, null, null, DIRT);
        CompoundTag tag = be.saveWithoutMetadata(host.server.registryAccess());
        ChiseledBlockEntity loaded = new ChiseledBlockEntity(P, host.server.getBlockState(P));
        // Octant 1 was empty when saved, so the snapshots match only if loading also clears this
        // material rather than keeping it.
        loaded.setMaterial(1, DIRT);
        loaded.loadWithComponents(tag, host.server.registryAccess());
        assertArrayEquals(be.materialsSnapshot(), loaded.materialsSnapshot());
    }

    @Test
    void carveRateAndDropsFollowTheTierAndHardness() throws Exception {
        Host host = Play.host();
        Play.look(host, 0.25, 0.75, 0, Direction.NORTH);
        Play.chiseled(host.server, P, all(Blocks.OBSIDIAN.defaultBlockState()));
        host.give(new ItemStack(Octachisel.WOODEN_CHISEL.get()));
        // Speed 2 / hardness 50 / 100 (wrong tier) * 2 a tick.
        assertEquals(1250, host.mine());
        // A wooden chisel is the wrong tier for obsidian, so the slow carve drops nothing.
        assertEquals(List.of(), dropped(host));
        host.give(new ItemStack(Octachisel.DIAMOND_CHISEL.get()));
        // Speed 8 / 50 / 30 * 2.
        assertEquals(94, host.mine());
        assertEquals(1, host.server.drops.size());
        Play.chiseled(host.server, P, all(Blocks.BEDROCK.defaultBlockState()));
        host.give(new ItemStack(Octachisel.NETHERITE_CHISEL.get()));
        // -1 means the carve never completes; bedrock material cannot be carved even by the best
        // tier.
        assertEquals(-1, host.mine());
    }

    @Test
    void creativeNeitherDropsNorWearsAndALastUseBreaksTheChisel() throws Exception {
        Host host = Play.host();
        host.set(P, STONE);
        Play.look(host, 0.25, 0.75, 0, Direction.NORTH);
        host.give(new ItemStack(Octachisel.CHISEL.get()));
        host.serverPlayer.getAbilities().instabuild = true;
        host.clientPlayer.getAbilities().instabuild = true;
        // Creative mode carves at once: zero ticks, octant 4 gone, no drop and no wear.
        assertEquals(0, host.mine());
        assertEquals(0xEF, mask(host.server, P));
        assertEquals(List.of(), host.server.drops);
        assertEquals(0, host.serverPlayer.getMainHandItem().getDamageValue());

        host.serverPlayer.getAbilities().instabuild = false;
        host.clientPlayer.getAbilities().instabuild = false;
        ItemStack worn = new ItemStack(Octachisel.WOODEN_CHISEL.get());
        // With one use left, the next carve uses it up and the hand is left empty.
        worn.setDamageValue(worn.getMaxDamage() - 1);
        host.give(worn);
        host.mine();
        assertTrue(host.serverPlayer.getMainHandItem().isEmpty());
    }

    @Test
    void aStaleAimIsRefusedAndTheClientsPredictionUndone() throws Exception {
        Host host = Play.withChisel();
        Play.chiseled(host.server, P, all(STONE));
        host.leftClick();
        // After 600 ms the aim reported by the click counts as stale, so the server refuses the
        // dig.
        Thread.sleep(600);
        host.dig(P);
        assertEquals(0xFF, mask(host.server, P));
        assertEquals(0xFF, mask(host.client, P));
        // The client had predicted the carve. The server's refusal restores stone in octant 4 and
        // the full mask on the client.
        assertSame(STONE, ChiseledBlockEntity.at(host.client, P).material(4));
        assertEquals(List.of(), host.server.drops);
    }

    @Test
    void aRayTracedCarveInsideTheCooldownIsRefused() throws Exception {
        Host host = Play.withChisel();
        Play.chiseled(host.server, P, all(DIRT));
        // A server without the aim channel: the server traces the ray itself.
        Minecraft.getInstance().setConnection(new ClientPacketListener(Map.of(), host.serverPlayer));
        // Without a reported aim the server traces octant 4 itself. Dirt carves in two ticks: 6 /
        // 0.5 / 30 * 2 = 0.8 progress a tick.
        assertEquals(2, host.mine());
        Play.look(host, 0.75, 0.75, 0, Direction.NORTH);
        // This carve at octant 5 comes straight after the first one and is refused on both sides.
        host.mine();
        assertEquals(0xEF, mask(host.server, P));
        assertEquals(0xEF, mask(host.client, P));
        // Five idle ticks clear the cooldown, so octant 5 then goes and the mask becomes 0xCF.
        for (int i = 0; i < 5; i++) host.tick();
        host.mine();
        assertEquals(0xCF, mask(host.server, P));
    }

    @Test
    void shapeOcclusionAndWaterFollowTheMask() throws Exception {
        Level level = Play.host().server;
        Play.chiseled(level, P, STONE, STONE, STONE, STONE);
        BlockState half = level.getBlockState(P);
        // Octants 0 to 3 are the lower half, so the shape is the bottom half-slab.
        assertEquals(new AABB(0, 0, 0, 1, 0.5, 1), half.getShape(level, P).bounds());
        assertEquals(half.getShape(level, P).toAabbs(), half.getCollisionShape(level, P).toAabbs());
        // A partial block occludes nothing and lets skylight through; only the full mask gets a
        // full occlusion shape and blocks skylight.
        assertTrue(half.getOcclusionShape(level, P).isEmpty());
        assertTrue(half.propagatesSkylightDown(level, P));
        Play.chiseled(level, P, all(STONE));
        BlockState full = level.getBlockState(P);
        assertEquals(Shapes.block().toAabbs(), full.getOcclusionShape(level, P).toAabbs());
        assertFalse(full.propagatesSkylightDown(level, P));

        level.setBlock(P, half.setValue(ChiseledBlock.WATERLOGGED, true), 3);
        // Once waterlogged, the same half block no longer passes skylight.
        assertFalse(level.getBlockState(P).propagatesSkylightDown(level, P));
        assertSame(Fluids.WATER, level.getFluidState(P).getType());
        level.setBlock(P.relative(Direction.EAST), STONE, 3);
        // Changing the east neighbour must schedule a tick at P for the water, which shows in the
        // level's event log.
        assertTrue(level.events.stream().anyMatch(e -> e.startsWith("tick " + P)));
    }

    @Test
    void lightSoundAndAppearanceComeFromTheMaterials() throws Exception {
        Level level = Play.host().server;
        Play.chiseled(level, P, GLASS, STONE, Blocks.GLOWSTONE.defaultBlockState());
        BlockState state = level.getBlockState(P);
        // The light level is the brightest material's, glowstone's 15, even though glowstone fills
        // a single octant.
        assertEquals(15, state.getLightEmission(level, P));
        // The sound follows glass, octant 0's material, rather than stone or glowstone.
        assertSame(SoundType.GLASS, state.getSoundType(level, P, null));
        // The top face shows octants 4 to 7: two dirt and two stone tie, and the lower octant wins.
        Play.chiseled(level, P, null, null, null, null, DIRT, STONE, STONE, DIRT);
        ChiseledBlock block = Octachisel.CHISELED.get();
        assertSame(DIRT, block.getAppearance(level.getBlockState(P), level, P, Direction.UP, null, null));
        Play.chiseled(level, P, null, null, null, null, DIRT, STONE, STONE, STONE);
        // With three stone octants on top, stone outnumbers dirt and wins without a tie.
        assertSame(STONE, block.getAppearance(level.getBlockState(P), level, P, Direction.UP, null, null));
    }
}
