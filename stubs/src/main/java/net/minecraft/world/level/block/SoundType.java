// Stand-in for the game, not its code.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType WOOD = new SoundType("wood");
    public static final SoundType GRAVEL = new SoundType("gravel");
    public static final SoundType GRASS = new SoundType("grass");
    public static final SoundType GLASS = new SoundType("glass");

    private final SoundEvent placeSound;

    public SoundType(String name) {
        placeSound = new SoundEvent(ResourceLocation.withDefaultNamespace("block." + name + ".place"));
    }

    /**
     * Always 1.0 here; Minecraft's sound types store their own volume and pitch.
     */
    public float getVolume() { return 1.0F; }
    public float getPitch() { return 1.0F; }
    public SoundEvent getPlaceSound() { return placeSound; }
}
