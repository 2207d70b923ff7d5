// Stand-in for the game, not its code.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class CraftingInput {
    private final List<ItemStack> items;

    private CraftingInput(List<ItemStack> items) {
        this.items = items;
    }

    /**
     * Keeps the list as given; Minecraft's factory also trims empty border rows and columns.
     */
    public static CraftingInput of(int width, int height, List<ItemStack> items) {
        if (items.size() != width * height) throw new IllegalArgumentException("Grid is " + width + "x" + height);
        return new CraftingInput(items);
    }

    public int size() { return items.size(); }
    public ItemStack getItem(int index) { return items.get(index); }
}
