// Stand-in for the game, not its code.
package net.neoforged.neoforge.client.model;

import net.minecraft.client.renderer.block.model.BakedQuad;

public interface IQuadTransformer {
    void processInPlace(int[] vertices);

    default void processInPlace(BakedQuad quad) { processInPlace(quad.getVertices()); }
}
