// Stand-in for the game, not its code.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public final class BlockTags {
    /**
     * Each tag starts empty here; the game fills tags from data packs when they load.
     */
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = TagKey.create("mineable/pickaxe");
    public static final TagKey<Block> MINEABLE_WITH_SHOVEL = TagKey.create("mineable/shovel");
    public static final TagKey<Block> MINEABLE_WITH_AXE = TagKey.create("mineable/axe");
    public static final TagKey<Block> INCORRECT_FOR_WOODEN_TOOL = TagKey.create("incorrect_for_wooden_tool");
    public static final TagKey<Block> INCORRECT_FOR_STONE_TOOL = TagKey.create("incorrect_for_stone_tool");
    public static final TagKey<Block> INCORRECT_FOR_GOLD_TOOL = TagKey.create("incorrect_for_gold_tool");
    public static final TagKey<Block> INCORRECT_FOR_IRON_TOOL = TagKey.create("incorrect_for_iron_tool");
    public static final TagKey<Block> INCORRECT_FOR_DIAMOND_TOOL = TagKey.create("incorrect_for_diamond_tool");
    public static final TagKey<Block> INCORRECT_FOR_NETHERITE_TOOL = TagKey.create("incorrect_for_netherite_tool");
}
