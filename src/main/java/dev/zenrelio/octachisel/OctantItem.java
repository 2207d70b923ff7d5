/*
 * Provides an item worth one eighth of a cube, whose material is a block state held in the
 * MATERIAL data component. of and materialOf write and read that component, and the assembly
 * recipe reads it too. useOn picks a target block and octant from the click, and place then checks
 * that space is free. If needed it replaces a replaceable block with an empty chiselled block,
 * fills the octant in the block entity, syncs, plays the material's place sound and consumes one
 * item. Stacks with no material pass on use and show the plain item name.
 */
package dev.zenrelio.octachisel;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * One octant of a carved block: the material of exactly one eighth of a cube.
 *
 * <p>Eight octants of one material reassemble into a block on a crafting
 * bench, and this item places one octant in the world.
 */
public class OctantItem extends Item {
    public OctantItem(Properties properties) {
        super(properties);
    }

    /** An octant stack carrying the material of the given block state. */
    public static ItemStack of(BlockState material, int count) {
        // The count is not checked here; the item's stack limit is 64.
        ItemStack stack = new ItemStack(Octachisel.OCTANT.get(), count);
        stack.set(Octachisel.MATERIAL.get(), material);
        return stack;
    }

    /**
     * Returns null for an octant stack that never had the component set. useOn and getName treat
     * that as "no material".
     */
    @Nullable
    public static BlockState materialOf(ItemStack stack) {
        return stack.get(Octachisel.MATERIAL.get());
    }

    /**
     * With a material the name becomes a translated phrase with the block's name as its argument,
     * for example an octant of stone.
     */
    @Override
    public Component getName(ItemStack stack) {
        BlockState material = materialOf(stack);
        if (material == null) return super.getName(stack);
        return Component.translatable("item.octachisel.octant.of",
                material.getBlock().getName());
    }

    /**
     * Adds the same dark-gray hint line whatever the material.
     */
    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lines, TooltipFlag flag) {
        lines.add(Component.translatable("item.octachisel.octant.hint")
                .withStyle(ChatFormatting.DARK_GRAY));
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        BlockState material = materialOf(ctx.getItemInHand());
        if (material == null) return InteractionResult.PASS;

        Level level = ctx.getLevel();
        BlockPos pos = ctx.getClickedPos();
        Direction face = ctx.getClickedFace();
        Vec3 hit = ctx.getClickLocation();

        BlockState clicked = level.getBlockState(pos);
        BlockPos targetPos;
        int octant;
        if (clicked.getBlock() instanceof ChiseledBlock) {
            // Prefer the vacant octant in front of the struck face inside this
            // block, then the struck octant itself, else the mirrored octant in
            // the neighbouring block.
            ChiseledBlockEntity be = ChiseledBlockEntity.at(level, pos);
            // Example: clicking the east face at local (1.0, 0.7, 0.2) nudges x to 0.999, which
            // gives east, up and north, so the index is 1|4 = 5, "une". neighbour(5, EAST) is -1
            // because that octant touches the east face. So an empty octant 5 is filled, or else
            // octant 5^1 = 4 in the block to the east.
            int hitOctant = Octant.atHit(local(hit, pos), face);
            int inFront = Octant.neighbour(hitOctant, face);
            // When the block entity is missing, both in-block branches are skipped and placement
            // moves to the neighbouring block.
            if (inFront >= 0 && be != null && be.material(inFront) == null) {
                targetPos = pos;
                octant = inFront;
            } else if (be != null && be.material(hitOctant) == null) {
                targetPos = pos;
                octant = hitOctant;
            } else {
                // across flips only the struck face's axis, giving the octant that adjoins the
                // struck one through the face.
                targetPos = pos.relative(face);
                octant = Octant.across(hitOctant, face);
            }
        } else {
            // The hit is made local to the new block and nudged against the opposite face, so a
            // point on the shared face lands in the new block's touching half. Example: a top-face
            // hit at y 1.0 becomes 0.0, nudged to 0.001, which gives a lower octant.
            targetPos = pos.relative(face);
            octant = Octant.atHit(local(hit, targetPos), face.getOpposite());
        }
        return place(level, targetPos, octant, material, ctx);
    }

    /**
     * Returns PASS for a space that is not replaceable, an obstructed octant or an occupied
     * octant. It returns FAIL when no block entity exists after placing.
     */
    private InteractionResult place(Level level, BlockPos pos, int octant, BlockState material, UseOnContext ctx) {
        BlockState existing = level.getBlockState(pos);
        boolean chiselled = existing.getBlock() instanceof ChiseledBlock;
        if (!chiselled && !existing.canBeReplaced()) return InteractionResult.PASS;

        // Refuse if it would intersect an entity.
        VoxelShape octantShape = Octant.shapeOf(octant).move(pos.getX(), pos.getY(), pos.getZ());
        // With a null entity argument, every entity is checked against the octant's box.
        if (!level.isUnobstructed(null, octantShape)) return InteractionResult.PASS;

        // The client reports SUCCESS so the hand swings, while only the server changes the world.
        if (level.isClientSide) return InteractionResult.SUCCESS;

        if (!chiselled) {
            // Place a fresh empty block, inheriting any water in the replaced space.
            boolean waterlogged = level.getFluidState(pos).getType() == Fluids.WATER;
            // Mask 0 makes a block with every octant empty, and the block entity then fills the
            // chosen one.
            level.setBlock(pos, ChiseledBlock.withMask(
                    Octachisel.CHISELED.get().defaultBlockState(), 0)
                    .setValue(ChiseledBlock.WATERLOGGED, waterlogged), Block.UPDATE_ALL);
        }
        ChiseledBlockEntity be = ChiseledBlockEntity.at(level, pos);
        if (be == null) return InteractionResult.FAIL;
        if (be.material(octant) != null) return InteractionResult.PASS;

        be.setMaterial(octant, material);
        // Runs after setMaterial, so the sync sees the newly filled octant.
        ChiseledBlock.sync(level, pos, be);

        SoundType sound = material.getSoundType();
        // Volume is averaged with 1 and pitch lowered by a fifth. Stone at volume 1.0 and pitch
        // 1.0 plays at 1.0 and 0.8.
        level.playSound(null, pos, sound.getPlaceSound(), SoundSource.BLOCKS,
                (sound.getVolume() + 1) / 2, sound.getPitch() * 0.8f);
        // The stack shrinks for players not in creative mode, and also when there is no player.
        if (ctx.getPlayer() == null || !ctx.getPlayer().getAbilities().instabuild) {
            ctx.getItemInHand().shrink(1);
        }
        return InteractionResult.CONSUME;
    }

    /**
     * Example: a hit at (10.7, 64.5, -3.2) on block (10, 64, -4) becomes (0.7, 0.5, 0.8).
     */
    private static Vec3 local(Vec3 hit, BlockPos pos) {
        return hit.subtract(pos.getX(), pos.getY(), pos.getZ());
    }
}
