// Paper API stand-in.
package org.bukkit.persistence;

import java.util.HashMap;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer extends HashMap<NamespacedKey, Object> {

    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) { put(key, value); }
    /**
     * Ignores the type, unlike Bukkit, where a value stored as another type does not count.
     */
    public boolean has(NamespacedKey key, PersistentDataType<?, ?> type) { return containsKey(key); }
}
