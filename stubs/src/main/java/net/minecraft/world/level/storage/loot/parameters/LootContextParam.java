// Stand-in for the game, not its code.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParam<T> {
}
