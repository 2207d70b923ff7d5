// Stand-in for the game, not its code.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class IdMapper<T> {
    private final List<T> byId = new ArrayList<>();
    private final Map<T, Integer> ids = new IdentityHashMap<>();

    public void add(T value) {
        ids.put(value, byId.size());
        byId.add(value);
    }

    public int getId(T value) { return ids.getOrDefault(value, -1); }
    public T byId(int id) { return id >= 0 && id < byId.size() ? byId.get(id) : null; }
}
