/*
 * Process-wide singleton that holds reward video callbacks by string key, with every map access
 * guarded by a lock on the map.
 */
package braneNex;

import java.util.HashMap;
import java.util.Map;

import ad.banner.RewardVideoAdapter.RewardVideoCallback;

public class AdCache {

    public static AdCache sInstance = null ;

    public Map<String, RewardVideoCallback> cache = new HashMap<>();

    /**
     * Synchronized on the class, so concurrent first calls create only one instance.
     */
    public static synchronized AdCache getInstance() {
        if (sInstance == null) {
            sInstance = new AdCache();
        }
        return sInstance;
    }

    /**
     * A null key returns null without reading the map; an unknown key also gives null.
     */
    public   RewardVideoCallback getCache(String key) {
        synchronized (cache) {
            if (key!=null) {
                return cache.get(key);
            }
        }
        return null;
    }

    /**
     * A null callback is ignored, so an entry already under that key is neither replaced nor
     * removed.
     */
    public  void putCache(String key, RewardVideoCallback data) {
        synchronized (cache) {
            if (data!=null) {
                cache.put(key, data);
            }
        }
    }

    public void removeCache(String key) {
        synchronized (cache) {
            if (key!=null) {
                cache.remove(key);
            }
        }
    }
}
