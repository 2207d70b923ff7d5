// Stand-in for the game, not its code.
package net.neoforged.neoforge.client.model;

public final class QuadTransformers {
    public static IQuadTransformer applyingLightmap(int packedLight) {
        return vertices -> {
            for (int i = 0; i < 4; i++) vertices[i * 8 + 6] = packedLight;
        };
    }
}
