// Stand-in for the game, not its code.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/**
 * Holds only durability, mining speed and the incorrect-block tag; Minecraft's tiers also carry
 * attack damage bonus, enchantment value and repair ingredient.
 */
public enum Tiers implements Tier {
    WOOD(59, 2.0F, BlockTags.INCORRECT_FOR_WOODEN_TOOL),
    STONE(131, 4.0F, BlockTags.INCORRECT_FOR_STONE_TOOL),
    IRON(250, 6.0F, BlockTags.INCORRECT_FOR_IRON_TOOL),
    DIAMOND(1561, 8.0F, BlockTags.INCORRECT_FOR_DIAMOND_TOOL),
    GOLD(32, 12.0F, BlockTags.INCORRECT_FOR_GOLD_TOOL),
    NETHERITE(2031, 9.0F, BlockTags.INCORRECT_FOR_NETHERITE_TOOL);

    private final int uses;
    private final float speed;
    private final TagKey<Block> incorrect;

    Tiers(int uses, float speed, TagKey<Block> incorrect) {
        this.uses = uses;
        this.speed = speed;
        this.incorrect = incorrect;
    }

    @Override public int getUses() { return uses; }
    @Override public float getSpeed() { return speed; }
    @Override public TagKey<Block> getIncorrectBlocksForDrops() { return incorrect; }
}
