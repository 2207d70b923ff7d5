// Stand-in for the game, not its code.
package net.minecraft.world.item.crafting;

/**
 * Has no codec or stream codec, which Minecraft's serializers provide.
 */
public class SimpleCraftingRecipeSerializer<T extends CustomRecipe> implements RecipeSerializer<T> {
    private final Factory<T> factory;

    public SimpleCraftingRecipeSerializer(Factory<T> factory) {
        this.factory = factory;
    }

    public T create(CraftingBookCategory category) { return factory.create(category); }

    public interface Factory<T> {
        T create(CraftingBookCategory category);
    }
}
