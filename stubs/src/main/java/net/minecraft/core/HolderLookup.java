// Stand-in for the game, not its code.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface HolderLookup {
    interface Provider {
        <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key);
    }

    interface RegistryLookup<T> {
        /**
         * Gives null when absent; the game returns an Optional holder.
         */
        T get(ResourceLocation id);
    }
}
