// Stand-in for the game, not its code.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
