// Stand-in for the game, not its code.
package net.minecraft.client.multiplayer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LevelEvent;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.client.model.data.ModelData;

public class ClientLevel extends Level {
    private final boolean keepsModelData;

    public ClientLevel(boolean keepsModelData) {
        super(true);
        this.keepsModelData = keepsModelData;
    }

    @Override
    public ModelData getModelData(BlockPos pos) {
        BlockEntity be = getBlockEntity(pos);
        return keepsModelData && be != null ? be.getModelData() : ModelData.EMPTY;
    }

    @Override
    public void levelEvent(@Nullable Player player, int type, BlockPos pos, int data) {
        super.levelEvent(player, type, pos, data);
        // Only spawns the destroy particles; the game's renderer also plays the block's break
        // sound for this event.
        if (type == LevelEvent.PARTICLES_DESTROY_BLOCK) Minecraft.getInstance().particleEngine.destroy(pos, Block.stateById(data));
    }
}
