package dev.zenrelio.octachisel;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Eight octants of one material, in any arrangement, assemble into a full
 * block of that material.
 *
 * <p>The match needs no shape: eight octants of the same material are the
 * whole block.
 */
public class OctantAssemblyRecipe extends CustomRecipe {
    public OctantAssemblyRecipe(CraftingBookCategory category) {
        super(category);
    }

    /**
     * The material shared by all eight octants, or {@code null} for anything
     * else: non-octants in the grid, mixed materials, or not exactly eight.
     */
    @Nullable private static BlockState sharedMaterial(CraftingInput input) {
        // Empty slots are skipped. Any other item, or an octant with no material, rejects the
        // whole grid.
        BlockState material = null;
        int count = 0;
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (stack.isEmpty()) continue;
            if (!stack.is(Octachisel.OCTANT.get())) return null;
            BlockState m = OctantItem.materialOf(stack);
            if (m == null) return null;
            if (material == null) material = m;
            else if (m != material) return null;
            count++;
        }
        return count == Octant.COUNT ? material : null;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        BlockState material = sharedMaterial(input);
        // Rejects materials whose block has no item form, since their ItemStack is empty.
        return material != null && !new ItemStack(material.getBlock()).isEmpty();
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        // assemble rechecks the grid, so it can be called on its own.
        BlockState material = sharedMaterial(input);
        return material == null ? ItemStack.EMPTY : new ItemStack(material.getBlock());
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // Needs at least eight slots. A 3x3 grid has 9; the 2x2 inventory grid has 4 and cannot
        // hold it.
        return width * height >= Octant.COUNT;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return Octachisel.ASSEMBLY_SERIALIZER.get();
    }
}
