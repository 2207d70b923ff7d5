// Stand-in for the game, not its code.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ClientPacketListener {
    private final Map<CustomPacketPayload.Type<?>, PayloadRegistrar.Registered<?>> channels;
    private final Player serverPlayer;
    public final List<CustomPacketPayload> sent = new ArrayList<>();

    public ClientPacketListener(Map<CustomPacketPayload.Type<?>, PayloadRegistrar.Registered<?>> channels, Player serverPlayer) {
        this.channels = channels;
        this.serverPlayer = serverPlayer;
    }

    public boolean hasChannel(CustomPacketPayload.Type<?> type) { return channels.containsKey(type); }

    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> void send(T payload) {
        PayloadRegistrar.Registered<T> channel = (PayloadRegistrar.Registered<T>) channels.get(payload.type());
        if (channel == null) throw new IllegalStateException("The server has no channel " + payload.type().id());
        sent.add(payload);
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        channel.codec().encode(buf, payload);
        // Decodes and runs the server handler at once in this thread, where the game sends the
        // bytes over the connection.
        channel.handler().handle(channel.codec().decode(buf), () -> serverPlayer);
    }
}
