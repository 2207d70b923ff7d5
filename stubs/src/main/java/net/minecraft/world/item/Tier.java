// Stand-in for the game, not its code.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public interface Tier {
    int getUses();

    float getSpeed();

    TagKey<Block> getIncorrectBlocksForDrops();
}
