// Stand-in for the game, not its code.
package net.minecraft.network;

public class Connection {
}
