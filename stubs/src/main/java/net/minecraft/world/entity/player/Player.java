// Stand-in for the game, not its code.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();

    public Player(Level level, UUID uuid) {
        super(level, uuid);
    }

    public Abilities getAbilities() { return abilities; }
    public double blockInteractionRange() { return 4.5; }
    /**
     * Fixed at 1.0 whatever the tool, and the next check ignores the held item, unlike the game.
     */
    public float getDestroySpeed(BlockState state) { return 1.0F; }
    public boolean hasCorrectToolForDrops(BlockState state) { return !state.requiresCorrectToolForDrops(); }

    public HitResult pick(double range, float partialTick, boolean fluids) {
        Vec3 eye = getEyePosition(), look = getLookAngle();
        return level().clip(eye, eye.add(look.x * range, look.y * range, look.z * range));
    }
}
