// Stand-in for the game, not its code.
package net.minecraft.world.phys.shapes;

public enum BooleanOp {
    OR
}
