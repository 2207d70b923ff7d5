// Stand-in for the Iris shader mod: only the type the mod looks up, not Iris' code.
package net.irisshaders.iris.vertices.sodium.terrain;

public interface VertexEncoderInterface {
    void overrideBlock(int block);
}
