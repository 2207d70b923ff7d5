// Stand-in for the game, not its code.
package net.minecraft.world.level.block.state;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    protected FluidState getFluidState(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }

    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Non-colliding blocks get an empty outline here; Minecraft returns a full cube from
        // getShape and empties only the collision shape.
        return properties.collision ? Shapes.block() : Shapes.empty();
    }

    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return getShape(state, level, pos, ctx);
    }

    protected VoxelShape getOcclusionShape(BlockState state, BlockGetter level, BlockPos pos) {
        return getShape(state, level, pos, CollisionContext.empty());
    }

    protected boolean useShapeForLightOcclusion(BlockState state) { return false; }

    protected boolean propagatesSkylightDown(BlockState state, BlockGetter level, BlockPos pos) {
        return !Block.isShapeFullBlock(getShape(state, level, pos, CollisionContext.empty()))
                && state.getFluidState().isEmpty();
    }

    protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }

    protected float getDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        float hardness = state.getDestroySpeed(level, pos);
        if (hardness < 0.0F) return 0.0F;
        return player.getDestroySpeed(state) / hardness / (player.hasCorrectToolForDrops(state) ? 30 : 100);
    }

    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        // Always one item of the block, whatever the tool or parameters; Minecraft rolls the
        // block's loot table.
        return List.of(new ItemStack(state.getBlock()));
    }

    public static class Properties {
        public float hardness;
        public int light;
        public SoundType sound = SoundType.STONE;
        public boolean requiresTool, air, replaceable, collision = true;

        public static Properties of() { return new Properties(); }

        public Properties strength(float strength) {
            hardness = strength;
            return this;
        }

        public Properties sound(SoundType type) {
            sound = type;
            return this;
        }

        public Properties lightLevel(int level) {
            light = level;
            return this;
        }

        public Properties requiresCorrectToolForDrops() {
            requiresTool = true;
            return this;
        }

        public Properties noCollission() {
            collision = false;
            return this;
        }

        public Properties replaceable() {
            replaceable = true;
            return this;
        }

        public Properties air() {
            air = true;
            return this;
        }

        /**
         * These six settings are accepted and discarded, so they change nothing here, unlike in
         * Minecraft.
         */
        public Properties mapColor(MapColor color) { return this; }
        public Properties noOcclusion() { return this; }
        public Properties dynamicShape() { return this; }
        public Properties noLootTable() { return this; }
        public Properties pushReaction(PushReaction reaction) { return this; }
        public Properties isValidSpawn(StateArgumentPredicate<Object> predicate) { return this; }
    }

    public interface StateArgumentPredicate<A> {
        boolean test(BlockState state, BlockGetter level, BlockPos pos, A value);
    }
}
