// Stand-in for the game, not its code.
package net.neoforged.neoforge.network.event;

import java.util.Map;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {
    private final Map<CustomPacketPayload.Type<?>, PayloadRegistrar.Registered<?>> channels;

    public RegisterPayloadHandlersEvent(Map<CustomPacketPayload.Type<?>, PayloadRegistrar.Registered<?>> channels) {
        this.channels = channels;
    }

    /**
     * The version argument is ignored, whereas NeoForge's registrar keeps it as the network
     * version of the channels it registers.
     */
    public PayloadRegistrar registrar(String version) { return new PayloadRegistrar(channels); }
}
