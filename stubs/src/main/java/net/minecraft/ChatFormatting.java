// Stand-in for the game, not its code.
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY
}
