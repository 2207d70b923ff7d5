// Stand-in for the game, not its code.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().air().replaceable().noCollission()));
    public static final Block STONE = register("stone", new Block(Properties.of().strength(1.5F).requiresCorrectToolForDrops()),
            BlockTags.MINEABLE_WITH_PICKAXE);
    public static final Block DIRT = register("dirt", new Block(Properties.of().strength(0.5F).sound(SoundType.GRAVEL)),
            BlockTags.MINEABLE_WITH_SHOVEL);
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of().strength(0.6F)
            .sound(SoundType.GRASS)), BlockTags.MINEABLE_WITH_SHOVEL);
    public static final Block OAK_PLANKS = register("oak_planks", new Block(Properties.of().strength(2.0F)
            .sound(SoundType.WOOD)), BlockTags.MINEABLE_WITH_AXE);
    public static final Block GLASS = register("glass", new Block(Properties.of().strength(0.3F).sound(SoundType.GLASS)));
    public static final Block GLOWSTONE = register("glowstone", new Block(Properties.of().strength(0.3F)
            .sound(SoundType.GLASS).lightLevel(15)));
    public static final Block OBSIDIAN = register("obsidian", new Block(Properties.of().strength(50.0F)
            .requiresCorrectToolForDrops()), BlockTags.MINEABLE_WITH_PICKAXE, BlockTags.INCORRECT_FOR_WOODEN_TOOL,
            BlockTags.INCORRECT_FOR_STONE_TOOL, BlockTags.INCORRECT_FOR_GOLD_TOOL, BlockTags.INCORRECT_FOR_IRON_TOOL);
    public static final Block BEDROCK = register("bedrock", new Block(Properties.of().strength(-1.0F)));
    /**
     * A plain block with a water fluid state, not a LiquidBlock as in Minecraft.
     */
    public static final Block WATER = register("water", new Block(Properties.of().replaceable().noCollission()) {
        @Override
        protected FluidState getFluidState(BlockState state) { return Fluids.WATER.getSource(false); }
    });

    @SafeVarargs
    private static Block register(String name, Block block, TagKey<Block>... tags) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        BuiltInRegistries.BLOCK.register(id, block);
        for (TagKey<Block> tag : tags) tag.members().add(block);
        if (!block.properties().replaceable) Item.BY_BLOCK.put(block, BuiltInRegistries.ITEM.register(id, new Item(new Item.Properties())));
        return block;
    }
}
