// Stand-in for the game, not its code.
package net.minecraft.world.entity.player;

public class Abilities {
    /** Creative mode: instant breaking, no drops, no wear, no items used up. */
    public boolean instabuild;
}
