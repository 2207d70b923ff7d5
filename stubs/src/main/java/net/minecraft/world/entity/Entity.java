// Stand-in for the game, not its code.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Level level;
    private final UUID uuid;
    private Vec3 position = Vec3.ZERO;
    private Vec3 look = new Vec3(0, 0, 1);

    public Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public Level level() { return level; }
    public UUID getUUID() { return uuid; }
    public void setPos(Vec3 pos) { position = pos; }
    /**
     * Uses a fixed 1.62 eye height; the game's varies with entity type and pose.
     */
    public Vec3 getEyePosition() { return position.add(0, 1.62, 0); }
    public Vec3 getLookAngle() { return look; }

    public void lookAt(Vec3 target) {
        Vec3 eye = getEyePosition();
        look = target.subtract(eye.x, eye.y, eye.z).normalize();
    }

    public AABB getBoundingBox() {
        return new AABB(position.x - 0.3, position.y, position.z - 0.3, position.x + 0.3, position.y + 1.8, position.z + 0.3);
    }
}
