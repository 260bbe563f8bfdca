/*
 * Serves typed values from remote configuration sections by parsing each section's JSON text from
 * the CloudWorker singleton once and caching the result under a "type,section" key. getString and
 * getLong read through getJson and fall back to the caller's default when a section is missing or
 * unparseable. After new data arrives, refresh re-reads each cached key while the reloading flag
 * forces getJson past the cache, then evicts keys whose section is gone. getJson and refresh
 * synchronize on the class, so the cache, staleKeys and the flag change under one lock.
 */
package app.gamesdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudCaller
{
    // keyed by "type,section"
    public static HashMap<String, JSONObject> cache = new HashMap<>();
    /**
     * Keys found empty during a refresh, removed only after the loop over the cache has finished.
     */
    public static List<String> staleKeys = new ArrayList<>();
    /**
     * While true, getJson ignores cached objects so each one is fetched again.
     */
    public static boolean reloading = false;

    public static String getString(Integer type, String section, String key, String val)
    {
        JSONObject json = getJson(type, section);
        String ret = "";
        if (json != null) {
            try
            {
                // optString returns val when the key is absent, so the default covers both a
                // missing section and a missing key.
                ret = json.optString(key, val);
            }
            catch (Exception localException)
            {
                ret = val;
            }
        } else {
            ret = val;
        }
        return ret;
    }

    public static long getLong(Integer type, String section, String key, long val) {
        JSONObject json = getJson(type, section);
        long ret = 0L;
        if (json != null) {
            try
            {
                ret = json.optLong(key, val);
            }
            catch (Exception localException)
            {
                ret = val;
            }
        } else {
            ret = val;
        }
        return ret;
    }

    public static synchronized JSONObject getJson(Integer type, String section)
    {
        String cachedKey = type + "," + section;

        JSONObject json = cache.get(cachedKey);
        // Outside a refresh a key is fetched once and later calls reuse the parsed object; during
        // a refresh it is always fetched again.
        if ((json == null) || (reloading))
        {
            String str = CloudWorker.getInstance().getValue(type, section);
            if (TextUtils.isEmpty(str))
            {
                // A section that was cached but now yields no text is only marked stale, because
                // refresh is still iterating the key set.
                if (json != null)
                {
                    staleKeys.add(cachedKey);
                }
                return null;
            }
            try
            {
                json = new JSONObject(str);
                // During refresh this replaces the value of a key already present, so the key-set
                // iterator stays valid.
                cache.put(cachedKey, json);
            }
            catch (JSONException e)
            {
                // Malformed text returns null but leaves any older cached object in place.
                return null;
            }
        }
        return json;
    }

    // Re-reads every cached section from the new data and drops the ones that are gone.
    public static synchronized void refresh()
    {
        staleKeys.clear();
        if (cache.size() > 0)
        {
            Set<String> keys = cache.keySet();
            if (keys.size() > 0)
            {
                Iterator<String> iterator = keys.iterator();
                reloading = true;
                while (iterator.hasNext())
                    try
                    {
                        String key = iterator.next();
                        // A key built with an empty section, such as "3,", splits to just ["3"]
                        // because split drops trailing empty strings, hence the one-element
                        // branch.
                        String[] arr = key.split(",");
                        if (arr.length == 2)
                        {
                            getJson(Integer.parseInt(arr[0]), arr[1]);
                        }
                        else if (arr.length == 1)
                        {
                            getJson(Integer.parseInt(arr[0]), "");
                        }
                    }
                    catch (Exception e)
                    {
                    }
            }
        }
        reloading = false;
        if (staleKeys.size() > 0) {
            for (String key : staleKeys) {
                try
                {
                    cache.remove(key);
                }
                catch (Exception localException1) {}
            }
        }
    }
}
