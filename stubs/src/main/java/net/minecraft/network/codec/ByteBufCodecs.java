// Stand-in for the game, not its code.
package net.minecraft.network.codec;

import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

import net.minecraft.network.RegistryFriendlyByteBuf;

public final class ByteBufCodecs {
    /**
     * Typed on RegistryFriendlyByteBuf only; the game's VAR_INT works on any ByteBuf.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, Integer> VAR_INT =
            StreamCodec.of(RegistryFriendlyByteBuf::writeVarInt, RegistryFriendlyByteBuf::readVarInt);

    public static <T> StreamCodec<RegistryFriendlyByteBuf, T> idMapper(IntFunction<T> byId, ToIntFunction<T> toId) {
        return StreamCodec.of((buf, value) -> buf.writeVarInt(toId.applyAsInt(value)), buf -> byId.apply(buf.readVarInt()));
    }
}
