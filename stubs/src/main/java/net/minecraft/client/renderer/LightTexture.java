// Stand-in for the game, not its code.
package net.minecraft.client.renderer;

public final class LightTexture {
    public static int pack(int blockLight, int skyLight) { return blockLight << 4 | skyLight << 20; }
}
