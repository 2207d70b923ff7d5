// Stand-in for the game, not its code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.client.model.data.ModelData;

public class Level implements LevelAccessor {
    public final boolean isClientSide;
    @Nullable
    public ClientLevel client;
    public long gameTime;
    public final List<Entity> entities = new ArrayList<>();
    public final List<ItemStack> drops = new ArrayList<>();
    public final List<String> events = new ArrayList<>();
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) states.remove(pos);
        else states.put(pos, state);
        BlockEntity be = blockEntities.get(pos);
        if (be != null && old.getBlock() != state.getBlock()) {
            be.setRemoved();
            blockEntities.remove(pos);
            be = null;
        }
        if (be != null) {
            be.setBlockState(state);
        } else if (state.getBlock() instanceof EntityBlock block) {
            be = block.newBlockEntity(pos, state);
            blockEntities.put(pos, be);
            be.setLevel(this);
        }
        // Runs neighbour shape updates on every call, never checks flag 16, has no recursion limit
        // and never calls neighborChanged; Minecraft skips these when that flag is set and caps
        // the depth.
        for (Direction d : Direction.values()) {
            BlockPos next = pos.relative(d);
            BlockState neighbour = getBlockState(next);
            BlockState updated = neighbour.updateShape(d.getOpposite(), state, this, next, pos);
            if (updated != neighbour) setBlock(next, updated, flags);
        }
        if ((flags & 2) != 0) sendBlockUpdated(pos, old, state, flags);
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), 3);
    }

    /**
     * Copies the new state straight into the attached client level and hands it the block entity's
     * update packet, where Minecraft's server sends packets to the players watching the chunk.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        if (client == null) return;
        client.setBlock(pos, newState, 0);
        BlockEntity be = getBlockEntity(pos), mirror = client.getBlockEntity(pos);
        if (be != null && mirror != null && be.getUpdatePacket() instanceof ClientboundBlockEntityDataPacket packet) {
            mirror.onDataPacket(null, packet, client.registryAccess());
        }
    }

    /**
     * Tests the shape boxes of every stored block and keeps the nearest hit; a miss always faces
     * up, while Minecraft steps the ray block by block and takes the miss face from its direction.
     */
    public BlockHitResult clip(Vec3 from, Vec3 to) {
        BlockHitResult best = null;
        for (Map.Entry<BlockPos, BlockState> e : states.entrySet()) {
            BlockPos pos = e.getKey();
            for (AABB box : e.getValue().getShape(this, pos).move(pos.getX(), pos.getY(), pos.getZ()).toAabbs()) {
                BlockHitResult hit = box.clip(from, to, pos);
                if (hit != null && (best == null
                        || from.distanceToSqr(hit.getLocation()) < from.distanceToSqr(best.getLocation()))) {
                    best = hit;
                }
            }
        }
        return best != null ? best : BlockHitResult.miss(to, Direction.UP, BlockPos.containing(to));
    }

    public boolean isUnobstructed(@Nullable Entity except, VoxelShape shape) {
        return entities.stream().noneMatch(e -> e != except
                && shape.toAabbs().stream().anyMatch(box -> box.intersects(e.getBoundingBox())));
    }

    public long getGameTime() { return gameTime; }

    public HolderLookup.Provider registryAccess() { return BuiltInRegistries.ACCESS; }

    public ModelData getModelData(BlockPos pos) { return ModelData.EMPTY; }

    @Override
    public void scheduleTick(BlockPos pos, Fluid fluid, int delay) {
        events.add("tick " + pos + " after " + delay);
    }

    public void levelEvent(int type, BlockPos pos, int data) { levelEvent(null, type, pos, data); }

    public void levelEvent(@Nullable Player player, int type, BlockPos pos, int data) {
        events.add("levelEvent " + type + " " + pos + " " + data);
        if (client != null && player == null) client.levelEvent(null, type, pos, data);
    }

    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume,
                          float pitch) {
        events.add("sound " + sound.location() + " " + pos);
    }
}
