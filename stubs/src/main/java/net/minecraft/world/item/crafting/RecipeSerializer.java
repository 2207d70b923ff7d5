// Stand-in for the game, not its code.
package net.minecraft.world.item.crafting;

public interface RecipeSerializer<T> {
}
