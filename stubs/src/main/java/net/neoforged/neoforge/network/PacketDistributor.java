// Stand-in for the game, not its code.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Minecraft.getInstance().getConnection().send(payload);
        for (CustomPacketPayload more : payloads) Minecraft.getInstance().getConnection().send(more);
    }
}
