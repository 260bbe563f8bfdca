/*
 * Caches per-app launch options from a JSON array and indexes each entry by its appId, so one can
 * be looked up without scanning. initWithTargetList records a source path and the whole JSON
 * object, then passes its "targetList" array to updateLaunchOptions. That method replaces the
 * stored array and rebuilds the map from it.
 */
package app.bridge;

import android.text.TextUtils;

import com.tt.miniapphost.AppBrandLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class LaunchOptionsManager{

    public volatile JSONArray launchOptionsArray;

    public JSONArray getLaunchOptions(){
        return launchOptionsArray;
    }

    public Map<String,JSONObject> optionsById = new ConcurrentHashMap<>();

    /**
     * An unknown appId yields a new empty JSONObject instead of null, and changes made to that
     * object are not stored.
     */
    public JSONObject getOption(String appId){
        JSONObject optionJson=optionsById.get(appId);
        if(optionJson==null){
            return new JSONObject();
        }
        return optionJson;
    }

    public void updateLaunchOptions(JSONArray appLaunchOptions) {
        if (appLaunchOptions == null) {
            AppBrandLogger.w("_MG_Data.options", "initLaunchOptions null appLaunchOptions. ");
            return;
        }

        // The check compares serialized text, so an array with the same content as the current one
        // is skipped and the map is not cleared. On the first call the stored array is null, which
        // prints as "null", so even an empty "[]" goes through.
        if (String.valueOf(appLaunchOptions).equals(String.valueOf(launchOptionsArray))) {
            AppBrandLogger.i("_MG_Data.options", "initLaunchOptions needn't update: " + appLaunchOptions);
            return;
        }

        launchOptionsArray = appLaunchOptions;
        optionsById.clear();

        if (appLaunchOptions.length() == 0) {
            AppBrandLogger.i("_MG_Data.options", "initLaunchOptions clear appLaunchOptions. ");
            return;
        }
        JSONObject option = null;
        for (int i = 0; i < appLaunchOptions.length(); i++) {
            option = appLaunchOptions.optJSONObject(i);
            // Entries that are not objects, or that lack a non-empty appId, are dropped. A later
            // entry with the same appId overwrites the earlier one in the map.
            if (option == null || TextUtils.isEmpty(option.optString("appId"))) {
                continue;
            }
            optionsById.put(option.optString("appId"), option);
        }

        AppBrandLogger.i("_MG_Data.options", "initLaunchOptions updated appLaunchOptions: " + launchOptionsArray);
    }

    public volatile JSONObject targetJson;
    public volatile String sourceUrl;

    public void initWithTargetList(JSONObject in, String path) {
        // A null input leaves sourceUrl, targetJson and the options unchanged.
        if(in==null) return;
        sourceUrl=path;
        targetJson=in;
        updateLaunchOptions(targetJson.optJSONArray("targetList"));
    }

    public JSONObject getTargetJson(){ return targetJson;}

    public String getSourceUrl(){ return sourceUrl;}

}
