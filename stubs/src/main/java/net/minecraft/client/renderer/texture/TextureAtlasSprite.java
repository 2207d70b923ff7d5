// Stand-in for the game, not its code.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** A texture, named by its id; its u and v run 0..1. */
public record TextureAtlasSprite(ResourceLocation name) {
}
