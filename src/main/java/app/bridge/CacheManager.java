/*
 * Contract for a store of CacheStore entries that can be filled from JSON, queried by position or
 * name, flagged per key, pruned and cleared.
 */
package app.bridge;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import platform.core.cache.CacheStore;

public interface CacheManager {
    /**
     * The result may be null rather than an empty set, so callers must check before iterating.
     */
    @Nullable
    Set<CacheStore.Entry> findMatching(String name, Set<CacheStore.Entry> asIs);

    void apply(JSONObject json) throws JSONException;

    void applyWithMode(JSONObject json, int mode, boolean flag) throws JSONException;

    CacheStore.Entry getEntry(int i);

    CacheStore.Entry getEntryByName(String name);

    void setEntryFlag(int key, boolean value);

    CacheConfig getConfig();

    void remove(int key);

    void clear();

    List<CacheStore.Entry> getAll();
}
