// Stand-in for the game, not its code.
package net.neoforged.neoforge.client.model.data;

public class ModelProperty<T> {
}
