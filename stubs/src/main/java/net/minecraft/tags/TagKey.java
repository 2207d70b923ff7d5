// Stand-in for the game, not its code.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds its members itself; the game's tag key names a registry and holds none.
 */
public record TagKey<T>(ResourceLocation location, Set<T> members) {
    public static <T> TagKey<T> create(String path) {
        return new TagKey<>(ResourceLocation.withDefaultNamespace(path), new HashSet<>());
    }
}
