// Stand-in for the game, not its code.
package com.mojang.serialization;

/** Names how a value is saved; the stand-in saves nothing through it. */
public interface Codec<A> {
}
