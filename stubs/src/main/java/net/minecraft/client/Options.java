// Stand-in for the game, not its code.
package net.minecraft.client;

public class Options {
    public final KeyMapping keyAttack = new KeyMapping();
}
