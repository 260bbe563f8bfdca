/*
 * Holds the parsed configuration as one shared instance, grouping entries by function type and
 * then by section. parseData turns a JSON object with a "data" array into ConfigInfo lists sorted
 * by priority, restores the earlier maps if parsing fails, and calls CloudCaller.refresh so the
 * caller-side cache sees the new values. parse and reload serialize parsing on lock, while
 * getConfigs and getValue read the concurrent maps without it. getValue returns the value of the
 * first entry in a section's list.
 */
package app.gamesdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.gamesdk.common.log.Logger;
import app.gamesdk.JsonHelper;

public class CloudWorker
{
    // func_type -> section -> configs sorted by priority
    public ConcurrentHashMap<Integer, ConcurrentHashMap<String, List<ConfigInfo>>> cache;
    public final Object lock = new Object();
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile CloudWorker instance;

    public static CloudWorker getInstance()
    {
        if (instance == null)
        {
            synchronized (CloudWorker.class)
            {
                if (instance == null) {
                    instance = new CloudWorker();
                }
            }
        }
        return instance;
    }

    public CloudWorker()
    {
        cache = new ConcurrentHashMap<>();
    }

    public int parse(JSONObject json)
    {
        synchronized(lock)
        {
            return parseData(json);
        }
    }

    public List<ConfigInfo> getConfigs(Integer type, String section)
    {
        List<ConfigInfo> list = null;
        ConcurrentHashMap<String, List<ConfigInfo>> map = this.cache.get(type);
        if (map == null) {
            return null;
        }
        list = new ArrayList<>();
        List<ConfigInfo> tmp = map.get(section);
        if (tmp != null) {
            list.addAll(tmp);
        }
        // Returns a new list, so callers can change it without touching the shared cache; an empty
        // or unknown section yields null, not an empty list.
        return list.size() > 0 ? list : null;

    }

    public void reload()
    {
        synchronized(lock)
        {
            // Loads from disk only when nothing is cached yet, so data already parsed is not
            // replaced by the stored file.
            if (cache.size() > 0)
            {
                Logger.d("CloudConfig", "cfg already populated : " + cache.size());
            }
            else
            {
                String dataPath = CloudScheduler.getDataPath();
                Logger.d("CloudConfig", "realod data from " + dataPath);
                JSONObject json = JsonHelper.readJson(dataPath);

                parseData(json);
            }
        }
    }

    public final int parseData(JSONObject json)
    {
        // Null or empty input returns 0 before the cache is touched.
        if ((json == null) || (json.length() == 0)) {
            return 0;
        }
        // kept so the old data can be restored if parsing fails
        ConcurrentHashMap<Integer, ConcurrentHashMap<String, List<ConfigInfo>>> previous = new ConcurrentHashMap<>(this.cache);

        // Clearing only the outer map leaves the inner maps in previous intact, since every
        // section map below is created anew.
        cache.clear();
        try
        {
            Logger.d("CloudConfig", "start to parse datas:");
            int count = 0;
            // getJSONArray throws when "data" is absent; that path, like an empty array, falls
            // through to restore previous and return 0.
            JSONArray jsonArray = json.getJSONArray("data");
            if ((jsonArray == null) || (jsonArray.length() < 1))
            {
                Logger.d("CloudConfig", "jsonArray data invalid");
            }
            else
            {
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // The section map for a function type is reused once created, so entries that
                    // share a type and section collect in one list.
                    ConcurrentHashMap<String, List<ConfigInfo>> bySection = this.cache.get(jsonObject.optInt("func_type"));
                    if (bySection == null) {
                        bySection = new ConcurrentHashMap<>(1);
                    }
                    String key = jsonObject.optString("section");
                    List<ConfigInfo> list = bySection.get(key);

                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    ConfigInfo info = new ConfigInfo();

                    info.setFuncType(jsonObject.optInt("func_type"));
                    info.setPriority(jsonObject.optInt("priority"));
                    info.setSection(key);
                    // get throws if key_value is missing, which aborts the whole parse and
                    // restores the old data; the value is stored as text whatever its JSON type.
                    info.setValue(jsonObject.get("key_value").toString());
                    list.add(info);
                    Logger.d("CloudConfig", info.getSection());
                    bySection.put(key, list);

                    this.cache.put(jsonObject.optInt("func_type"), bySection);

                    count++;
                }
                for (Integer key : this.cache.keySet())
                {
                    ConcurrentHashMap<String, List<ConfigInfo>> bySection = this.cache.get(key);
                    if (bySection != null)
                    {
                        for (String section : bySection.keySet())
                        {
                            List<ConfigInfo> list = bySection.get(section);
                            if ((list != null) && (list.size() > 1))
                            {
                                // Sorts by ascending priority, so with priorities 5 and 2 in one
                                // section the entry with 2 comes first and getValue returns it.
                                Collections.sort(list);
                                bySection.put(section, list);
                            }
                        }
                        this.cache.put(key, bySection);
                    }
                }
                // Runs before returning, so CloudCaller re-reads its cached sections against the
                // new maps.
                CloudCaller.refresh();

                return count;
            }
        }
        catch (Exception e)
        {
            Logger.e("CloudConfig", "parse datas failed", e);
        }
        // Reached on failure or on an empty array; puts the snapshot taken before clearing back in
        // the field.
        this.cache = previous;

        return 0;
    }

    public String getValue(Integer type, String section)
    {
        List<ConfigInfo> list = new ArrayList<>();

        List<ConfigInfo> tmp = getConfigs(type, section);
        if (tmp != null) {
            list.addAll(tmp);
        }
        if (list.size() < 1) {
            return "";
        }
        // The order comes from the sort in parseData, so this is the entry with the lowest
        // priority number.
        ConfigInfo info = list.get(0);

        return (info == null) || (info.getValue() == null) ? "" : info.getValue();
    }
}
