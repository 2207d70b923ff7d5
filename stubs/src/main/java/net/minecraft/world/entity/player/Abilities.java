// Stand-in for the game, not its code.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean instabuild;
}
