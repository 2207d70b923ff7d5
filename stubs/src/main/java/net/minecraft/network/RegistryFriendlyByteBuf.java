// Stand-in for the game, not its code.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

public class RegistryFriendlyByteBuf {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private byte[] in;
    private int read;

    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            out.write(value & 0x7F | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }

    public int readVarInt() {
        // Snapshots the writes at the first read; a real buffer also sees later writes.
        if (in == null) in = out.toByteArray();
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = in[read++];
            value |= (b & 0x7F) << shift;
            if (b >= 0) return value;
        }
    }
}
