package dev.zenrelio.octachisel;

import dev.zenrelio.octachisel.client.OctaClient;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.Host;

/** A world through the game's stand-in, with the mod loaded as the loader does. */
public final class Play {
    /** The block the tests work on; the player stands north of it unless a test says otherwise. */
    public static final BlockPos P = new BlockPos(0, 0, 2);
    public static final BlockState STONE = Blocks.STONE.defaultBlockState();

    private Play() {
    }

    public static Host host() throws Exception {
        Host.load(Octachisel.class, OctaClient.class);
        return new Host();
    }

    /** A host whose player holds an iron chisel and looks at P's upper north-west octant, "unw" (4), from the north. */
    public static Host withChisel() throws Exception {
        Host host = host();
        host.give(new ItemStack(Octachisel.CHISEL.get()));
        look(host, 0.25, 0.75, 0, Direction.NORTH);
        return host;
    }

    /** Eyes 3 blocks out from the point (in P's coordinates) on the side {@code from}, looking at it. */
    public static void look(Host host, double x, double y, double z, Direction from) {
        Vec3 target = new Vec3(P.getX() + x, P.getY() + y, P.getZ() + z);
        host.aim(target.add(from.getStepX() * 3, from.getStepY() * 3, from.getStepZ() * 3), target);
    }

    /** A chiseled block at pos on the server, octant i of materials[i] (null: empty), synced as the mod syncs. */
    public static ChiseledBlockEntity chiseled(Level level, BlockPos pos, BlockState... materials) {
        level.setBlock(pos, Octachisel.CHISELED.get().defaultBlockState(), Block.UPDATE_ALL);
        ChiseledBlockEntity be = ChiseledBlockEntity.at(level, pos);
        for (int i = 0; i < 8; i++) be.setMaterial(i, i < materials.length ? materials[i] : null);
        ChiseledBlock.sync(level, pos, be);
        return be;
    }

    public static BlockState[] all(BlockState material) {
        BlockState[] materials = new BlockState[8];
        Arrays.fill(materials, material);
        return materials;
    }

    public static int mask(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        return state.getBlock() instanceof ChiseledBlock ? ChiseledBlock.maskOf(state) : -1;
    }
}
