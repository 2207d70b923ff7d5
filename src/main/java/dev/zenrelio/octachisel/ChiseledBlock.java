package dev.zenrelio.octachisel;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LevelEvent;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The one block class. Each of the eight octants is an independent boolean ("is this cell
 * occupied?"), so the occupancy has 2^8 = 256 combinations. The per-octant materials live in the
 * {@link ChiseledBlockEntity}; appearance is picked from the entity's model data in the block model.
 */
public class ChiseledBlock extends Block implements EntityBlock, SimpleWaterloggedBlock {

    /** One flag per octant, bit {@code i} <-> {@link Octant#NAMES NAMES[i]}. */
    public static final BooleanProperty[] OCTANTS = new BooleanProperty[Octant.COUNT];

    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    /** Multiplier applied to the chisel's per-octant break progress. */
    private static final float OCTANT_PROGRESS_MULTIPLIER = 2.0F;

    static {
        // Must run before any instance exists, because the Block constructor calls
        // createBlockStateDefinition, which adds these properties.
        for (int i = 0; i < Octant.COUNT; i++) {
            OCTANTS[i] = BooleanProperty.create(Octant.NAMES[i]);
        }
    }

    public ChiseledBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state has every octant empty and is dry; the real mask is applied with
        // withMask.
        BlockState state = stateDefinition.any();
        for (BooleanProperty p : OCTANTS) {
            state = state.setValue(p, false);
        }
        registerDefaultState(state.setValue(WATERLOGGED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(OCTANTS).add(WATERLOGGED);
    }

    // ---- waterlogging -------------------------------------------------------------------------

    @Override
    protected FluidState getFluidState(BlockState state) {
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (state.getValue(WATERLOGGED)) {
            // Schedules a water tick so contained water keeps flowing into neighbours, as other
            // waterloggable blocks do.
            level.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    // ---- occupancy mask <-> blockstate --------------------------------------------------------

    /** Pack the 8 occupancy flags into a mask (bit {@code i} <-> octant {@code i}). */
    public static int maskOf(BlockState state) {
        // Example: octants 0 and 3 occupied give 0b1001 = 9.
        int mask = 0;
        for (int i = 0; i < Octant.COUNT; i++) {
            if (state.getValue(OCTANTS[i])) {
                mask |= 1 << i;
            }
        }
        return mask;
    }

    /** Set the 8 occupancy flags from {@code mask}. */
    public static BlockState withMask(BlockState state, int mask) {
        for (int i = 0; i < Octant.COUNT; i++) {
            // Only bits 0..7 are read; higher bits of mask are ignored.
            state = state.setValue(OCTANTS[i], (mask & (1 << i)) != 0);
        }
        return state;
    }

    // ---- shapes -------------------------------------------------------------------------------

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return Octant.shapeOfMask(maskOf(state));
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return Octant.shapeOfMask(maskOf(state));
    }

    @Override
    protected VoxelShape getOcclusionShape(BlockState state, BlockGetter level, BlockPos pos) {
        // Only the full 0xFF mask occludes with its own shape; every partial mask uses the mask-0
        // shape instead.
        return maskOf(state) == Octant.FULL_MASK ? Octant.shapeOfMask(Octant.FULL_MASK) : Octant.shapeOfMask(0x00);
    }

    @Override
    protected boolean useShapeForLightOcclusion(BlockState state) {
        // Light occlusion follows the occlusion shape above, so only a full block blocks light by
        // shape.
        return true;
    }

    @Override
    protected boolean propagatesSkylightDown(BlockState state, BlockGetter level, BlockPos pos) {
        // A full block stops skylight, and so does a waterlogged one, as water does.
        return maskOf(state) != Octant.FULL_MASK && !state.getValue(WATERLOGGED);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    /** The material shown on a face: the most common material among the octants touching it,
     *  falling back to any material, then to the block state itself. */
    public BlockState getAppearance(BlockState state, BlockAndTintGetter level, BlockPos pos, Direction side,
                                    @Nullable BlockState queryState, @Nullable BlockPos queryPos) {
        ChiseledBlockEntity be = ChiseledBlockEntity.at(level, pos);
        if (be == null) {
            // With no entity yet, for example before its data arrives, the chiseled state itself
            // is shown.
            return state;
        }
        BlockState best = null;
        int bestCount = 0;
        for (int i = 0; i < Octant.COUNT; i++) {
            // Count each material once from its first octant onward; ties keep the lower index
            // because the comparison is strict. Example: stone, dirt, stone, dirt on one face
            // gives stone with 2, and dirt's 2 does not replace it.
            BlockState candidate = Octant.touchesFace(i, side) ? be.material(i) : null;
            if (candidate == null) {
                continue;
            }
            int count = 1;
            for (int j = i + 1; j < Octant.COUNT; j++) {
                if (Octant.touchesFace(j, side) && candidate.equals(be.material(j))) {
                    count++;
                }
            }
            if (count > bestCount) {
                best = candidate;
                bestCount = count;
            }
        }
        // Every octant touching this face is empty, so any remaining material stands in.
        if (best == null) {
            best = be.firstMaterial();
        }
        return best != null ? best : state;
    }

    @Override
    public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) {
        ChiseledBlockEntity be = ChiseledBlockEntity.at(level, pos);
        // The whole block emits the brightest material's light, even if that octant is hidden.
        return be == null ? 0 : be.maxLightEmission();
    }

    // ---- sound & particles (chiselled blocks should look and sound like their materials) ------

    @Override
    public SoundType getSoundType(BlockState state, LevelReader level, BlockPos pos, Entity entity) {
        ChiseledBlockEntity be = ChiseledBlockEntity.at(level, pos);
        BlockState first = be == null ? null : be.firstMaterial();
        // Sound follows the lowest-index remaining octant, not the one being carved.
        return first == null ? super.getSoundType(state, level, pos, entity) : first.getSoundType();
    }

    // ---- carving (mining) ---------------------------------------------------------------------

    /**
     * The octant the player is aiming at: the client-reported octant for this block if there is one,
     * otherwise a ray trace from the player's view.
     */
    public static int targetedOctant(Player player, BlockPos pos) {
        int reported = ChiselAim.at(player, pos);
        // The client report wins so the carved octant matches the previewed one; the trace covers
        // blocks with no report.
        return reported >= 0 ? reported : tracedOctant(player, pos);
    }

    private static int tracedOctant(Player player, BlockPos pos) {
        // Reach is extended by one block; fluids are not picked, so a waterlogged block still
        // yields its block hit.
        HitResult hit = player.pick(player.blockInteractionRange() + 1.0, 1.0F, false);
        if (hit instanceof BlockHitResult block && block.getBlockPos().equals(pos)) {
            // The hit point is made relative to the block's corner, so each coordinate lies within
            // 0..1.
            Vec3 local = block.getLocation().subtract(pos.getX(), pos.getY(), pos.getZ());
            return Octant.atHit(local, block.getDirection());
        }
        return -1;
    }

    /** Whether the material is one a pickaxe, shovel or axe mines faster. */
    private static boolean spedUpByDiggingTools(BlockState material) {
        return material.is(BlockTags.MINEABLE_WITH_PICKAXE)
                || material.is(BlockTags.MINEABLE_WITH_SHOVEL)
                || material.is(BlockTags.MINEABLE_WITH_AXE);
    }

    private static @Nullable BlockState materialAt(BlockGetter level, BlockPos pos, int octant) {
        ChiseledBlockEntity be = ChiseledBlockEntity.at(level, pos);
        if (be == null) {
            return null;
        }
        BlockState material = octant >= 0 ? be.material(octant) : null;
        // An octant of -1 or an empty octant falls back to any remaining material, so progress
        // still has a material to use.
        return material != null ? material : be.firstMaterial();
    }

    @Override
    public float getDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        int octant = targetedOctant(player, pos);
        BlockState material = materialAt(level, pos, octant);
        boolean client = level instanceof Level l && l.isClientSide;
        Diag.say("progress-" + (client ? "client" : "server"),
                "octant=%d targeted=%s held=%s",
                octant, material == null ? "NONE" : material.getBlock().toString(),
                player.getMainHandItem().getItem());
        if (material == null) {
            return super.getDestroyProgress(state, player, level, pos);
        }
        ItemStack tool = player.getMainHandItem();
        float progress;
        if (tool.getItem() instanceof ChiselItem chisel) {
            float hardness = material.getDestroySpeed(level, pos);
            if (hardness < 0.0F) {
                // Negative hardness marks an unbreakable material; 0 progress per tick never
                // completes.
                return 0.0F; // unbreakable
            }
            // Digging-tool materials carve at the chisel tier's speed, others at hand speed; a
            // material the tier can't take is carved more slowly.
            float speed = spedUpByDiggingTools(material) ? chisel.getTier().getSpeed() : 1.0F;
            float divisor = chisel.isCorrectTierFor(material) ? 30.0F : 100.0F;
            // Example: speed 6, hardness 1.5, correct tier gives 6 / 1.5 / 30 * 2 ≈ 0.267, so 4
            // ticks. Hardness is floored at 0.05 so zero-hardness materials avoid dividing by
            // zero: speed 1 gives 1.33, one tick.
            progress = (speed / Math.max(hardness, 0.05F)) / divisor * OCTANT_PROGRESS_MULTIPLIER;
            Diag.say("progress-value-" + (client ? "c" : "s"),
                    "tier=%s speed=%.1f hardness=%.2f -> %.4f (%d ticks)",
                    chisel.getTier(), speed, hardness, progress, progress > 0 ? (int) Math.ceil(1 / progress) : -1);
        } else {
            // Without a chisel, break at the rate of the targeted octant's material.
            progress = material.getDestroyProgress(player, level, pos);
        }
        return progress;
    }

    @Override
    protected void spawnDestroyParticles(Level level, Player player, BlockPos pos, BlockState state) {
        // Chisel carves play their own break effect per octant in onDestroyedByPlayer.
        if (player.getMainHandItem().getItem() instanceof ChiselItem) {
            return;
        }
        super.spawnDestroyParticles(level, player, pos, state);
    }

    @Override
    public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player,
                                       boolean willHarvest, FluidState fluid) {
        ItemStack held = player.getMainHandItem();
        if (!(held.getItem() instanceof ChiselItem chisel)) {
            return super.onDestroyedByPlayer(state, level, pos, player, willHarvest, fluid);
        }

        ChiseledBlockEntity be = ChiseledBlockEntity.at(level, pos);
        // Returning false keeps the block; nothing is carved without materials.
        if (be == null) {
            return false;
        }

        int reported = ChiselAim.at(player, pos);
        // Same choice as targetedOctant, but `reported` is kept to know whether the carve came
        // from a report.
        int octant = reported >= 0 ? reported : tracedOctant(player, pos);
        if (octant < 0) {
            return false;
        }
        // On the server, a survival player's aim report must still be fresh, and a carve without a
        // report is rate-limited.
        if (!level.isClientSide && !player.getAbilities().instabuild
                && !ChiselAim.active(player, pos)) {
            return refuse(level, pos, be);
        }
        // The cooldown only limits ray-traced carves, and applies in creative too.
        if (!level.isClientSide && reported < 0
                && !ChiselAim.offCooldown(player, level.getGameTime())) {
            return refuse(level, pos, be);
        }
        BlockState material = be.material(octant);
        // An already empty octant carves nothing, and no prediction is made on the client.
        if (material == null) {
            return false;
        }

        if (level.isClientSide) {
            // Predict the carve locally; the server's sync confirms or corrects it.
            be.setMaterial(octant, null);
            sync(level, pos, be);
            // False on both sides keeps the vanilla destroy from running; only sync removes the
            // block, once every octant is gone.
            return false;
        }

        // Every server carve starts the cooldown, including reported ones that are not checked
        // against it.
        ChiselAim.recordCarve(player, level.getGameTime());

        be.setMaterial(octant, null);
        sync(level, pos, be);

        // Play the break effect for the carved material.
        level.levelEvent(LevelEvent.PARTICLES_DESTROY_BLOCK,
                pos, Block.getId(material));
        if (!player.getAbilities().instabuild) {
            // Only a chisel of the right tier drops the octant.
            if (chisel.isCorrectTierFor(material)) {
                popResource(level, pos, OctantItem.of(material, 1));
            }
            held.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
        }
        return false;
    }

    /**
     * Resend the block's actual state, undoing a client's prediction. Always returns false so the
     * block is not destroyed.
     */
    private static boolean refuse(Level level, BlockPos pos, ChiseledBlockEntity be) {
        sync(level, pos, be);
        return false;
    }

    @Override
    public ItemStack getCloneItemStack(BlockState state, HitResult target, LevelReader level, BlockPos pos,
                                       Player player) {
        ChiseledBlockEntity be = ChiseledBlockEntity.at(level, pos);
        BlockState first = be == null ? null : be.firstMaterial();
        // Pick-block gives one octant of the lowest-index material, or nothing if all are empty.
        return first == null ? ItemStack.EMPTY : OctantItem.of(first, 1);
    }

    @Override
    @SuppressWarnings("deprecation")
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        // One octant item per remaining material; nothing without the block entity.
        BlockEntity raw = params.getOptionalParameter(LootContextParams.BLOCK_ENTITY);
        List<ItemStack> drops = new ArrayList<>();
        if (raw instanceof ChiseledBlockEntity be) {
            for (int i = 0; i < Octant.COUNT; i++) {
                BlockState material = be.material(i);
                if (material != null) {
                    drops.add(OctantItem.of(material, 1));
                }
            }
        }
        return drops;
    }

    // ---- block entity -------------------------------------------------------------------------

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ChiseledBlockEntity(pos, state);
    }

    /** If every octant is gone, the block collapses to air; otherwise mirror the occupancy mask into
     *  the blockstate and refresh the client. */
    public static void sync(Level level, BlockPos pos, ChiseledBlockEntity be) {
        int mask = be.occupancyMask();
        if (mask == 0) {
            // Removing the block removes its entity too, so callers must not use `be` afterwards.
            level.removeBlock(pos, false);
            return;
        }
        BlockState current = level.getBlockState(pos);
        BlockState updated = ChiseledBlock.withMask(current, mask);
        // Block states are shared canonical instances, so identity shows whether the mask changed.
        if (updated != current) {
            level.setBlock(pos, updated, Block.UPDATE_ALL);
        }
        be.setChanged();
        BlockState after = level.getBlockState(pos);
        // Sent even when the state is unchanged: a material change lives only in the entity and
        // still has to reach clients.
        level.sendBlockUpdated(pos, current, after, Block.UPDATE_ALL);
    }
}
