// Stand-in for the game, not its code.
package net.neoforged.neoforge.network.registration;

import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    private final Map<CustomPacketPayload.Type<?>, Registered<?>> channels;

    public PayloadRegistrar(Map<CustomPacketPayload.Type<?>, Registered<?>> channels) {
        this.channels = channels;
    }

    /**
     * Returns this registrar unchanged, whereas NeoForge returns a new registrar whose channels
     * are marked optional.
     */
    public PayloadRegistrar optional() { return this; }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        channels.put(type, new Registered<>(codec, handler));
        return this;
    }

    public record Registered<T>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
    }
}
