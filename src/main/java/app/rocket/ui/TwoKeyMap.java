/*
 * Two-level map from (key1, key2) to a value, built from an outer ConcurrentHashMap that holds one
 * inner ConcurrentHashMap per key1.
 */
package app.rocket.ui;

import java.util.concurrent.ConcurrentHashMap;

public class TwoKeyMap<K1, K2, V> {
    public final ConcurrentHashMap<K1, ConcurrentHashMap<K2, V>> map
            = new ConcurrentHashMap<K1, ConcurrentHashMap<K2, V>>();

    public V get(K1 key1, K2 key2) {
        ConcurrentHashMap<K2, V> internalMap = this.map.get(key1);
        // Returns null when either key is absent.
        return null == internalMap ? null : internalMap.get(key2);
    }

    /**
     * put is synchronized so that two threads adding under a new key1 cannot each install an inner
     * map and lose the other's entry. Any null argument makes it return without storing.
     */
    public synchronized void put(K1 key1, K2 key2, V value) {
        if (key1 == null || key2 == null || value == null) {
            return;
        }
        {
            ConcurrentHashMap<K2,V> internalMap;
            if (this.map.containsKey(key1)) {
                internalMap = this.map.get(key1);
                if (internalMap != null) {
                    internalMap.put(key2, value);
                    return;
                }
                internalMap = new ConcurrentHashMap<K2, V>();
            } else {
                internalMap = new ConcurrentHashMap<K2, V>();
            }
            internalMap.put(key2, value);
            this.map.put(key1, internalMap);
        }
    }
}
