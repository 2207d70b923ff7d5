// Stand-in for the game, not its code.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
