// Stand-in for the game, not its code.
package com.mojang.serialization;

public interface Codec<A> {
}
