// Stand-in for the game, not its code.
package net.minecraft.world.item.context;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class UseOnContext {
    private final Player player;
    private final BlockHitResult hit;

    public UseOnContext(Player player, BlockHitResult hit) {
        this.player = player;
        this.hit = hit;
    }

    /**
     * Goes through the player, so a null player throws here; Minecraft's context stores its own
     * level and allows no player.
     */
    public Level getLevel() { return player.level(); }
    @Nullable public Player getPlayer() { return player; }
    public ItemStack getItemInHand() { return player.getMainHandItem(); }
    public BlockPos getClickedPos() { return hit.getBlockPos(); }
    public Direction getClickedFace() { return hit.getDirection(); }
    public Vec3 getClickLocation() { return hit.getLocation(); }
}
