// Stand-in for the game, not its code.
package net.neoforged.neoforge.client;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.renderer.RenderType;

public final class ChunkRenderTypeSet implements Iterable<RenderType> {
    private final List<RenderType> layers;

    private ChunkRenderTypeSet(Collection<RenderType> types) {
        // Types that are not chunk layers are dropped silently here; NeoForge's set rejects them
        // with an exception.
        layers = RenderType.chunkBufferLayers().stream().filter(types::contains).toList();
    }

    public static ChunkRenderTypeSet of(RenderType... types) { return new ChunkRenderTypeSet(Arrays.asList(types)); }
    public static ChunkRenderTypeSet none() { return of(); }
    public static ChunkRenderTypeSet all() { return new ChunkRenderTypeSet(RenderType.chunkBufferLayers()); }

    public static ChunkRenderTypeSet union(Collection<ChunkRenderTypeSet> sets) {
        return new ChunkRenderTypeSet(sets.stream().flatMap(s -> s.layers.stream()).toList());
    }

    public boolean contains(RenderType type) { return layers.contains(type); }

    @Override
    public Iterator<RenderType> iterator() { return layers.iterator(); }
}
