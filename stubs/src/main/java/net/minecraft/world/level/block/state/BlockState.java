// Stand-in for the game, not its code.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    public static final Codec<BlockState> CODEC = new Codec<>() { };

    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() { return block; }
    public Map<Property<?>, Comparable<?>> getValues() { return values; }
    public boolean is(TagKey<Block> tag) { return tag.members().contains(block); }
    public boolean is(Block other) { return block == other; }
    public boolean isAir() { return block.properties().air; }
    public boolean canBeReplaced() { return block.properties().replaceable; }
    public boolean hasBlockEntity() { return block instanceof EntityBlock; }
    public boolean requiresCorrectToolForDrops() { return block.properties().requiresTool; }
    public float getDestroySpeed(BlockGetter level, BlockPos pos) { return block.properties().hardness; }
    public int getLightEmission() { return block.properties().light; }
    public SoundType getSoundType() { return block.properties().sound; }
    /**
     * Uses the position's hash code; Minecraft derives the seed with Mth.getSeed, so random model
     * picks differ.
     */
    public long getSeed(BlockPos pos) { return pos.hashCode(); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("No property " + property.getName());
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        Map<Property<?>, Comparable<?>> next = new HashMap<>(values);
        next.put(property, value);
        BlockState state = block.getStateDefinition().with(next);
        if (state == null) throw new IllegalArgumentException("Cannot set " + property.getName() + " on " + block);
        return state;
    }

    public float getDestroyProgress(Player player, BlockGetter level, BlockPos pos) {
        return block.getDestroyProgress(this, player, level, pos);
    }

    public int getLightEmission(BlockGetter level, BlockPos pos) { return block.getLightEmission(this, level, pos); }

    public SoundType getSoundType(LevelReader level, BlockPos pos, @Nullable Entity entity) {
        return block.getSoundType(this, level, pos, entity);
    }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) {
        return block.getShape(this, level, pos, CollisionContext.empty());
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        return block.getCollisionShape(this, level, pos, CollisionContext.empty());
    }

    public VoxelShape getOcclusionShape(BlockGetter level, BlockPos pos) { return block.getOcclusionShape(this, level, pos); }
    public boolean useShapeForLightOcclusion() { return block.useShapeForLightOcclusion(this); }
    public boolean propagatesSkylightDown(BlockGetter level, BlockPos pos) { return block.propagatesSkylightDown(this, level, pos); }

    public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) {
        return Block.isShapeFullBlock(getCollisionShape(level, pos));
    }

    public FluidState getFluidState() { return block.getFluidState(this); }
    public RenderShape getRenderShape() { return block.getRenderShape(this); }

    public BlockState updateShape(Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos,
                                  BlockPos neighborPos) {
        return block.updateShape(this, direction, neighborState, level, pos, neighborPos);
    }

    public List<ItemStack> getDrops(LootParams.Builder params) { return block.getDrops(this, params); }

    @Override
    public String toString() { return block + values.toString(); }
}
