package dev.zenrelio.octachisel;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.client.model.data.ModelProperty;

/**
 * Holds the materials of the (up to) eight octants. Octant {@code i} <-> bit {@code i} of the parent
 * blockstate's mask; a {@code null} material means that octant is empty. Synced to the client via
 * {@link #getUpdateTag}, and exposes itself through {@link ModelData} so the block model can
 * paint each face with its own octant's material.
 */
public class ChiseledBlockEntity extends BlockEntity {

    public static final ModelProperty<ChiseledBlockEntity> ENTITY = new ModelProperty<>();

    /** Per-octant materials; index {@code i} corresponds to {@link Octant#NAMES NAMES[i]}. */
    private final BlockState[] materials = new BlockState[Octant.COUNT];

    /** Whether a client refresh is already queued on the client thread. */
    private boolean clientRefreshQueued;

    /** Guards against re-entrant client refreshes. */
    private static boolean refreshing;

    public ChiseledBlockEntity(BlockPos pos, BlockState state) {
        super(Octachisel.CHISELED_BLOCK_ENTITY.get(), pos, state);
    }

    public static @Nullable ChiseledBlockEntity at(BlockGetter level, BlockPos pos) {
        return level.getBlockEntity(pos) instanceof ChiseledBlockEntity be ? be : null;
    }

    /** Material of octant {@code i}, or {@code null} if that octant is empty. */
    public @Nullable BlockState material(int octant) {
        // octant must be 0..7; any other index throws.
        return materials[octant];
    }

    public void setMaterial(int octant, @Nullable BlockState state) {
        // Neither updates the blockstate nor marks the entity changed; follow with
        // ChiseledBlock.sync.
        materials[octant] = state;
    }

    /** Fill every octant with {@code state} (used when a full block is chiselled). */
    public void fillAll(BlockState state) {
        for (int i = 0; i < Octant.COUNT; i++) {
            materials[i] = state;
        }
    }

    /** Bitmask of occupied octants (bit {@code i} <-> octant {@code i}). */
    public int occupancyMask() {
        int mask = 0;
        for (int i = 0; i < Octant.COUNT; i++) {
            if (materials[i] != null) {
                mask |= 1 << i;
            }
        }
        return mask;
    }

    /** Any one of the remaining materials — used for overall appearance/drops. */
    public @Nullable BlockState firstMaterial() {
        // Returns the lowest-index occupied octant, so the choice is stable while that octant
        // stays.
        for (BlockState s : materials) {
            if (s != null) {
                return s;
            }
        }
        return null;
    }

    /** Brightest light emission among the materials. */
    public int maxLightEmission() {
        int light = 0;
        for (BlockState s : materials) {
            if (s != null) {
                // 0 when every octant is empty.
                light = Math.max(light, s.getLightEmission());
            }
        }
        return light;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        for (int i = 0; i < Octant.COUNT; i++) {
            if (materials[i] != null) {
                // Empty octants write no key. The keys are Octant.NAMES, so saved data depends on
                // those names.
                tag.put(Octant.NAMES[i], NbtUtils.writeBlockState(materials[i]));
            }
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        HolderLookup.RegistryLookup<Block> lookup =
                registries.lookupOrThrow(Registries.BLOCK);
        for (int i = 0; i < Octant.COUNT; i++) {
            String key = Octant.NAMES[i];
            // A missing key clears that octant instead of keeping the old value, so a server sync
            // can undo a client prediction.
            materials[i] = tag.contains(key) ? NbtUtils.readBlockState(lookup, tag.getCompound(key)) : null;
        }
        // Does nothing on the server or before a level is set; setLevel queues a refresh to cover
        // that case.
        refreshClient();
    }

    @Override
    public void setLevel(Level level) {
        super.setLevel(level);
        // On the client, queue one refresh on the client thread once this block entity has a level.
        if (level != null && level.isClientSide && !clientRefreshQueued) {
            // At most one refresh is queued per entity; the entity may be removed before it runs,
            // hence the check.
            clientRefreshQueued = true;
            Minecraft.getInstance().tell(() -> {
                clientRefreshQueued = false;
                if (!isRemoved() && this.level != null) {
                    refreshClient();
                }
            });
        }
    }

    /**
     * On the client, refresh this block's model and render state, and the model data of any
     * chiseled neighbours.
     */
    private void refreshClient() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        try {
            doRefreshClient();
        } finally {
            refreshing = false;
        }
    }

    private void doRefreshClient() {
        if (level == null || !level.isClientSide) {
            return;
        }
        requestModelDataUpdate();
        BlockState state = getBlockState();
        // Sending an update with the same old and new state makes the client re-render this block.
        level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_ALL);
        // Neighbouring chiseled blocks depend on this block for their appearance, so refresh them too.
        for (Direction d : Direction.values()) {
            // Neighbours read this block for their own look, so their model data is refreshed too.
            if (level.getBlockEntity(worldPosition.relative(d)) instanceof ChiseledBlockEntity other) {
                other.requestModelDataUpdate();
            }
        }
    }

    /**
     * The occupancy masks of the chiseled blocks touching each of this block's six faces, in
     * {@link Direction} order; 0 where the neighbour is not a chiseled block.
     */
    public int[] neighbourMasks() {
        int[] masks = new int[6];
        if (level != null) {
            for (Direction d : Direction.values()) {
                BlockState ns = level.getBlockState(worldPosition.relative(d));
                // Indexed by Direction ordinal: DOWN, UP, NORTH, SOUTH, WEST, EAST.
                masks[d.ordinal()] = ns.getBlock() instanceof ChiseledBlock ? ChiseledBlock.maskOf(ns) : 0;
            }
        }
        return masks;
    }

    /** A copy of this block's per-octant materials. */
    public BlockState[] materialsSnapshot() {
        // A new array, so callers may change it without touching this entity.
        return materials.clone();
    }

    /** Data for the block model: exposes this entity so the model can choose each octant's texture. */
    public ModelData getModelData() {
        // Exposes the live entity, so the model reads the materials current at render time.
        return ModelData.builder().with(ENTITY, this).build();
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Holds every occupied octant, and absent keys clear octants on load, so the client's copy
        // is fully replaced.
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, registries);
        return tag;
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet,
                             HolderLookup.Provider registries) {
        super.onDataPacket(connection, packet, registries);
        refreshClient();
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        super.handleUpdateTag(tag, registries);
        refreshClient();
    }
}
