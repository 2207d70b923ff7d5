package dev.zenrelio.octachisel;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * "This is the octant I am looking at" — the client's own reading of an interaction, carried to the
 * server so the octant a hand meant is the octant that is touched.
 */
public record ChiselAimPayload(BlockPos pos, int octant) implements CustomPacketPayload {
    /**
     * This id names the payload on the wire; client and server must use the same one.
     */
    public static final Type<ChiselAimPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath(Octachisel.MODID, "aim"));

    public static final StreamCodec<RegistryFriendlyByteBuf, ChiselAimPayload> STREAM_CODEC =
            StreamCodec.composite(
                    BlockPos.STREAM_CODEC, ChiselAimPayload::pos,
                    ByteBufCodecs.VAR_INT, ChiselAimPayload::octant,
                    ChiselAimPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
