// Stand-in for the game, not its code.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public final class NeoForge {
    /** The game bus, for events that are not mod set-up. */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}
